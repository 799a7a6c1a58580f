/*
 * Shows a residential-complex detail page as one RecyclerView, with a tab bar that follows the
 * scroll position and also scrolls the list when a tab is tapped. setData fetches a
 * PlotDetailBean, and initUI appends six fixed rows. getEsfHouseList then runs and, on success,
 * chains to rentHouseList; each appends a header row, up to three listings and a "more" row, and
 * adds a tab when it gets results. The scroll listener reads the view type of the row under the
 * bar through getTopStickView and getItemType, then restyles the title bar and selects a tab with
 * setTab. Favorites, sharing and analytics events all read mBean, and most of them return early
 * while it is still null.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.LoadingManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackHouseTwoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.EventTrackPlotBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.PlotDetailAdapter;
import com.brabetro.bidewucustom.findmodule.bean.AddCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CancelCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CollectResponseEntity;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBannerBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBasicInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDataInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailFacilityBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailMapBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailMoreBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailRentHouseBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailRentHouseInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailRentHouseResponse;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailSellHouseInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailSellHouseTypeBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.DetailTabInfoBean;
import com.brabetro.bidewucustom.findmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.brabetro.bidewucustom.findmodule.view.detail.RentHouseDetailTabLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 二手房小区详情
 */
public class PlotDetailInfoActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, RentHouseDetailTabLayoutView.SelectTabItemClickListener {

    RecyclerView recyclerView;
    PlotDetailAdapter adpater;
    /**
     * Backing list shared with the adapter. This class only appends rows to it and then calls
     * notifyDataSetChanged, so row positions depend on the order in which rows are added.
     */
    List<PlotBaseBean> list;
    RequestFactory mRequestFactory;
    RentHouseDetailTabLayoutView tabLayoutView;
    /**
     * The first four entries are fixed in initView. Their order matters: onItemClick(int, ...)
     * maps tab 0 to 3 onto list positions 2 to 5, and setTab clamps any index to the last entry.
     */
    List<DetailTabInfoBean> tabList = new ArrayList<>();
    LinearLayoutManager layoutManager;

    /**
     * Read from the "plotId" intent extra and sent as-is to fetchPlotDetail. It stays null if the
     * extra is absent.
     */
    String plotId;
    // 来源
    String source;
    PlotDetailBean mBean;  // 小区详情信息
    /**
     * Built lazily from mBean by whichever ZhuGe helper runs first, then reused by later click and
     * exposure events. onPause and onResume build a fresh one instead.
     */
    EventTrackHouseTwoBean trackHouseTwoBean;  // 埋点用的小区信息

    TextView tvTitle;
    LinearLayout titleBar;  //标题 bar
    LinearLayout barll; //tab 的 bar
    LinearLayout llLeft;  // 回退的布局
    LinearLayout llRight; // 收藏和分享的布局
    ImageView imgTop, imgFinsh, imgShare, imgColl;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public int getLayout() {
        return R.layout.find_activity_plot_detail_info;
    }

    @Override
    public void initView() {
        // Swipe-back is registered before any views are looked up. Its onPostCreate and onDestroy
        // counterparts are called further down.
        initSlideCloseActivity();
        if (getIntent() != null) {
            plotId = getIntent().getStringExtra("plotId");
            source = getIntent().getStringExtra("source");
        }

        recyclerView = findViewById(R.id.find_activity_plot_detail_rv);
        tabLayoutView = findViewById(R.id.plot_detail_bar_tab);
        tvTitle = findViewById(R.id.find_rent_detail_title_tv);
        titleBar = findViewById(R.id.plot_detail_title_bar_ll);
        imgTop = findViewById(R.id.plot_detail_top_img);
        imgFinsh = findViewById(R.id.find_rent_detail_close_icon);
        imgShare = findViewById(R.id.find_rent_detail_share_icon);
        imgColl = findViewById(R.id.find_rent_detail_collo_icon);
        barll = findViewById(R.id.plot_detail_bar_ll);

        tabList.add(new DetailTabInfoBean("小区"));
        tabList.add(new DetailTabInfoBean("行情"));
        tabList.add(new DetailTabInfoBean("配套"));
        tabList.add(new DetailTabInfoBean("街景"));
        // The grid span count equals the tab count at this point (four), so the initial tabs fill
        // one row.
        tabLayoutView.initTabs(tabList, 0, this, new GridLayoutManager(this, tabList.size()));

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter keeps the same list reference. Later list.add calls followed by
        // notifyDataSetChanged are how rows reach the screen.
        adpater = new PlotDetailAdapter(list);
        recyclerView.setAdapter(adpater);
        mRequestFactory = new RequestFactory(this);
    }

    @Override
    public void setData() {
        // The loading dialog shown here is dismissed by each of the three callbacks below, after
        // initUI on success.
        showLoading();
        mRequestFactory.fetchPlotDetail(plotId, new BaseObserver<PlotDetailBean>() {
            @Override
            protected void onSuccess(PlotDetailBean bean) throws Exception {
                initUI(bean);
                dismissLoading();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                Log.d("111", e.toString());
                ToastUtil.show(PlotDetailInfoActivity.this, e.getDisplayMessage());
                dismissLoading();
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
                dismissLoading();
            }
        });
    }

