/*
 * Fills one row of the customized listing screen with a titled, horizontally scrolling strip of
 * recommended communities, requested from the network with a recommendation condition. convert
 * casts the item and runs bind, which sets the title, prepares the RecyclerView, builds a new card
 * adapter and calls loadPlots. The request callback fills the cards and appends a reload footer,
 * or calls onNoData. loadPlots works through the adapter and recyclerView fields, so its results
 * go to whichever row this provider bound most recently. The empty view, the footer and the image
 * options are single instances kept for the provider's lifetime.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PlotDetailsFewDoListEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PlotListEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;

import java.util.List;

public class NewHouseCustomizeHead5Provider extends CustomizeBaseItemProviber {
    private RecyclerView recyclerView;
    private EmptyDataView emptyView;
    private View footerView;
    /**
     * Replaced on each first bind; loadPlots and its callback read this field at the moment they
     * run.
     */
    private BaseQuickAdapter<PlotListEntity, BaseViewHolder> adapter;
    private RequestOptions requestOptions;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bind(helper, (PrivateCustomizeEntity) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_private_customize_head3;
    }

    public void bind(final BaseViewHolder holder, PrivateCustomizeEntity data, int position) {
        // each entity is bound only once
        if (data.isResetRedfresh()) {
            return;
        }
        data.setResetRedfresh(true);
        holder.setText(R.id.tv_title, "目标市场二手优选小区");
        recyclerView = holder.getView(R.id.recycleview);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));
        // A tag keyed by the RecyclerView's own id marks a row view that already has its divider
        // and snap helper, so reusing that view for another entity does not add a second
        // decoration.
        if (recyclerView.getTag(R.id.recycleview) == null) {
            recyclerView.addItemDecoration(new CommonLinearItemDecoration().setDividerSize(30).setOrientation(LinearLayout.HORIZONTAL));
            recyclerView.setTag(R.id.recycleview, Boolean.TRUE);
            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.START);
            gravitySnapHelper.attachToRecyclerView(recyclerView);
        }
        // A null condition means nothing can be requested, and the row goes to onNoData below.
        final PrivateCustomizeRequest.GetPlotByRecommendCondition condition = data.getGetPlotByRecommendCondition();
        adapter = new BaseQuickAdapter<PlotListEntity, BaseViewHolder>(R.layout.index_item_customize_house) {
            @Override
            protected void convert(BaseViewHolder helper, PlotListEntity item) {
                bindItem(helper,item);
            }

            protected void bindItem(BaseViewHolder holder, final PlotListEntity plot){
                holder.setText(R.id.tv_community, plot.getRc());
                ImageView imageView = holder.getView(R.id.iv_house_image);

                // The same lazy, provider-wide image options are used: a 284x208 override, a
                // placeholder, the RESOURCE disk cache and rounded corners.
                if (requestOptions == null) {
                    GlideRoundTransform roundTransform = new GlideRoundTransform(mContext, 4);
                    roundTransform.setCorners(false, false, true, true);
                    requestOptions = new RequestOptions()
                            .override(284, 208)
                            .placeholder(R.mipmap.house_default)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .transform(roundTransform);
                }
                Glide.with(mContext)
                        .asBitmap()
                        .load(plot.getTitlePhoto())
                        .apply(requestOptions)
                        .into(imageView);

                // avgPrice is turned into text with + "" and always shown with the 元/㎡ unit, with
                // no zero check or fallback text. For example, 38000 renders "38000 元/㎡".
                RichTextUtils.getBuilder(plot.getAvgPrice() + "")
                        .setBold()
                        .append(" 元/㎡")
                        .setForegroundColor(Color.parseColor("#282828"))
                        .setProportion(0.66666667f)
                        .into(holder.getView(R.id.tv_house_price));
                // The address line joins the area and the trading area with one space.
                holder.setText(R.id.tv_address, plot.getArea() + " " + plot.getTradingArea());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every card opens the community detail by plot id as a string; no
                            // item type is excluded.
                            RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.COMMUNITY, plot.getId() + "", "私人定制", "");
                        }
                    });
            }

        };
        recyclerView.setAdapter(adapter);
        // The empty view is created and given to an adapter only on the provider's first bind.
        // Adapters built by later binds receive it only when loadPlots finds the network
        // unavailable.
        if (emptyView == null) {
            emptyView = new EmptyDataView(mContext);
            adapter.setEmptyView(emptyView);
            emptyView.setText("正在加载");
        }

        // This runs after the adapter is set, so a row without a condition shows an empty adapter
        // plus the onNoData state, with no footer or retry listener set up.
        if (condition == null) {
            onNoData(holder);
            return;
        }

        // The footer is inflated once per provider; its click listener is reassigned on every bind.
        if (footerView == null) {
            footerView = View.inflate(mContext, R.layout.index_item_customize_change_house, null);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The footer and the empty view both retry with this bind's condition. Their listeners are
        // replaced on each bind, so they use the latest bound entity's condition.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPlots(holder, condition);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPlots(holder, condition);
            }
        });
        loadPlots(holder, condition);
    }

    private void loadPlots(final BaseViewHolder holder, PrivateCustomizeRequest.GetPlotByRecommendCondition getPlotByRecommendCondition){
        // Offline path: the text switches to "无网络", the shared empty view is detached from any
        // earlier parent, and it is set on the current adapter field so a tap can retry.
        if(!NetUtils.isNetworkAvailable(mContext)){
            emptyView.setText("无网络");
            ViewGroup emptyParent = (ViewGroup) emptyView.getParent();
            if (emptyParent != null) {
                emptyParent.removeView(emptyView);
            }
            adapter.setEmptyView(emptyView);
            return;
        }
        new RequestFactory(mContext).loadRecommendPlots(getPlotByRecommendCondition, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleResult((PlotDetailsFewDoListEntity) o);
            }
            // A non-empty plot list replaces the cards. A null or empty list goes to onNoData, as
            // do onFailure and onCodeError.
            protected void handleResult(PlotDetailsFewDoListEntity entity) throws Exception {
                List<PlotListEntity> houseList = entity.getPlotList();
                if (houseList != null && houseList.size() > 0) {
                    adapter.setNewData(houseList);
                    // Adding the footer only when none exists keeps reloads from stacking footers.
                    // The shared footer is first detached from its old parent, because a view can
                    // have only one.
                    if (adapter.getFooterLayoutCount() == 0) {
                        ViewGroup parent = (ViewGroup) footerView.getParent();
                        if (parent != null) {
                            parent.removeView(footerView);
                        }
                        adapter.setFooterView(footerView, 0, 0);
                    }
                    // Scrolls the field's RecyclerView back to the first card after new data is
                    // set.
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    onNoData(holder);
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                onNoData(holder);
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                // The base error-code handling runs before the row enters its no-data state.
                super.onCodeError(bean);
                onNoData(holder);
            }
        });
    }

    @Override
    public int viewType() {
        // Routes entities with this view type to this provider.
        return PrivateCustomizeEntity.CUSTOMIZEHEAD5;
    }

}
