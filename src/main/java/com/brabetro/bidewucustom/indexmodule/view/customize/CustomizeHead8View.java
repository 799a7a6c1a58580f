/*
 * Shows a horizontally scrolling list of home-buying reading items built from two requests run in
 * sequence: customized news for the bound request's district IDs, then city topics, both appended
 * to one adapter. bindRequest stores the request and starts the chain. Each of the news request's
 * three callbacks clears the list and then fetches topics, so topic items always follow news
 * items. Visibility is decided at the end of the topics step from the total item count, and
 * becoming visible also shows the paired CustomizeHead7View header. Tapping an item logs a
 * tracking event and opens either a news article or a topic web page.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.constant.ZhuGeTrackConstants;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommonLinearItemDecoration;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.GravitySnapHelper;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.BuyHouseLoreBean;
import com.brabetro.bidewucustom.indexmodule.bean.customize.CityTopSRes;
import com.brabetro.bidewucustom.indexmodule.bean.customize.CityTopicsEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.CmsNewsListEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.NewsListRefreshRes;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 用户定制-头部
 */

public class CustomizeHead8View extends BaseCustomizeView {

    private TextView titleView;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<BuyHouseLoreBean, BaseViewHolder> adapter;
    private RequestFactory requestFactory;
    /**
     * Built on the first bound item and then reused for every later item.
     */
    private RequestOptions requestOptions;
    private EmptyDataView emptyView;
    /**
     * Request attached to the tracking event sent on each item click.
     */
    private PrivateCustomizeRequest customRequest;
    /**
     * Request the loader reads; when it is null the section hides and nothing is fetched.
     */
    private PrivateCustomizeRequest lastRequest;
    /**
     * Header shown together with this section; this class only ever makes it visible, never hides
     * it.
     */
    private final CustomizeHead7View head7View;
    private RouterService routerService;