    /**
     * 初始化 UI
     *
     * @param bean
     */
    void initUI(PlotDetailBean bean) {
        // A null response builds no rows. The caller still dismisses the loading dialog.
        if (bean == null) {
            return;
        }
        // mBean is stored first because the tracking helpers called next read it and return early
        // while it is null.
        this.mBean = bean;
        //添加 数据追踪
        addDataTrak("小区标准详情", source);
        // 添加 zhuge 埋点 - 曝光事件
        addTrackZhuGe();
        // 图片收藏
        imgColl.setImageResource(mBean.isIsFavorite() ? R.drawable.find_heart : R.drawable.find_heart_white);

        // 轮播图
        PlotBannerBean plotBannerBean = new PlotBannerBean();
        // An empty photo list is replaced by a single empty entry, so the banner row always has
        // one item to render.
        if (mBean != null && mBean.getPhoto().size() > 0) {
            plotBannerBean.setPhoto(mBean.getPhoto());
        } else {
            List<String> placeholder = new ArrayList<>();
            placeholder.add("");
            plotBannerBean.setPhoto(placeholder);
        }
        // Fixed row order: banner 0, info 1, basic info 2, data 3, facility 4, map 5.
        // onItemClick(int, ...) relies on these positions, and listing rows start at 6.
        list.add(plotBannerBean);

        // 小区名称标签
        PlotDetailInfoBean infoBean = new PlotDetailInfoBean();
        infoBean.setArea(mBean.getArea());
        infoBean.setAvgPrice(mBean.getAvgPrice());
        infoBean.setLabel(mBean.getLabel());
        infoBean.setPlotsHousesDomain(mBean.getPlotsHousesDomain());
        infoBean.setRc(mBean.getRc());
        infoBean.setCityDomain(mBean.getCityDomain());
        infoBean.setTradingArea(mBean.getTradingArea());
        infoBean.setBrandHallInfoIn(mBean.getBrandHallInfoIn());
        list.add(infoBean);

        // 小区基本信息
        PlotBasicInfoBean basicInfoBean = new PlotBasicInfoBean();
        basicInfoBean.setPlotDetailBean(mBean);
        list.add(basicInfoBean);

        // 房源 和 数据情况
        PlotDataInfoBean dataInfoBean = new PlotDataInfoBean();
        dataInfoBean.setPlotMarketDomainBean(mBean.getPlotMarketDomain());
        dataInfoBean.setPlotsHousesDomainBean(mBean.getPlotsHousesDomain());
        dataInfoBean.setIncreaseHouse(mBean.getIncreaseHouse());
        dataInfoBean.setDecreaseHouse(mBean.getDecreaseHouse());
        dataInfoBean.setDistrictId(mBean.getTradingAreaId());
        dataInfoBean.setNewcode(mBean.getId());
        dataInfoBean.setCityDomain(mBean.getCityDomain());
        dataInfoBean.setBrandHallInfoIn(mBean.getBrandHallInfoIn());
        list.add(dataInfoBean);

        // 周边配套
        PlotDetailFacilityBean facilityBean = new PlotDetailFacilityBean();
        // 组装小区经纬度数据
        String location = mBean.getLocation();
        facilityBean.setPlotId(mBean.getId());
        facilityBean.setPlotName(mBean.getRc());
        if (!TextUtils.isEmpty(location)) {
            // Location is expected as "lat,lon". For example, "31.2,121.4" gives lat 31.2 and lon
            // 121.4. Any other number of comma-separated parts leaves the coordinates unset.
            String[] ls = location.split(",");
            if (ls != null && ls.length == 2) {
                facilityBean.setLat(Double.parseDouble(ls[0]));
                facilityBean.setLon(Double.parseDouble(ls[1]));
            }
        }
        list.add(facilityBean);

        // 小区详情地图
        PlotDetailMapBean mapBean = new PlotDetailMapBean();
        // The same parsing is repeated for the map row, so both rows get identical coordinates.
        if (!TextUtils.isEmpty(location)) {
            String[] ls = location.split(",");
            if (ls != null && ls.length == 2) {
                mapBean.setLat(Double.parseDouble(ls[0]));
                mapBean.setLon(Double.parseDouble(ls[1]));
            }
        }
        mapBean.setPlotName(mBean.getRc());
        list.add(mapBean);

        // Listing rows are requested only after the fixed rows exist. The rent request starts only
        // from the sell request's success callback, so sell rows always come before rent rows.
        getEsfHouseList();
        adpater.notifyDataSetChanged();
    }

