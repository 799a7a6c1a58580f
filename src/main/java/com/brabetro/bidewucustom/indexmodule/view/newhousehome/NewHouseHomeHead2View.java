/*
 * Builds a header with two ad-driven sections: a six-column grid of five topic tiles, each loading
 * its own ad by a position id taken from the city's Pids, and a single-column service banner list
 * filled by one more ad request. The constructor inflates the layout, then initThemSection sets up
 * the grid and ends by calling loadServiceData. When Pids is null, both methods return early and
 * the sections get no data. A failed or empty ad for the first tile hides this whole view, while a
 * failed service load hides only the service RecyclerView.
 */
package com.brabetro.bidewucustom.indexmodule.view.newhousehome;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.AdDataManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseHomeHead2View extends FrameLayout {
    private Context context;
    private RecyclerView themRecyclerView;

    private RequestFactory requestFactory;
    private boolean isLoaded;

    /**
     * Shared by every topic tile; built lazily by the first tile whose ad arrives, then reused so
     * all tiles get the same placeholder, cache mode and rounded corners.
     */
    private RequestOptions glideOptions;
    RecyclerView serviceRecyclerView;

    /**
     * Created on the first loadServiceData call only; later calls reuse it.
     */
    BaseQuickAdapter<AdEntity.AdBean2, BaseViewHolder> serviceAdapter;
    LinearLayout serviceLayout;
    private TextView titleView;

    public NewHouseHomeHead2View(Context context) {
        this(context, null);
    }

    public NewHouseHomeHead2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHouseHomeHead2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initThemSection();
        initListeners();
        initData();
    }

    private void initThemSection() {
        // Inflating with a null parent means the XML root's layout_ attributes are not applied;
        // addView then gives it default FrameLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.index_layout_newhouse_home_head2, null);
        addView(view);
        themRecyclerView = (RecyclerView) view.findViewById(R.id.rc_them);
        serviceLayout = (LinearLayout) view.findViewById(R.id.ll_service);
        // Six spans let the span lookup below put two wide tiles on the first row and three
        // narrower ones on the second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        themRecyclerView.setLayoutManager(gridLayoutManager);
        requestFactory = new RequestFactory(getContext());
        final List<String> mList = new ArrayList<>();
        Pids pids = CityManager.getInstance().getPids();
        // Returning here leaves the grid without an adapter and skips loadServiceData, so
        // serviceRecyclerView and serviceAdapter stay null.
        if (null == pids) {
            return;
        }
        // List order is tile order, so the first topic id lands at position 0, the tile whose
        // result decides whether the whole header is hidden.
        mList.add(pids.newHouseTopic);
        mList.add(pids.newHouseTopic2);
        mList.add(pids.newHouseTopic3);
        mList.add(pids.newHouseTopic4);
        mList.add(pids.newHouseTopic5);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.index_item_newhouse_home_them, mList) {
            @Override
            protected void convert(final BaseViewHolder holder, String s) {
                bindThemItem(holder, s);
            }

            // Every bind issues a fresh ad request for that tile's position id; the callback
            // writes into the captured holder when the response arrives.
            protected void bindThemItem(final BaseViewHolder holder, String pId) {
                Map<String, String> map = new HashMap<>();
                map.put("positionId", pId);
                AdDataManager.getInstance().loadAd(map, new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        handleThemAd((AdEntity) o);

                    }

                    protected void handleThemAd(final AdEntity o) throws Exception {
                        // Only position 0 is checked, so an empty ad there hides the header even
                        // though the code below still binds the tile.
                        if (holder.getLayoutPosition() == 0 && TextUtils.isEmpty(o.getAd())) {
                            NewHouseHomeHead2View.this.setVisibility(GONE);
                        }
                        ImageView iv_them = holder.getView(R.id.iv_them);
                        final AdEntity.AdBean2 bean2 = o.getThemBean();
                        // With no bean the tile keeps its previous image, text and click listener.
                        if (bean2 != null) {
                            if (null == glideOptions) {
                                // The transform is given a radius of 4 for the rounded corners.
                                GlideRoundTransform glideRoundTransform2 = new GlideRoundTransform(mContext, 4);
                                glideOptions = new RequestOptions()
                                        .placeholder(R.mipmap.house_default)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .transform(glideRoundTransform2);
                            }
                            ImageView iv_them_bg = holder.getView(R.id.iv_them_bg);
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(bean2.getImg())
                                    .apply(glideOptions)
                                    .into(iv_them);
                            Glide.with(mContext)
                                    .load(R.mipmap.index_news_home_theme_bg)
                                    .apply(glideOptions)
                                    .into(iv_them_bg);
                            if (holder.getLayoutPosition() < 2) {
                                holder.setTextColor(R.id.title1, Color.parseColor("#ffffff"));
                            } else {
                                holder.setTextColor(R.id.title1, Color.parseColor("#ffffff"));
                            }
                            holder.setText(R.id.title1, bean2.getTitle1());
                            holder.setText(R.id.title2, bean2.getTitle2());
                            // Tiles with an empty URL get no click listener, so tapping them does
                            // nothing.
                            if (!TextUtils.isEmpty(bean2.getUrl())) {
                                holder.itemView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ZhuGeTrack.getInstance()
                                                .trackBean(mContext, new ZhuGeTrackBean
                                                        .TrackBeanBuilder("点击事件_新房首页_热门主题")
                                                        .setPageID(holder.getLayoutPosition() + 1 + "")
                                                        .setOperatingTime()
                                                        .setCityName("")
                                                        .build());
                                        UIManager
                                                .getInstance()
                                                .openHtml(NewHouseHomeHead2View.this.getContext(),
                                                        bean2.getUrl(),
                                                        HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,
                                                        "新房首页-热门主题");
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        // As with an empty ad, only a failure on the first tile hides the header;
                        // failures on other tiles leave them unfilled.
                        if (holder.getLayoutPosition() == 0) {
                            NewHouseHomeHead2View.this.setVisibility(GONE);
                        }
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean bean) throws Exception {
                        super.onCodeError(bean);
                        if (holder.getLayoutPosition() == 0) {
                            NewHouseHomeHead2View.this.setVisibility(GONE);
                        }
                    }
                });
            }
        };
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Positions 0 and 1 take 3 spans each (3+3=6, one row), and positions 2 to 4 take
                // 2 each (2+2+2=6, the next row).
                if (position == 0 || position == 1) {
                    return 3;
                } else {
                    return 2;
                }
            }
        });
        themRecyclerView.setAdapter(adapter);
        serviceRecyclerView = (RecyclerView) view.findViewById(R.id.rv_service);
        loadServiceData();
    }

    /**
     * Builds the service adapter on the first call, requests the ad for the newHouseHengQie
     * position, attaches the adapter, and hides the service layout until a successful response
     * shows it.
     */
    void loadServiceData() {
        final List<AdEntity.AdBean2> mList = new ArrayList<>();
        Pids pids = CityManager.getInstance().getPids();
        if (null == pids) {
            return;
        }
        if (serviceAdapter == null) {
            // The adapter is backed by mList, so beans added in the success callback appear after
            // notifyDataSetChanged.
            serviceAdapter = new BaseQuickAdapter<AdEntity.AdBean2, BaseViewHolder>(R.layout.index_item_newhouse_home_service, mList) {
                @Override
                protected void convert(final BaseViewHolder holder, AdEntity.AdBean2 s) {
                    final AdEntity.AdBean2 bean2 = s;
                    bindServiceItem(holder, bean2);
                }

                protected void bindServiceItem(final BaseViewHolder holder, AdEntity.AdBean2 bean2) {
                    // An empty image URL leaves the item's ImageView untouched.
                    if (!TextUtils.isEmpty(bean2.getImg())) {
                        Glide
                                .with(NewHouseHomeHead2View.this.getContext())
                                .asDrawable()
                                .load(bean2.getImg())
                                .into((ImageView) holder.getView(R.id.iv_them));
                    }
                }
            };
            serviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Navigates using the URL of the first loaded banner, then logs the click
                    // event.
                    if (mList != null && mList.size() > 0) {
                        RouterManager.getInstance().openRoute(getContext(), mList.get(0).getUrl(), "新房首页");
                        ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean
                                .TrackBeanBuilder("点击事件_新房首页_新房广告")
                                .setOperatingTime()
                                .setCityName("")
                                .build());
                    }
                }
            });
        }
        String serviceId = pids.newHouseHengQie;
        Map<String, String> map = new HashMap<>();
        map.put("positionId", serviceId);
        AdDataManager.getInstance().loadAd(map, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleThemAd((AdEntity) o);
            }

            protected void handleThemAd(AdEntity response) throws Exception {
                AdEntity.AdBean2 bean2 = response.getThemBean();
                if (bean2 != null) {
                    // Each successful response appends one bean, then shows the service layout.
                    if (null != mList && null != serviceAdapter) {
                        mList.add(bean2);
                        serviceAdapter.notifyDataSetChanged();
                        serviceLayout.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // Only the RecyclerView is hidden here; the enclosing layout was already set to
                // GONE after the request was issued.
                if (null != serviceRecyclerView) {
                    serviceRecyclerView.setVisibility(GONE);
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
                if (null != serviceRecyclerView) {
                    serviceRecyclerView.setVisibility(GONE);
                }
            }
        });
        // serviceRecyclerView is assigned in initThemSection just before this method runs, so the
        // check only matters for other callers.
        if (null != serviceRecyclerView) {
            serviceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            serviceRecyclerView.setAdapter(serviceAdapter);
        }
        // Runs right after the request is issued; if the response arrives later, only a success
        // with a non-null bean makes the layout visible again.
        serviceLayout.setVisibility(GONE);
    }

    private void initListeners() {

    }

    private void initData() {

    }
}
