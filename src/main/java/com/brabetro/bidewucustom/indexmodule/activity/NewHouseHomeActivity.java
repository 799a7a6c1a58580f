package com.brabetro.bidewucustom.indexmodule.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.ActivityUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.AdDataManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenAdaptationUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.ArcView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.base.view.dot.DotLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.CustomizeLinearLayoutManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverListener;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverManager;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.NewHouseHomelistAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.NewHouseHomeBean;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.NewHouseHomeTypeList;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.NewHouseListResponsesEntity;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;
import com.brabetro.bidewucustom.indexmodule.view.newhousehome.NewHouseHomeBandHeaderView;
import com.brabetro.bidewucustom.indexmodule.view.newhousehome.NewHouseHomeHead1View;
import com.brabetro.bidewucustom.indexmodule.view.newhousehome.NewHouseHomeHead2View;
import com.brabetro.bidewucustom.indexmodule.view.newhousehome.NewHouseHomeListTitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * New-house home screen. The list has four fixed headers, server-supplied categories plus a local
 * "浏览历史" category, and an optional pull-down that opens the banner link from the brand info.
 */
public class NewHouseHomeActivity extends BaseActivity implements OnRefreshListener, NewHouseHomeListTitleView.OnItemListTitleClickListener {

    protected RecyclerView mRecyclerview;
    protected NewHouseHomelistAdapter handHouselistAdapter;
    protected RouterService mRouterService;
    protected RequestFactory requestFactory;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ConstraintLayout mClTitl;
    LinearLayout llBarLayout;
    private ImageView mIvChart;
    private EmptyDataView mEmptyView;
    View bottomView;
    private DotLayout mDotLayout;
    private TextView mTvBottom;
    private View mLine;
   SmartRefreshLayout refreshLayout;
    NewHouseHomeBandHeaderView brandView;
    /**
     * 下拉跳转的链接
     */
    String pullListUrl = "";

    NewHouseHomeListTitleView listTitleView;
    ArcView arcView;

    @Override
    protected void initImmersionBar() {
        // The bar starts transparent with a light Flyme font colour, which is the un-scrolled look
        // that the scroll listener restores.
        ImmersionBar.with(this).statusBarColor(R.color.transparent)
                .statusBarDarkFont(false, 0.0f)
                .flymeOSStatusBarFontColorInt(0xFFFFFFFF)
                .fitsSystemWindows(false).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScreenAdaptationUtils.resetDensity(this);
        MsgNumObserverManager.getInstance().removeObserver(observerListener);
    }

    @Override
    public int getLayout() {
        // Density is adapted to a 750-unit-wide design here and undone in onDestroy. Keep the two
        // calls paired, or the changed density stays in effect after this screen is gone.
        ScreenAdaptationUtils.adaptDensity(this, 750.0F);
        return R.layout.index_activity_new_house_home;
    }

    RouterService routerService;

