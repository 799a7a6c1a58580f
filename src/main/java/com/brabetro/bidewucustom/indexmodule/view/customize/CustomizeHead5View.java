/*
 * Shows a horizontal row of recommended second-hand communities for the plot condition carried by
 * a PrivateCustomizeRequest. The constructor builds the list, the card binding, a reload footer
 * and an empty view. bindRequest stores the request and its condition, then getRecommentCommunity
 * fetches plots through RequestFactory and fills the adapter. The module hides itself when the
 * condition is missing, the response has no plots, or the request fails. When offline it stays
 * visible with a no-network message. The footer and the empty view retry with the stored
 * condition, so they only load data after bindRequest.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommonLinearItemDecoration;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.GravitySnapHelper;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PlotDetailsFewDoListEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PlotListEntity;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;

import java.util.List;

public class CustomizeHead5View extends BaseCustomizeView {
    /**
     * Built lazily by the first bound card and then shared by all cards.
     */
    private RequestOptions requestOptions;
    /**
     * Condition from the last bindRequest. While it is null the module stays hidden, and retries
     * only hide it again.
     */
    private PrivateCustomizeRequest.GetPlotByRecommendCondition plotCondition;
    /**
     * Set by bindRequest and sent with each card click for tracking. It is null until bindRequest
     * runs.
     */
    private PrivateCustomizeRequest request;
    private BaseQuickAdapter<PlotListEntity, BaseViewHolder> adapter;
    private EmptyDataView emptyView;
    /**
     * Inflated once here and attached as the adapter footer on the first non-empty response.
     */
    private View changeHouseFooter;
    private RecyclerView recyclerView;
    private TextView titleText;

    public CustomizeHead5View(@NonNull Context context) {
        super(context);
        View view = View.inflate(getContext(), R.layout.index_private_customize_head3, null);
        addView(view);
        recyclerView = view.findViewById(R.id.recycleview);
        // Looked up on this view rather than on the inflated child. This works because the child
        // was added just above.
        titleText = findViewById(R.id.tv_title);
        titleText.setText("目标市场二手优选小区");
        // One span with horizontal orientation gives a single scrolling row, with a divider of
        // size 30 and start-edge snapping.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new CommonLinearItemDecoration().setDividerSize(30).setOrientation(LinearLayoutManager.HORIZONTAL));
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView);
        adapter = new BaseQuickAdapter<PlotListEntity, BaseViewHolder>(R.layout.index_item_customize_house) {
            @Override
            protected void convert(BaseViewHolder helper, PlotListEntity item) {
                bindPlotItem(helper, item);
            }

            protected void bindPlotItem(BaseViewHolder helper, PlotListEntity item) {
                helper.setText(R.id.tv_community, item.getRc());
                //房源图片
                ImageView houseImage = helper.getView(R.id.iv_house_image);
                // Each image is requested at 284 by 208, with the default house placeholder, a
                // GlideRoundTransform, and disk caching of the transformed resource.
                if (requestOptions == null) {
                    GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, 4);
                    glideRoundTransform.setCorners(false, false, true, true);
                    requestOptions = new RequestOptions().override(284, 208).placeholder(R.mipmap.house_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(glideRoundTransform);
                }
                // Any exception thrown while starting the image load is swallowed. The card keeps
                // its current image and the list keeps binding.
                try {
                    Glide.with(mContext).asBitmap().load(item.getTitlePhoto()).apply(requestOptions).into(houseImage);
                } catch (Exception e) {
                }

                // The average price is always shown per square meter, with no fallback. String
                // concatenation turns whatever getAvgPrice returns into the text shown.
                String price = item.getAvgPrice() + "";
                RichTextUtils.getBuilder(price).setBold().append(" 元/㎡").setForegroundColor(Color.parseColor("#282828")).setProportion(0.6666667f).into(((TextView) helper.getView(R.id.tv_house_price)));
                // The address line joins the area and the trading area with a single space.
                helper.setText(R.id.tv_address, item.getArea() + " " + item.getTradingArea());
                helper.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the community detail page for this plot's id, then records the
                        // click along with the bound request.
                        RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.COMMUNITY, item.getId() + "", "私人定制", "");
                        ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                                .setOperatingTime()
                                .setCustomSearch(request)
                                .setOperantBehavior("进入小区详情页")
                                .build());
                    }
                });

            }


        };
        recyclerView.setAdapter(adapter);
        // Stands in for the list while it has no items. It starts with a loading label that
        // getRecommentCommunity replaces when offline.
        if (emptyView == null) {
            emptyView = new EmptyDataView(getContext());
            adapter.setEmptyView(emptyView);
            emptyView.setText("正在加载");
        }
        if (changeHouseFooter == null) {
            changeHouseFooter = View.inflate(getContext(), R.layout.index_item_customize_change_house, null);
            changeHouseFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Footer taps repeat the last query. getRecommentCommunity handles a missing condition
            // itself.
            changeHouseFooter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getRecommentCommunity();
                }
            });
        }
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecommentCommunity();
            }
        });
    }

    /**
     * Expects a non-null request, because it is dereferenced at once. The request is stored before
     * the condition check so click tracking has it either way.
     */
    @Override
    public BaseCustomizeView bindRequest(PrivateCustomizeRequest request) {
        this.request = request;
        plotCondition = request.getPlotByRecommendConditionBean();
        // Without a condition the module is hidden and no request is sent.
        if (plotCondition == null) {
            setVisibility(GONE);
            return this;
        }
        getRecommentCommunity();
        return this;
    }

    private void getRecommentCommunity() {
        // Checked again because footer and empty-view taps call this method directly, possibly
        // before bindRequest.
        if (plotCondition == null) {
            setVisibility(GONE);
            return;
        }
        // Visibility is restored first, because an earlier empty or failed load may have hidden
        // the module.
        setVisibility(VISIBLE);
        // Offline, no request is sent. The empty view shows a no-network label and stays tappable
        // for a retry.
        if (!NetUtils.isNetworkConnected(getContext())) {
            emptyView.setText("无网络");
            adapter.setEmptyView(emptyView);
            return;
        }
        new RequestFactory(getContext()).loadRecommendPlots(plotCondition, new BaseObserver() {
            @Override
            protected void onSuccess(Object result) throws Exception {
                bindEntity(((PlotDetailsFewDoListEntity) result));
            }

            protected void bindEntity(PlotDetailsFewDoListEntity result) throws Exception {
                List<PlotListEntity> data = result.getPlotList();
                // A missing or empty plot list hides the module and leaves the previous adapter
                // data in place.
                if (data == null || data.size() <= 0) {
                    setVisibility(GONE);
                    return;
                }
                adapter.setNewData(data);
                // The footer is attached only once. It is first detached from any earlier parent,
                // because a view can have only one parent.
                if (adapter.getFooterLayoutCount() == 0) {
                    ViewGroup parent = (ViewGroup) changeHouseFooter.getParent();
                    if (parent != null) {
                        parent.removeView(changeHouseFooter);
                    }
                    adapter.setFooterView(changeHouseFooter, 0, 0);
                }
                // Returns the row to its first card after new data arrives.
                recyclerView.smoothScrollToPosition(0);
            }

            @Override
            protected void onFailure(ApiException apiException) {
                // A failed request hides the module, with no retry prompt shown.
                setVisibility(GONE);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                // The base class handles the error code first, and then the module is hidden.
                super.onCodeError(codeErrorBean);
                setVisibility(GONE);
            }

        });
    }
}