    @Override
    public void addListener() {
        findViewById(R.id.find_rent_detail_close_icon).setOnClickListener(this);
        adpater.setOnItemClickListener(this);
        adpater.setOnItemChildClickListener(this);
        imgColl.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgTop.setOnClickListener(this);
        // Every scroll re-evaluates which row sits under the bar, then updates the title bar, the
        // back-to-top button and the selected tab.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // View type of the row under the bar's bottom edge. When no row is found there, it
                // counts as the banner.
                int type = getItemType();
                int moreType = 0;

                // 修改标题栏
                if (type == PlotBaseBean.PLOT_DETAIL_BANNER) {
                    tvTitle.setText("");
                    updateBar(false);
                } else if (tvTitle != null && TextUtils.isEmpty(tvTitle.getText())) {
                    if (mBean != null) {
                        if (mBean.getRc().length() < 11) {
                            tvTitle.setText(mBean.getRc());
                        } else {
                            tvTitle.setText(mBean.getRc().substring(0, 10) + "...");
                        }
                    }
                    updateBar(true);
                }

                // 根据 title 的类型设置 tab 的显示与隐藏
                if (type == PlotBaseBean.PLOT_DETAIL_BANNER || type == PlotBaseBean.PLOT_DETAIL_INFO) {
                    tabLayoutView.setVisibility(View.INVISIBLE);
                    imgTop.setVisibility(View.GONE);   //返回顶部
                    setTab(0);
                    return;
                } else {
                    imgTop.setVisibility(View.VISIBLE);   //返回顶部
                }

                //二手房标题滑动
                if (type == PlotBaseBean.PLOT_DETAIL_BASIC_INFO) {
                    tabLayoutView.setVisibility(View.VISIBLE);
                    setTab(0);
                    return;
                }
                if (type == PlotBaseBean.PLOT_DETAIL_DATA_INFO) {
                    setTab(1);
                    return;
                }

                //租房标题滑动
                if (type == PlotBaseBean.PLOT_DETAIL_FACILITY_INFO) {
                    setTab(2);
                    if (isSlideToBottom(rv)) {
                        setTab(tabList.size() - 1);
                    }
                    return;
                }
                if (type == PlotBaseBean.PLOT_DETAIL_MAP_INFO) {
                    setTab(3);
                    if (isSlideToBottom(rv)) {
                        setTab(tabList.size() - 1);
                    }
                    return;
                }

                //刷新 tab
                RecyclerView.ViewHolder holder = rv.findContainingViewHolder(getTopStickView());
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < list.size() && list.get(adapterPosition) instanceof PlotDetailMoreBean) {
                    PlotDetailMoreBean dto = (PlotDetailMoreBean) list.get(adapterPosition);
                    moreType = dto.getType();
                }
                // The sell section selects tab 4, or the last tab at the bottom. setTab clamps 4
                // to the last index when fewer tabs exist.
                if (type == PlotBaseBean.PLOT_DETAIL_SELL_HOUSE_INFO || type == PlotBaseBean.PLOT_DETAIL_SELL_HOUSE_INFO_ITEM || (moreType == 1)) {
                    if (isSlideToBottom(rv)) {
                        setTab(tabList.size() - 1);
                    } else {
                        setTab(4);
                    }
                    return;
                }
                // The rent section selects tab 5. If there is no sell tab, setTab clamps this to
                // the last tab.
                if (type == PlotBaseBean.PLOT_DETAIL_RENT_HOUSE_INFO || type == PlotBaseBean.PLOT_DETAIL_RENT_HOUSE_INFO_ITEM || (moreType == 2)) {
                    setTab(5);
                }
            }
        });
    }

    /**
     * rv 的顶部元素的 type
     *
     * @return
     */
    int getItemType() {
        View child = getTopStickView();
        // The child can be null when nothing lies under the probe point, so it is checked before
        // the holder lookup.
        RecyclerView.ViewHolder holder = child == null ? null : recyclerView.findContainingViewHolder(child);
        // With no row under the probe point, the page is treated as being at the top.
        return holder == null ? PlotBaseBean.PLOT_DETAIL_BANNER : holder.getItemViewType();
    }

    /**
     * Shared by getTopStickView and onItemClick(int, ...). Whichever runs first sets it from its
     * own view's height.
     */
    int mTabHeight;

    /**
     * 根据界面的滑动， 返回 需要使用哪个 View
     *
     * @return
     */
    View getTopStickView() {
        // The height is read lazily because a view has no measured height until layout. A zero
        // result is retried on the next call.
        if (mTabHeight == 0) {
            mTabHeight = this.barll.getHeight();
        }
        // 如果是第一个 需要减去 tab 的高度
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            int offset = mTabHeight - tabLayoutView.getHeight();
            return recyclerView.findChildViewUnder(0, offset);
        }
        return recyclerView.findChildViewUnder(0, mTabHeight);
    }

    /**
     * 判断 rv 是否 滑动到 底部
     *
     * @param recyclerView
     * @return
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // At the bottom when visible extent plus offset reaches the total range. For example, an
        // extent of 1000, an offset of 2000 and a range of 3000 gives true.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView
                .computeVerticalScrollRange();
    }

    /**
     * Debounce flag shared by every view handled in onClick. A second click within about one
     * second of the first is ignored.
     */
    boolean clicked = false;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(v);
        if (id == R.id.find_rent_detail_close_icon) {
            finish();
        } else if (id == R.id.find_rent_detail_collo_icon) {
            //添加收藏
            if (mBean != null) {
                // The toggle direction comes from mBean's favorite flag, which only the add and
                // cancel success callbacks change.
                if (mBean.isIsFavorite()) {
                    cancelFavoriteHouse();
                } else {
                    addPlotsFavorite();
                }
            }
        } else if (id == R.id.find_rent_detail_share_icon) {
            //分享
            share();
        } else if (id == R.id.plot_detail_top_img) {
            // After this smooth scroll reaches the banner, the scroll listener hides the tab bar
            // and the back-to-top button.
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Banner shortcuts 1 to 3 go straight to tabs 1 to 3. Shortcut 4 works only when the sell
        // count is positive. Shortcut 5 uses tab 5 when there are sell listings and tab 4
        // otherwise, because the rent tab moves left when there is no sell tab.
        if (id == R.id.plot_detail_banner_item_ll_1) {
            toRvPosition(1);
        } else if (id == R.id.plot_detail_banner_item_ll_2) {
            toRvPosition(2);
        } else if (id == R.id.plot_detail_banner_item_ll_3) {
            toRvPosition(3);
        } else if (id == R.id.plot_detail_banner_item_ll_4) {
            // 跳转二手房
            if (isSellCount()) {
                toRvPosition(4);
            }
        } else if (id == R.id.plot_detail_banner_item_ll_5) {
            // 跳转租房
            if (isRentCount()) {
                if (isSellCount()) {
                    toRvPosition(5);
                } else {
                    toRvPosition(4);
                }
            }
        } else if (id == R.id.plot_detail_more_tv) {
            //查看小区更多信息
            if (list.size() > position && list.get(position) instanceof PlotDetailMoreBean) {
                PlotDetailMoreBean dto = (PlotDetailMoreBean) list.get(position);
                switch (dto.getType()) {
                    case 1:
                        addTrackZhuGe("点击事件_小区详情页_查看更多详情", "", "", "小区二手房列表");
                        break;
                    case 2:
                        addTrackZhuGe("点击事件_小区详情页_查看更多详情", "", "", "小区租房列表");
                        break;
                }
                UIManager.startPlotDetailHouseList(this, dto.getType(), mBean.getRc(),
                        mBean.getId());
            }
        } else if (id == R.id.plot_detail_sell_house_title_tv) {
            //去二手房列表
            addTrackZhuGe("点击事件_小区详情页_查看更多详情", "", "", "小区二手房列表");
            UIManager.startPlotDetailHouseList(this, 1, mBean.getRc(),
                    mBean.getId());
        } else if (id == R.id.plot_detail_rent_house_title_tv) {
            //去出租房列表
            addTrackZhuGe("点击事件_小区详情页_查看更多详情", "", "", "小区租房列表");
            UIManager.startPlotDetailHouseList(this, 2, mBean.getRc(),
                    mBean.getId());
        } else if (id == R.id.view_cover || id == R.id.plot_detail_map_tv) {
            //跳转地图
            // 周边配套数据埋点
            try {
                addTrackZhuGe("点击事件_小区详情页_查看更多详情", "", "", "周边配套");
                double lat = 0;
                double lon = 0;
                String location = mBean.getLocation();
                if (!TextUtils.isEmpty(location)) {
                    String[] ls = location.split(",");
                    if (ls != null && ls.length == 2) {
                        lat = Double.parseDouble(ls[0]);
                        lon = Double.parseDouble(ls[1]);
                    }
                }
                Router router = new Router(this);
                RouterService routerService = router.create(RouterService.class);
                routerService.openHouseDetailMap(lat, lon,  mBean.getRc(), 0);
            } catch (Exception e) {
            }
        } else if (id == R.id.tv_street_view) {
            //街景
            try {
                // Street-view coordinates follow the same parsing and zero defaults as the map
                // branch above.
                double lat = 0;
                double lon = 0;
                String location = mBean.getLocation();
                if (!TextUtils.isEmpty(location)) {
                    String[] ls = location.split(",");
                    if (ls != null && ls.length == 2) {
                        lat = Double.parseDouble(ls[0]);
                        lon = Double.parseDouble(ls[1]);
                    }
                }
                Router router = new Router(this);
                RouterService routerService = router.create(RouterService.class);
                routerService.openPanoramicView(lat,lon);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only positive positions act. A position past the last tab falls back to the last tab; for
     * example, position 5 with five tabs selects tab 4. The tab bar is made visible before the tab
     * click handler scrolls the list.
     */
    void toRvPosition(int position) {
        try {
            if (position > 0) {
                tabLayoutView.setVisibility(View.VISIBLE);
                int size = tabList.size();
                if (tabList.size() > position) {
                    onItemClick(position, tabList.get(position));
                } else {
                    onItemClick(size - 1, tabList.get(size - 1));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Both counts come from the summary in mBean, not from the listing responses. The banner
     * shortcuts therefore depend on these counts rather than on which tabs were added.
     */
    boolean isRentCount() {
        return mBean != null && mBean.getPlotsHousesDomain() != null && mBean.getPlotsHousesDomain().getRentCount() > 0;
    }

    boolean isSellCount() {
        return mBean != null && mBean.getPlotsHousesDomain() != null && mBean.getPlotsHousesDomain().getSellHouseCount() > 0;
    }

    /**
     * 获取二手房列表
     */
    void getEsfHouseList() {

        if (mBean == null) {
            return;
        }
        // Requests page 1 with three items. Rows are added only when the total is positive and the
        // data list is non-empty. On failure, nothing is added and the rent request never starts.
        mRequestFactory.fetchPlotSellHouses(mBean.getId(), 1, 3, new BaseObserver<SellHouseSearchResponse>() {
            @Override
            protected void onSuccess(SellHouseSearchResponse response) throws Exception {
                if (response != null && response.getTotalNum() > 0 && response.getData() != null && response.getData().size() > 0) {
                    PlotDetailSellHouseTypeBean typeBean = new PlotDetailSellHouseTypeBean();
                    list.add(typeBean);
                    for (SellHouseEntity entity : response.getData()) {
                        PlotDetailSellHouseInfoBean infoBean = new PlotDetailSellHouseInfoBean();
                        infoBean.setSellHouseEntity(entity);
                        list.add(infoBean);
                    }
                    PlotDetailMoreBean moreBean = new PlotDetailMoreBean();
                    moreBean.setType(1);
                    // The "more" row carries the full total, while at most three listings are
                    // shown above it.
                    moreBean.setHouseNum(response.getTotalNum());
                    moreBean.setPlotId(mBean.getId());
                    list.add(moreBean);
                    adpater.notifyDataSetChanged();
                    // 设置顶导航
                    tabLayoutView.addTab(new DetailTabInfoBean("二手房"));
                }
                // The rent request runs after any successful sell response, including one with no
                // results.
                rentHouseList();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
            }
        });
    }

    /**
     * 租房
     */
    void rentHouseList() {
        if (mBean == null) {
            return;
        }

        // All values are sent as strings; the id is turned into text by concatenating it with an
        // empty string.
        Map<String, String> params = new HashMap<>();
        params.put("plotId", "" + mBean.getId());
        params.put("pageNum", "1");
        params.put("pageSize", "3");

        mRequestFactory.fetchPlotRentHouses(params, new BaseObserver<PlotDetailRentHouseResponse>() {
            @Override
            protected void onSuccess(PlotDetailRentHouseResponse response) throws Exception {
                // Same rule as for sell listings: a header, the listings and a type-2 "more" row,
                // added only when there are results.
                if (response != null && response.getTotalNum() > 0 && response.getRentDetailsList() != null && response.getRentDetailsList().size() > 0) {
                    PlotDetailRentHouseBean typeBean = new PlotDetailRentHouseBean();
                    list.add(typeBean);
                    for (RentDetailsListEntity entity : response.getRentDetailsList()) {
                        PlotDetailRentHouseInfoBean infoBean = new PlotDetailRentHouseInfoBean();
                        infoBean.setRentHouseResponse(entity);
                        list.add(infoBean);
                    }

                    PlotDetailMoreBean moreBean = new PlotDetailMoreBean();
                    moreBean.setType(2);
                    moreBean.setHouseNum(response.getTotalNum());
                    moreBean.setPlotId(mBean.getId());
                    list.add(moreBean);
                    adpater.notifyDataSetChanged();
                    // 设置顶导航
                    tabLayoutView.addTab(new DetailTabInfoBean("租房"));
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only listing rows react to a row click. Each opens the matching house detail with its
        // house type and a fixed source label.
        if (list.size() > position) {
            //房源列表item点击
            if (list.get(position) instanceof PlotDetailSellHouseInfoBean) {
                //二手房
                PlotDetailSellHouseInfoBean dto = (PlotDetailSellHouseInfoBean) list.get(position);
                if (dto != null && dto.getSellHouseEntity() != null) {
                    addTrackZhuGe("点击事件_小区详情页_查看更多详情", "",
                            "", "小区二手房详情");
                    RouterManager.getInstance().openHouse(PlotDetailInfoActivity.this, HouseTypeEnum.SECOND_HOUSE,
                            dto.getSellHouseEntity().getHouseId(), "小区详情页", "");
                }
            } else if (list.get(position) instanceof PlotDetailRentHouseInfoBean) {
                //租房
                PlotDetailRentHouseInfoBean dto = (PlotDetailRentHouseInfoBean) list.get(position);
                if (dto != null && dto.getRentHouseResponse() != null) {
                    addTrackZhuGe("点击事件_小区详情页_查看更多详情", "",
                            "", "小区租房详情");
                    RouterManager.getInstance().openHouse(PlotDetailInfoActivity.this, HouseTypeEnum.RENT_HOUSE,
                            dto.getRentHouseResponse().getHouseId(), "小区详情页", "");
                }
            }
        }
    }

    // 当前 顶导航的 index
    int oldIndex = 0;

    @Override
    public void onItemClick(int index, DetailTabInfoBean tabInfoBean) {
        try {
            if (oldIndex == index) {
                return;
            }
            if (mTabHeight == 0) {
                mTabHeight = this.tabLayoutView.getHeight();
            }
            oldIndex = index;
            // Tabs are matched by name against tabList. The offset keeps the target row just below
            // the bar. Tab 0 scrolls to the basic-info row at 2, not to the banner.
            if (tabList.size() > 0 && tabInfoBean.getTabName().equals(tabList.get(0).getTabName())) {
                layoutManager.scrollToPositionWithOffset(2, mTabHeight);   //小区信息
            } else if (tabList.size() > 1 && tabInfoBean.getTabName().equals(tabList.get(1).getTabName())) {
                layoutManager.scrollToPositionWithOffset(3, mTabHeight);   //楼盘行情
            } else if (tabList.size() > 2 && tabInfoBean.getTabName().equals(tabList.get(2).getTabName())) {
                layoutManager.scrollToPositionWithOffset(4, mTabHeight);    //周边配套
            } else if (tabList.size() > 3 && tabInfoBean.getTabName().equals(tabList.get(3).getTabName())) {
                layoutManager.scrollToPositionWithOffset(5, mTabHeight);    //街景
            } else if (tabList.size() > 4 && tabInfoBean.getTabName().equals(tabList.get(4).getTabName())) {
                layoutManager.scrollToPositionWithOffset(6, mTabHeight);   //二手房列表
            } else if (tabList.size() > 5 && tabInfoBean.getTabName().equals(tabList.get(5).getTabName())) {
                // The rent header's position depends on how many sell rows exist, so it is
                // searched for. With three sell listings, for example: header 6, items 7 to 9,
                // more 10, so the rent header is at 11. If none is found, the list scrolls to 0.
                int findPosition = 0;
                for (int i = 0, size = list.size(); i < size; i++) {
                    PlotBaseBean bean = list.get(i);
                    if (bean.getItemType() == PlotBaseBean.PLOT_DETAIL_RENT_HOUSE_INFO) {
                        findPosition = i;  //租房列表
                        break;
                    }
                }
                layoutManager.scrollToPositionWithOffset(findPosition, mTabHeight);
            }
            // The tab switch is tracked with the tab's name before the selection is applied
            // through setTab.
            addTrackZhuGe("点击事件_小区详情页_小区详情tab切换", "", tabInfoBean.getTabName(), "");
            setTab(index);
        } catch (Exception e) {

        }
    }

    void setTab(int index) {
        // Clamps the index to the last tab; for example, index 5 with five tabs becomes 4. Both
        // this method and onItemClick write oldIndex.
        if (index > tabList.size() - 1) {
            index = tabList.size() - 1;
        }
        oldIndex = index;
        tabLayoutView.setCurrentTab(index);
    }

    /**
     * 根据背景是否是图片来修改 bar
     *
     * @param isWhite True 表示白底黑字 反之是 黑底白字
     */
    void updateBar(boolean isWhite) {
        // The left and right bar sections are looked up lazily on the first restyle.
        if (llLeft == null) {
            llLeft = findViewById(R.id.ll_tab_bar_left);
        }
        if (llRight == null) {
            llRight = findViewById(R.id.ll_tab_bar_right);
        }
        // White bar with dark icons once scrolled, or the banner's background image with light
        // icons at the top.
        int resId = isWhite ? R.color.find_common_white_ffffff : R.mipmap.zb_zy_zydottop_background;
        titleBar.setBackgroundResource(resId);
        resId = isWhite ? R.color.find_common_white_ffffff : R.color.transparent;
        llLeft.setBackgroundResource(resId);
        llRight.setBackgroundResource(resId);
        resId = isWhite ? R.mipmap.find_zy_zy_zydotreturn : R.mipmap.find_zb_zy_zydotreturn;
        imgFinsh.setImageResource(resId);
        resId = isWhite ? R.mipmap.share : R.mipmap.zb_zy_zydotshare;
        imgShare.setImageResource(resId);
        // The heart is changed only when not favorited, because the filled heart is used in both
        // styles.
        if (mBean != null && !mBean.isIsFavorite()) {
            resId = isWhite ? R.drawable.find_heart_empty : R.drawable.find_heart_white;
            imgColl.setImageResource(resId);
        }
    }

    /**
     * 添加收藏
     */
    void addPlotsFavorite() {
        if (mBean == null) {
            return;
        }
        // 收藏
        ZhuGeTrackConstant.operationName = "收藏";
        addDataTrak("小区-点击收藏icon", "");
        AddCollectEntity entity = new AddCollectEntity();
        entity.setAreaName(mBean.getTradingArea());
        entity.setAveragePrice(mBean.getAvgPrice());
        // A build age of "暂无数据" is sent as an empty string.
        entity.setBuildYears(mBean.getAbbreviatedAge().equals("暂无数据") ? "" : mBean.getAbbreviatedAge());
        entity.setBuildingId(mBean.getId());
        entity.setCityId(mBean.getCityId());
        // The first photo, if any, becomes the favorite's image.
        if (mBean != null && mBean.getPhoto().size() > 0) {
            entity.setBuildingImages(mBean.getPhoto().get(0));
        }
        entity.setBuildingName(mBean.getRc());
        entity.setBuildingStructure(mBean.getBuildingStructure());
        entity.setDistrictName(mBean.getArea());
        entity.setStatus(0);
        if (mBean.getLabel() != null) {
            entity.setTags(mBean.getLabel());
        }
        ZhuGeTrackConstant.operationName = "收藏";
        mRequestFactory.addPlotFavorite(entity, new BaseObserver<CollectResponseEntity>() {
            @Override
            protected void onSuccess(CollectResponseEntity collectResponseEntity) throws Exception {
                // The flag and the filled heart change only on a non-null success response.
                // Failures leave the state as it was.
                if (collectResponseEntity != null) {
                    if (mBean != null && imgColl != null) {
                        mBean.setIsFavorite(true);   //已经收藏
                        imgColl.setImageResource(R.drawable.find_heart);
                    }
                    ToastUtil.show(PlotDetailInfoActivity.this, "收藏成功");
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
            }
        });
    }

    /**
     * 取消收藏
     */
    void cancelFavoriteHouse() {
        if (mBean == null) {
            return;
        }
        addDataTrak("小区-取消收藏", "");
        CancelCollectEntity entity = new CancelCollectEntity();
        entity.setId("" + mBean.getId());
        entity.setType(3);  //小区收藏
        mRequestFactory.cancelFavorite(entity, new BaseObserver<CollectResponseEntity>() {
            @Override
            protected void onSuccess(CollectResponseEntity collectResponseEntity) throws Exception {
                if (collectResponseEntity != null) {
                    if (mBean != null) {
                        mBean.setIsFavorite(false);
                    }
                    if (imgColl != null) {
                        // The empty-heart style depends on whether the banner is under the bar,
                        // matching what updateBar would show.
                        if (getItemType() == PlotBaseBean.PLOT_DETAIL_BANNER) {
                            imgColl.setImageResource(R.drawable.find_heart_white);
                        } else {
                            imgColl.setImageResource(R.drawable.find_heart_empty);
                        }
                    }
                    ToastUtil.show(PlotDetailInfoActivity.this, "取消收藏");
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
            }
        });
    }

    /**
     * 分享
     */
    void share() {
        if (mBean == null) {
            ToastUtil.show(this, "数据访问失败");
            return;
        }

        addTrackZhuGe("点击事件_小区详情页_分享", "", "", "");
        addDataTrak("小区-点击分享icon", "");
        // Share text joins district, trading area and name. The price clause is added only when
        // the average is positive; for example, 52000 appends ",最新均价52000元/㎡".
        StringBuilder sb = new StringBuilder();
        sb.append(mBean.getArea());
        sb.append(mBean.getTradingArea());
        sb.append("的");
        sb.append(mBean.getRc());
        sb.append("不错");
        if (mBean.getAvgPrice() > 0) {
            sb.append(",");
            sb.append("最新均价");
            sb.append(mBean.getAvgPrice());
            sb.append("元/㎡");
        }
        String imgUrl = "";
        // Without photos, the share image URL stays empty.
        if (mBean.getPhoto().size() > 0) {
            imgUrl = FindBidewuUtil.buildCoverImageUrl(mBean.getPhoto().get(0));
        }
        // Opens the mini-program share board with the text, an empty second text, the cover image,
        // a city-specific detail page link and the plot's mini-program path.
        ShareBoardManage.getInstance().showShareBoard(this, ShareBoardManage.ShareType.MINAPP.name(), sb.toString(),
                "", imgUrl, RouterManager.getInstance().buildHouseDetailUrlForCity(HouseTypeEnum.COMMUNITY,
                        "" + mBean.getId(), mBean.getCityDomain(), "小区详情"), ShareUrlConstants.getPlotDetailUrl(mBean.getId()));
    }


    //==================================辅助方法===========================================
    void showLoading() {
        LoadingManager.getInstance().showLoading(this);
    }

    void dismissLoading() {
        LoadingManager.getInstance().dismiss();
    }

    //==================================数据追踪==========================================

    /**
     * 创建 追踪 bean
     *
     * @return
     */
    EventTrackPlotBean creatDataTark() {
        // Returns null until the detail has loaded, which makes addDataTrak a no-op.
        if (mBean == null) {
            return null;
        }
        EventTrackPlotBean trackBean = new EventTrackPlotBean();
        trackBean.set_bio_newcode("" + mBean.getId());
        trackBean.set_bio_buildingname(mBean.getRc());
        trackBean.set_bio_district(mBean.getArea());
        trackBean.set_bio_district_id(mBean.getAreaId());
        trackBean.set_bio_circle(mBean.getTradingArea());
        trackBean.set_bio_circle_id(mBean.getTradingAreaId());
        trackBean.set_bio_property_type(mBean.getPropertyType());
        trackBean.set_bio_singleprice(mBean.getAvgPrice() + "");

        return trackBean;
    }

    /**
     * 添加追踪
     */
    void addDataTrak(String eventID, String source) {
        // 小区-二手房 公用部分
        try {
            EventTrackPlotBean trackBean = creatDataTark();
            if (trackBean == null) {
                return;
            }
            // An empty source falls back to "小区标准详情", so every event carries a resource value.
            if (!TextUtils.isEmpty(source)) {
                trackBean.set_bio_resource(source);
            } else {
                trackBean.set_bio_resource("小区标准详情");
            }
            trackBean.set_bio_cityname(mBean.getCityDomain());
            trackBean.set_bio_city_id(mBean.getCityId() + "");

            // The property map is sent empty; all fields travel in the JSON payload built from
            // trackBean.
            Map<String, String> property = new HashMap<>();
            HttpDataTrack.getInstance().sendDataTrack(eventID, property, GsonUtils.toJson(trackBean));
        } catch (Exception e) {

        }
    }

    //============================初始化数据和滑动返回的对象=======================================

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map SDK manager is released together with this page.
        BMapManager.destroy();
        SwipeBackHelper.onDestroy(this);
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d("onTrimMemory", "onTrimMemory:" + level);
        super.onTrimMemory(level);
    }

    @Override
    public void finish() {
        super.finish();
    }



    //============================曝光事件上报===========================================

    /**
     * 添加 点击 小区 详情标准页 点击
     *
     * @param eventId
     * @param clickLocal
     * @param tabName
     * @param moduleName
     */
    void addTrackZhuGe(String eventId, String clickLocal, String tabName, String moduleName) {
        //添加二手房数据上报
        if (mBean == null) {
            return;
        }

        // Optional builder fields are set only when non-empty, so callers pass "" to leave them
        // out.
        try {
            ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder(eventId);
            builder.setOperatingTime();

            if (trackHouseTwoBean == null) {
                trackHouseTwoBean = FindBidewuUtil.buildPlotTrackBean(mBean);
            }
            builder.setHouseInfo(trackHouseTwoBean);
            if (!TextUtils.isEmpty(clickLocal)) {
                builder.setClickLocal(clickLocal);
            }
            if (!TextUtils.isEmpty(tabName)) {
                builder.setTabName(tabName);
            }
            if (!TextUtils.isEmpty(moduleName)) {
                builder.setModuleName(moduleName);
            }
            ZhuGeTrack.getInstance().trackBean(this, builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * 添加曝光事件
     */
    void addTrackZhuGe() {
        if (mBean == null) {
            return;
        }
        //曝光
        try {
            // Initial exposure, sent from initUI once the detail has loaded. It carries the
            // caller's source.
            ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_小区详情页");
            builder.setExposureTime();
            if (trackHouseTwoBean == null) {
                trackHouseTwoBean = FindBidewuUtil.buildPlotTrackBean(mBean);
            }
            builder.setHouseInfo(trackHouseTwoBean)
                    .setSource(source)
                    .setCityName(mBean.getCityDomain());

            ZhuGeTrack.getInstance().trackBean(this, builder.build());
        } catch (Exception e) {
        }
    }

    //===========================停留时长===========================================
    long currentTime;

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (mBean != null) {
                ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("停留事件_小区详情页");
                builder.setStayTime(System.currentTimeMillis() - currentTime);
                builder.setHouseInfo(FindBidewuUtil.buildPlotTrackBean(mBean)).setCityName(mBean.getCityDomain());
                ZhuGeTrack.getInstance().trackBean(this, builder.build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The first onResume sends nothing, because initUI sends the initial exposure. Later resumes
     * report an exposure with source "返回".
     */
    boolean isFrist = true;

    @Override
    public void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
        try {
            if (!isFrist && mBean != null) {
                ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_小区详情页");
                builder.setHouseInfo(FindBidewuUtil.buildPlotTrackBean(mBean)).setCityName(mBean.getCityDomain()).setSource("返回");
                ZhuGeTrack.getInstance().trackBean(this, builder.build());
            } else {
                isFrist = false;
            }
        } catch (Exception e) {
        }
    }

    //==================================杂七杂八不用关心==================================
    /**
     * 防点击处理
     */
    private void restoreClickableState(View v) {
        // Re-enables clicks one second later. The runnable is posted on the clicked view.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    // 向右滑动关闭页面
    public void initSlideCloseActivity() {
        SwipeBackHelper.onCreate(this);
        // Swipe-back is enabled without the linked movement of the page below. A completed swipe
        // finishes the page through the helper.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeRelateEnable(false)
                .addListener(new SwipeListener() {
                    @Override
                    public void onScroll(float percent, int px) {

                    }

                    @Override
                    public void onEdgeTouch() {
                    }

                    @Override
                    public void onScrollToClose() {
                        SwipeBackHelper.finish(PlotDetailInfoActivity.this);
                    }
                });
    }
}
