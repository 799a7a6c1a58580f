/*
 * Shows a horizontally scrolling row of recommended new-house listings for the filter parameters
 * carried by a PrivateCustomizeRequest. The constructor sets up the list, the card binding, a
 * reload footer and an empty view. bindRequest takes the recommendation parameters from the
 * request and calls loadRecommend, which fetches listings through RequestFactory and fills the
 * adapter. The whole view hides itself when the parameters are missing, the response has no items,
 * or the request fails. When offline it shows a no-network message instead. The footer and the
 * empty view both re-run loadRecommend with the stored parameters, so they do nothing until
 * bindRequest has run.
 */
package com.brabetro.bidewucustom.indexmodule.view.customize;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
import com.brabetro.bidewucustom.indexmodule.activity.BuyHouseCustomizeActivity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.DataBeanX;
import com.brabetro.bidewucustom.indexmodule.bean.customize.NewHouseRecommentEntity;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;

import java.util.List;
import java.util.Map;

/**
 * 根据筛选条件的新盘推荐模块
 */

public class CustomizeHead4View extends BaseCustomizeView {
    private RecyclerView recyclerView;
    /**
     * Holds the current listing data, the empty view and the reload footer.
     */
    private BaseQuickAdapter<DataBeanX, BaseViewHolder> adapter;
    /**
     * Built lazily by the first bound card and then reused for every card, so the size,
     * placeholder and rounded transform are created once.
     */
    private RequestOptions requestOptions;
    /**
     * Inflated once in the constructor but attached to the adapter only on the first non-empty
     * response.
     */
    private View changeHouseFooter;
    private EmptyDataView emptyView;
    /**
     * Parameters from the last bindRequest call, kept so the footer and the empty view can repeat
     * the same query.
     */
    private Map<String, Object> recommendParams;
    /**
     * Set from the constructor argument. Click tracking records this request, not the one later
     * passed to bindRequest.
     */
    private PrivateCustomizeRequest request;

