/*
 * Shows a horizontal card list of recommended listing topics. Each card has a daily new-count
 * badge, a follow button, a price range and district names. bindData runs once per entity and
 * creates a new request factory and adapter. It then calls onNoData at once when the entity
 * carries no topic request; otherwise it calls loadRecommendTopics, which replaces the adapter
 * data with the response or calls onNoData. The follow button goes through subscribe or
 * unsubscribe depending on the item's isSubscribe value. Both require a logged-in user and, on
 * success, update the tapped button and the stored value so the next tap takes the other path.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommonLinearItemDecoration;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.GravitySnapHelper;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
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
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.RecommendTopicDomain;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.List;

/**
 * 房源榜单推荐话题
 */
public class NewHouseCustomizeHead9Provider extends CustomizeBaseItemProviber {

    /**
     * Replaced on each bind that passes the entity flag check. Item clicks and load callbacks read
     * this field, while unsubscribe captures its value at tap time.
     */
    private BaseQuickAdapter<DataBean, BaseViewHolder> adapter;
    private RequestFactory requestFactory;
    /**
     * Created once and reused across binds; it shows "正在加载" or "无网络" and doubles as a retry
     * button.
     */
    private EmptyDataView emptyView;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The cast assumes that only CUSTOMIZEHEAD9 entities reach this provider.
        bindData(helper, (PrivateCustomizeEntity) data, position);
    }


    @Override
    public int layout() {
        return R.layout.index_private_customize_head3;
    }

    /**
     * Built by the first card rendered and shared by all later cards, so the rounded-corner
     * transform is created only once.
     */
    private RequestOptions glideOptions;

    public void bindData(final BaseViewHolder holder, final PrivateCustomizeEntity entity, int position) {
        // The flag is set before loading, so rebinding the same entity returns here and keeps the
        // list already loaded.
        if (entity.isResetRedfresh()) {
            return;
        }
        entity.setResetRedfresh(true);
        holder.setText(R.id.tv_title, "属于您的房源榜单");
        // Unlike the empty view, the request factory is rebuilt on every bind that gets past the
        // flag check.
        requestFactory = new RequestFactory(mContext);
        RecyclerView recyclerView = holder.getView(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A RecyclerView that already has a fling listener counts as set up, so a recycled view
        // does not get a second divider or snap helper.
        if (recyclerView.getOnFlingListener() == null) {
            recyclerView.addItemDecoration(new CommonLinearItemDecoration().setDividerSize(30).setOrientation(LinearLayoutManager.HORIZONTAL));
            GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
            snapHelper.attachToRecyclerView(recyclerView);
        }
        // Held final so that the retry listener and the first load send the same request.
        final PrivateCustomizeRequest.GetRecommendTopic topic = entity.getGetRecommendTopic();
        adapter = new BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.index_item_customize_house) {
            @Override
            protected void convert(final BaseViewHolder helper, final DataBean item) {
                TextView tv_new_count = helper.getView(R.id.tv_new_count);
                // The badge is visible only when the count is above zero; a count of 4 reads
                // "每日新上4套".
                helper.setGone(R.id.tv_new_count, item.getCount() > 0);
                helper.setText(R.id.tv_new_count, "每日新上" + item.getCount() + "套");
                // The follow button is shown on every card.
                helper.setGone(R.id.tv_attention, true);
                final TextView tv_attention = helper.getView(R.id.tv_attention);
                // A value of 0 gives the yellow "+关注" button; any other value gives the gray "已关注"
                // one.
                tv_attention.setBackgroundResource(item.getIsSubscribe() == 0 ? R.drawable.index_shape_yellow_corner_4dp : R.drawable.index_shape_gray_corner_4dp);
                tv_attention.setText(item.getIsSubscribe() == 0 ? "+关注" : "已关注");
                tv_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 未订阅时为 0，已订阅时保存订阅 id
                        if (item.getIsSubscribe() == 0) {
                            // The success callback writes the returned id back to the tapped
                            // item.
                            subscribe(item, helper.getLayoutPosition(), tv_attention);
                        } else {
                            // The stored value is sent as the subscription id in text form, so 57
                            // becomes "57". It goes with the card's layout position at the moment
                            // of the tap.
                            unsubscribe(item.getIsSubscribe() + "", helper.getLayoutPosition(), tv_attention);
                        }
                    }
                });
                helper.setText(R.id.tv_community, item.getTopicName());

                // The badge color follows the topic type: "3" is blue, "2" is red, and "1" or any
                // other value is green, all with a 90 corner radius.
                if (item.getTopicType().equals("1")) {
                    tv_new_count.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#47E24C"), 90f));
                } else if (item.getTopicType().equals("3")) {
                    tv_new_count.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#2FB3FF"), 90f));
                } else if (item.getTopicType().equals("2")) {
                    tv_new_count.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#FF6B6B"), 90f));
                } else {
                    tv_new_count.setBackgroundDrawable(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#47E24C"), 90f));
                }
                ImageView imageView = helper.getView(R.id.iv_house_image);
                if (glideOptions == null) {
                    // The rounded transform uses radius 4 and the corner flags false, false, true,
                    // true. It is folded into the shared options with the 284 by 208 size, the
                    // placeholder and the resource disk cache.
                    GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, 4);
                    glideRoundTransform.setCorners(false, false, true, true);
                    glideOptions = new RequestOptions().override(284, 208)
                            .placeholder(R.mipmap.house_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(glideRoundTransform);
                }
                Glide.with(mContext).asBitmap().load(item.getTopicImg()).apply(glideOptions).into(imageView);
                // Prints the range in bold with the unit appended at proportion 0.6666667; a range
                // of 120 to 300 reads "120-300 万".
                RichTextUtils.getBuilder(item.getLowestPrice() + "-" + item.getHighestPrice()).setBold().append(" 万").setProportion(0.6666667f).into((TextView) helper.getView(R.id.tv_house_price));
                // District names arrive comma-separated and are shown space-separated, so "A,B"
                // displays as "A B".
                helper.setText(R.id.tv_address, item.getDistrictName().replaceAll(",", " "));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataBean item = NewHouseCustomizeHead9Provider.this.adapter.getData().get(position);
                // Cards without a URL ignore the click; the others open their URL in the HTML
                // screen titled "私人定制".
                if (!TextUtils.isEmpty(item.getUrl()))
                    UIManager.getInstance().startHtmlActivity(mContext, item.getUrl(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "私人定制");
            }
        });
        // Without a topic request nothing is sent, and the empty view and its retry listener below
        // are not set up for this bind.
        if (topic == null) {
            onNoData(holder);
            return;
        }
        if (emptyView == null) {
            emptyView = new EmptyDataView(mContext);
            adapter.setEmptyView(emptyView);
            emptyView.setText("正在加载");
        }
        // Rebound each time so that a retry uses this bind's holder and topic.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecommendTopics(holder, topic);
            }
        });
        loadRecommendTopics(holder, topic);
    }

    /**
     * 加入订阅
     */
    private void subscribe(final DataBean item, final int layoutPosition, final TextView tv_attention) {
        // A logged-out tap only sets the tracking value to "关注" and opens login. No request is
        // made, so the user must tap again after logging in.
        if (!UserInfoManager.getInstance().isLogin()) {
            ZhuGeTrackConstant.defaultValueB = "关注";
            RouterService routerService = new Router(AppConstants.application).create(RouterService.class);
            routerService.openUserLogin();
            return;
        }
        // The prices go into the request as text built by string concatenation; the topic type and
        // district come from the card unchanged.
        AddSubscribeReq req = new AddSubscribeReq().setBeginPrice(item.getLowestPrice() + "")
                .setEndPrice(item.getHighestPrice() + "")
                .setTopicType(item.getTopicType())
                .setDistrictId(item.getDistrictId())
                .setDistrictName(item.getDistrictName());
        requestFactory.saveSubscribe(req, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleSubscribeSuccess((AddSubscribeRes) o);
            }

            protected void handleSubscribeSuccess(AddSubscribeRes data) throws Exception {
                ToastUtil.showShortToast(mContext, "关注成功");
                // The button is restyled through the view captured at tap time, not by rebinding
                // the card.
                tv_attention.setBackgroundResource(R.drawable.index_shape_gray_corner_4dp);
                tv_attention.setText("已关注");
                // Storing the returned id makes the card's value nonzero, so its next tap goes to
                // unsubscribe with that id.
                item.setIsSubscribe(data.getId());
            }

            @Override
            protected void onFailure(ApiException e) {
                // A failure only shows a toast with the message; the button and the item keep
                // their unsubscribed state.
                ToastUtil.showShortToast(mContext, "关注失败" + e.getMessage());
            }

            @Override
            protected void onCodeError(CodeErrorBean error) throws Exception {
                super.onCodeError(error);
                ToastUtil.showShortToast(mContext, "关注失败" + error.message);
            }
        });
    }

    /**
     * 取消订阅
     */
    private void unsubscribe(String subscribeId, final int layoutPosition, final TextView tv_attention) {
        if (!UserInfoManager.getInstance().isLogin()) {
            // Uses the same login gate as subscribe, but sets the tracking value to "其他".
            ZhuGeTrackConstant.defaultValueB = "其他";
            RouterService routerService = new Router(AppConstants.application).create(RouterService.class);
            routerService.openUserLogin();
            return;
        }
        // Captured at tap time because bindData may replace the adapter field before the response
        // arrives; the callback then updates the list the tap came from.
        final BaseQuickAdapter<DataBean, BaseViewHolder> boundAdapter = adapter;
        requestFactory.deleteSubscribe(subscribeId, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleUnsubscribeSuccess((BaseEntity) o);
            }

            protected void handleUnsubscribeSuccess(BaseEntity data) throws Exception {
                ToastUtil.showShortToast(mContext, "取消关注成功");
                tv_attention.setBackgroundResource(R.drawable.index_shape_yellow_corner_4dp);
                tv_attention.setText("+ 关注");
                // The item is found by the layout position captured at the tap and reset to 0, so
                // its next tap subscribes again.
                boundAdapter.getData().get(layoutPosition).setIsSubscribe(0);
            }

            @Override
            protected void onFailure(ApiException e) {
                // On failure the button keeps its followed look and the stored id stays in place.
                ToastUtil.showShortToast(mContext, "取消关注失败" + e.getMessage());
            }

            @Override
            protected void onCodeError(CodeErrorBean error) throws Exception {
                super.onCodeError(error);
                ToastUtil.showShortToast(mContext, "取消关注失败" + error.message);
            }
        });
    }


    private void loadRecommendTopics(final BaseViewHolder holder, PrivateCustomizeRequest.GetRecommendTopic topic) {

        // With no network, no request is sent and the empty view shows "无网络" instead of the
        // loading text.
        if (!NetUtils.isNetworkAvailable(mContext)) {
            emptyView.setText("无网络");
            // A view can have only one parent, so the empty view is detached before setEmptyView
            // places it again.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            adapter.setEmptyView(emptyView);
            return;
        }

        requestFactory.loadRecommendTopics(topic, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleRecommendTopics((RecommendTopicDomain) o);
            }

            protected void handleRecommendTopics(RecommendTopicDomain data) {
                List<DataBean> dataList = data.getData();
                if (dataList != null && dataList.size() > 0) {
                    // Replaces the whole list with the response. A null or empty list leads to
                    // onNoData and leaves the adapter as it was.
                    adapter.setNewData(dataList);
                } else {
                    onNoData(holder);
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                // Any failure or error code ends in onNoData.
                onNoData(holder);
            }

            @Override
            protected void onCodeError(CodeErrorBean error) throws Exception {
                super.onCodeError(error);
                onNoData(holder);
            }
        });
    }

    @Override
    public int viewType() {
        // Ties this provider to CUSTOMIZEHEAD9 entities, which is what makes the cast in convert
        // hold.
        return PrivateCustomizeEntity.CUSTOMIZEHEAD9;
    }


}
