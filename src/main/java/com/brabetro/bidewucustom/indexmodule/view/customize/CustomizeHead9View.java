/*
 * Shows a horizontally scrolling, snapping list of recommended topic cards with a header title.
 * Nothing is loaded until bindRequest supplies the request; the reply then either fills the
 * adapter and shows the view, or hides the view. Each card's attention button sends a save or
 * delete subscription request through the shared RequestFactory, keeping the new state in the
 * card's isSubscribe value and rebinding that card. Making this view visible also shows the
 * CustomizeHead7View passed to the constructor, while hiding it leaves that view as it is.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NumberUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommonLinearItemDecoration;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.GravitySnapHelper;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.AddSubscribeReq;
import com.brabetro.bidewucustom.indexmodule.bean.customize.AddSubscribeRes;
import com.brabetro.bidewucustom.indexmodule.bean.customize.DataBean;
import com.brabetro.bidewucustom.indexmodule.bean.customize.RecommendTopicDomain;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.List;

public class CustomizeHead9View extends BaseCustomizeView {
    private RecyclerView recyclerView;
    private TextView titleView;
    private BaseQuickAdapter<DataBean, BaseViewHolder> adapter;
    private EmptyDataView emptyView;
    /**
     * Topic query taken from the bound request; while it is null, every load attempt hides this
     * view instead of sending a request.
     */
    private PrivateCustomizeRequest.GetRecommendTopic recommendTopic;
    private RequestFactory requestFactory;
    private PrivateCustomizeRequest customizeRequest;
    /**
     * Header shown alongside this list; only setVisibility(VISIBLE) touches it, so hiding this
     * view never hides the header.
     */
    private final CustomizeHead7View headView;
    /**
     * Built lazily on the first card bind and then reused for every later image load in this
     * adapter.
     */
    private RequestOptions requestOptions;

    /**
     * The constructor only builds the views and adapter; no data is requested until bindRequest is
     * called.
     */
    public CustomizeHead9View(@NonNull Context context, CustomizeHead7View headView) {
        super(context);
        this.headView = headView;
        // Inflated with no parent and then added, so the layout's views become children of this
        // view.
        final View view = inflate(getContext(), R.layout.index_private_customize_head3, null);
        addView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        // Looked up on this view rather than on the inflated child, which works because the child
        // has already been added.
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("属于您的房源榜单");
        requestFactory = new RequestFactory(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Puts 30 units of transparent spacing between neighbouring cards.
        recyclerView.addItemDecoration(new CommonLinearItemDecoration().setSpacing(30.0F).setColor(Color.TRANSPARENT));
        // Snaps the card nearest the start edge into place after a horizontal fling or drag.
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.index_item_customize_house) {

            @Override
            protected void convert(BaseViewHolder helper, DataBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder holder, final DataBean bean) {
                TextView tvNewCount = (TextView) holder.getView(R.id.tv_new_count);
                // The new-listings badge is shown only when the count is above zero; a count of 0
                // hides it.
                holder.setGone(R.id.tv_new_count, bean.getCount() > 0);
                holder.setText(R.id.tv_new_count, "近期上新" + bean.getCount() + "套");
                // The attention button is always shown, whatever the subscription state.
                holder.setGone(R.id.tv_attention, true);
                final TextView tvAttention = (TextView) holder.getView(R.id.tv_attention);
                // An isSubscribe of 0 gives the yellow background with the follow label; any other
                // value gives the gray background with the followed label.
                tvAttention.setBackgroundResource(bean.getIsSubscribe() == 0 ? R.drawable.index_shape_yellow_corner_4dp : R.drawable.index_shape_gray_corner_4dp);
                tvAttention.setText(bean.getIsSubscribe() == 0 ? "+关注" : "已关注");
                tvAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isSubscribe holds the subscription id; 0 means not subscribed
                        if (bean.getIsSubscribe() == 0) {
                            // The layout position and button are passed along, but the success
                            // handlers find the card again with indexOf on the bean.
                            subscribe(bean, holder.getLayoutPosition(), tvAttention);
                        } else {
                            unsubscribe(bean, bean.getIsSubscribe() + "", holder.getLayoutPosition(), tvAttention);

                        }
                    }
                });
                holder.setText(R.id.tv_community, bean.getTopicName());
                // Picks the badge colour from the topic type: "1" and any unlisted type give
                // green, "3" gives blue, "2" gives red.
                if (bean.getTopicType().equals("1")) {
                    tvNewCount.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#47E24C"), 90.0F));
                } else if (bean.getTopicType().equals("3")) {
                    tvNewCount.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#2FB3FF"), 90.0F));
                } else if (bean.getTopicType().equals("2")) {
                    tvNewCount.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#FF6B6B"), 90.0F));
                } else {
                    tvNewCount.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#47E24C"), 90.0F));
                }
                ImageView imageView = holder.getView(R.id.iv_house_image);
                if (requestOptions == null) {
                    GlideRoundTransform centerGlide = new GlideRoundTransform(mContext, 4);
                    // Rounds the image with radius 4, limited to the corners selected by these
                    // four flags.
                    centerGlide.setCorners(false, false, true, true);
                    // Images are resized to 284 by 208, show the default house picture while
                    // loading and cache the transformed result on disk.
                    requestOptions = new RequestOptions()
                            .override(284, 208)
                            .placeholder(R.mipmap.house_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .transform(centerGlide);
                }
                Glide.with(mContext).asBitmap().load(bean.getTopicImg()).apply(requestOptions).into(imageView);
                // A zero price means "no bound". For example, lowest 0 and highest 300 give the
                // formatted 300 with " 万以下"; lowest 100 and highest 200 give the formatted
                // "100-200" with " 万"; both 0 give an empty number with the no-limit text.
                double lowestPrice = bean.getLowestPrice();
                double highestPrice = bean.getHighestPrice();
                TextView price = (TextView) holder.getView(R.id.tv_house_price);
                String mprice = "";
                String unit = "";
                if (lowestPrice == 0 && highestPrice != 0) {
                    mprice = "" + NumberUtils.formatNumber(Double.valueOf(highestPrice));
                    unit = " 万以下";
                } else if (lowestPrice != 0 && highestPrice == 0) {
                    mprice = "" + NumberUtils.formatNumber(Double.valueOf(lowestPrice));
                    unit = " 万以上";
                } else if (lowestPrice != 0 && highestPrice != 0) {
                    mprice = NumberUtils.formatNumber(Double.valueOf(lowestPrice)) + "-" + NumberUtils.formatNumber(Double.valueOf(highestPrice));
                    unit = " 万";
                } else {
                    unit = "价格不限";
                }
                // The number part is bold and the unit is appended at two thirds of the text size.
                RichTextUtils.getBuilder(mprice).setBold().append(unit).setProportion(0.6666667f).into(price);
                // Commas in the district name become spaces, so "A,B" shows as "A B".
                holder.setText(R.id.tv_address, bean.getDistrictName().replaceAll(",", " "));
            }
        };
        recyclerView.setAdapter(adapter);
        // A card tap does something only when the item has a non-empty url: it records a tracking
        // event with the bound request, then opens the url in the in-app web page.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the outer adapter field, which holds the same list as the callback's
                // adapter argument.
                DataBean bean = CustomizeHead9View.this.adapter.getData().get(position);
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    ZhuGeTrack.getInstance().trackBean(getContext(),
                            new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                                    .setOperatingTime()
                                    .setCustomSearch(customizeRequest)
                                    .setOperantBehavior("查看榜单").build());
                    UIManager.getInstance().startHtmlActivity(getContext(), bean.getUrl(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "私人定制");

                }

            }
        });
        // Until the first reply arrives, the list's empty area shows the loading text.
        if (emptyView == null) {
            emptyView = new EmptyDataView(getContext());
            adapter.setEmptyView(emptyView);
            emptyView.setText("正在加载");
        }
        // Tapping the empty area runs the load again, which lets the user retry after the
        // no-network message.
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getRecommendTopic();
            }
        });

    }

    /**
     * Stores the request, starts the load at once and returns this view so the caller can chain
     * calls.
     */
    @Override
    public BaseCustomizeView bindRequest(PrivateCustomizeRequest customizeRequest) {
        this.recommendTopic = customizeRequest.getRecommendTopicBean();
        this.customizeRequest = customizeRequest;
        getRecommendTopic();
        return this;
    }

    /**
     * Without a login, this only records the login source and opens the login screen, and no
     * subscription request is sent. With a login, the card's price bounds, topic type and district
     * are sent, and each double price is turned into text by string concatenation, so 100 becomes
     * "100.0".
     */
    private void subscribe(final DataBean bean, final int position, final TextView attention) {
        if (!UserInfoManager.getInstance().isLogin()) {
            ZhuGeTrackConstant.loginSource = "关注";
            new Router(AppConstants.application).create(RouterService.class).openUserLogin();
        } else {
            AddSubscribeReq req = new AddSubscribeReq()
                    .setBeginPrice(bean.getLowestPrice() + "")
                    .setEndPrice(bean.getHighestPrice() + "")
                    .setTopicType(bean.getTopicType())
                    .setDistrictId(bean.getDistrictId())
                    .setDistrictName(bean.getDistrictName());
            // The observer's result is cast to AddSubscribeRes, so the save call must deliver that
            // type.
            requestFactory.saveSubscribe(req, new BaseObserver() {
                @Override
                protected void onSuccess(Object o) throws Exception {
                    handleSubscribeSuccess((AddSubscribeRes) o);
                }

                protected void handleSubscribeSuccess(AddSubscribeRes addSubscribeRes) throws Exception {
                    ToastUtil.showShort(getContext(), "关注成功");
                    // The id returned by the server becomes the item's isSubscribe value. A later
                    // tap on the same card then takes the unsubscribe branch and sends this id.
                    // The card is rebound only if the tapped item is still in the current list.
                    bean.setIsSubscribe(addSubscribeRes.getId());
                    int index = adapter.getData().indexOf(bean);
                    if (index >= 0) {
                        // Adds the header count because adapter positions include any header rows
                        // in front of the data.
                        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                    }
                }

                @Override
                protected void onFailure(ApiException exception) {
                    // Both failure paths only show a toast, so the item keeps its not-subscribed
                    // state and the button is unchanged.
                    ToastUtil.showShort(getContext(), "关注失败" + exception.getMessage());
                }

                @Override
                protected void onCodeError(CodeErrorBean bean) throws Exception {
                    super.onCodeError(bean);
                    ToastUtil.showShort(getContext(), "关注失败" + bean.message);
                }
            });
        }
    }

    /**
     * The id is the subscription id kept in isSubscribe, passed as text. Without a login, this
     * opens the login screen with a different source label, and no delete request is sent.
     */
    private void unsubscribe(final DataBean bean, String id, final int position, final TextView attention) {
        if (!UserInfoManager.getInstance().isLogin()) {
            ZhuGeTrackConstant.loginSource = "其他";
            new Router(AppConstants.application).create(RouterService.class).openUserLogin();
        } else {
            // The result is cast to BaseEntity; only success changes the item's state.
            requestFactory.deleteSubscribe(id, new BaseObserver() {
                @Override
                protected void onSuccess(Object o) throws Exception {
                    handleUnsubscribeSuccess((BaseEntity) o);
                }

                protected void handleUnsubscribeSuccess(BaseEntity baseEntity) throws Exception {
                    ToastUtil.showShort(getContext(), "取消关注成功");
                    // Resetting to 0 marks the item as not subscribed, so the next tap on this
                    // card subscribes again. The card is rebound only if the item is still listed.
                    bean.setIsSubscribe(0);
                    int index = adapter.getData().indexOf(bean);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                    }
                }

                @Override
                protected void onFailure(ApiException exception) {
                    // On failure the item keeps its subscription id, so the next tap tries to
                    // unsubscribe again.
                    ToastUtil.showShort(getContext(), "取消关注失败" + exception.getMessage());
                }

                @Override
                protected void onCodeError(CodeErrorBean bean) throws Exception {
                    super.onCodeError(bean);
                    ToastUtil.showShort(getContext(), "取消关注失败" + bean.message);
                }
            });
        }
    }

    /**
     * Loads the topics for recommendTopic. Without a connection, it shows the no-network text in
     * the empty area and sends no request, and a tap on that area retries. When a request is made,
     * a non-empty list replaces the adapter data and shows the view. An empty or null list, a
     * failure or an error code hides it.
     */
    private void getRecommendTopic() {
        if (recommendTopic == null) {
            setVisibility(GONE);
            return;
        }
        if (!NetUtils.isConnected(getContext())) {
            emptyView.setText("无网络");
            // Sets the same empty view again so the list shows the changed text.
            adapter.setEmptyView(emptyView);
        } else {
            requestFactory.loadRecommendTopics(recommendTopic, new BaseObserver() {
                @Override
                protected void onSuccess(Object o) throws Exception {
                    handleTopics((RecommendTopicDomain) o);
                }

                protected void handleTopics(RecommendTopicDomain recommendTopicDomain) {
                    List<DataBean> beanList = recommendTopicDomain.getData();
                    if (beanList != null && beanList.size() > 0) {
                        // Shown before the data is set; through the override below, this also
                        // shows the header view.
                        setVisibility(VISIBLE);
                        // Replaces any previously shown cards with the new list, so repeated loads
                        // do not append.
                        adapter.setNewData(beanList);
                    } else {
                        setVisibility(GONE);
                    }
                }

                @Override
                protected void onFailure(ApiException exception) {
                    setVisibility(GONE);
                }

                @Override
                protected void onCodeError(CodeErrorBean bean) throws Exception {
                    super.onCodeError(bean);
                    setVisibility(GONE);
                }
            });

        }

    }

    /**
     * Only VISIBLE is passed on to the header; GONE and INVISIBLE change this view alone.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            headView.setVisibility(visibility);
        }
    }
}