    public CustomizeHead4View(@NonNull Context context, PrivateCustomizeRequest request) {
        super(context);
        this.request = request;
        View view = View.inflate(getContext(), R.layout.index_private_customize_head3, null);
        addView(view);
        recyclerView = view.findViewById(R.id.recycleview);
        ((TextView) view.findViewById(R.id.tv_title)).setText("目标市场新房优选楼盘");
        // A GridLayoutManager with one span and horizontal orientation lays the cards out as a
        // single scrolling row, with a divider of size 30 and start-edge snapping.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new CommonLinearItemDecoration().setDividerSize(30).setOrientation(LinearLayoutManager.HORIZONTAL));
        new GravitySnapHelper(Gravity.START).attachToRecyclerView(recyclerView);
        adapter = new BaseQuickAdapter<DataBeanX, BaseViewHolder>(R.layout.index_item_customize_house) {
            @Override
            protected void convert(BaseViewHolder helper, DataBeanX item) {
                bindHouseItem(helper, item);
            }

            protected void bindHouseItem(BaseViewHolder helper, DataBeanX item) {
                helper.setText(R.id.tv_community, item.getBuildingName());
                //房源图片
                ImageView houseImage = helper.getView(R.id.iv_house_image);
                if (requestOptions == null) {
                    GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, 4);
                    glideRoundTransform.setCorners(false, false, true, true);
                    // Each image is requested at 284 by 208, shows the default house image while
                    // loading, and caches the transformed resource on disk.
                    requestOptions = new RequestOptions().override(284, 208).placeholder(R.mipmap.house_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(glideRoundTransform);
                }
                // On API 17 and above, image loading is skipped once the hosting activity is
                // destroyed. Below 17, where isDestroyed does not exist, the activity is treated
                // as alive.
                boolean isDetroy = false;
                if (mContext != null) {
                    if (mContext instanceof BuyHouseCustomizeActivity) {
                        //使用版本判断
                        if (Build.VERSION.SDK_INT >= 17) {
                            isDetroy = ((BuyHouseCustomizeActivity) mContext).isDestroyed();
                        } else {
                            isDetroy = false;
                        }
                    }
                }

                // Images load only when the adapter's context is a BuyHouseCustomizeActivity. In
                // any other context the card keeps whatever image the layout shows.
                if (mContext instanceof BuyHouseCustomizeActivity && !isDetroy) {
                    Glide.with(mContext).asBitmap().load(item.getBuildingTitleImg()).apply(requestOptions).into(houseImage);
                }

                // Both prices arrive as strings and are parsed with Double.valueOf, so each must
                // be numeric. A nonzero average price is shown per square meter; otherwise a
                // nonzero total price is shown per unit; otherwise a no-price label. For example,
                // average "0" and total "350" shows "350 万/套".
                String price = item.getAveragePrice();
                String totalPrice = item.getTotalPrice();
                if (Double.valueOf(price) != 0) {
                    RichTextUtils.getBuilder(price+"").setBold().append(" 元/㎡").setForegroundColor(Color.parseColor("#282828")).setProportion(0.6666667f).into(((TextView) helper.getView(R.id.tv_house_price)));
                } else if (Double.valueOf(totalPrice) != 0) {
                    RichTextUtils.getBuilder(totalPrice+"").setBold().append(" 万/套").setForegroundColor(Color.parseColor("#282828")).setProportion(0.6666667f).into(((TextView) helper.getView(R.id.tv_house_price)));
                } else {
                    RichTextUtils.getBuilder("暂无价格").setForegroundColor(Color.parseColor("#282828")).into(((TextView) helper.getView(R.id.tv_house_price)));
                }
                helper.setText(R.id.tv_address, item.getDistrictName());
                helper.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items of type LASTITEM ignore clicks, so they produce no tracking event
                        // and no navigation.
                        int itemType = item.getItemType();
                        if (itemType == DataBeanX.LASTITEM){
                            return;
                        }
                        // Logs the click with the constructor's request as the search data, then
                        // opens the new-house detail page for this building's id.
                        ZhuGeTrack.getInstance().trackBean(CustomizeHead4View.this.getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                                .setCityName("")
                                .setOperatingTime()
                                .setOperantBehavior("进入详情页")
                                .setCustomSearch(request)
                                .build());
                        RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.NEW_HOUSE, item.getBuildingNameId() + "", "私人定制", "");
                    }
                });

            }


        };
        recyclerView.setAdapter(adapter);
        // Always true here, because the constructor runs once per instance.
        if (changeHouseFooter == null) {
            changeHouseFooter = View.inflate(getContext(), R.layout.index_item_customize_change_house, null);
            changeHouseFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            changeHouseFooter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the last query, but does nothing until bindRequest has supplied a
                    // non-empty map.
                    if (recommendParams != null && recommendParams.size() > 0) {
                        loadRecommend(recommendParams);
                    }
                }
            });
        }

        // Stands in for the list while it has no items. It starts with a loading label, which
        // loadRecommend replaces when offline.
        if (emptyView == null) {
            emptyView = new EmptyDataView(getContext());
            adapter.setEmptyView(emptyView);
            emptyView.setText("正在加载");
        }

        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recommendParams != null && recommendParams.size() > 0) {
                    loadRecommend(recommendParams);
                }
            }
        });

    }

    /**
     * Expects a non-null request, because it is dereferenced at once. Stores the recommendation
     * parameters and starts loading immediately.
     */
    @Override
    public BaseCustomizeView bindRequest(PrivateCustomizeRequest request) {
        recommendParams = request.getCustomNewHouseRecommendBean();
        loadRecommend(recommendParams);
        return this;
    }

    /**
     * The parameter shadows the field. The footer and the empty view pass the field itself, so
     * every call queries the same map.
     */
    private void loadRecommend(Map<String, Object> recommendParams) {
        // With nothing to query, the whole module leaves the layout instead of showing an empty
        // row.
        if (recommendParams == null || recommendParams.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Visibility is restored first, because an earlier empty or failed load may have hidden
        // the view.
        setVisibility(VISIBLE);
        // Offline, no request is sent. The empty view switches to a no-network label and stays
        // tappable for a retry.
        if (!NetUtils.isNetworkConnected(getContext())) {
            emptyView.setText("无网络");
            adapter.setEmptyView(emptyView);
            return;
        }
        new RequestFactory(getContext()).loadCustomNewHouses(recommendParams, new BaseObserver() {
            @Override
            protected void onSuccess(Object result) throws Exception {
                bindEntity(((NewHouseRecommentEntity) result));
            }


            protected void bindEntity(NewHouseRecommentEntity result) {
                List<DataBeanX> data = result.getData();
                // A missing or empty list hides the module and leaves the adapter's previous data
                // in place.
                if (data == null || data.size() <= 0) {
                    setVisibility(GONE);
                    return;
                }
                adapter.setNewData(data);
                // The footer is attached only once. Later successful reloads replace the data but
                // keep the footer already there.
                if (adapter.getFooterLayoutCount() == 0) {
                    // A view can have only one parent, so the footer is detached from any earlier
                    // container before the adapter takes it.
                    ViewGroup parent = (ViewGroup) changeHouseFooter.getParent();
                    if (parent != null) {
                        parent.removeView(changeHouseFooter);
                    }
                    adapter.setFooterView(changeHouseFooter, 0, 0);
                }
                // Returns the row to its first card so each new result starts from the beginning.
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
