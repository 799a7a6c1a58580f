/*
 * Shows a horizontal, snapping card list that mixes news cards with city topic cards under one
 * header. bindData runs once per entity, builds a fresh adapter and calls loadNewsList. That
 * request clears the list, adds news cards marked TYPE1, and in every outcome chains to
 * loadCityTopics, which appends the topic cards. onNoData runs only after this second request, and
 * only when the list is still empty. The adapter, empty view, request factory, router service and
 * image options are fields shared by all these callbacks, so each callback acts on the adapter
 * built by the latest bind.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommonLinearItemDecoration;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.GravitySnapHelper;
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
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 买房知识：资讯列表与城市专题
 */
public class NewHouseCustomizeHead8Provider extends CustomizeBaseItemProviber {

    /**
     * Replaced on every bind that passes the entity flag check; the click and network callbacks
     * read this field rather than a captured copy.
     */
    private BaseQuickAdapter<BuyHouseLoreBean, BaseViewHolder> adapter;
    /**
     * Created on the first bind together with routerService and reused afterwards.
     */
    private RequestFactory requestFactory;
    /**
     * Created once and kept across binds. Its text changes from "正在加载" to "无网络" when the network
     * check fails, and tapping it reruns the whole news-then-topics chain.
     */
    private EmptyDataView emptyView;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The cast assumes that only entities registered under CUSTOMIZEHEAD8 reach this provider.
        bindData(helper, (PrivateCustomizeEntity) data, position);
    }


    @Override
    public int layout() {
        return R.layout.index_private_customize_head3;
    }

    /**
     * Built lazily by the first card rendered, then shared by every later card and bind.
     */
    private RequestOptions glideOptions;
    /**
     * The news click handler needs it, which is why it is created in the same block as
     * requestFactory.
     */
    private RouterService routerService;

    public void bindData(final BaseViewHolder holder, final PrivateCustomizeEntity entity, int position) {
        // The flag is set before any loading starts. A later rebind of the same entity therefore
        // returns here and keeps the list already shown instead of firing both requests again.
        if (entity.isResetRedfresh()) {
            return;
        }
        entity.setResetRedfresh(true);
        holder.setText(R.id.tv_title, "属于您的买房知识");
        if (requestFactory == null) {
            requestFactory = new RequestFactory(mContext);
            routerService = new Router(mContext).create(RouterService.class);
        }
        RecyclerView recyclerView = holder.getView(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A recycled RecyclerView already carries the divider, so the decoration and snap helper
        // are added only while it has none; otherwise each bind would stack another divider and
        // snap helper.
        if (recyclerView.getItemDecorationCount() == 0) {
            // Orientation 0 is the value of LinearLayoutManager.HORIZONTAL, matching the layout
            // manager set above.
            recyclerView.addItemDecoration(new CommonLinearItemDecoration().setDividerSize(30).setOrientation(0));
            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(recyclerView);
        }
        recyclerView.setFocusable(false);
        adapter = new BaseQuickAdapter<BuyHouseLoreBean, BaseViewHolder>(R.layout.index_item_customize_lore) {
            @Override
            protected void convert(BaseViewHolder helper, BuyHouseLoreBean item) {
                ImageView imageView = helper.getView(R.id.iv_house_image);

                if (glideOptions == null) {
                    // Decodes images at 284 by 208, keeps the resized result in the disk cache,
                    // and shows house_default while loading.
                    glideOptions = new RequestOptions().override(284, 208)
                            .placeholder(R.mipmap.house_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                }
                // 类型 1 为资讯，其余为城市专题
                if (item.getItemType() == BuyHouseLoreBean.TYPE1) {
                    CmsNewsListEntity item_entity = item.getEntity();
                    helper.setText(R.id.tv_title, item_entity.getTitle());
                    // A news card loads only the first image of its list; with a null or empty
                    // list no load is started.
                    if (item_entity.getListImg() != null && item_entity.getListImg().size() > 0) {
                        Glide.with(mContext).asBitmap().load(item_entity.getListImg().get(0)).apply(glideOptions).into(imageView);
                    }
                } else {
                    CityTopicsEntity.CityTopBean cityTopBean = item.getCityTopBean();
                    helper.setText(R.id.tv_title, cityTopBean.getTitle());
                    Glide.with(mContext).asBitmap().load(cityTopBean.getImgUrl()).apply(glideOptions).into(imageView);

                }
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is resolved against the field adapter, which is the one the latest
                // bind set on this RecyclerView.
                BuyHouseLoreBean item = NewHouseCustomizeHead8Provider.this.adapter.getData().get(position);
                if (item.getItemType() == BuyHouseLoreBean.TYPE1) {
                    CmsNewsListEntity item_entity = item.getEntity();
                    // The news id is passed with the first list image, or with an empty string
                    // when there is no image.
                    routerService.openLookNewsGraphic(item_entity.getId(), item_entity.getListImg() != null && item_entity.getListImg().size() > 0 ? item_entity.getListImg().get(0) : "");
                } else {
                    CityTopicsEntity.CityTopBean cityTopBean = item.getCityTopBean();
                    // Any item not marked TYPE1 is treated as a city topic, and its link opens in
                    // the HTML screen titled "私人定制".
                    UIManager.getInstance().startHtmlActivity(mContext, cityTopBean.getLink(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "私人定制");
                }
            }
        });
        if (emptyView == null) {
            emptyView = new EmptyDataView(mContext);
            // The empty view is attached only here, on the adapter built by the bind that first
            // creates it.
            adapter.setEmptyView(emptyView);
            emptyView.setText("正在加载");
        }
        // The listener is reset on each bind, so a retry uses the current holder and the current
        // entity's request.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNewsList(holder, entity.getPrivateCustomizeRequest());
            }
        });

        loadNewsList(holder, entity.getPrivateCustomizeRequest());

    }

    /**
     * 先加载资讯列表，完成后再追加城市专题
     */
    private void loadNewsList(final BaseViewHolder holder, PrivateCustomizeRequest privateCustomizeRequest) {
        // With no network, no request is sent and loadCityTopics is never reached, so the list
        // stays empty and shows "无网络".
        if (!NetUtils.isNetworkAvailable(mContext)) {
            emptyView.setText("无网络");
            // A view can have only one parent, so the empty view is detached from its old
            // container before setEmptyView places it again.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            adapter.setEmptyView(emptyView);
            return;
        }

        requestFactory.getCustomizeNews(privateCustomizeRequest.getDistrictIdStr(), new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleNewsList((NewsListRefreshRes) o);
            }

            protected void handleNewsList(NewsListRefreshRes data) throws Exception {
                // Clears the cards from an earlier run, so a retry does not duplicate the news and
                // the topics appended after it.
                adapter.setNewData(null);
                List<CmsNewsListEntity> cmsNewsList = data.getCmsNewsList();
                List<BuyHouseLoreBean> houseList = new ArrayList<>();
                // Each news entry becomes one TYPE1 card; three news entries give three cards at
                // positions 0 to 2, ahead of any topic.
                for (CmsNewsListEntity entity : cmsNewsList) {
                    houseList.add(new BuyHouseLoreBean().setEntity(entity).setItemType(BuyHouseLoreBean.TYPE1));
                }
                adapter.addData(houseList);
                // Topics are requested only after the news cards are added, so topics always
                // follow the news in the list.
                loadCityTopics(holder);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failed news request still moves on to topics, so the block can show topics
                // alone.
                loadCityTopics(holder);

            }

            @Override
            protected void onCodeError(CodeErrorBean error) throws Exception {
                super.onCodeError(error);
                // Treated like a failure: the base handling runs first, then the topics are still
                // loaded.
                loadCityTopics(holder);
            }
        });
    }

    private void loadCityTopics(final BaseViewHolder holder) {
        requestFactory.getCityTopics(new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleCityTopics((CityTopSRes) o);
            }

            // Flattens the nested lists so every topic bean of every city topic becomes one card,
            // in order; two cities with 2 and 3 beans give 5 cards.
            protected void handleCityTopics(CityTopSRes data) throws Exception {
                List<BuyHouseLoreBean> houseList = new ArrayList<>();
                List<CityTopicsEntity> cityTopics = data.getCityTopics();
                for (CityTopicsEntity cityTopicsEntity : cityTopics) {
                    List<CityTopicsEntity.CityTopBean> topBeans = cityTopicsEntity.getTopicJson();
                    for (CityTopicsEntity.CityTopBean topBean : topBeans) {
                        // No item type is set here, so these cards take the non-TYPE1 branch in
                        // both rendering and click handling.
                        houseList.add(new BuyHouseLoreBean().setCityTopBean(topBean));
                    }
                }
                adapter.addData(houseList);
                // The count includes the news cards added earlier, so onNoData runs only when both
                // requests produced nothing.
                if (adapter.getData().size() == 0) {
                    onNoData(holder);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // When topics fail after the news succeeded, the news cards stay; onNoData runs
                // only if nothing was loaded.
                if (adapter.getData().size() == 0) {
                    onNoData(holder);
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean error) throws Exception {
                super.onCodeError(error);
                if (adapter.getData().size() == 0) {
                    onNoData(holder);
                }
            }
        });
    }

    @Override
    public int viewType() {
        // Ties this provider to CUSTOMIZEHEAD8 entities, which is what makes the cast in convert
        // hold.
        return PrivateCustomizeEntity.CUSTOMIZEHEAD8;
    }

}
