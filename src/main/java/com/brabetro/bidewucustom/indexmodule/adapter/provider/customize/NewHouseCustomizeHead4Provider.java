/*
 * Fills one row of a customized listing screen with a horizontally scrolling strip of recommended
 * new-house projects fetched from the network. The outer adapter calls convert, which casts the
 * item and runs bind. bind prepares the row's RecyclerView, builds a fresh card adapter and starts
 * loadRecommend. The request callback either fills that adapter and appends a reload footer, or
 * falls back to onNoData. The empty view, footer view and image options live in fields and are
 * shared by every row this provider binds, so each is detached from its old parent before it is
 * attached again.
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
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.DataBeanX;
import com.brabetro.bidewucustom.indexmodule.bean.customize.NewHouseRecommentEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;

import java.util.List;
import java.util.Map;

public class NewHouseCustomizeHead4Provider extends CustomizeBaseItemProviber {
    /**
     * These fields are overwritten on each bind, so they describe the most recently bound row
     * rather than any particular one.
     */
    private RecyclerView recyclerView;
    private EmptyDataView emptyView;
    private View footerView;
    private BaseQuickAdapter<DataBeanX, BaseViewHolder> adapter;
    /**
     * Built lazily by the first card bound and reused for every later card image.
     */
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
            // Returning here skips all setup, so the row keeps whatever the view holder already
            // shows.
            return;
        }
        data.setResetRedfresh(true);
        recyclerView = holder.getView(R.id.recycleview);
        recyclerView.setFocusable(false);
        // One span with horizontal orientation makes the grid act as a single horizontal row of
        // cards; each first bind installs a new manager.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));
        // The decoration and snap helper are added once per row view, which later entities reuse.
        if (recyclerView.getOnFlingListener() == null) {
            recyclerView.addItemDecoration(new CommonLinearItemDecoration().setDividerSize(30).setOrientation(LinearLayout.HORIZONTAL));
            GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.START);
            gravitySnapHelper.attachToRecyclerView(recyclerView);
        }
        // This parameter map is passed unchanged to the request and also decides whether anything
        // can be loaded; null or empty skips the request.
        final Map<String,Object> recommend = data.getGetCustomNewHouseRecommend();
        // A new adapter is created on every first bind of an entity, so cards from an earlier
        // entity on this row are dropped once it is set below.
        adapter = new BaseQuickAdapter<DataBeanX, BaseViewHolder>(R.layout.index_item_customize_house) {
            @Override
            protected void convert(BaseViewHolder helper, DataBeanX item) {
                bindItem(helper,item);
            }

            protected void bindItem(BaseViewHolder holder, final DataBeanX item){
                holder.setText(R.id.tv_community, item.getBuildingName());
                ImageView imageView = holder.getView(R.id.iv_house_image);

                // requestOptions is a provider field, so the rounded corners, the 284x208
                // override, the placeholder and the RESOURCE disk cache are set up once and shared
                // by all cards.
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
                        .load(item.getBuildingTitleImg())
                        .apply(requestOptions)
                        .into(imageView);

                // Both prices arrive as strings and are parsed as doubles, and a non-zero total
                // price wins over the average price. For example, total "350" with average "42000"
                // shows "350 万/套". Total "0" with average "42000" shows "42000 元/㎡". Both "0"
                // shows "暂无价格".
                String avgPriceS = item.getAveragePrice();
                String totalPriceS = item.getTotalPrice();
                if (Double.valueOf(totalPriceS) != 0) {
                    RichTextUtils.getBuilder(totalPriceS)
                            .setBold()
                            .append(" 万/套")
                            .setForegroundColor(Color.parseColor("#282828"))
                            .setProportion(0.66666667f)
                            .into(holder.getView(R.id.tv_house_price));
                } else if (Double.valueOf(avgPriceS) != 0) {
                    RichTextUtils.getBuilder(avgPriceS)
                            .setBold()
                            .append(" 元/㎡")
                            .setForegroundColor(Color.parseColor("#282828"))
                            .setProportion(0.66666667f)
                            .into(holder.getView(R.id.tv_house_price));
                } else {
                    RichTextUtils.getBuilder("暂无价格")
                            .setForegroundColor(Color.parseColor("#282828"))
                            .into(holder.getView(R.id.tv_house_price));
                }
                holder.setText(R.id.tv_address, item.getDistrictName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cards of type DataBeanX.LASTITEM ignore taps. Every other card opens the
                        // new-house detail, passing the building id as a string and the label
                        // "私人定制".
                        if(item.getItemType() == DataBeanX.LASTITEM){
                            return;
                        }
                        RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.NEW_HOUSE, item.getBuildingNameId() + "", "私人定制", "");
                    }
                });
            }

        };

        // Setting the new adapter leaves behind any footer or empty view held by the previous one;
        // both are attached again later in bind or in loadRecommend.
        recyclerView.setAdapter(adapter);
        // The footer is inflated once per provider, with wrap-content width and match-parent
        // height, so it sits after the last card in the horizontal strip.
        if (footerView == null) {
            footerView = View.inflate(mContext, R.layout.index_item_customize_change_house, null);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The listener is replaced on each bind, so a tap reloads with the parameters of the most
        // recently bound entity, but only when they are non-empty.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommend != null && recommend.size() > 0) {
                    loadRecommend(holder, recommend);
                }
            }
        });

        // Without parameters the row shows the onNoData state and no request starts; the footer is
        // prepared but never attached.
        if (recommend == null || recommend.size() == 0) {
            onNoData(holder);
            return;
        }

        // The empty view is created once and attached to each new adapter. It reads "正在加载"
        // until a result or the offline check changes it.
        if (emptyView == null) {
            emptyView = new EmptyDataView(mContext);
        }
        emptyView.setText("正在加载");
        attachEmptyView(adapter);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommend != null && recommend.size() > 0) {
                    loadRecommend(holder, recommend);
                }
            }
        });
        // The first load starts only after the empty view is in place, so "正在加载" shows until the
        // callback sets data.
        loadRecommend(holder, recommend);
    }

    /**
     * Reads the adapter currently set on the holder's RecyclerView instead of the adapter field,
     * so the callback updates the row that made the request even if another row is bound before
     * the response arrives.
     */
    private void loadRecommend(final BaseViewHolder holder, Map<String,Object> getCustomNewHouseRecommend){
        final RecyclerView rowView = holder.getView(R.id.recycleview);
        final BaseQuickAdapter<DataBeanX, BaseViewHolder> rowAdapter = (BaseQuickAdapter<DataBeanX, BaseViewHolder>) rowView.getAdapter();
        // When offline, no request is made. The shared empty view switches to "无网络" and is
        // re-attached to this row's adapter, and tapping it retries through the listener set in
        // bind.
        if(!NetUtils.isNetworkAvailable(mContext)){
            emptyView.setText("无网络");
            attachEmptyView(rowAdapter);
            return;
        }
        new RequestFactory(mContext).loadCustomNewHouses(getCustomNewHouseRecommend, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleResult((NewHouseRecommentEntity) o);
            }

            protected void handleResult(NewHouseRecommentEntity entity) {
                List<DataBeanX> houseList = entity.getData();
                if (houseList != null && houseList.size() > 0) {
                    rowAdapter.setNewData(houseList);
                    // The footer is added only when the adapter has none, so repeated reloads
                    // through the footer do not stack copies.
                    if (rowAdapter.getFooterLayoutCount() == 0) {
                        // footerView is one instance shared by all rows, and a View can have only
                        // one parent, so it is removed from its previous row before being added
                        // here.
                        ViewGroup parent = (ViewGroup) footerView.getParent();
                        if (parent != null) {
                            parent.removeView(footerView);
                        }
                        // Index 0 puts it first among the footers; the last argument, 0, equals
                        // LinearLayout.HORIZONTAL.
                        rowAdapter.setFooterView(footerView, 0, 0);
                    }
                    // After new cards replace the old ones, the strip scrolls back to its first
                    // card.
                    rowView.smoothScrollToPosition(0);
                } else {
                    // A null or empty list is handled the same way as a failed request or an error
                    // code.
                    onNoData(holder);
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                onNoData(holder);
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                // The base observer's error-code handling runs first, and then the row switches to
                // its no-data state.
                super.onCodeError(bean);
                onNoData(holder);
            }
        });
    }

    /**
     * The same empty view object moves between adapters, and a view cannot be added while it still
     * has a parent, so it must be detached first.
     */
    private void attachEmptyView(BaseQuickAdapter<DataBeanX, BaseViewHolder> target) {
        ViewGroup parent = (ViewGroup) emptyView.getParent();
        if (parent != null) {
            parent.removeView(emptyView);
        }
        target.setEmptyView(emptyView);
    }

    @Override
    public int viewType() {
        // Tells the outer adapter which entities this provider renders.
        return PrivateCustomizeEntity.CUSTOMIZEHEAD4;
    }

}
