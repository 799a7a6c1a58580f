/*
 * Lists rental homes ranked by commute from a workplace location. The screen gets a starting point
 * either from device location or from an address picker, writes its coordinates, trip way and
 * travel time into one shared HouseListRequest, and pages results from the traffic house-list API
 * into a RecyclerView through MapLoadMoreUtil. Location results, filter results, trip-way changes
 * and picker results all change that shared request, reset paging and call fetchData. setData
 * relies on views bound in initView, so initView must run first. Tapping a row opens the house
 * detail page or a route page built from Baidu map SDK options.
 */
package com.brabetro.bidewucustom.mapmodule.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.LocationUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.NetworkErrorView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterDataFactory;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterTotaView;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnFilterSuccessLitener;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterDataEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.network.widget.ProgressDialog;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.mapmodule.R;
import com.brabetro.bidewucustom.mapmodule.adapter.TtraficFindListAdapter;
import com.brabetro.bidewucustom.mapmodule.bean.RentHouseBean;
import com.brabetro.bidewucustom.mapmodule.bean.TraficSearchBean;
import com.brabetro.bidewucustom.mapmodule.dialog.DialogCityCheck;
import com.brabetro.bidewucustom.mapmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mapmodule.util.MapBidewuUtil;
import com.brabetro.bidewucustom.mapmodule.util.MapLoadMoreUtil;
import com.brabetro.bidewucustom.mapmodule.util.UIManager;
import com.brabetro.bidewucustom.mapmodule.view.MapEmptyView;
import com.brabetro.bidewucustom.mapmodule.view.TripWaySelectionLayout;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Acts as its own listener for header clicks, row child clicks and the trip-way selector's change
 * and show events, so those callbacks all share the fields below.
 */