    @Override
    public void initView() {
        routerService = new Router(this).create(RouterService.class);
        mLine = findViewById(R.id.line);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);
        arcView = findViewById(R.id.index_new_house_bg_view);
        mRecyclerview = findViewById(R.id.recyclerview);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mClTitl = findViewById(R.id.cl_title);
        llBarLayout = findViewById(R.id.ll_title);
        mDotLayout = findViewById(R.id.dot_layout);
        mIvChart = findViewById(R.id.index_iv_search_message);
        bottomView = View.inflate(this, R.layout.index_layout_newhouse_home_bottom, null);
        mTvBottom = bottomView.findViewById(R.id.bt_bottom);
        mRouterService = new Router(this).create(RouterService.class);
        requestFactory = new RequestFactory(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.space));
        ImmersionBar.with(this).init();
        if (mEmptyView == null) {
            mEmptyView = new EmptyDataView(this);
        }
        setHeadAndFooter();
        ZhuGeTrack.getInstance().trackBean(
                this,
                new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_新房首页")
                        .setExposureTime()
                        .setSource("首页")
                        .setCityName("")
                        .build());
    }


    boolean isFrist = true;
    int cityId = CityManager.getInstance().getCityId();

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume follows the exposure event already sent from initView with source
        // "首页". Only later resumes log with source "返回", so one visit is never counted twice.
        if (!isFrist) {
            ZhuGeTrack.getInstance().trackBean(
                    this,
                    new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_新房首页")
                            .setExposureTime()
                            .setSource("返回")
                            .setCityName("")
                            .build());
        }
        if (isFrist) {
            isFrist = false;
        }
        // The city may have been switched on a screen opened from here (the map's city check):
        // the page is built again for the city now chosen.
        if (cityId != CityManager.getInstance().getCityId()) {
            cityId = CityManager.getInstance().getCityId();
            handHouselistAdapter.removeAllFooterView();
            setHeadAndFooter();
            addListener();
            setData();
        }
    }

    private NewHouseHomeHead1View mNewHouseHomeHead1View;

    protected void setHeadAndFooter() {

        // Headers show in the order they are added: Head1, Head2, brand, list title. The footer is
        // only attached after the first successful list load.
        mRecyclerview.setLayoutManager(new CustomizeLinearLayoutManager(this));
        handHouselistAdapter = new NewHouseHomelistAdapter();
        mRecyclerview.setAdapter(handHouselistAdapter);
        mNewHouseHomeHead1View = new NewHouseHomeHead1View(this);
        // Head1 gets the background arc view so it can drive it; Head1's tv_1 is also the anchor
        // for the title bar colour switch.
        mNewHouseHomeHead1View.setArcViewBg(arcView);
        handHouselistAdapter.addHeaderView(mNewHouseHomeHead1View);
        handHouselistAdapter.addHeaderView(new NewHouseHomeHead2View(this));
        brandView = new NewHouseHomeBandHeaderView(this);
        handHouselistAdapter.addHeaderView(brandView);
        listTitleView = new NewHouseHomeListTitleView(this);
        listTitleView.setOnItemListTitleClickListener(this);
        handHouselistAdapter.addHeaderView(listTitleView);
    }

    //初始化数据
    @Override
    public void setData() {
        getHouseData();
        getKeywordData();
        getBrandInfo();
    }


    @Override
    public void addListener() {
        mTvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares simple class names, so a second tap while the list page is already on
                // top does not stack another copy.
                if (!ActivityUtils.getTopActivity().getClass().getSimpleName().equals("NewHouseListActivity")) {
                    mRouterService.openNewHouseListByResource("新房首页");
                    overridePendingTransition(R.anim.svslide_in_bottom, R.anim.svslide_out_top);
                    ZhuGeTrack.getInstance().trackBean(
                            NewHouseHomeActivity.this,
                            new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房首页_新房列表页")
                                    .setCityName("")
                                    .setOperatingTime()
                                    .setClickLocal("查看更多新房")
                                    .build());
                }
            }
        });
        mIvChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhuGeTrack.getInstance().trackBean(
                        NewHouseHomeActivity.this,
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房首页_消息")
                                .setOperatingTime()
                                .setCityName("")
                                .build());
                mRouterService.openConversation();
            }
        });
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRouterService.openSearchAndRecommend(HouseTypeEnum.NEW_HOUSE.name());
                ZhuGeTrack.getInstance().trackBean(
                        NewHouseHomeActivity.this,
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房首页_搜索")
                                .setOperatingTime()
                                .setCityName("")
                                .build());
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        handHouselistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item taps count only when the list has no vertical translation; any other value
                // means the list is still displaced, and the tap is dropped.
                if (mRecyclerview.getTranslationY() == 0) {
                    jumpDouDetailList(adapter, position);
                }
            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title bar turns solid white with dark icons once tv_1 reaches the bar's
                // bottom edge. Example: bar top 0 and height 120 px, so the switch happens when
                // tv_1's window y is at most 120. If tv_1 is not found, the bar keeps its current
                // style.
                View view = mNewHouseHomeHead1View.findViewById(R.id.tv_1);
                int[] location = new int[2];
                int[] oldLocation = new int[2];
                if (view != null) {
                    view.getLocationInWindow(location);
                    mClTitl.getLocationInWindow(oldLocation);
                    if (location[1] <= oldLocation[1] + mClTitl.getMeasuredHeight()) {
                        mIvBack.setImageResource(R.mipmap.index_icon_finsh);
                        BitmapDrawable darkChartIcon = ShapeDrawableUtils
                                .createTintedBitmapDrawable(NewHouseHomeActivity.this, R.mipmap.index_ic_white_chart, Color.parseColor("#282828"));

                        mIvChart.setImageDrawable(darkChartIcon);
                        mClTitl.setBackgroundResource(R.color.white);
                        llBarLayout.setBackgroundResource(R.color.white);
                        mTvTitle.setBackgroundResource(R.drawable.shape_gray_solid_coner_4dp);
                        mTvTitle.setTextColor(Color.parseColor("#a8a8a8"));
                        // This branch and the else branch run on every scroll event and reapply
                        // the whole style each time. Keep both branches symmetric so every
                        // property set here is reset there.
                        ImmersionBar.with(NewHouseHomeActivity.this).statusBarDarkFont(true, 0.0f)
                                .flymeOSStatusBarFontColorInt(0xFF000000)
                                .statusBarColor(R.color.white).init();
                        mLine.setVisibility(View.VISIBLE);
                        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.zy_zy_zydotsearch_icon),
                                null, null, null);
                    } else {
                        ImmersionBar.with(NewHouseHomeActivity.this).statusBarDarkFont(false, 0.0f)
                                .flymeOSStatusBarFontColorInt(0xFFFFFFFF)
                                .statusBarColor(R.color.transparent).init();
                        mIvChart.setImageResource(R.mipmap.index_ic_white_chart);
                        mTvTitle.setBackgroundResource(R.drawable.shap_search_bg);
                        mTvTitle.setTextColor(Color.WHITE);
                        mClTitl.setBackgroundResource(R.color.transparent);
                        llBarLayout.setBackgroundResource(R.color.transparent);
                        mIvBack.setImageResource(R.mipmap.zb_zy_zydotreturn);
                        mLine.setVisibility(View.INVISIBLE);
                        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.index_zz_zy_zydotsearch_icon),
                                null, null, null);
                    }
                }
            }
        });
        // Notifying right after registering makes the dot show the current unread count without
        // waiting for the next message.
        MsgNumObserverManager.getInstance().addObserver(observerListener);
        MsgNumObserverManager.getInstance().notifyObservers();
    }

    /**
     * 跳转到楼盘详情页
     *
     * @param adapter
     * @param position
     */
    protected void jumpDouDetailList(BaseQuickAdapter adapter, int position) {
        List mapList = adapter.getData();
        // The record is written before the detail page opens, so the history tab includes this
        // house afterwards.
        saveHouseInfo(mapList.get(position));
        RouterManager.getInstance().openHouse(this, HouseTypeEnum.NEW_HOUSE, ((NewHouseListResponsesEntity) mapList.get(position)).getBuildingNameId(), "新房首页推荐", "");
    }


    MsgNumObserverListener observerListener = new MsgNumObserverListener() {
        @Override
        public void observerMsgNumUpdate(int toatlUnreadNum) {
            // Zero hides the dot. Any other value, including a negative one, shows it with that
            // number.
            if (toatlUnreadNum != 0) {
                mDotLayout.updateDot(true, toatlUnreadNum);
            } else {
                mDotLayout.updateDot(false, toatlUnreadNum);
            }
        }
    };

    /**
     * 获取房子列表
     */
    protected void getHouseData() {
        Pids pids = CityManager.getInstance().getPids();
        // Without city pids nothing is requested, and the list keeps only its headers.
        if (pids == null) {
            return;
        }
        final StringBuffer newCodes = new StringBuffer();
        Map<String, String> map = new HashMap<>();
        map.put("positionId", pids.newHouseRecommend);
        AdDataManager.getInstance().loadAd(map, new BaseObserver<AdEntity>() {
            @Override
            protected void onSuccess(AdEntity adEntity) throws Exception {
                List<AdEntity.AdBean> adStringList = adEntity.getAdStringList();
                // Each ad's code is appended with a trailing comma. Example: codes 101 and 202
                // give "101,202,", and the trailing comma is cut to "101,202".
                for (AdEntity.AdBean adBean : adStringList) {
                    String newcode = adBean.getNewcode();
                    newCodes.append(newcode + ",");
                }
                if (!TextUtils.isEmpty(newCodes.toString())) {
                    if (newCodes.lastIndexOf(",") == newCodes.length() - 1) {
                        newCodes.deleteCharAt(newCodes.length() - 1);
                    }
                }
                getHouselist(newCodes);

            }

            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                // On failure or error code the list is still loaded; newCodes is then empty, or
                // holds whatever was appended before the failure.
                getHouselist(newCodes);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                getHouselist(newCodes);
            }

        });


    }

    /**
     * 查询本地浏览记录
     *
     * @param newCodes
     */
    private void getHouselist(StringBuffer newCodes) {
        Observable.create(new ObservableOnSubscribe<List<BrowseHistoryEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BrowseHistoryEntity>> emitter) throws Exception {
                // Item type 1 matches the type written by saveHouseInfo, so only records saved
                // from this screen are read.
                emitter.onNext(SearchHistoryDBUtil.getInstance().queryBusinessBrowse(1));
            }
        }).compose(setThread()).subscribe(new Consumer<List<BrowseHistoryEntity>>() {
            @Override
            public void accept(List<BrowseHistoryEntity> list) throws Exception {
                // "0" is sent for anything the history cannot supply. Only the first returned
                // record is used. If parsing fails, fields set before the failure keep their
                // values and the rest stay "0".
                String districtId = "0";
                String averagePrice = "0";
                String totalPrice = "0";
                if (list != null) {
                    try {
                        if (list.size() > 0) {
                            HomePageNewHouseResponseList.DataBean dataBean = GsonUtils.fromJson(list.get(0).getHistoryEntity(), HomePageNewHouseResponseList.DataBean.class);

                            districtId = "" + dataBean.getDistrictId();
                            try {
                                averagePrice = TextUtils.isEmpty(dataBean.getAveragePrice()) ? "0" : dataBean.getAveragePrice();
                                totalPrice = TextUtils.isEmpty(dataBean.getTotalPrice()) ? "0" : dataBean.getTotalPrice();
                            } catch (Exception e) {
                            }
                        }

                    } catch (Exception e) {
                    }
                }
                getData(newCodes.toString(), districtId, averagePrice, totalPrice, list);
            }
        });


    }

    /**
     * 查询房源列表
     *
     * @param newCodes
     * @param districtId
     * @param averagePrice
     * @param totalPrice
     */
    void getData(String newCodes, String districtId, String averagePrice, String totalPrice, List<BrowseHistoryEntity> list) {
        // The district and prices only come from the browse history; with no history all three are
        // "0".
        requestFactory.loadRecommendNewHouses(newCodes, districtId, averagePrice, totalPrice,//如果浏览记录存在则添加，不存在则默认为传0：无
                new BaseObserver<NewHouseHomeTypeList>() {
                    @Override
                    protected void onSuccess(NewHouseHomeTypeList newHouseHomeTypeList) {
                        if (newHouseHomeTypeList != null) {
                            // An empty category list leaves the adapter unchanged; failures are
                            // silent.
                            if (newHouseHomeTypeList.getData().size() > 0) {
                                //本地浏览历史放到最后
                                newHouseHomeTypeList.getData().add(localHouse(list));
                                handHouselistAdapter.setNewData(newHouseHomeTypeList.getData().get(0).getData());
                                handHouselistAdapter.setFooterView(bottomView);
                                listTitleView.setListTypeData(newHouseHomeTypeList);
                            }

                        }
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        super.onCodeError(codeErrorBean);
                    }

                    @Override
                    protected void onFailure(ApiException apiException) {
                    }
                });
    }

    private void getKeywordData() {
        Pids pids = CityManager.getInstance().getPids();
        if (pids == null) {
            return;
        }
        String newHouseSearchKeyword = pids.newHouseSearchKeyword;
        // The search box keeps its layout text unless the ad returns a non-empty title.
        if (newHouseSearchKeyword == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("positionId", newHouseSearchKeyword);
        AdDataManager.getInstance().loadAd(map, new BaseObserver<AdEntity>() {
            @Override
            protected void onSuccess(AdEntity adEntity) throws Exception {
                if (adEntity != null) {
                    AdEntity.AdBean4 data = adEntity.getAdKeyword();
                    if (data != null && !TextUtils.isEmpty(data.getTitle())) {
                        mTvTitle.setText(data.getTitle());
                    }
                }
            }

            @Override
            protected void onFailure(ApiException apiException) throws Exception {

            }

        });
    }

    /**
     * 获取品牌房信息
     */
    void getBrandInfo() {
        requestFactory.loadNewHouseIndex(new BaseObserver<NewHouseHomeBean>() {
            @Override
            protected void onSuccess(NewHouseHomeBean newHouseHomeBean) throws Exception {
                if (newHouseHomeBean != null) {
                    // pullListUrl is replaced on every success, including with an empty link. The
                    // two refresh-layout flags are set one way when a link exists and the other
                    // way when it is empty; failure uses the empty-link setting.
                    pullListUrl = newHouseHomeBean.getBannerLink();
                    if (!TextUtils.isEmpty(pullListUrl)) {
                        refreshLayout.setEnableOverScrollDrag(false);
                        refreshLayout.setEnableRefresh(true);
                    } else {
                        refreshLayout.setEnableOverScrollDrag(true);
                        refreshLayout.setEnableRefresh(false);
                    }
                    brandView.bindData(newHouseHomeBean, NewHouseHomeActivity.this);
                }
            }

            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                refreshLayout.setEnableOverScrollDrag(true);
                refreshLayout.setEnableRefresh(false);
            }
        });

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(true);
        // With an empty link the pull triggers no navigation. The link is trimmed before routing.
        if (!TextUtils.isEmpty(pullListUrl)) {
            RouterManager.getInstance().openRoute(this, pullListUrl.trim(), "新房首页下拉进入");
        }
    }


    @Override
    public void onItemListener(List<NewHouseListResponsesEntity> list, String name) {
        // The history tab is re-read from the database instead of using the passed list, so houses
        // opened after the first load appear too. For other tabs a null list leaves the adapter
        // unchanged.
        if (TextUtils.equals("浏览历史", name)) {
            this.refLocalHouselist();
        } else {
            if (list != null) {
                handHouselistAdapter.setNewData(list);
                handHouselistAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * 刷新本地浏览历史
     */
    private void refLocalHouselist() {
        Observable.create(new ObservableOnSubscribe<List<BrowseHistoryEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BrowseHistoryEntity>> emitter) throws Exception {
                emitter.onNext(SearchHistoryDBUtil.getInstance().queryBusinessBrowse(1));
            }
        }).compose(setThread()).subscribe(new Consumer<List<BrowseHistoryEntity>>() {
            @Override
            public void accept(List<BrowseHistoryEntity> list) throws Exception {
                NewHouseHomeTypeList.DataBeanX dataBeanX = null;
                // Any failure leaves the current list untouched.
                try {
                    dataBeanX = localHouse(list);
                    handHouselistAdapter.setNewData(dataBeanX.getData());
                    handHouselistAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 将本地浏览记录组装为“浏览历史”分类
     *
     * @param list
     */
    NewHouseHomeTypeList.DataBeanX localHouse(List<BrowseHistoryEntity> list) {
        // Always returns a category named "浏览历史", possibly empty. That name is what onItemListener
        // matches, so the two strings must stay equal.
        NewHouseHomeTypeList.DataBeanX dataBeanX = new NewHouseHomeTypeList.DataBeanX();
        List<NewHouseListResponsesEntity> houseList = new ArrayList<>();
        if (list != null) {
            try {
                int len = 0;
                for (BrowseHistoryEntity browseHistoryEntity : list) {
                    //最多5个本地浏览记录
                    if (len < 5) {
                        HomePageNewHouseResponseList.DataBean dataBean = GsonUtils.fromJson(browseHistoryEntity.getHistoryEntity(), HomePageNewHouseResponseList.DataBean.class);
                        NewHouseListResponsesEntity newHouseListResponsesEntity = new NewHouseListResponsesEntity();
                        newHouseListResponsesEntity.setAveragePrice(dataBean.getAveragePrice());
                        newHouseListResponsesEntity.setTotalPrice(dataBean.getTotalPrice());
                        newHouseListResponsesEntity.setBuildingName(dataBean.getBuildingName());
                        // Stored ids and ring roads are ints and are turned back into strings
                        // here. Areas stored as strings become doubles, with empty or unparsable
                        // text read as 0.
                        newHouseListResponsesEntity.setBuildingNameId(dataBean.getBuildingNameId() + "");
                        newHouseListResponsesEntity.setBuildingTitleImg(dataBean.getBuildingTitleImg());
                        newHouseListResponsesEntity.setDeliverTime(dataBean.getDeliverTime());
                        newHouseListResponsesEntity.setDistrictName(dataBean.getDistrictName());
                        newHouseListResponsesEntity.setHouseMaxArea(strToDoub(dataBean.getHouseMaxArea()));
                        newHouseListResponsesEntity.setHouseMinArea(strToDoub(dataBean.getHouseMinArea()));
                        newHouseListResponsesEntity.setPropertyType(dataBean.getPropertyType());
                        newHouseListResponsesEntity.setPropertyTypeId(dataBean.getPropertyTypeId());
                        newHouseListResponsesEntity.setRingRoad(dataBean.getRingRoad() + "");
                        newHouseListResponsesEntity.setSaleStatusName(dataBean.getSaleStatusName());
                        newHouseListResponsesEntity.setHouseLabelList(dataBean.getHouseLabelList());
                        houseList.add(newHouseListResponsesEntity);
                        len++;
                    } else {
                        break;
                    }
                }


            } catch (Exception e) {
            }
        }

        dataBeanX.setName("浏览历史");
        dataBeanX.setData(houseList);
        return dataBeanX;
    }

    /**
     * 浏览记录保存到本地数据库
     *
     * @param obj
     */
    void saveHouseInfo(Object obj) {
        // Only NewHouseListResponsesEntity items are recorded; anything else is ignored.
        if (obj == null) {
            return;
        }
        if (obj instanceof NewHouseListResponsesEntity) {
            NewHouseListResponsesEntity homePageNewHouseList = (NewHouseListResponsesEntity) obj;
            HomePageNewHouseResponseList.DataBean dataBean = new HomePageNewHouseResponseList.DataBean();
            dataBean.setAveragePrice(homePageNewHouseList.getAveragePrice());
            dataBean.setTotalPrice(homePageNewHouseList.getTotalPrice());
            dataBean.setBuildingName(homePageNewHouseList.getBuildingName());
            // Non-numeric ids and ring roads are stored as 0; the id string also becomes the
            // record's index.
            dataBean.setBuildingNameId(strToInt(homePageNewHouseList.getBuildingNameId()));
            // The image URL is stored already built, and localHouse copies it back unchanged.
            dataBean.setBuildingTitleImg(IndexBidwuUtil.buildImageUrl(homePageNewHouseList.getBuildingTitleImg()));
            dataBean.setDeliverTime(homePageNewHouseList.getDeliverTime());
            dataBean.setDistrictName(homePageNewHouseList.getDistrictName());
            // Zero is written as "0" rather than "0.0"; other values use Double's text form.
            // Example: 89.5 becomes "89.5", and 90 becomes "90.0".
            dataBean.setHouseMaxArea((homePageNewHouseList.getHouseMaxArea() == 0) ? "0" : String.valueOf(homePageNewHouseList.getHouseMaxArea()));
            dataBean.setHouseMinArea((homePageNewHouseList.getHouseMinArea() == 0) ? "0" : String.valueOf(homePageNewHouseList.getHouseMinArea()));
            dataBean.setPropertyType(homePageNewHouseList.getPropertyType());
            dataBean.setPropertyTypeId(homePageNewHouseList.getPropertyTypeId());
            dataBean.setRingRoad(strToInt(homePageNewHouseList.getRingRoad()));
            dataBean.setSaleStatusName(homePageNewHouseList.getSaleStatusName());
            dataBean.setHouseLabelList(homePageNewHouseList.getHouseLabelList());
            dataBean.setBuildingAddress("");
            SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(1)
                    .setMyIndex(dataBean.getBuildingNameId() + "").setHistoryEntity(GsonUtils.toJson(dataBean)));
        }

    }

    /**
     * 转换值型
     *
     * @param num
     * @return
     */
    int strToInt(String num) {
        // Null or empty gives 0, and so does any text Integer cannot parse. Example: "12.5" or
        // "2147483648" both return 0.
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        try {
            return Integer.valueOf(num);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 转换值型
     *
     * @param num
     * @return
     */
    double strToDoub(String num) {
        // Null, empty or unparsable text gives 0. Double.valueOf ignores surrounding whitespace,
        // so " 3.5 " returns 3.5.
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        try {
            return Double.valueOf(num);
        } catch (Exception e) {
        }
        return 0;
    }
}