    public CustomizeHead8View(@NonNull Context context, CustomizeHead7View head7View) {
        super(context);
        this.head7View = head7View;

        // The layout is inflated without a parent and then added as this view's child, so later
        // lookups search inside it.
        View head16View = View.inflate(getContext(), R.layout.index_private_customize_head3, null);
        addView(head16View);
        recyclerView = head16View.findViewById(R.id.recycleview);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("属于您的买房知识");
        // Fields are still null here, so the request factory and router service are always created
        // at this point.
        if (requestFactory == null) {
            requestFactory = new RequestFactory(getContext());
            routerService = new Router(getContext()).create(RouterService.class);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new CommonLinearItemDecoration()
                .setDividerSize(30.0F).setOrientation(LinearLayoutManager.HORIZONTAL));
        recyclerView.setFocusable(false);
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView);
        adapter = new BaseQuickAdapter<BuyHouseLoreBean, BaseViewHolder>(R.layout.index_item_customize_lore) {
            @Override
            protected void convert(BaseViewHolder helper, BuyHouseLoreBean item) {
                convertItem(helper, item);
            }

            protected void convertItem(BaseViewHolder helper, BuyHouseLoreBean item) {
                ImageView  imageView=helper.getView(R.id.iv_house_image);
                // One options object serves every item: images are scaled to 284×208, show the
                // default house picture while loading, and the transformed result is disk-cached.
                if (requestOptions==null){
                    requestOptions = new RequestOptions()
                            .override(284, 208)
                            .placeholder(R.mipmap.house_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                }
                // TYPE1 marks a news item; any other type is read as a city topic.
                if (item.getItemType() == BuyHouseLoreBean.TYPE1) {
                    CmsNewsListEntity entity = item.getEntity();
                    helper.setText(R.id.tv_title, entity.getTitle());
                    // News items without images show the placeholder in place of any recycled picture.
                    if (entity.getListImg() != null && entity.getListImg().size() > 0) {
                        Glide.with(mContext)
                                .asBitmap()
                                .load(entity.getListImg().get(0))
                                .apply(requestOptions).into(imageView);
                    } else {
                        // Clearing cancels any load still pending on this recycled view, so an
                        // older picture cannot arrive after the placeholder is set.
                        Glide.with(mContext).clear(imageView);
                        imageView.setImageResource(R.mipmap.house_default);
                    }
                } else {
                    CityTopicsEntity.CityTopBean cityTopBean = item.getCityTopBean();
                    helper.setText(R.id.tv_title, cityTopBean.getTitle());
                    // Topic items always load their image URL; starting a new Glide load into the
                    // view replaces whatever request the recycled view had before.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(cityTopBean.getImgUrl())
                            .apply(requestOptions).into(imageView);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the outer adapter field, not the listener parameter, so the item
                // comes typed as BuyHouseLoreBean.
                BuyHouseLoreBean item = CustomizeHead8View.this.adapter.getData().get(position);
                ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                        .setOperatingTime().setCustomSearch(customRequest)
                        .setOperantBehavior("进入资讯详情").build());
                // News opens through the router with the article id and its first image, or an
                // empty string when it has none; a topic opens its link as an HTML page.
                if (item.getItemType() == BuyHouseLoreBean.TYPE1) {
                    CmsNewsListEntity entity = item.getEntity();
                    // Sets the static article-entrance label before the article opens.
                    ZhuGeTrackConstants.articleEntrance = "定制结果-推荐文章进入";
                    routerService.openLookNewsGraphic(entity.getId(), entity.getListImg() != null && entity.getListImg().size() > 0 ? entity.getListImg().get(0) : "");
                } else {
                    CityTopicsEntity.CityTopBean cityTopBean = item.getCityTopBean();
                    UIManager.getInstance().openHtmlPage(getContext(), cityTopBean.getLink(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "私人定制");
                }
            }
        });
        // Always true here; the empty view shows the loading text until data arrives or the
        // no-network text replaces it.
        if (emptyView == null) {
            emptyView = new EmptyDataView(getContext());
            adapter.setEmptyView(emptyView);
            emptyView.setText("正在加载");
        }
        // Tapping the empty view reruns the whole news-then-topics chain, which serves as a retry
        // after going offline.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCustomerZitionNews();
            }
        });

    }


    @Override
    public BaseCustomizeView bindRequest(PrivateCustomizeRequest requestDto) {
        // Both fields receive the same request; clicks read one and loading reads the other.
        customRequest = requestDto;
        lastRequest = requestDto;
        getCustomerZitionNews();
        return this;
    }


    /**
     * Starts the load chain; the topics request is started only from the news callbacks below.
     */
    private void getCustomerZitionNews() {
        if (lastRequest == null) {
            setVisibility(GONE);
            return;
        }
        // When offline, existing items stay, the empty view shows the no-network text, and neither
        // news nor topics are requested.
        if (!NetUtils.isNetworkConnected(getContext())) {
            emptyView.setText("无网络");
            adapter.setEmptyView(emptyView);
            return;
        }

        requestFactory.getCustomizeNews(lastRequest.getDistrictIdStr(), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                handleNewsList((NewsListRefreshRes) data);
            }

            protected void handleNewsList(NewsListRefreshRes data) throws Exception {
                // Clearing first makes a rebind replace earlier results instead of appending to
                // them.
                adapter.setNewData(null);
                List<CmsNewsListEntity> cmsNewsList = data.getCmsNewsList();
                List<BuyHouseLoreBean> beans = new ArrayList<>();
                for (CmsNewsListEntity cmsNewsListEntity : cmsNewsList) {
                    beans.add(new BuyHouseLoreBean().setEntity(cmsNewsListEntity).setItemType(BuyHouseLoreBean.TYPE1));
                }
                adapter.addData(beans);
                // Topics are fetched only after news completes, so they are appended after the
                // news items.
                getTopsIc();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failed news request still goes on to fetch topics, so the section can show
                // with topics alone.
                adapter.setNewData(null);
                getTopsIc();
            }

            @Override
            protected void onCodeError(CodeErrorBean e) throws Exception {
                // Runs the base error handling, then follows the same clear-and-continue path as a
                // failure.
                super.onCodeError(e);
                adapter.setNewData(null);
                getTopsIc();
            }
        });
    }


    /**
     * Appends city-topic items after the news items and then decides whether the section is shown.
     */
    private void getTopsIc() {
        requestFactory.getCityTopics(new BaseObserver() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                handleCityTops((CityTopSRes) data);
            }

            protected void handleCityTops(CityTopSRes data) throws Exception {
                List<BuyHouseLoreBean> beans = new ArrayList<>();
                List<CityTopicsEntity> cityTopics = data.getCityTopics();
                // Flattens every topic group into one list; for example, two groups holding 3 and
                // 1 topics add 4 items.
                for (CityTopicsEntity cityTopicsEntity : cityTopics) {
                    List<CityTopicsEntity.CityTopBean> topBeans = cityTopicsEntity.getTopicJson();
                    for (CityTopicsEntity.CityTopBean bean : topBeans) {
                        beans.add(new BuyHouseLoreBean().setCityTopBean(bean));
                    }
                }
                adapter.addData(beans);
                // The count covers news and topics together: 3 news and 0 topics gives 3 items and
                // a visible section, while 0 and 0 hides it.
                if (adapter.getData().size() == 0) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // On failure the section hides only when the list is empty; otherwise its
                // visibility is left unchanged.
                if (adapter.getData().size() == 0) {
                    setVisibility(GONE);
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean e) throws Exception {
                super.onCodeError(e);
                if (adapter.getData().size() == 0) {
                    setVisibility(GONE);
                }
            }
        });
    }


    // Showing this section also reveals the header view above it
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE is passed on, so hiding this section leaves the header as it is.
        if (visibility == VISIBLE) {
            head7View.setVisibility(visibility);
        }
    }
}