public class MapTongqinActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener,
        TripWaySelectionLayout.OnTripWayChangeListener, TripWaySelectionLayout.OnShowListener {
    /**
     * Request code for the location picker; onActivityResult only handles results carrying this
     * code.
     */
    private final int reques_get_location = 1;

    private SmartRefreshLayout mSwipLayout;
    private EditText mEtSearch;
    private TextView mTvLocation;
    private LocationUtil mLocationUtil;
    /**
     * Also used as the start name of every route opened from a row.
     */
    private String mPoiName; //定位poi名称

    private RecyclerView mRcView;
    /**
     * Null until a location fix or a picked address arrives; fetchData starts locating instead of
     * querying while it is null, and routes use it as their start point.
     */
    private LatLng mCurrnetLng;
    private BDLocation mCurrtentLocation;
    private TtraficFindListAdapter mHouseListAdapter;
    private FilterDataEntity mFilterTotalEntity;
    //刷选
    private FilterTotaView mFilterView;
    private View mLayoutModify;

    private MapLoadMoreUtil mMapLoadMoreUtil;
    private MapEmptyView mMapEmptyView;
    private TripWaySelectionLayout mTripWaySelector;
    /**
     * Trip-way code that selects the route type in onItemChildClick; it starts at 2, the transit
     * branch, and is updated only in onTripWayChangeFinished.
     */
    private int mCurWayType;
    private TextView mTvTrigger;
    private View mArrow;
    private TextView mTvTripInfo;
    private RouterService mRouterService;
    /**
     * The single request behind every list query; onFilterSuccess replaces it with the filter's
     * request after copying the commute fields across.
     */
    private HouseListRequest mTraficRequest;
    /**
     * Located city with a trailing 市 removed, compared with CityManager's city name and offered in
     * the city-switch dialog.
     */
    private String mLocCityName;


    @Override
    public int getLayout() {
        return R.layout.map_activity_tongqin;
    }

    @Override
    public void initView() {

        // Created here because fetchData's success handler clears and refills this map.
        hashMap = new HashMap<>();
        mLayoutModify = findViewById(R.id.layout_modifi);
        mEtSearch = findViewById(R.id.et_search);
        mTvTripInfo = findViewById(R.id.tv_trip_info);
        mArrow = findViewById(R.id.iv_arrow);

        mTvLocation = findViewById(R.id.tv_search);
        mFilterView = findViewById(R.id.filterView);
        mRcView = findViewById(R.id.rcView);
        mSwipLayout = findViewById(R.id.swipLayout);
        mTvTrigger = findViewById(R.id.tv_trigger);
        mLayoutModify.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_msg).setOnClickListener(this);
        findViewById(R.id.layout_search).setOnClickListener(this);
        mSwipLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging is reset before refetching, so fetchData reads the helper's reset page
                // index rather than the next page.
                mMapLoadMoreUtil.reset();
                fetchData();
            }
        });
        mRcView.setLayoutManager(new LinearLayoutManager(this));
        mTripWaySelector = findViewById(R.id.tirp_way_selector);
        mTripWaySelector.setOnTripWayChangeListener(this);
        // The field and the selector both start at trip way 2, so the route choice matches the
        // selector before any change callback fires.
        mCurWayType = 2;
        mTripWaySelector.setTripWay(2, 2);
        mTripWaySelector.setOnShowListener(this);
        mTvTripInfo.setText(String.format(getString(R.string.map_from_company), mTripWaySelector.getDefInfo()));



    }

    /**
     * Builds a fresh request with no filter criteria: coordinates only when already known, plus
     * time and traffic type read from the selector. setData calls it before initLocation because
     * the location callback writes into mTraficRequest, and the filter empty view calls it to drop
     * filter criteria.
     */
    private void initRequest() {
        mTraficRequest = new HouseListRequest();
        if (mCurrnetLng != null) {
            mTraficRequest.setLat(mCurrnetLng.latitude);
            mTraficRequest.setLon(mCurrnetLng.longitude);
        }
        mTraficRequest.setTime(mTripWaySelector.getTime());
        mTraficRequest.setTrafficType(mTripWaySelector.getTraficType());
    }

    private void initLocation() {
        // One callback handles both outcomes; in either case it stores the name, location and
        // coordinate, dismisses the progress dialog and ends any refresh.
        mLocationUtil = LocationUtil.create(this).setListener(new LocationUtil.OnLocationListener() {
            @Override
            public void onLocated(boolean state, int type, LatLng pos, String name, String message, BDLocation loc) {
                mPoiName = name;
                mCurrtentLocation = loc;
                mCurrnetLng = pos;
                ProgressDialog.dismiss();
                mSwipLayout.finishRefresh();
                if (state) {
                    mTvLocation.setText(String.format(getString(R.string.map_poi_company_locate), mPoiName));
                    // A name such as "X市" loses its last character, becoming "X", so it can equal
                    // the name kept by CityManager.
                    mLocCityName = loc.getCity();
                    if (mLocCityName.endsWith("市"))
                        mLocCityName = mLocCityName.substring(0, mLocCityName.length() - 1);
                    // If the located city is not the selected city, the list is not loaded. The
                    // no-location empty view is shown instead, and tapping it opens the location
                    // picker so the user can choose an address in the current city; a switch to
                    // the located city is offered too.
                    if (!mLocCityName.equals(CityManager.getInstance().getCityName())) {
                        mMapEmptyView.showMode(MapEmptyView.Mode.no_loc, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIManager.getInstance().openLocationForResult(MapTongqinActivity.this, reques_get_location);
                            }
                        });
                        mHouseListAdapter.setEmptyView(mMapEmptyView);
                        mSwipLayout.setEnableRefresh(false);
                        showCityDialog();
                        return;
                    }
                    // Cities match: refresh is allowed again, the request gets the located
                    // coordinates, and the first page is fetched.
                    mSwipLayout.setEnableRefresh(true);
                    mTraficRequest.setLat(pos.latitude);
                    mTraficRequest.setLon(pos.longitude);
                    mTvLocation.setText(String.format(getString(R.string.map_poi_company_locate), name));
                    fetchData();
                } else {
                    mTvLocation.setText(getString(R.string.map_input_company_add));
                    // Uses a fixed fallback text when the location helper gives no message.
                    if (message == null) {
                        message = "获取位置失败，请输入你的公司地址";
                    }
                    ToastUtil.show(MapTongqinActivity.this, message);
                    mHouseListAdapter.setEmptyView(mMapEmptyView);
                }
            }
        });
        // The dialog shown here is dismissed in onLocated, on success or failure.
        ProgressDialog.show(this, true, getString(R.string.map_locating));
        mLocationUtil.locate(this);

    }

    /**
     * Offers the located city as a switch target; the list stays on the empty view unless the
     * switch succeeds.
     */
    private void showCityDialog() {
        new DialogCityCheck().show(this, mLocCityName, new DialogCityCheck.OnSwitchSuccessListener() {
            @Override
            public void onSwitchSuccess() {
                // The filter is rebuilt for the newly selected city before the list is reloaded,
                // and pulling to refresh, off while the cities differed, works again.
                mSwipLayout.setEnableRefresh(true);
                initFilter();
                fetchData();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on to the location helper.
        mLocationUtil.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setData() {
        // Order matters here: the adapter and empty view must exist before initLocation because
        // the location callback uses them, the load-more helper before any fetch because fetchData
        // reads its page index and size, and initRequest before initLocation because the callback
        // writes coordinates into mTraficRequest.
        mHouseListAdapter = new TtraficFindListAdapter(this);
        mHouseListAdapter.setSourceInfo(mTripWaySelector.getTraficTypeName(), mTripWaySelector.getTime());
        mHouseListAdapter.bindToRecyclerView(mRcView);
        mMapEmptyView = new MapEmptyView(this);
        mMapEmptyView.showMode(MapEmptyView.Mode.no_loc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().openLocationForResult(MapTongqinActivity.this, reques_get_location);
            }
        });
        mHouseListAdapter.setEmptyView(mMapEmptyView);
        // Each load-more request calls fetchData, which takes the page number from this helper,
        // and records a tracking event.
        mMapLoadMoreUtil = new MapLoadMoreUtil(this, mRcView, mHouseListAdapter, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetchData();
                addZhuGeTrack("加载", null);

            }
        });
        mHouseListAdapter.setOnItemChildClickListener(this);
        mRouterService = new Router(this).create(RouterService.class);
        initRequest();
        initLocation();
        initFilter();
    }

    /**
     * Starts a new filter entity bound to the current city id, loads its options and registers the
     * apply handler; showCityDialog calls it again so the filter follows a city switch.
     */
    private void initFilter() {
        mFilterTotalEntity = new FilterDataEntity();
        mFilterTotalEntity.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
        fetchFilterData();
        mFilterView.setOnFilterSuccess(new OnFilterSuccessLitener() {
            @Override
            public void onFilterSuccess(HouseListRequest houseListRequest) {
                // The filter view builds its own request, so time, coordinates and traffic type
                // from the current request are copied into it before it becomes mTraficRequest;
                // without this a filtered query would lose the commute criteria.
                houseListRequest.setTime(mTraficRequest.getTime());
                if (mCurrnetLng != null) {
                    houseListRequest.setLat(mCurrnetLng.latitude);
                    houseListRequest.setLon(mCurrnetLng.longitude);
                }
                houseListRequest.setTrafficType(mTraficRequest.getTrafficType());
                mTraficRequest = houseListRequest;
                mMapLoadMoreUtil.reset();
                fetchData();
                // After filtering, the empty view switches to filter mode; tapping it reloads the
                // filter options, rebuilds a request without filter criteria and fetches again.
                mMapEmptyView.showMode(MapEmptyView.Mode.no_data_filter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchFilterData();
                        initRequest();
                        fetchData();
                    }
                });
                addZhuGeTrack("筛选", null);

            }
        });
    }

    /**
     * Tab titles given to the filter view; the fifth entry is empty.
     */
    String[] rentTitle = {"区域", "价格", "整/合租", "更多", ""};

    private void fetchFilterData() {
        System.out.println("initFilter cityId: " + CityManager.getInstance().getCityId());
        // When the rent filter data arrives, the entity replaces mFilterTotalEntity, gets a blank
        // request and these tab titles, and is handed to the filter view.
        new FilterDataFactory(this).loadRentFullFilter(new HouseListRequest(), mFilterTotalEntity, new Consumer<FilterDataEntity>() {
            @Override
            public void accept(FilterDataEntity entity) throws Exception {
                mFilterTotalEntity = entity;
                mFilterTotalEntity.mHouseListRequest = new HouseListRequest();
                entity.titleText = rentTitle;
                mFilterView.setData(entity);
            }
        });
    }

    /**
     * With no coordinate yet it only triggers location; onLocated then calls fetchData again once
     * it succeeds with a matching city. Otherwise the coordinates and the helper's page number and
     * size are written into the shared request before it is sent.
     */
    private void fetchData() {
        if (mCurrnetLng == null) {
            mLocationUtil.locate(this);
            return;
        }
        mTraficRequest.setLat(mCurrnetLng.latitude);
        mTraficRequest.setLon(mCurrnetLng.longitude);
        mTraficRequest.setPageNum(mMapLoadMoreUtil.getPageIndex());
        mTraficRequest.setPageSize(mMapLoadMoreUtil.getPageSize());
        RetrofitFactory.initRetrofit().getApiRequest().getTraficHouseList(mTraficRequest).compose(setThread()).subscribe(new BaseObserver<TraficSearchBean>() {
            @Override
            protected void onSuccess(TraficSearchBean resultEntity) throws Exception {

                // An empty first page clears the list and shows the empty view. Any other result
                // shows the total count as a toast when it is page 1, and passes the rows to the
                // helper to append.
                if (mMapLoadMoreUtil.getPageIndex() == 1 && resultEntity.rentDetailsList.size() == 0) {

                    mHouseListAdapter.setNewData(null);
                    mHouseListAdapter.setEmptyView(mMapEmptyView);
                } else {
                    if (mMapLoadMoreUtil.getPageIndex() == 1)
                        ToastUtil.show(MapTongqinActivity.this, "当前找到" + resultEntity.totalCount + "套房源 ");
                    mMapLoadMoreUtil.addPageData(resultEntity.rentDetailsList);
                }
                mSwipLayout.finishRefresh();
                // Rebuilt after each successful load with the location text without its "公司:"
                // prefix, plus the request's time and traffic type.
                hashMap.clear();
                hashMap.put("_bio_tongqin_keyword", mTvLocation.getText().toString().trim().replace("公司:", ""));
                hashMap.put("_bio_tongqin_traffic_time", mTraficRequest.getTime());
                hashMap.put("_bio_tongqin_traffic_type", mTraficRequest.getTrafficType());

            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

                // Callbacks that arrive after the activity started finishing touch no views.
                if (isFinishing()) {
                    return;
                }
                e.printStackTrace();
                ToastUtil.show(MapTongqinActivity.this, R.string.map_net_error);
                mMapLoadMoreUtil.failLoadMore();
                mSwipLayout.finishRefresh();
                // Only a failed first page swaps in the network error view and clears the list; a
                // failed later page keeps the rows already shown.
                if (mMapLoadMoreUtil.getPageIndex() == 1) {
                    mHouseListAdapter.setEmptyView(new NetworkErrorView(MapTongqinActivity.this));
                    mHouseListAdapter.setNewData(null);
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean error) throws Exception {
                super.onCodeError(error);
                // super.onCodeError runs first, then this handler returns early if the activity is
                // finishing.
                if (isFinishing()) {
                    return;
                }
                ToastUtil.show(MapTongqinActivity.this, error.message);
                mMapLoadMoreUtil.endLoadMore();
                mSwipLayout.finishRefresh();
                mHouseListAdapter.setEmptyView(mMapEmptyView);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons need API 23, so the bar is styled only from that level up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.map_colorPrimary).init();
        }
    }

    @Override
    public void addListener() {
        // Shifts the content up as the keyboard opens, subtracting the filter menu's bottom when
        // the keyboard is taller; for example a height of 800 with a menu bottom of 300 gives a
        // shift of -500, and a height of 0 puts the content back.
        KeyBoardUtils.registerSoftInputChangedListener(this, new KeyBoardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    int menuViewBottom = mFilterView.getMenuViewBottom();
                    if (height > menuViewBottom) {
                        height = height - menuViewBottom;
                    }
                }
                findViewById(R.id.content_root).animate().translationY(-height);

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_msg) {
            mRouterService.openConversation();
            addZhuGeTrack("消息", null);

        } else if (v.getId() == R.id.layout_modifi) {
            // Toggling the selector triggers onShow, which updates the trigger text and arrow.
            mTripWaySelector.toggle();
            addZhuGeTrack("修改", null);

        } else if (v.getId() == R.id.layout_search) {
            addZhuGeTrack("定位", null);

            UIManager.getInstance().openLocationForResult(this, reques_get_location);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the current location and list unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == reques_get_location) {
            // The picker returns a name, a city and a LatLng under "position".
            String poiName = data.getStringExtra("name");
            mTvLocation.setText(String.format(getString(R.string.map_poi_company), poiName));
            String city = data.getStringExtra("city");
            // Removes a trailing 市 so the picked city can be compared with CityManager's name, as
            // in onLocated.
            if (city != null && !TextUtils.isEmpty(city) && city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            // A picked address in another city clears the list, shows the no-location view and
            // disables refresh; unlike onLocated, no city-switch dialog is offered. A null city
            // takes the else branch.
            if (city != null && !city.equals(CityManager.getInstance().getCityName())) {
                mHouseListAdapter.setNewData(null);
                mMapEmptyView.showMode(MapEmptyView.Mode.no_loc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIManager.getInstance().openLocationForResult(MapTongqinActivity.this, reques_get_location);
                    }
                });
                mHouseListAdapter.setEmptyView(mMapEmptyView);
                mSwipLayout.setEnableRefresh(false);
            } else {
                this.mPoiName = poiName;
                mSwipLayout.setEnableRefresh(true);
                // The picked position becomes the start point for queries and routes, then paging
                // restarts from the beginning.
                mCurrnetLng = data.getParcelableExtra("position");
                mTraficRequest.setLon(mCurrnetLng.longitude);
                mTraficRequest.setLat(mCurrnetLng.latitude);
                mMapLoadMoreUtil.reset();
                fetchData();

            }
        }


    }


    /**
     * Intermediate selections are ignored; only onTripWayChangeFinished changes the request.
     */
    @Override
    public void onTripWayChange(int tripWay, String unitStr, String info) {

    }

    @Override
    public void onTripWayChangeFinished(int tripWay, String way, String time) {
        // Keeps the route choice, header text, adapter labels and request in step with the new
        // trip way, then refetches from a reset page with the empty view in
        // no-results-for-this-way mode.
        this.mCurWayType = tripWay;
        mTvTripInfo.setText(String.format(getString(R.string.map_from_company), way + time));
        mHouseListAdapter.setSourceInfo(mTripWaySelector.getTraficTypeName(), mTripWaySelector.getTime());
        mTraficRequest.setTrafficType(String.valueOf(tripWay));
        mTraficRequest.setTime(time);
        mMapLoadMoreUtil.reset();
        mMapEmptyView.showMode(MapEmptyView.Mode.no_data_frafic_way, null);

        fetchData();
    }

    @Override
    public void onShow(boolean isShow) {
        if (isShow) {
            mTvTrigger.setText("收起");
            ViewCompat.animate(mArrow).rotation(180f).setDuration(200).start();
        } else {
            mTvTrigger.setText("修改");
            ViewCompat.animate(mArrow).rotation(0f).setDuration(200).start();

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The same row bean serves both tappable areas of the row.
        RentHouseBean.Data bean = (RentHouseBean.Data) mHouseListAdapter.getItem(position);
        if (view.getId() == com.brabetro.bidewucustom.mapmodule.R.id.item_root) {
            RouterManager.getInstance().openHouse(this, HouseTypeEnum.RENT_HOUSE, bean.houseId, "通勤找房", "");
            addZhuGeTrack("查看租房详情页", bean);
        } else if (view.getId() == com.brabetro.bidewucustom.mapmodule.R.id.layout_distance) {
            // A missing location shows a route error instead of opening a route.
            String destLocatin = bean.location;
            if (TextUtils.isEmpty(destLocatin)) {
                ToastUtil.show(this, R.string.map_rout_err);
                return;
            }
            // Location is "lat,lng": for example "31.2,121.4" gives LatLng(31.2, 121.4), with the
            // first part as latitude.
            String[] sp = destLocatin.split(",");
            LatLng destLatLng = new LatLng(Double.parseDouble(sp[0]), Double.parseDouble(sp[1]));
            // Trip way 0 opens walking (web type 2), 3 driving (web type 0), 1 bike navigation in
            // the app or web type 1, and 2 transit (web type 1). Other values open nothing but are
            // still tracked.
            switch (mCurWayType) {
                case 0:
                    if (checkBaiduMapInstalled()) {
                        BaiduMapRoutePlan.openBaiduMapWalkingRoute(new RouteParaOption().startPoint(mCurrnetLng).endPoint(destLatLng).startName(mPoiName).endName(bean.zufangName), this);
                    } else {
                        webMode(new RouteParaOption().startPoint(mCurrnetLng).endPoint(destLatLng).startName(mPoiName).endName(bean.zufangName), 2);
                    }
                    break;
                case 3:
                    if (checkBaiduMapInstalled()) {
                        BaiduMapRoutePlan.openBaiduMapDrivingRoute(new RouteParaOption().startPoint(mCurrnetLng).endPoint(destLatLng).startName(mPoiName).endName(bean.zufangName), this);
                    } else {
                        webMode(new RouteParaOption().startPoint(mCurrnetLng).endPoint(destLatLng).startName(mPoiName).endName(bean.zufangName), 0);
                    }
                    break;
                case 1:
                    if (checkBaiduMapInstalled()) {
                        BaiduMapNavigation.openBaiduMapBikeNavi(new NaviParaOption().startPoint(mCurrnetLng).endPoint(destLatLng).startName(mPoiName).endName(bean.zufangName), this);
                    } else {
                        webMode(new RouteParaOption().startPoint(mCurrnetLng).endPoint(destLatLng).startName(mPoiName).endName(bean.zufangName), 1);
                    }
                    break;
                case 2:
                    if (checkBaiduMapInstalled()) {
                        BaiduMapRoutePlan.openBaiduMapTransitRoute(new RouteParaOption().startPoint(mCurrnetLng).endPoint(destLatLng).startName(mPoiName).endName(bean.zufangName), this);
                    } else {
                        webMode(new RouteParaOption().startPoint(mCurrnetLng).endPoint(destLatLng).startName(mPoiName).endName(bean.zufangName), 1);
                    }
                    break;
            }
            addZhuGeTrack("查看路线", null);

        }
    }


    /**
     * Builds a direction-page URL from the route options and opens it in the in-app HTML page.
     * Each endpoint is written as "latlng:lat,lng|name:encoded" when it has both a point and a
     * non-empty name, as bare coordinates when it has no name, and as only the encoded name when
     * it has no point. Type 0, 1 and 2 select driving, transit and walking; any other type leaves
     * mode empty.
     */
    private void webMode(RouteParaOption paramInfo, int type) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://api.map.baidu.com/direction?");
        sb.append("origin=");

        LatLng startPoint = paramInfo.getStartPoint();
        // When the SDK works in GCJ02, points are converted to Baidu coordinates before being
        // written; the original option points still decide which format is used.
        if (SDKInitializer.getCoordType() == CoordType.GCJ02 && startPoint != null) {
            startPoint = CoordTrans.gcjToBaidu(startPoint);
        }
        if (paramInfo.getStartPoint() != null && paramInfo.getStartName() != null && !paramInfo.getStartName().equals("")) {
            sb.append("latlng:").append(startPoint.latitude).append(",").append(startPoint.longitude).append("|").append("name:").append(Uri.encode(paramInfo.getStartName()));
        } else if (paramInfo.getStartPoint() != null) {
            sb.append(startPoint.latitude).append(",").append(startPoint.longitude);
        } else {
            sb.append(Uri.encode(paramInfo.getStartName()));
        }
        LatLng endPoint = paramInfo.getEndPoint();
        if (SDKInitializer.getCoordType() == CoordType.GCJ02 && endPoint != null) {
            endPoint = CoordTrans.gcjToBaidu(endPoint);
        }
        sb.append("&destination=");
        if (paramInfo.getEndPoint() != null && paramInfo.getEndName() != null && !paramInfo.getEndName().equals("")) {
            sb.append("latlng:").append(endPoint.latitude).append(",").append(endPoint.longitude).append("|").append("name:").append(Uri.encode(paramInfo.getEndName()));
        } else if (paramInfo.getEndPoint() != null) {
            sb.append(endPoint.latitude).append(",").append(endPoint.longitude);
        } else {
            sb.append(Uri.encode(paramInfo.getEndName()));
        }

        String mode = "";
        switch (type) {
            case 0:
                mode = "driving";
                break;
            case 1:
                mode = "transit";
                break;
            case 2:
                mode = "walking";
                break;
        }
        sb.append("&mode=");
        sb.append(mode);
        sb.append("&region=");
        // The options built in onItemChildClick set no city, so region falls back to the
        // nationwide value.
        if (paramInfo.getCityName() != null && !paramInfo.getCityName().equals("")) {
            sb.append(paramInfo.getCityName());
        } else {
            sb.append("全国");
        }
        sb.append("&output=html");
        sb.append("&src=").append("com.brabetro.bidewucustom.mapmodule");

        // The page title is the screen's own name.
        UIManager.getInstance().openHtml(this, sb.toString(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "通勤找房");

    }

    /**
     * 判断百度地图app是否安装，目前固定返回 false，路线统一走网页
     */
    private boolean checkBaiduMapInstalled() {
        return false;
    }


    /**
     * Commute search fields refilled after each successful fetch.
     */
    HashMap<String, Object> hashMap;
    /**
     * Created on first use and reused for every later event, so fields set by an earlier event
     * stay on the builder.
     */
    ZhuGeTrackBean.TrackBeanBuilder builder;

    /**
     * Each event stamps the time, the current request as rent search info, the action label and
     * the header trip text, adds house info only when a row bean is given, then builds and sends
     * the event.
     */
    void addZhuGeTrack(String action, Object obj) {
        if (builder == null) {
            builder = new ZhuGeTrackBean.TrackBeanBuilder("点击事件_通勤找房_通勤找房");
        }
        builder.setOperatingTime()
                .setSearchInfo(mTraficRequest, HouseTypeEnum.RENT_HOUSE)
                .setOperantBehavior(action);
        builder.setTongQing(mTvTripInfo.getText().toString());
        if (obj != null)
            builder.setHouseInfo(MapBidewuUtil.toTrackBean(obj));
        ZhuGeTrack.getInstance().trackBean(this, builder.build());
    }
}
