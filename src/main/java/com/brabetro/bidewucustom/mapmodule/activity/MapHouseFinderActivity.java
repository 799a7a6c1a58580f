/*
 * Runs a map-based house search for second-hand, new and rental homes, with the house kind picked
 * by a radio tab. Each map move or filter change writes the visible bounds, a grouping level and
 * the filter values into the shared mRequestMap. The type-specific fetch methods send that map to
 * the server and hand the results to one of three overlays: area and house markers, a drawn or
 * nearby selection, and subway lines. Each overlay's update-enabled flag decides which one reacts,
 * and mStopRequestData stops fetches on map moves while a drawn or circle area is shown. Tapping a
 * marker opens either a paged bottom-sheet list (paging through MapLoadMoreUtil) or a new-building
 * card.
 */
package com.brabetro.bidewucustom.mapmodule.activity;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baronzhang.android.router.Router;
import com.baronzhang.android.router.RouterInjector;
import com.baronzhang.android.router.annotation.inject.Inject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CollectionHouseIdsUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.LocationUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.FilterDataFactory;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnFilterSuccessLitener;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.CollectIdListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterAreaEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterDataEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.DFLatLng;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CityMapScale;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ScaleData;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.mapmodule.R;
import com.brabetro.bidewucustom.mapmodule.adapter.HouseListAdapter;
import com.brabetro.bidewucustom.mapmodule.bean.BaseMarkerBean;
import com.brabetro.bidewucustom.mapmodule.bean.CollectResponseBean;
import com.brabetro.bidewucustom.mapmodule.bean.DistrictkBean;
import com.brabetro.bidewucustom.mapmodule.bean.MapRequestBody;
import com.brabetro.bidewucustom.mapmodule.bean.MultCommunityBean;
import com.brabetro.bidewucustom.mapmodule.bean.NewHouseBuildBean;
import com.brabetro.bidewucustom.mapmodule.bean.RentHouseBean;
import com.brabetro.bidewucustom.mapmodule.bean.SecHouseBean;
import com.brabetro.bidewucustom.mapmodule.bean.StationListBean;
import com.brabetro.bidewucustom.mapmodule.bean.SubwayDataBean;
import com.brabetro.bidewucustom.mapmodule.dialog.DialogCityCheck;
import com.brabetro.bidewucustom.mapmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mapmodule.overlayutil.AreaSelectOverlay;
import com.brabetro.bidewucustom.mapmodule.overlayutil.HouseOverlay;
import com.brabetro.bidewucustom.mapmodule.overlayutil.OverlayManager;
import com.brabetro.bidewucustom.mapmodule.overlayutil.SubwayLineOverlay;
import com.brabetro.bidewucustom.mapmodule.util.FilterParamChangeChecker;
import com.brabetro.bidewucustom.mapmodule.util.MapBidewuUtil;
import com.brabetro.bidewucustom.mapmodule.util.MapLoadMoreUtil;
import com.brabetro.bidewucustom.mapmodule.util.RequestMapUtil;
import com.brabetro.bidewucustom.mapmodule.view.DistricSelectView;
import com.brabetro.bidewucustom.mapmodule.view.MapFilterView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * The class is its own listener for clicks, tab changes, map load, map moves, marker taps,
 * location results, the overlays' show-list callback and the end of a freehand drawing, so all of
 * these callbacks read and write the same fields.
 */
public class
MapHouseFinderActivity extends BaseActivity
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,

    BaiduMap.OnMapLoadedCallback,
    BaiduMap.OnMapStatusChangeListener,
    BaiduMap.OnMarkerClickListener,
    LocationUtil.OnLocationListener,
    HouseOverlay.OnShowHouseListListener,
    DistricSelectView.OnDrawFinishListener {

    /**
     * Request codes passed to locateWithCode and handed back in onLocated. REQ_LOC, used on map
     * load, only places the location marks and stores the position. REQ_LOC_ZOOM also animates the
     * map to the position. REQ_LOC_NEARBY then builds the nearby circle from the stored distance.
     */
    private final int REQ_LOC = 1;
    private final int REQ_LOC_ZOOM = 2;
    private final int REQ_LOC_NEARBY = 3;
    /**
     * Tags stored as the load position of mMapLoadMoreUtil, so that paging and list re-filtering
     * call the same fetcher as the first page. 1 is the multi-community list of a drawn area, 2 is
     * the second-hand list of one community, and 3 is the rental list.
     */
    private final int fetch_type_sec_mult = 1;
    private final int fetch_type_sec_list = 2;
    private final int fetch_type_rent = 3;
    /**
     * Filled by RouterInjector in initView. When non-null, it is cast to FilterDataEntity in the
     * filter consumer, replaces the freshly loaded filter once, and is then set to null so later
     * tab switches start clean.
     */
    @Inject
    public Serializable houseFilterReq;
    /**
     * Enum name of the starting house kind, turned into mHouseType by
     * HouseTypeEnum.getTypeByEnumName.
     */
    @Inject
    public String type;
    /**
     * Index into the custom request's district id list (second-hand) or subway line id list (other
     * kinds). An index past the end leaves no area preselected.
     */
    @Inject
    public int position;
    /**
     * A PrivateCustomizeRequest that handleCustomRequest applies once on top of the loaded filter,
     * after which it is set to null.
     */
    @Inject
    public Serializable customReq;
    /**
     * Holds only the draw-mode use count written by zhuGePaintCircleFindHouse, and is cleared on
     * each call.
     */
    HashMap<String, Object> hashMap;
    /**
     * Tab labels for the map filter bar. The consumer gives commonTitle to second-hand and new
     * houses and rentTitle to every other kind. The two arrays differ only in their third label.
     */
    String[] commonTitle = new String[]{"区域", "价格", "房型", "更多", ""};
    String[] rentTitle = new String[]{"区域", "价格", "整/合租", "更多", ""};
    String[] listTitle = new String[]{"价格", "房型", "更多", ""};
    /**
     * Set in onResume and subtracted in onPause to give the stay time sent to the tracker.
     */
    long currentTime;
    /**
     * Dark status-bar icons are asked for only on API 23 and up. getBottomTopMargin uses the same
     * API check to add the status bar height.
     */
    @Override
    protected void initImmersionBar() {
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    private RecyclerView mRcHouseList;
    private TextView mTvTitle;
    private View mLayoutTitle;
    private HouseOverlay mHouseOverlay;
    private HouseListAdapter mHouseListAdapter;
    private BottomSheetBehavior<View> mHouseListBehavior;
    private View mBottomView;
    private View mCoordiBottom;
    private TextView mTvResult;
    private View mLayoutResult;
    private RadioGroup mRgTab;
    private View mBtDistricSelect;
    private DistricSelectView mSelectorView;
    private MapView mMapView;
    private BaiduMap mMap;
    private LocationUtil mLocationUtil;
    private String mLocCityName;
    private View mListHeaderView;
    private View mListProgress;
    /**
     * Kept as a field, although only initBottom uses it, because the same callback object is
     * installed on both bottom sheets.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetCallback;
    private View mIvSearch;
    private View mLayoutNewBuilding;
    private BottomSheetBehavior<View> mNewBuilingBehavior;

    /**
     * Serves both the freehand polygon and the nearby circle. While its update flag is on, the
     * house overlay is off and most paths that pick a target send data here.
     */
    private AreaSelectOverlay mDrawSelectOverlay;
    private View mIvCancle;
    private View mGroupDef;
    private View mGroupSelect;
    private View mIvRest;
    private View mIvLocate;

    /**
     * Loads the full option tree for the current house kind and delivers the result to
     * mMapFilterConsumer.
     */
    private FilterDataFactory filterDataFactory;
    private FilterDataEntity mMapFilterEntity;
    private MapFilterView mMapFilterView;
    private MapFilterView mListFilterView;
    private Consumer<FilterDataEntity> mMapFilterConsumer;
    private LatLng mMyLocation;
    private HouseListRequest mFilterRequestBean;
    private HashMap<String, Object> mRequestMap;
    private HouseTypeEnum mHouseType;
    /**
     * When true, onMapStatusChangeFinish and tmpFetchData return without fetching, so a drawn or
     * circle selection is not replaced by data for the plain screen area. It is set on entering
     * draw mode, after drawing, on redraw and for a nearby circle. It is cleared by cancel and by
     * the draw overlay's disable listener. fetchData ignores it.
     */
    private boolean mStopRequestData;

    private View mIvBackCircle;
    /**
     * A deep copy of mMapFilterEntity made by resetListFilter, with its location parameters
     * cleared. The bottom list is filtered with this copy, so list filtering never changes the
     * map's own filter.
     */
    private FilterDataEntity mListFilterEntity;//列表页面筛选条件
    /**
     * Tracks page index, page size, the last load position and two extras (keyword and request) so
     * that onLoadMoreRequested can repeat the last list call for the next page.
     */
    private MapLoadMoreUtil mMapLoadMoreUtil;

    private SubwayLineOverlay mSubwayLineOverlay;
    /**
     * Remembers the last selected area or district ids. handleDistrictParam uses its return value
     * to move the map only when the selection really changed.
     */
    private FilterParamChangeChecker mFilterParamChangeChecker;
    /**
     * Set only when the map was opened with a list filter. onDestroy posts the map filter back
     * only if the house kind is still this one.
     */
    private HouseTypeEnum mFromListType;
    String source;
    private RouterService routerService;

    @Override
    public int getLayout() {
        return R.layout.map_activity_house_finder;
    }

    /**
     * Injection comes first because mHouseType is parsed from the injected type. The overlays and
     * the location helper used by the filter callbacks set up here are created later, in setData.
     */
    @Override
    public void initView() {
        RouterInjector.inject(this);
        mRequestMap = new HashMap<>();
        source = getIntent().getStringExtra("source");
        mHouseType = HouseTypeEnum.getTypeByEnumName(type);
        mMapView = findViewById(R.id.mapView);
        mMap = mMapView.getMap();
        mSelectorView = findViewById(R.id.districSelector);
        mBtDistricSelect = findViewById(R.id.layout_distric_select);
        mTvResult = findViewById(R.id.tv_result_info);
        mGroupDef = findViewById(R.id.group_def);
        mGroupSelect = findViewById(R.id.group_distric_select);
        mLayoutResult = findViewById(R.id.layout_result);
        mTvTitle = findViewById(R.id.tv_info_title);
        mBottomView = findViewById(R.id.layout_house_list);
        mLayoutTitle = findViewById(R.id.layout_title);
        mRcHouseList = findViewById(R.id.rcView);
        mIvSearch = findViewById(R.id.iv_search);
        mRgTab = findViewById(R.id.rg_tab);
        mCoordiBottom = findViewById(R.id.cdlayout_bottom);
        mLayoutNewBuilding = findViewById(R.id.layout_new_buiding);
        mMapFilterView = findViewById(R.id.filterView);
        mListFilterView = findViewById(R.id.listFilterView);
        mListProgress = findViewById(R.id.layout_list_progress);
        mIvRest = findViewById(R.id.iv_reset);
        mIvCancle = findViewById(R.id.iv_cancle);
        // mIvLocate is the view found by this id and is the click target checked in onClick. The
        // separate layout_locate container is what onLocated hides and the city switch shows
        // again.
        mIvLocate = findViewById(R.id.iv_locate).findViewById(R.id.iv_locate);
        mIvBackCircle = findViewById(R.id.iv_back_circle);

        mIvLocate.setOnClickListener(this);
        mBtDistricSelect.setOnClickListener(this);
        mIvCancle.setOnClickListener(this);
        mIvRest.setOnClickListener(this);
        mLayoutResult.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mLayoutNewBuilding.setOnClickListener(this);
        mIvBackCircle.setOnClickListener(this);
        // Hidden, the round back lets taps through to the draw bar's close below it.
        mIvBackCircle.setClickable(false);
        mSelectorView.setOnDrawFinishListener(this);

        mLayoutResult.setVisibility(View.GONE);
        mGroupSelect.setVisibility(View.GONE);

        mRgTab.setOnCheckedChangeListener(this);
        // routerService opens the search page for the current house kind from the search icon.
        routerService = new Router(this).create(RouterService.class);
        mFilterParamChangeChecker = new FilterParamChangeChecker();
        initMapView();
        initBottom();
        initFilterLayout();

        // Tracks the page exposure. mFilterRequestBean is still null at this point, because only
        // the filter consumer and filter callbacks assign it.
        ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_地图找房")
                .setExposureTime()
                .setSource(TextUtils.isEmpty(source) ? "其他" : source)
                .setSearchInfo(mFilterRequestBean, mHouseType)
                .setCityName("")
                .build());
    }

    /**
     * Creates both filter entities for the current city and installs the callbacks of both filter
     * bars. The consumer built here runs each time FilterDataFactory finishes loading options
     * after a tab change or a city switch.
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    private void initFilterLayout() {
        filterDataFactory = new FilterDataFactory(this);
        mMapFilterEntity = new FilterDataEntity();
        mListFilterEntity = new FilterDataEntity();
        mMapFilterEntity.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
        mListFilterEntity.mHouseListRequest.setCityId(CityManager.getInstance().getCityId());
        // Runs when the filter options for a tab have loaded. A pending houseFilterReq wins over
        // the loaded entity, and mFilterRequestBean always points at the request inside the chosen
        // entity.
        mMapFilterConsumer = new Consumer<FilterDataEntity>() {
            @Override
            public void accept(FilterDataEntity filterDataEntity) throws Exception {
                if (houseFilterReq != null) {
                    mMapFilterEntity = (FilterDataEntity) houseFilterReq;
                } else {
                    mMapFilterEntity = filterDataEntity;
                }
                mFilterRequestBean = mMapFilterEntity.mHouseListRequest;

                // The filter from a list screen is applied in full: its values fill the request
                // map, its area or distance part moves the map or draws the circle, and the tab
                // labels are rebuilt from its history strings.
                if (houseFilterReq != null) {
                    mFromListType = mHouseType;
                    RequestMapUtil.fillFilterParams(mRequestMap, mFilterRequestBean);
                    handleFilterRequestParam(mMapFilterEntity.mHouseListRequest);//处理区域范围的参数
                    initSelectHistory();
                    houseFilterReq = null;
                }
                // Tab labels are picked after the entity is chosen, because an entity from a list
                // screen replaces the loaded one and would otherwise keep the list's labels.
                if (mHouseType == HouseTypeEnum.SECOND_HOUSE || mHouseType == HouseTypeEnum.NEW_HOUSE) {
                    mMapFilterEntity.titleText = commonTitle;
                } else {
                    mMapFilterEntity.titleText = rentTitle;
                }
                // modelType 2 marks the map filter. resetListFilter sets 3 on the list copy.
                mMapFilterEntity.modelType = 2;
                // The custom request is applied after a list filter, so its price, layout and area
                // choices overwrite those. It needs mFilterRequestBean, which is set above.
                if (customReq != null) {
                    handleCustomRequest();
                    customReq = null;
                }
                mMapFilterView.setData(mMapFilterEntity);
            }
        };

        // The list filter re-runs the current list from page 1 with the new request. Second-hand
        // and rental lists keep the community code from the adapter's keyword. The multi-community
        // list takes the list entity's request inside fetchMultiComHouse.
        mListFilterView.setOnFilterSuccess(new OnFilterSuccessLitener() {
            @Override
            public void onFilterSuccess(HouseListRequest houseListRequest) {
                mMapLoadMoreUtil.reset();
                switch (mMapLoadMoreUtil.getLoadPosition()) {
                    case fetch_type_sec_mult:
                        fetchMultiComHouse();
                        break;
                    case fetch_type_sec_list:
                        fetchSecHouseList(mHouseListAdapter.getKeyword(), houseListRequest);
                        break;
                    case fetch_type_rent:
                        fetchRentHouseList(mHouseListAdapter.getKeyword(), houseListRequest);
                        break;
                }
                addZhuGeTrack("筛选", null, houseListRequest);
            }
        });

        // The map filter copies the new values into the request map and recomputes groupType
        // before choosing an overlay, so the next fetch groups its results for the current
        // overlay.
        mMapFilterView.setOnFilterSuccess(new OnFilterSuccessLitener() {
            @Override
            public void onFilterSuccess(HouseListRequest houseListRequest) {
                RequestMapUtil.fillFilterParams(mRequestMap, houseListRequest);
                mRequestMap.put("groupType", getGroupType());
                mFilterRequestBean = houseListRequest;
                addZhuGeTrack("筛选", null, houseListRequest);
                // With a subway line, or for any kind other than second-hand, the draw button is
                // hidden and the subway overlay updates with the chosen stations. Second-hand
                // without a line turns the subway overlay off and shows the draw button.
                if (houseListRequest.getSubwayLineId() > 0 || mHouseType != HouseTypeEnum.SECOND_HOUSE) {
                    mBtDistricSelect.setVisibility(View.GONE);
                    mSubwayLineOverlay.setUpdateEnabled(true);
                    mSubwayLineOverlay.setSelectedIds(houseListRequest.getSubwayStationId());
                } else if (houseListRequest.getSubwayLineId() > 0) {
                    mSubwayLineOverlay.setUpdateEnabled(true);
                } else {
                    mSubwayLineOverlay.setUpdateEnabled(false);
                    mBtDistricSelect.setVisibility(View.VISIBLE);
                }
                handleFilterRequestParam(houseListRequest);//处理区域范围的参数
            }
        });
    }

    /**
     * A distance above zero means a nearby search around the user. Without a known position a
     * location is requested with REQ_LOC_NEARBY, and onLocated finishes the work through
     * handleNeaybyParam. A distance of zero returns to normal area browsing.
     */
    private void handleFilterRequestParam(HouseListRequest houseListRequest) {
        if (houseListRequest.getDistance() > 0) {
            if (mMyLocation == null) {
                mLocationUtil.locateWithCode(this, REQ_LOC_NEARBY);
            } else {
                handleNeaybyParam(houseListRequest.getDistance());
            }
        } else {
            mHouseOverlay.setUpdateEnabled(true);
            mDrawSelectOverlay.setUpdateEnabled(false);
            // The circle's fit moved the map while moves were not followed, so the marker level
            // takes the map's zoom again before the markers are asked for.
            mHouseOverlay.onMapStatusChange(mMap.getMapStatus());
            handleDistrictParam(houseListRequest);
        }
    }

    /**
     * Copies a custom request into the map filter entity. selectIds is the request's history array
     * and selectPos holds the entity's tab labels. Slot 0 is area, 1 is price and 2 is layout. The
     * slots are filled in that order, so a later failure leaves the earlier choices in place.
     */
    @SuppressWarnings("unchecked")
    private void handleCustomRequest() {
        PrivateCustomizeRequest customizeRequest = (PrivateCustomizeRequest) customReq;
        String[] selectPos = mMapFilterEntity.selectHistoryPos;
        String[] selectIds = mFilterRequestBean.getHistoryStr();

        mFilterRequestBean.setBeginPrice(customizeRequest.getBeginPrice());
        mFilterRequestBean.setEndPrice(customizeRequest.getEndPrice());

        // Errors from the price arrays or option lists are only printed, so a malformed custom
        // request still reaches the layout and area steps.
        try {
            selectIds[1] = customizeRequest.getBudget();
            selectPos[1] = customizeRequest.getBudget();

            // The range is turned into the format of a preset price value. For example, begin 100
            // and end 300 give "100-300", begin 100 alone gives "100-", and end 300 alone gives
            // "-300". A matching preset is selected and the free-text bounds are cleared.
            if (customizeRequest.getBeginPrice() > 0 || customizeRequest.getEndPrice() > 0) {
                String price = "";
                if (customizeRequest.getBeginPrice() > 0 && customizeRequest.getEndPrice() > 0) {
                    price = customizeRequest.getBeginPrice() + "-" + customizeRequest.getEndPrice();
                } else if (customizeRequest.getBeginPrice() > 0) {
                    price = customizeRequest.getBeginPrice() + "-";
                } else if (customizeRequest.getEndPrice() > 0) {
                    price = "-" + customizeRequest.getEndPrice();
                }
                List<ConditionData.Price> prices = mMapFilterEntity.priceBean.singleprice;
                for (int i = 0; i < prices.size(); i++) {
                    ConditionData.Price pri = prices.get(i);
                    if (price.equals(pri.value)) {
                        mMapFilterEntity.priceBean.selectPosition = i;
                        mMapFilterEntity.priceBean.lowPrice = "";
                        mMapFilterEntity.priceBean.heightPrice = "";
                        break;
                    }
                }

                // No preset matched, so the nonzero bounds go into the free-text low and high
                // price fields instead.
                if (mMapFilterEntity.priceBean.selectPosition == -1) {
                    if (customizeRequest.getBeginPrice() != 0) {
                        mMapFilterEntity.priceBean.lowPrice = "" + customizeRequest.getBeginPrice();
                    }
                    if (customizeRequest.getEndPrice() != 0) {
                        mMapFilterEntity.priceBean.heightPrice = "" + customizeRequest.getEndPrice();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Second-hand houses use an id list. The other kinds take one of two comma-separated
        // strings, and when both are set the first one (elo) is used and the second is ignored.
        List<String> layouts = null;
        if (mHouseType == HouseTypeEnum.SECOND_HOUSE) {
            layouts = customizeRequest.getLayoutId();
            mFilterRequestBean.setLayoutId(layouts);
        } else {
            String eLo = customizeRequest.getElo();
            String jLo = customizeRequest.getJlo();
            if (!TextUtils.isEmpty(eLo)) {
                layouts = Arrays.asList(eLo.split(","));
                mFilterRequestBean.setElo(eLo);
            } else if (!TextUtils.isEmpty(jLo)) {
                layouts = Arrays.asList(jLo.split(","));
                mFilterRequestBean.setJlo(jLo);
            }
        }

        // Matching sub-options are marked as selected. For second-hand every layout group is
        // searched, and otherwise only the group whose name fits whichever string was set. With
        // one layout the search stops at the first hit. With several, the label becomes the
        // multi-select text no matter how many matched.
        if (layouts != null) {
            String temp = null;
            List<FilterEntity> layoutsList = mMapFilterEntity.houseTypes;
            outer2:
            for (FilterEntity layout : layoutsList) {
                List<FilterEntity.FilterSubEntity> subItem = layout.subItem;
                if (mHouseType == HouseTypeEnum.SECOND_HOUSE ||
                    (!TextUtils.isEmpty(customizeRequest.getElo()) && layout.name.equals("整租")) ||
                    (!TextUtils.isEmpty(customizeRequest.getJlo()) && layout.name.equals("合租"))) {
                    for (int i = 0; i < subItem.size(); i++) {
                        FilterEntity.FilterSubEntity entity = subItem.get(i);
                        if (layouts.contains(entity.value)) {
                            entity.isSelect = true;
                            temp = entity.text;
                            if (layouts.size() == 1) {
                                break outer2;
                            }
                        }
                    }
                }

            }
            if (layouts.size() > 1) {
                temp = "多选";
            }
            selectIds[2] = temp;
            selectPos[2] = temp;
        }

        // position picks which of the request's ids to preselect. When the list is too short,
        // districtId stays empty, so no sub-area below can match.
        String districtId = "";
        if (mHouseType == HouseTypeEnum.SECOND_HOUSE) {
            if (customizeRequest.getDistrictId().size() > position) {
                districtId = customizeRequest.getDistrictId().get(position);
            }
        } else {
            if (customizeRequest.getSubwayLineId().size() > position) {
                districtId = customizeRequest.getSubwayLineId().get(position);
            }
        }

        // The first top-level tab is unselected before the search. Second-hand looks only in the
        // tab named for districts and rentals only in the subway tab. For new houses neither check
        // passes, so only price and layout are applied.
        List<FilterAreaEntity> areas = mMapFilterEntity.areaItem;
        FilterAreaEntity entity = areas.get(0);
        entity.isSelect = false;
        outer1:
        for (int i = 0; i < areas.size(); i++) {
            entity = areas.get(i);
            if (entity.name.equals("区域") && mHouseType == HouseTypeEnum.SECOND_HOUSE
                || entity.name.equals("地铁") && mHouseType == HouseTypeEnum.RENT_HOUSE) {
                entity.isSelect = true;
                List<FilterAreaEntity> subAreas = entity.subItem;
                FilterAreaEntity first = subAreas.get(0);
                first.isSelect = false;
                for (int j = 0; j < subAreas.size(); j++) {
                    entity = subAreas.get(j);
                    if (String.valueOf(entity.areaId).equals(districtId)) {
                        selectIds[0] = entity.name;
                        selectPos[0] = entity.name;
                        entity.isSelect = true;
                        // Second-hand: the matched district becomes the request's district.
                        // Without an area id, the request map is filled and the map animates over
                        // 600 ms to the district centre at district zoom. With an area id, that
                        // area is also added, highlighted alone, and used as the animation target.
                        if (mHouseType != HouseTypeEnum.RENT_HOUSE) {
                            mFilterRequestBean.setDistrictId(entity.areaId);
                            subAreas = entity.subItem;
                            first = subAreas.get(0);
                            first.setSelect(false);

                            if (TextUtils.isEmpty(customizeRequest.getareaId())) {
                                RequestMapUtil.fillFilterParams(mRequestMap, mFilterRequestBean);
                                RequestMapUtil.adjustParams(mRequestMap);
                                mHouseOverlay.animateTo(new LatLng(entity.lat, entity.lon), OverlayManager.zoomLevelDistrict, 600);
                                break outer1;
                            }
                            String areaid = customizeRequest.getareaId();
                            entity.isSelect = true;
                            for (int k = 0; k < subAreas.size(); k++) {
                                entity = subAreas.get(k);
                                if (areaid.equals("" + entity.areaId)) {
                                    selectIds[0] = entity.name;
                                    selectPos[0] = entity.name;
                                    entity.isSelect = true;
                                    mFilterRequestBean.getAreaId().add(entity.areaId);
                                    mHouseOverlay.selectOnly("" + entity.areaId);

                                    RequestMapUtil.fillFilterParams(mRequestMap, mFilterRequestBean);
                                    RequestMapUtil.adjustParams(mRequestMap);
                                    mHouseOverlay.animateTo(new LatLng(entity.lat, entity.lon), OverlayManager.zoomLevelDistrict, 600);

                                    break outer1;
                                }
                            }
                            break outer1;
                        } else {
                            // Rentals: districtId holds a subway line id here and must parse as an
                            // integer, or parseInt throws out of this method. A fetch is then
                            // started directly, with or without a single station, instead of
                            // animating the map.
                            mFilterRequestBean.setSubwayLineId(Integer.parseInt(districtId));
                            subAreas = entity.subItem;
                            first = subAreas.get(0);
                            first.setSelect(false);

                            if (TextUtils.isEmpty(customizeRequest.getareaId())) {
                                RequestMapUtil.fillFilterParams(mRequestMap, mFilterRequestBean);
                                tmpFetchData(false);
                                break outer1;
                            }
                            String areaid = customizeRequest.getareaId();
                            for (int k = 0; k < subAreas.size(); k++) {
                                entity = subAreas.get(k);
                                if (areaid.equals("" + entity.areaId)) {
                                    selectIds[0] = entity.name;
                                    selectPos[0] = entity.name;
                                    entity.isSelect = true;
                                    mFilterRequestBean.getSubwayStationId().add(entity.areaId + "");
                                    mSubwayLineOverlay.selectOnly("" + entity.areaId);

                                    RequestMapUtil.fillFilterParams(mRequestMap, mFilterRequestBean);
                                    tmpFetchData(false);

                                    break outer1;
                                }
                            }
                            break outer1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the area part of a filter into map movement. One area zooms to building level on it.
     * Several areas zoom to district level on the last one. A district with coordinates zooms to
     * district level on its centre. A subway line highlights its stations. Nothing selected resets
     * the change checker. When the checker reports the same ids as before, the map is not moved,
     * so the data is refreshed with tmpFetchData(true).
     */
    private void handleDistrictParam(HouseListRequest houseListRequest) {
        //应该设置高亮，动画以及地图缩放
        LatLng latLng;
        if (houseListRequest.getDistrictLng() == null) {
            latLng = null;
        } else {
            latLng = houseListRequest.getDistrictLng().getBaiduLatLng();
        }

        List<DFLatLng> areaLngs = houseListRequest.getAreaLngs();
        int subwayLineId = houseListRequest.getSubwayLineId();
        List<String> subwayStationId = houseListRequest.getSubwayStationId();
        if (areaLngs != null && areaLngs.size() > 0) {
            if (areaLngs.size() == 1) {
                DFLatLng marker = areaLngs.get(0);
                if (mFilterParamChangeChecker.updateIds(houseListRequest.getAreaId())) {
                    mHouseOverlay.setSelectedIntIds(houseListRequest.getAreaId());
                    mHouseOverlay.moveToZoom(marker.getBaiduLatLng(), OverlayManager.zoomLevelBuilding);
                } else {
                    tmpFetchData(true);
                }
            } else if (areaLngs.size() > 1) {
                if (mFilterParamChangeChecker.updateIds(houseListRequest.getAreaId())) {
                    mHouseOverlay.setSelectedIntIds(houseListRequest.getAreaId());
                    mHouseOverlay.moveToZoom(areaLngs.get(areaLngs.size() - 1).getBaiduLatLng(), OverlayManager.zoomLevelDistrict);
                } else {
                    tmpFetchData(true);
                }
            }
            mHouseOverlay.selectId("" + houseListRequest.getDistrictId(), false);
        } else if (latLng != null) {
            if (mFilterParamChangeChecker.updateParam("" + houseListRequest.getDistrictId())) {
                mHouseOverlay.selectOnly("" + houseListRequest.getDistrictId());
                mHouseOverlay.moveToZoom(latLng, OverlayManager.zoomLevelDistrict);
            } else {
                tmpFetchData(true);
            }
        } else if (subwayLineId > 0) {
            // The first station is selected with the true flag and the others with false, so the
            // first one is treated differently from the rest of a multi-station choice.
            if (subwayStationId.size() > 0) {
                for (int i = 0; i < subwayStationId.size(); i++) {
                    String sId = subwayStationId.get(i);
                    if (i == 0) {
                        mSubwayLineOverlay.selectId(sId, true);
                    } else {
                        mSubwayLineOverlay.selectId(sId, false);
                    }
                }
            }
            tmpFetchData(true);
        } else {
            mFilterParamChangeChecker.reset();
            tmpFetchData(true);
        }
        // Runs after every branch, so the request map is adjusted even when a fetch above has
        // already been started with it.
        RequestMapUtil.adjustParams(mRequestMap);
    }

    /**
     * Returns false only when the chosen district centre equals the draw overlay's centre exactly.
     * A missing request, district point or centre counts as a change and returns true.
     */
    private boolean checkDistrictChange(HouseListRequest houseListRequest) {
        if (mFilterRequestBean == null) {
            return true;
        }
        LatLng latLng;
        if (houseListRequest.getDistrictLng() == null) {
            latLng = null;
        } else {
            latLng = houseListRequest.getDistrictLng().getBaiduLatLng();
        }
        LatLng center = mDrawSelectOverlay.getCenter();
        if (mFilterRequestBean == null || latLng == null || center == null) {
            return true;
        }
        if (latLng.latitude == center.latitude && latLng.longitude == center.longitude) {
            return false;
        }
        return true;
    }

    /**
     * Places the sheet container below the header, hides both sheets, and gives them one shared
     * callback that coordinates the title bar, the back circle and map taps.
     */
    private void initBottom() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mCoordiBottom.getLayoutParams();
        layoutParams.topMargin = getBottomTopMargin();

        mHouseListBehavior = BottomSheetBehavior.from(mBottomView);
        mHouseListBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mNewBuilingBehavior = BottomSheetBehavior.from(mLayoutNewBuilding);
        mNewBuilingBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // && binds tighter than ||, so this runs when the new-building card collapses or
                // when either sheet is hidden. The active overlay (draw first, then subway, then
                // house) recentres the map on its selected marker and restores that marker's
                // normal look.
                if (mHouseType == HouseTypeEnum.NEW_HOUSE && newState == BottomSheetBehavior.STATE_COLLAPSED
                    || newState == BottomSheetBehavior.STATE_HIDDEN) {

                    HouseOverlay selectionOverlay = mHouseOverlay;
                    if (mDrawSelectOverlay.isUpdateEnabled()) {
                        selectionOverlay = mDrawSelectOverlay;
                    } else if (mSubwayLineOverlay.isUpdateEnabled()) {
                        selectionOverlay = mSubwayLineOverlay;
                    }

                    if (selectionOverlay.getSelectedMarker() != null) {
                        mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(selectionOverlay.getSelectedMarker().getPosition()));
                        selectionOverlay.restorePreviousMarker();
                    }
                    ViewCompat.animate(mIvBackCircle).scaleY(0).scaleX(0).alpha(0).setDuration(200).start();
                    mIvBackCircle.setClickable(false);
                }

                // A map tap closes whichever sheet is showing, the list first, but only while a
                // sheet is collapsed or expanded. In other states the listener is removed so that
                // taps do nothing.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED
                    || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            if (mHouseListBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                mHouseListBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            } else if (mNewBuilingBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                mNewBuilingBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        }

                        @Override
                        public boolean onMapPoiClick(MapPoi mapPoi) {
                            return false;
                        }
                    });
                } else {
                    mMap.setOnMapClickListener(null);
                }
            }

            // BottomSheetBehavior reports an offset of -1 to 0 between hidden and collapsed and 0
            // to 1 between collapsed and expanded. The list filter shows only above the collapsed
            // state. New houses shift the offset by -1, so the title bar is fully shown while the
            // card is collapsed and fades as it expands.
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (mHouseType != HouseTypeEnum.NEW_HOUSE){
                    if (slideOffset>0){
                        mListFilterView.setVisibility(View.VISIBLE);
                    }else if (slideOffset<0){
                        mListFilterView.setVisibility(View.GONE);
                    }
                }
                if (mHouseType == HouseTypeEnum.NEW_HOUSE) {
                    handleTitleAnimating(slideOffset - 1);
                }else if (slideOffset<0 && mDrawSelectOverlay.isUpdateEnabled() && !mDrawSelectOverlay.isCircleSelected()){
                    handleTitleAnimating(0);
                } else {
                    handleTitleAnimating(slideOffset);
                }
            }
        };
        mHouseListBehavior.setBottomSheetCallback(mBottomSheetCallback);
        mNewBuilingBehavior.setBottomSheetCallback(mBottomSheetCallback);
    }

    /**
     * Margin = top dimension - arrow height - 2 dp. On API 23 and up the status bar height is
     * added and the placeholder view is given that height, because only there does the layout draw
     * under the status bar.
     */
    private int getBottomTopMargin() {
        int bottomTopMargin = (int) getResources().getDimension(R.dimen.map_house_bottom_margin_top);
        bottomTopMargin -= (int) getResources().getDimension(R.dimen.map_header_arrow_h);
        bottomTopMargin -= SizeUtils.dp2px(2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bottomTopMargin += ScreenUtils.getStatusBarHeight(this);

            findViewById(R.id.layout_statusbar_holder).getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        }
        return bottomTopMargin;
    }

    /**
     * The sign of the value chooses between the list title (positive) and the search icon. The
     * absolute value sets the title bar's alpha and slides it down from -height. For example, with
     * a 100 px bar, 0.5 gives alpha 0.5 and Y -50, while -1 gives alpha 1 and Y 0. The list
     * sheet's alpha is value + 1 with a floor at 0, so -0.4 gives 0.6.
     */
    private void handleTitleAnimating(float slideOffset) {
        if (slideOffset > 0) {
            mTvTitle.setVisibility(View.VISIBLE);
            mIvSearch.setVisibility(View.INVISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
            mIvSearch.setVisibility(View.VISIBLE);
        }

        mLayoutTitle.setAlpha(Math.abs(slideOffset));
        int titleH = mLayoutTitle.getMeasuredHeight();
        mLayoutTitle.setY(Math.abs(slideOffset) * titleH - titleH);

        float alpha = slideOffset + 1;
        if (alpha <= 0) {
            if (mBottomView.getAlpha() != 0) {
                mBottomView.setAlpha(0);
            }
        } else {
            mBottomView.setAlpha(alpha);
        }

    }

    /**
     * Creates the location helper, map listeners, list adapter, header and the three overlays.
     * mHeaderContentView is assigned here before any list fetch uses it.
     */
    @Override
    public void setData() {
        mLocationUtil = LocationUtil.create(this);
        mMap.setOnMapLoadedCallback(this);
        mLocationUtil.setListener(this);
        mMap.setOnMapStatusChangeListener(this);
        mMap.setOnMarkerClickListener(this);

        mRcHouseList.setLayoutManager(new LinearLayoutManager(this));
        mHouseListAdapter = new HouseListAdapter(this);
        mListHeaderView = getLayoutInflater().inflate(R.layout.map_header_house_list, null);
        mListHeaderView.findViewById(R.id.iv_arrow).setOnClickListener(this);
        mHeaderContentView = mListHeaderView.findViewById(R.id.layout_head_content);
        mHouseListAdapter.addHeaderView(mListHeaderView);
        mHouseListAdapter.bindToRecyclerView(mRcHouseList);
        // The item type decides the detail page. Second-hand list items and multi-community items
        // both open a second-hand house, but only the first is tracked. Rental items open a rental
        // house.
        mHouseListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = mHouseListAdapter.getItem(position);
                if (item instanceof SecHouseBean.HouseListBean) {
                    RouterManager.getInstance().openHouse(MapHouseFinderActivity.this, HouseTypeEnum.SECOND_HOUSE, ((SecHouseBean.HouseListBean) item).houseId, "地图找房", "");
                    addZhuGeTrack("进入二手房详情页", item, null);
                } else if (item instanceof MultCommunityBean.CircleListDos) {
                    RouterManager.getInstance().openHouse(MapHouseFinderActivity.this, HouseTypeEnum.SECOND_HOUSE,
                        ((MultCommunityBean.CircleListDos) item).esfMapHouseDo.houseId, "地图找房", "");
                } else if (item instanceof RentHouseBean.Data) {
                    addZhuGeTrack("进入租房详情页", item, null);
                    RouterManager.getInstance().openHouse(MapHouseFinderActivity.this, HouseTypeEnum.RENT_HOUSE, ((RentHouseBean.Data) item).houseId, "地图找房", "");
                }
            }
        });

        initLoadMore();

        // Shared by the house and subway overlays. When the first id pair has any non-null id it
        // is used. Otherwise the second pair is used if either of its ids is set. In every case
        // the filter bar is redrawn from mMapFilterEntity.
        HouseOverlay.OnAreseSelectListener onAreseSelectListener =
            new HouseOverlay.OnAreseSelectListener() {
                @Override
                public void OnAreaSelected(String districtId, String cid, String did, String bid) {
                    if (districtId == null && cid == null) {
                        if (did != null || bid != null) {
                            //设置给筛选
                            initFilter4ClickArea(did, bid);
                        }
                    } else {
                        //设置给筛选
                        initFilter4ClickArea(districtId, cid);
                    }
                    mMapFilterView.setData(mMapFilterEntity);
                }
            };

        mHouseOverlay = new HouseOverlay(mMap, this);
        mHouseOverlay.setInflater(getLayoutInflater());
        mHouseOverlay.setOnShowHouseListListener(this);
        mHouseOverlay.setOnAreseSelectListener(onAreseSelectListener);

        mDrawSelectOverlay = new AreaSelectOverlay(mMap, this);
        mDrawSelectOverlay.setInflater(getLayoutInflater());
        mDrawSelectOverlay.setOnShowHouseListListener(this);
        mDrawSelectOverlay.setUpdateEnabled(false);
        // The callback is moved onto the UI thread before touching views. For a freehand area with
        // communities, the count bar and title show the total and the selection is drawn. An empty
        // area shows a toast, locks cancel and redraw for 2 s, then cancels itself. A circle with
        // zero results only shows the toast.
        mDrawSelectOverlay.setOnMarkerAddFinishListener(new AreaSelectOverlay.OnMarkerAddFinishListener() {
            @Override
            public void onMarkerAddFinish() {
                if (isFinishing()) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDrawSelectOverlay.isUpdateEnabled()) {
                            if (!mDrawSelectOverlay.isCircleSelected()) {
                                if (!TextUtils.isEmpty(mDrawSelectOverlay.getSelectedIds2())) {
                                    mLayoutResult.setVisibility(View.VISIBLE);
                                    mLayoutResult.setClickable(true);
                                    String result = "区域内共找到" + mDrawSelectOverlay.getTotalCount() + "套房源";
                                    mTvResult.setText(result);
                                    mTvTitle.setText(result);
                                    mDrawSelectOverlay.showSelectedResult();
                                } else {
                                    ToastUtil.show(MapHouseFinderActivity.this, R.string.map_area_no_house, 2000);
                                    mIvCancle.setClickable(false);
                                    mIvRest.setClickable(false);
                                    // leave the empty selection after the toast has been shown
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) return;
                                            mIvCancle.setClickable(true);
                                            mIvRest.setClickable(true);
                                            mIvCancle.performClick();
                                        }
                                    }, 2000);
                                }
                            } else if (mDrawSelectOverlay.getTotalCount() == 0) {
                                ToastUtil.show(MapHouseFinderActivity.this, "区域内共找到0套房源");
                            }
                        }
                    }
                });
            }
        });
        // Called when the draw overlay is switched off. It lets map moves fetch again, shows the
        // draw button only for second-hand without a subway line, and shows the locate control
        // again.
        mDrawSelectOverlay.setDisableListener(new OverlayManager.onDisenableListener() {
            @Override
            public void onDistenable() {
                mStopRequestData = false;
                if (mHouseType == HouseTypeEnum.SECOND_HOUSE && mFilterRequestBean != null
                    && mFilterRequestBean.getSubwayLineId() == 0) {
                    mBtDistricSelect.setVisibility(View.VISIBLE);
                }
                mIvLocate.setVisibility(View.VISIBLE);
            }
        });

        mSubwayLineOverlay = new SubwayLineOverlay<>(mMap, this);
        mSubwayLineOverlay.setUpdateEnabled(false);
        mSubwayLineOverlay.setInflater(getLayoutInflater());
        mSubwayLineOverlay.setOnShowHouseListListener(this);
        mSubwayLineOverlay.setOnAreseSelectListener(onAreseSelectListener);
        // A station tap replaces any station list with that single station, writes it into the
        // request map, and zooms to building level on the station.
        mSubwayLineOverlay.setOnStationClickListener(new SubwayLineOverlay.OnStationClickListener() {
            @Override
            public void onStationClick(String stationId, LatLng latLng) {
                ArrayList<String> stationIds = new ArrayList<>();
                stationIds.add(stationId);
                mFilterRequestBean.setSubwayStationId(stationIds);
                RequestMapUtil.fillFilterParams(mRequestMap, mFilterRequestBean);
                RequestMapUtil.fillStationParam(mRequestMap, stationId);
                mSubwayLineOverlay.moveToZoom(latLng, OverlayManager.zoomLevelBuilding);
            }
        });

        CollectionHouseIdsUtil.getInstance().refreshCollections();
    }

    //设置选择的行政版地址
    private void initFilter4ClickArea(String parentId, String childId) {
        // Rebuilds the three-level area selection from map taps: parentId matches the second level
        // and childId the third. Each top-level entry needs at least one sub-item. The tab labels
        // start from a copy of the request's history: the tap sets no area in the request, which
        // goes back to the list as the map closes.
        mMapFilterEntity.selectHistoryPos = mFilterRequestBean.getHistoryStr().clone();
        List<FilterAreaEntity> areas = mMapFilterEntity.areaItem;
        String[] selectIds = mMapFilterEntity.selectHistoryPos;
        List<String> selectValus = new ArrayList<>();
        // Every level is unselected first. A second-level entry is selected when its id equals
        // parentId, and it also gives the area label when no childId was passed.
        for (int i = 0; i < areas.size(); i++) {
            FilterAreaEntity area1 = areas.get(i);
            area1.isSelect = false;
            List<FilterAreaEntity> subItems = area1.subItem;
            FilterAreaEntity first = subItems.get(0);
            first.isSelect = false;
            for (int j = 0; j < subItems.size(); j++) {
                FilterAreaEntity area2 = subItems.get(j);
                if (parentId != null && String.valueOf(area2.areaId).equals(parentId)) {
                    area1.isSelect = true;
                    area2.isSelect = true;
                    if (childId == null) {
                        selectIds[0] = area2.name;
                    }
                } else {
                    area2.isSelect = false;
                }

                List<FilterAreaEntity> thirds = area2.subItem;
                // Any third-level list with no matching entry gets its first entry selected again.
                if (thirds != null && thirds.size() > 0) {
                    boolean selected = false;
                    for (int k = 0; k < thirds.size(); k++) {
                        FilterAreaEntity area3 = thirds.get(k);
                        if (childId != null && childId.equals(String.valueOf(area3.areaId))) {
                            area1.isSelect = true;
                            area2.isSelect = true;
                            area3.isSelect = true;
                            selected = true;
                            selectValus.add(area3.name);
                        } else {
                            area3.isSelect = false;
                        }
                    }
                    if (!selected) {
                        thirds.get(0).isSelect = true;
                    }
                }

            }
        }
        // With a childId, the area label comes from the matched third-level names: none gives "",
        // one gives that name, and more than one gives the multi-select text.
        if (childId != null) {
            String temp = "";
            if (selectValus.size() > 1) {
                temp = "多选";
            } else if (selectValus.size() == 1) {
                temp = selectValus.get(0);
            }
            selectIds[0] = temp;
        }

    }

    /**
     * Dispatches the next page by load position. The second-hand and rental cases repeat the call
     * with the keyword and request saved as extras by the last first-page fetch.
     */
    private void initLoadMore() {
        mMapLoadMoreUtil = new MapLoadMoreUtil(this, mRcHouseList, mHouseListAdapter, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                int position = mMapLoadMoreUtil.getLoadPosition();
                HouseListRequest requestBean = null;
                switch (position) {
                    case fetch_type_sec_mult:
                        fetchMultiComHouse();
                        break;
                    case fetch_type_sec_list:
                        if (mMapLoadMoreUtil.getSecondExtra() != null) {
                            requestBean = (HouseListRequest) mMapLoadMoreUtil.getSecondExtra();
                        }
                        fetchSecHouseList((String) mMapLoadMoreUtil.getFirstExtra(), requestBean);
                        break;
                    case fetch_type_rent:
                        if (mMapLoadMoreUtil.getSecondExtra() != null) {
                            requestBean = (HouseListRequest) mMapLoadMoreUtil.getSecondExtra();
                        }
                        fetchRentHouseList((String) mMapLoadMoreUtil.getFirstExtra(), requestBean);
                        break;
                }
            }
        });
        mHouseListAdapter.setEmptyItemLayout(R.layout.map_layout_empty);
    }

    /**
     * Hides the map's scale and zoom controls and turns off compass, overlook and rotate gestures,
     * so the map stays flat and north-up.
     */
    private void initMapView() {
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
    }

    /**
     * Starts the first data flow once the map has size. Bounds go into the request map, and
     * checking the tab for the current kind fires onCheckedChanged, which loads filters and
     * fetches. COMMUNITY shares the second-hand tab. The map is then centred on the city at its
     * district zoom, and a plain location is requested.
     */
    @Override
    public void onMapLoaded() {
        MapStatus mapStatus = mMap.getMapStatus();
        LatLngBounds bound = mapStatus.bound;
        setAreaParam(bound.northeast.latitude, bound.northeast.longitude, bound.southwest.latitude, bound.southwest.longitude);

        ScaleData scaleData = null;
        CityMapScale cityMapScale = CityManager.getInstance().getCityMapScale();
        switch (mHouseType) {
            case SECOND_HOUSE:
            case COMMUNITY:
                ((RadioButton) findViewById(R.id.rb_1)).setChecked(true);
                if (cityMapScale != null) {
                    scaleData = cityMapScale.second;
                }
                break;
            case NEW_HOUSE:
                ((RadioButton) findViewById(R.id.rb_2)).setChecked(true);
                if (cityMapScale != null) {
                    scaleData = cityMapScale.newhouse;
                }
                break;
            case RENT_HOUSE:
                ((RadioButton) findViewById(R.id.rb_3)).setChecked(true);
                if (cityMapScale != null) {
                    scaleData = cityMapScale.rent;
                }
                break;
        }
        if (scaleData != null) {
            initCityLocation(scaleData.district);
        }
        mLocationUtil.locateWithCode(this, REQ_LOC);
    }

    /**
     * Centres on CityManager's stored location. A zoom of 0 falls back to 12, and without a stored
     * location the map is left as it is.
     */
    private void initCityLocation(int zoomLevel) {
        BDLocation bdLocation = CityManager.getInstance().getLocation();
        if (zoomLevel == 0) {
            zoomLevel = 12;
        }
        if (bdLocation != null) {
            mMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), zoomLevel));
        }
    }

    /**
     * With a subway filter, only the subway overlay updates, and the request is sent when
     * applyFilter reports a change or when isTmpData forces it. iscircle is read before the call,
     * so the result is drawn with the value from request time. Without a subway filter, the house
     * overlay is turned on unless draw mode is active, and district data goes to both overlays.
     */
    private void fetchSecHouseDistrict(boolean isTmpData) {
        if (RequestMapUtil.isSubwayFilter(mRequestMap)) {
            mHouseOverlay.setUpdateEnabled(false);
            mDrawSelectOverlay.setUpdateEnabled(false);
            mSubwayLineOverlay.setUpdateEnabled(true);
            final int iscircle = mFilterRequestBean.getIscircle();
            if (mSubwayLineOverlay.applyFilter(mRequestMap) || isTmpData) {
                RetrofitFactory.initRetrofit().getApiRequest().getSecHouseSubway(mRequestMap)
                    .compose(setThread()).subscribe(new BaseObserver<SubwayDataBean>() {
                    @Override
                    protected void onSuccess(SubwayDataBean subwayDataBean) throws Exception {
                        if (isFinishing()) return;
                        mHouseOverlay.reset();
                        mSubwayLineOverlay.setStationType(iscircle);
                        mSubwayLineOverlay.setData(subwayDataBean);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        if (isFinishing()) return;
                        e.printStackTrace();
                        ToastUtil.show(MapHouseFinderActivity.this, R.string.map_net_error);
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        super.onCodeError(codeErrorBean);
                        if (isFinishing()) return;
                    }
                });
            }
        } else {
            if (!mDrawSelectOverlay.isUpdateEnabled()) {
                mHouseOverlay.setUpdateEnabled(true);
            }
            request(RetrofitFactory.initRetrofit().getApiRequest().getSecHouseDistrict(mRequestMap));
        }
    }

    /**
     * Building markers for new houses go to the house overlay only, which then redraws them.
     */
    private void fetchNewHouseBuild() {
        RetrofitFactory.initRetrofit().getApiRequest().getNewHouseBuilds(mRequestMap).compose(setThread()).subscribe(new BaseObserver<NewHouseBuildBean>() {
            @Override
            protected void onSuccess(NewHouseBuildBean buildBean) throws Exception {
                mHouseOverlay.setBuildings(buildBean.buildDoList);
                mHouseOverlay.requestUpdate();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                if (isFinishing()) return;
                e.printStackTrace();
                ToastUtil.show(MapHouseFinderActivity.this, R.string.map_net_error);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                if (isFinishing()) return;
            }
        });
    }

    /**
     * New houses with a subway filter go through handleSubwayDataRequest with type 1. Otherwise
     * the subway overlay is reset and turned off, and the normal district or building data is
     * loaded.
     */
    private void fetchNewHouseDistric(boolean isTmpData) {
        if (RequestMapUtil.isSubwayFilter(mRequestMap)) {
            mHouseOverlay.setUpdateEnabled(false);
            handleSubwayDataRequest(1, isTmpData);
        } else {
            mHouseOverlay.setUpdateEnabled(true);
            mSubwayLineOverlay.initSimpleHandler();
            mSubwayLineOverlay.setUpdateEnabled(false);

            fetchNewHouseNormal();
        }
    }

    /**
     * At district zoom the district endpoint feeds both overlays through request(). At any other
     * level, single building markers are loaded instead.
     */
    private void fetchNewHouseNormal() {
        mHouseOverlay.setUpdateEnabled(true);
        if (mHouseOverlay.getLevel() == OverlayManager.zoomLevelDistrict) {
            request(RetrofitFactory.initRetrofit().getApiRequest().getNewHouseDistrict(mRequestMap));
        } else {
            fetchNewHouseBuild();
        }
    }

    /**
     * Rentals with a subway filter go through handleSubwayDataRequest with type 2. Otherwise the
     * subway overlay is reset and the normal rental data is fetched.
     */
    private void fetchRentHouseDistric(boolean isTmpData) {
        if (RequestMapUtil.isSubwayFilter(mRequestMap)) {
            mHouseOverlay.setUpdateEnabled(false);
            handleSubwayDataRequest(2, isTmpData);
        } else {
            mSubwayLineOverlay.initSimpleHandler();
            fetchRendHouseNormal();
        }
    }

    // req_type: 1 new house, 2 rent house
    private void handleSubwayDataRequest(int req_type, boolean isTmpData) {
        // A changed line for new houses fetches stations grouped by station. An unchanged line
        // fits the map to changed stations, or else loads plain houses (rentals at building zoom
        // or deeper, or new houses). A changed line for rentals, or a forced rental fetch at
        // district zoom, falls through to the last branch and fetches rental stations.
        if (mSubwayLineOverlay.changeLine(mRequestMap) && req_type == 1) {
            mSubwayLineOverlay.applyFilter(mRequestMap);
            mRequestMap.put("groupType", "station");
            fetchNewHouseSubway(mRequestMap);//请求线路和地铁数据
        } else if (!mSubwayLineOverlay.changeLine(mRequestMap)
                && (!isTmpData || req_type != 2 || mSubwayLineOverlay.getLevel() != OverlayManager.zoomLevelDistrict)) {
            if (mSubwayLineOverlay.changeStation(mRequestMap)) {
                mSubwayLineOverlay.applyFilter(mRequestMap);
                mSubwayLineOverlay.zoomToFit();
            } else {
                if (mHouseType == HouseTypeEnum.RENT_HOUSE && mSubwayLineOverlay.getLevel() >= OverlayManager.zoomLevelBuilding) {
                    mSubwayLineOverlay.applyFilter(mRequestMap);
                    fetchRendHouseNormal();
                } else if (req_type == 1) {
                    mSubwayLineOverlay.applyFilter(mRequestMap);
                    fetchNewHouseNormal();
                }
            }
        } else {
            mSubwayLineOverlay.applyFilter(mRequestMap);
            mRequestMap.put("groupType", "station");
            fetchRentHouseSubway(mRequestMap);//请求线路和地铁数据
        }
    }

    private void fetchRentHouseSubway(Map<String, Object> params) {
        RetrofitFactory.initRetrofit().getApiRequest().getRentHouseSubway(params).compose(setThread()).subscribe(getSubwayDataObserver());
    }

    private void fetchNewHouseSubway(Map<String, Object> params) {
        RetrofitFactory.initRetrofit().getApiRequest().getNewHouseSubway(params).compose(setThread()).subscribe(getSubwayDataObserver());
    }

    /**
     * Handles station data for both kinds. An empty or missing list leaves the map as it is. With
     * a station filter and changed stations, the map fits them, and new houses also get the line
     * drawn. Otherwise the overlay redraws, and it fits the map only when the line changed.
     */
    @NonNull
    private BaseObserver<StationListBean> getSubwayDataObserver() {
        final int iscircle = mFilterRequestBean.getIscircle();

        return new BaseObserver<StationListBean>() {
            @Override
            protected void onSuccess(StationListBean subwayBean) throws Exception {
                if (isFinishing()) return;

                List<BaseMarkerBean> datas = subwayBean.data;
                if (datas == null || datas.size() <= 0) {
                    return;
                }
                mSubwayLineOverlay.setStationType(iscircle);
                mSubwayLineOverlay.setStationData(datas);
                if (RequestMapUtil.hasStationFilter(mRequestMap) && mSubwayLineOverlay.isStationChanged()) {
                    mSubwayLineOverlay.zoomToFit();
                    if (mHouseType == HouseTypeEnum.NEW_HOUSE) {
                        mSubwayLineOverlay.drawPolyline();
                    }
                } else {
                    mSubwayLineOverlay.requestUpdate();
                    if (mSubwayLineOverlay.isLineChanged()) {
                        mSubwayLineOverlay.zoomToFit();
                    }
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                if (isFinishing()) return;
                e.printStackTrace();
                ToastUtil.show(MapHouseFinderActivity.this, R.string.map_net_error);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                if (isFinishing()) return;
            }
        };
    }

    /**
     * The target overlay is chosen when the response arrives, not when it was asked for: the draw
     * overlay in selection mode, the house overlay when enabled, and otherwise the subway overlay
     * as house data.
     */
    private void fetchRendHouseNormal() {
        RetrofitFactory.initRetrofit().getApiRequest().getRentHouseDistrict(mRequestMap).compose(setThread()).subscribe(new BaseObserver<DistrictkBean>() {
            @Override
            protected void onSuccess(DistrictkBean districtkBean) throws Exception {
                if (isFinishing()) return;
                if (mDrawSelectOverlay.isUpdateEnabled()) {//圈选状态获取到小区数据
                    mSubwayLineOverlay.setUpdateEnabled(false);
                    mDrawSelectOverlay.setBuildings(districtkBean.data);
                    mDrawSelectOverlay.requestUpdate();
                } else if (mHouseOverlay.isUpdateEnabled()) {
                    mSubwayLineOverlay.setUpdateEnabled(false);
                    mHouseOverlay.setBuildings(districtkBean.data);
                    mHouseOverlay.requestUpdate();
                } else if (districtkBean.data != null) {
                    mSubwayLineOverlay.setHouseData(districtkBean.data);
                }

            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                if (isFinishing()) return;
                e.printStackTrace();
                ToastUtil.show(MapHouseFinderActivity.this, R.string.map_net_error);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                if (isFinishing()) return;
            }
        });
    }

    /**
     * Lists houses in every community of the drawn area, using the list entity's filter and the
     * current page. An empty selection shows a toast before any request, with the load position
     * already set. pageNum is captured so that a failure on page 1 clears the list, while a
     * failure on a later page only ends paging.
     */
    private void fetchMultiComHouse() {
        mTvTitle.setText(mTvResult.getText().toString());
        mMapLoadMoreUtil.setLoadPosition(fetch_type_sec_mult);
        mHeaderContentView.setVisibility(View.GONE);

        Map<String, Object> params = new HashMap<>();
        String selectedIds2 = mDrawSelectOverlay.getSelectedIds2();
        if (TextUtils.isEmpty(selectedIds2)) {
            ToastUtil.show(this, R.string.map_no_house_info);
            return;
        }
        //拼接参数
        RequestMapUtil.fillFilterParams(params, mListFilterEntity.mHouseListRequest);
        params.put("newCode", selectedIds2);
        final int pageNum = mMapLoadMoreUtil.getPageIndex();
        params.put("pageNum", mMapLoadMoreUtil.getPageIndex());
        params.put("pageSize", mMapLoadMoreUtil.getPageSize());


        RetrofitFactory.initRetrofit().getApiRequest().getMultiCommunityHouses(params).compose(setThread()).subscribe(new BaseObserver<MultCommunityBean>() {
            @Override
            protected void onSuccess(MultCommunityBean multCommunityBean) throws Exception {
                mMapLoadMoreUtil.addPageData(multCommunityBean.esfCircleListDos);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                if (isFinishing()) return;
                e.printStackTrace();
                ToastUtil.show(MapHouseFinderActivity.this, R.string.map_net_error);
                mMapLoadMoreUtil.failLoadMore();
                if (pageNum == 1) {
                    mHouseListAdapter.setNewData(null);
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                if (isFinishing()) return;
                mMapLoadMoreUtil.endLoadMore();
                if (pageNum == 1) {
                    mHouseListAdapter.setNewData(null);
                }
            }
        });
    }

    /**
     * Both the house overlay and the draw overlay receive the same district data.
     */
    private void request(Observable<Response<DistrictkBean>> responseObservable) {
        responseObservable.compose(setThread()).subscribe(new BaseObserver<DistrictkBean>() {
            @Override
            protected void onSuccess(DistrictkBean districtkBean) throws Exception {
                // The guard matters because the overlays are destroyed in onDestroy, and
                // isFinishing is already true before that runs.
                if (isFinishing()) return;
                mHouseOverlay.setBuildings(districtkBean.data);
                mHouseOverlay.requestUpdate();
                mDrawSelectOverlay.setBuildings(districtkBean.data);
                mDrawSelectOverlay.requestUpdate();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                if (isFinishing()) return;
                e.printStackTrace();
                ToastUtil.show(MapHouseFinderActivity.this, R.string.map_net_error);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                if (isFinishing()) return;
            }
        });
    }

    /**
     * Chooses how the server groups results. Draw mode always gives community. New houses give
     * line or station for subway filters. Rentals with a line give community at street zoom and
     * station otherwise. Without these, the house overlay's zoom level decides: district gives
     * district, building gives build (new) or bizcircle, street gives build or community, and
     * anything else gives district.
     */
    private String getGroupType() {
        if (mDrawSelectOverlay.isUpdateEnabled()) {
            return "community";
        }
        if (mHouseType == HouseTypeEnum.NEW_HOUSE) {
            if (RequestMapUtil.hasLineFilter(mRequestMap)) {
                return "line";
            }
            if (RequestMapUtil.isStationGroupFilter(mRequestMap) || RequestMapUtil.isLineStationFilter(mRequestMap)) {
                return "station";
            }
        } else if (mHouseType == HouseTypeEnum.RENT_HOUSE) {
            if (RequestMapUtil.isLineStationFilter(mRequestMap) || RequestMapUtil.hasLineFilter(mRequestMap)) {
                if (mHouseOverlay.getLevel() == OverlayManager.zoomLevelStreet) {
                    return "community";
                }
                return "station";
            }
            if (RequestMapUtil.isStationGroupFilter(mRequestMap)) {
                return "community";
            }
        }
        if (mHouseOverlay.getLevel() == OverlayManager.zoomLevelDistrict) {
            return "district";
        }
        if (mHouseOverlay.getLevel() == OverlayManager.zoomLevelBuilding) {
            if (mHouseType == HouseTypeEnum.NEW_HOUSE) {
                return "build";
            }
            return "bizcircle";
        }
        if (mHouseOverlay.getLevel() == OverlayManager.zoomLevelStreet) {
            if (mHouseType == HouseTypeEnum.NEW_HOUSE) {
                return "build";
            }
            return "community";
        }
        return "district";
    }

    /**
     * Passed on to LocationUtil so that a location request started before the permission prompt
     * can continue with the result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mLocationUtil.handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Back closes the list sheet first, then the new-building card, and only then leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (mHouseListBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            mHouseListBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (mNewBuilingBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            mNewBuilingBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The new-building card's tag is the marker name stored in onShowHouseList, and it is opened
     * as the house id. The locate control animates to a known position, or asks for one with
     * REQ_LOC_ZOOM.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_new_buiding) {
            addZhuGeTrack("进入详情", mBuildDo, null);
            RouterManager.getInstance().openHouse(this, HouseTypeEnum.NEW_HOUSE, (String) v.getTag(), "地图找房", "");
        } else if (v.getId() == R.id.iv_arrow) {
            mHouseListBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (v.getId() == R.id.iv_locate) {
            if (mMyLocation != null) {
                resetScene(mMyLocation);
            } else {
                mLocationUtil.locateWithCode(this, REQ_LOC_ZOOM);
            }
        } else if (v.getId() == R.id.layout_distric_select) {
            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_地图找房_画圈找房")
                    .setOperatingTime()
                    .setOperantBehavior("点击画圈找房")
                    .setCityName("")
                    .build());
            zhuGePaintCircleFindHouse();
            // Freehand drawing needs at least district zoom. Entering it shows the drawing view,
            // hides the draw and locate controls, passes updates to the draw overlay and stops
            // fetches on map moves.
            if (mMap.getMapStatus().zoom < OverlayManager.zoomLevelDistrict) {
                ToastUtil.show(this, R.string.map_draw_select_hint);
                return;
            }
            mSelectorView.setVisibility(View.VISIBLE);
            mBtDistricSelect.setVisibility(View.GONE);
            mIvLocate.setVisibility(View.GONE);
            mGroupSelect.setVisibility(View.VISIBLE);
            mHouseOverlay.setUpdateEnabled(false);
            mDrawSelectOverlay.setUpdateEnabled(true);
            mStopRequestData = true;

            titleVisble(false);
            mLayoutResult.setVisibility(View.GONE);
        } else if (v.getId() == R.id.layout_result) {
            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_地图找房_画圈找房")
                    .setOperatingTime()
                    .setOperantBehavior("进入结果列表")
                    .setCityName("")
                    .setResultNum(mDrawSelectOverlay.getTotalCount() + "")
                    .build());
            // The count bar opens the drawn area's houses in a full list with no peek. The list
            // filter is copied again and the header and items are cleared before page 1 is
            // fetched.
            multiHouseMode();
            mMapLoadMoreUtil.reset();
            mMapLoadMoreUtil.setLoadMoreEnabled(true);
            mHeaderContentView.setVisibility(View.GONE);
            mHouseListBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            resetListFilter();
            resetListData();
            fetchMultiComHouse();
        } else if (v.getId() == R.id.iv_cancle) {
            mSelectorView.setVisibility(View.GONE);
            mBtDistricSelect.setVisibility(View.VISIBLE);
            mIvLocate.setVisibility(View.VISIBLE);
            mGroupSelect.setVisibility(View.GONE);
            mLayoutResult.setVisibility(View.GONE);
            // The stop flag is cleared before the refetch of the visible area, because
            // onMapStatusChangeFinish returns early while it is set.
            mStopRequestData = false;
            titleVisble(true);
            mHouseOverlay.setUpdateEnabled(true);
            mDrawSelectOverlay.setUpdateEnabled(false);
            mDrawSelectOverlay.reset();
            onMapStatusChangeFinish(mMap.getMapStatus());

            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_地图找房_画圈找房")
                    .setCityName("")
                    .setOperatingTime()
                    .setOperantBehavior("点击取消")
                    .build());
        } else if (v.getId() == R.id.iv_reset) {
            // Redraw stays in selection mode. The drawn area and its markers are cleared, and the
            // drawing view takes touches again.
            mStopRequestData = true;
            mHouseOverlay.setUpdateEnabled(false);
            mDrawSelectOverlay.setUpdateEnabled(true);
            mDrawSelectOverlay.reset();
            mSelectorView.setVisibility(View.VISIBLE);
            mLayoutResult.setVisibility(View.GONE);

            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_地图找房_画圈找房")
                    .setOperatingTime()
                    .setCityName("")
                    .setOperantBehavior("返回重画")
                    .build());


        } else if (v.getId() == R.id.iv_back || v.getId() == R.id.iv_back_circle){
            // For the round back button, onBackPressed closes the open sheet, and the button then
            // shrinks away.
            KeyBoardUtils.hideSoftInput(this);
            onBackPressed();
            if (v.getId() == R.id.iv_back_circle) {
                ViewCompat.animate(mIvBackCircle).scaleX(0).scaleY(0).setDuration(200).start();
            }
        } else if (v.getId() == R.id.iv_search){
            // Any kind that is not second-hand or new, COMMUNITY included, searches as rental.
            HouseTypeEnum routerType;
            String type = "";
            if (mHouseType == HouseTypeEnum.SECOND_HOUSE) {
                routerType = HouseTypeEnum.SECOND_HOUSE;
                type = "二手房";
                ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_地图找房_搜索")
                    .setOperatingTime()
                    .setCityName("")
                    .setType(type)
                    .build());
            } else if (mHouseType == HouseTypeEnum.NEW_HOUSE) {
                routerType = HouseTypeEnum.NEW_HOUSE;
                type = "新房";
                ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_地图找房_搜索")
                    .setOperatingTime()
                    .setCityName("")
                    .setType(type)
                    .build());
            } else {
                type = "租房";
                ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_地图找房_搜索")
                    .setOperatingTime()
                    .setCityName("")
                    .setType(type)
                    .build());
                routerType = HouseTypeEnum.RENT_HOUSE;
            }
            routerService.openSearchAndRecommend(routerType.name());
        }
    }

    /**
     * After the user switches to the located city, the map centres there at zoom 15 and the
     * filters are rebuilt. initFilterLayout replaces both filter entities, so the keyword is read
     * before that call. Filters for the checked tab are reloaded, the request map is reduced to
     * the new bounds, and a fetch starts.
     */
    private void showDialogCitySwitch() {
        new DialogCityCheck().show(this, mLocCityName, new DialogCityCheck.OnSwitchSuccessListener() {
            @Override
            public void onSwitchSuccess() {
                // Now in the located city, the locate control hidden for the other city is back.
                findViewById(R.id.layout_locate).setVisibility(View.VISIBLE);
                initCityLocation(15);
                // The list's searched keyword stays in the filter handed back as the map closes.
                String keyword = mMapFilterEntity.mHouseListRequest.getKeyword();
                initFilterLayout();
                mMapFilterEntity = new FilterDataEntity();
                mMapFilterEntity.mHouseListRequest.setCityId(CityManager.getInstance().getCityId()).setKeyword(keyword);
                int checkedId = mRgTab.getCheckedRadioButtonId();
                if (checkedId == R.id.rb_1) {
                    mBtDistricSelect.setVisibility(View.VISIBLE);
                    mHouseType = HouseTypeEnum.SECOND_HOUSE;
                    filterDataFactory.loadSecondHandFullFilter(new HouseListRequest(), mMapFilterEntity, mMapFilterConsumer);
                } else if (checkedId == R.id.rb_2) {
                    mBtDistricSelect.setVisibility(View.GONE);
                    mHouseType = HouseTypeEnum.NEW_HOUSE;
                    filterDataFactory.loadNewHouseFilter(new HouseListRequest(), mMapFilterEntity, mMapFilterConsumer);
                } else if (checkedId == R.id.rb_3) {
                    mBtDistricSelect.setVisibility(View.GONE);
                    mHouseType = HouseTypeEnum.RENT_HOUSE;
                    filterDataFactory.loadRentFullFilter(new HouseListRequest(), mMapFilterEntity, mMapFilterConsumer);
                }
                resetRequestData();
                tmpFetchData(false);
            }
        });
    }

    /**
     * Normal list mode peeks by the peek-height dimension and restores full opacity, which
     * handleTitleAnimating may have reduced.
     */
    private void bottomListNormalMode() {
        mHouseListBehavior.setPeekHeight((int) getResources().getDimension(R.dimen.map_house_bottom_peek_h));
        mBottomView.setAlpha(1);
    }

    /**
     * Multi-community mode has no peek, so the sheet is either expanded or hidden.
     */
    private void multiHouseMode() {
        mHouseListBehavior.setPeekHeight(0);
    }

    /**
     * The building shown on the card, set in resetNewBuildView and passed to the tracker when the
     * card is tapped.
     */
    NewHouseBuildBean.BuildDo mBuildDo;
    /**
     * The header area for one community. It is hidden for the multi-community list and shown for
     * second-hand and rental lists.
     */
    private View mHeaderContentView;

    /**
     * Clears the header texts and items, so a list opened from the count bar does not show the
     * previous community's data while loading.
     */
    private void resetListData() {
        ((TextView) mListHeaderView.findViewById(R.id.tv_name)).setText("");
        ((TextView) mListHeaderView.findViewById(R.id.tv_price)).setText("");
        ((TextView) mListHeaderView.findViewById(R.id.tv_distric)).setText("");
        if (mHouseListAdapter != null) {
            mHouseListAdapter.setNewData(null);
        }
    }

    /**
     * Animates the same values the sheet slide uses. Show runs 0 to -1, ending at alpha 1, Y 0 and
     * the search icon. Hide runs 1 to 0, ending at alpha 0, Y -height. The list filter is hidden
     * on every frame.
     */
    private void titleVisble(boolean isShow) {
        ValueAnimator animator;
        if (isShow) {
            animator = ValueAnimator.ofFloat(0, -1);
        } else {
            animator = ValueAnimator.ofFloat(1, 0);
        }
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (float) valueAnimator.getAnimatedValue();
                mListFilterView.setVisibility(View.GONE);
                handleTitleAnimating(alpha);
            }
        });
        animator.start();
    }

    /**
     * Collections may have changed on a detail page, so the heart on the card or on the list
     * header is refreshed from the server list. The body tag set when that view was filled
     * supplies the id, and buildingId must parse as an integer.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
        mMapView.onResume();
        CollectionHouseIdsUtil.getInstance().getCollections(new CollectionHouseIdsUtil.GetCollectionsSuccess() {
            @Override
            public void onSuccess(CollectIdListEntity collectIdListEntity) {
                if (mHouseType == HouseTypeEnum.NEW_HOUSE) {
                    ImageView heartView = mLayoutNewBuilding.findViewById(R.id.iv_heart);
                    MapRequestBody body = (MapRequestBody) heartView.getTag(R.id.map_collect_body);
                    if (body != null) {
                        if (collectIdListEntity.getNewHouseIds().contains(Integer.parseInt(body.buildingId))) {
                            heartView.setImageResource(R.drawable.map_heart_selec);
                            heartView.setOnClickListener(getNewBuildUnCollectListener());
                        } else {
                            heartView.setImageResource(R.drawable.map_heart);
                            heartView.setOnClickListener(getNewBuildCollectListener());
                        }
                    }
                } else {
                    ImageView heartView = mListHeaderView.findViewById(R.id.iv_heart);
                    MapRequestBody body = (MapRequestBody) heartView.getTag(R.id.map_collect_body);
                    if (body != null) {
                        if (collectIdListEntity.getPlotIds().contains(Integer.parseInt(body.buildingId))) {
                            heartView.setImageResource(R.drawable.map_heart_selec);
                            heartView.setOnClickListener(getUncollectListener());
                        } else {
                            heartView.setImageResource(R.drawable.map_heart);
                            heartView.setOnClickListener(getCollectListener());
                        }
                    }
                }
            }
        });
    }

    /**
     * The stay time since onResume is tracked, and any tracking exception is swallowed so that
     * pausing always finishes.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        try {
            ZhuGeTrack.getInstance().trackBean(this,new ZhuGeTrackBean.TrackBeanBuilder("停留事件_地图找房")
            .setStayTime(System.currentTimeMillis() - currentTime)
            .setSearchInfo(mFilterRequestBean, mHouseType)
            .setCityName("")
            .build());
        } catch (Exception e) {
        }
    }

    /**
     * The map filter is posted back only when the screen came from a list and the kind was not
     * changed. The map is torn down before the overlays are destroyed and before super.
     */
    @Override
    protected void onDestroy() {
        if (mFromListType != null && mFromListType == mHouseType) {
            EventBus.getDefault().post(mMapFilterEntity);
        }
        mMap.setMyLocationEnabled(false);
        mMap.clear();
        mMapView.onDestroy();
        mMapView = null;
        mLocationUtil.release();
        mHouseOverlay.destroy();
        mDrawSelectOverlay.destroy();
        mSubwayLineOverlay.destroy();
        super.onDestroy();
    }

    /**
     * On success, the location is drawn as a filled circle of the reported radius below the
     * markers (zIndex -1) and a centred marker above them (zIndex 100). It is then stored and
     * copied into the request map. One trailing 市 character is dropped so the city can be compared
     * with CityManager's name, and a missing city becomes "".
     */
    @Override
    public void onLocated(boolean isOk, int reqCode, LatLng latLng, String type, String msg, BDLocation location) {
        if (isOk) {
            CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .stroke(new Stroke(SizeUtils.dp2px(1), 0xFF138EF8))
                .fillColor(0x30138EF8)
                .zIndex(-1)
                .radius(mLocationUtil.getRadius());
            mMap.addOverlay(circleOptions);

            MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_location))
                .anchor(0.5f, 0.5f)
                .zIndex(100)
                .position(latLng);
            mMap.addOverlay(markerOptions);

            mMyLocation = latLng;

            mRequestMap.put("lon", latLng.longitude);
            mRequestMap.put("lat", latLng.latitude);
            mLocCityName = location.getCity();
            if (TextUtils.isEmpty(mLocCityName)) {
                mLocCityName = "";
            }
            if (mLocCityName.endsWith("市")) {
                mLocCityName = mLocCityName.substring(0, mLocCityName.length() - 1);
            }
            // Zoom and nearby requests are acted on only inside the current city; elsewhere the
            // locate control is hidden and a switch to the located city is offered.
            if (mLocCityName.equals(CityManager.getInstance().getCityName())) {
                if (reqCode == REQ_LOC_ZOOM) {
                    resetScene(latLng);
                } else if (reqCode == REQ_LOC_NEARBY) {
                    handleNeaybyParam((int) mRequestMap.get("distance"));
                }
            } else {
                findViewById(R.id.layout_locate).setVisibility(View.GONE);
                showDialogCitySwitch();
            }
        } else {
            // With no message from the helper, a default toast asks the user to enable location
            // permission.
            ToastUtil.show(this, msg == null ? "获取位置失败，请到设置开启位置权限" : msg);
        }
    }

    /**
     * Enters circle mode around the stored position. The draw overlay takes updates and map moves
     * stop fetching, and the bounds come from the circle instead of the screen. fetchData is used
     * because it does not check mStopRequestData, which was just set.
     */
    private void handleNeaybyParam(int distance) {
        mBtDistricSelect.setVisibility(View.GONE);
        mIvLocate.setVisibility(View.GONE);
        mHouseOverlay.setUpdateEnabled(false);
        mDrawSelectOverlay.setUpdateEnabled(true);
        mRequestMap.put("lat", mMyLocation.latitude);
        mRequestMap.put("lon", mMyLocation.longitude);
        mRequestMap.put("groupType", getGroupType());
        mStopRequestData = true;
        mDrawSelectOverlay.reset();
        mDrawSelectOverlay.drawCircleArea(distance, mMyLocation);
        // The circle's fit zooms the map while moves are not followed, so the marker level takes
        // that zoom here: new houses then load the circle's buildings, whose tap opens their card.
        mHouseOverlay.onMapStatusChange(mMap.getMapStatus());
        LatLngBounds bound = mDrawSelectOverlay.getBounds();
        setAreaParam(bound.northeast.latitude, bound.northeast.longitude, bound.southwest.latitude, bound.southwest.longitude);

        fetchData();
    }

    /**
     * Animates to the point at building zoom over 500 ms. The resulting map move ends in
     * onMapStatusChangeFinish, which refetches.
     */
    private void resetScene(LatLng latLng) {
        MapStatus mapStatus = new MapStatus.Builder()
            .target(latLng)
            .zoom(OverlayManager.zoomLevelBuilding)
            .build();
        mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus), 500);
    }

    /**
     * The polygon comes from the screen points of the drawing. The bounds are the current screen,
     * and fetchData is called directly because the stop flag is now set.
     */
    @Override
    public void onDrawFinish(List<Point> list) {
        //请求数据更新
        mDrawSelectOverlay.drawPolygonArea(list);
        mSelectorView.setVisibility(View.GONE);
        mStopRequestData = true;
        MapStatus mapStatus = mMap.getMapStatus();
        LatLngBounds bound = mapStatus.bound;
        setAreaParam(bound.northeast.latitude, bound.northeast.longitude, bound.southwest.latitude, bound.southwest.longitude);

        fetchData();
    }

    /**
     * Replaces the request map, so all filter values are dropped and only the bounds and groupType
     * remain.
     */
    public void resetRequestData() {
        mRequestMap = new HashMap<>();
        MapStatus mapStatus = mMap.getMapStatus();
        LatLngBounds bound = mapStatus.bound;
        setAreaParam(bound.northeast.latitude, bound.northeast.longitude, bound.southwest.latitude, bound.southwest.longitude);

    }

    /**
     * Bounds are stored as strings. groupType is recomputed on every call, so the grouping follows
     * the current zoom level and overlay.
     */
    private void setAreaParam(double maxLat, double maxLon, double minLat, double minLon) {
        if (mRequestMap == null) {
            mRequestMap = new HashMap<>();
        }
        mRequestMap.put("maxLatitude", String.valueOf(maxLat));
        mRequestMap.put("maxLongitude", String.valueOf(maxLon));
        mRequestMap.put("minLatitude", String.valueOf(minLat));
        mRequestMap.put("minLongitude", String.valueOf(minLon));
        mRequestMap.put("groupType", getGroupType());
    }

    /**
     * Pending overlay redraws for the old view are cancelled as soon as a move begins.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        mHouseOverlay.cancelPendingUpdate(mapStatus);
        mSubwayLineOverlay.cancelPendingUpdate(mapStatus);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * The overlays take the new level before setAreaParam, so getGroupType groups for the zoom
     * just reached.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (mStopRequestData) return;
        mSubwayLineOverlay.onMapStatusChange(mapStatus);
        mHouseOverlay.onMapStatusChange(mapStatus);

        LatLngBounds bound = mapStatus.bound;

        setAreaParam(bound.northeast.latitude, bound.northeast.longitude, bound.southwest.latitude, bound.southwest.longitude);

        fetchData();
    }

    //临时拖动所获取的数据
    private void tmpFetchData(boolean isTmpData) {
        if (mStopRequestData) return;
        MapStatus mapStatus = mMap.getMapStatus();
        LatLngBounds bound = mapStatus.bound;
        setAreaParam(bound.northeast.latitude, bound.northeast.longitude, bound.southwest.latitude, bound.southwest.longitude);
        switch (mHouseType) {
            case SECOND_HOUSE:
                fetchSecHouseDistrict(isTmpData);
                break;
            case RENT_HOUSE:
                fetchRentHouseDistric(isTmpData);
                break;
            case NEW_HOUSE:
                fetchNewHouseDistric(isTmpData);
                break;
        }
    }

    private void fetchData() {
        switch (mHouseType) {
            case SECOND_HOUSE:
                fetchSecHouseDistrict(false);
                break;
            case RENT_HOUSE:
                fetchRentHouseDistric(false);
                break;
            case NEW_HOUSE:
                fetchNewHouseDistric(false);
                break;
        }
    }

    /**
     * Switching the tab resets all three overlays and starts a new filter entity for the city. The
     * zoom thresholds come from the city's scale data, and new houses use the project level for
     * both of the last two. Filters then load asynchronously into the consumer.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mHouseOverlay.setUpdateEnabled(true);
        mHouseOverlay.reset();
        mSubwayLineOverlay.initSimpleHandler();
        mSubwayLineOverlay.applyFilter((Map<String, Object>) null);
        mDrawSelectOverlay.reset();
        mDrawSelectOverlay.setUpdateEnabled(false);
        mMapFilterView.dismissDropDown();
        // The list's searched keyword stays in the filter handed back as the map closes.
        String keyword = mMapFilterEntity.mHouseListRequest.getKeyword();
        mMapFilterEntity = new FilterDataEntity();
        mMapFilterEntity.mHouseListRequest.setCityId(CityManager.getInstance().getCityId()).setKeyword(keyword);

        ScaleData scaleData = null;
        CityMapScale cityMapScale = CityManager.getInstance().getCityMapScale();
        if (checkedId == R.id.rb_1) {
            if (cityMapScale != null) {
                scaleData = cityMapScale.second;
                if (scaleData != null) {
                    OverlayManager.setZoomLevels(scaleData.district, scaleData.area, scaleData.proj);
                }
            }
            mBtDistricSelect.setVisibility(View.VISIBLE);
            mHouseType = HouseTypeEnum.SECOND_HOUSE;
            filterDataFactory.loadSecondHandFullFilter(new HouseListRequest(), mMapFilterEntity, mMapFilterConsumer);
        } else if (checkedId == R.id.rb_2) {
            if (cityMapScale != null) {
                scaleData = cityMapScale.newhouse;
                if (scaleData != null) {
                    OverlayManager.setZoomLevels(scaleData.district, scaleData.proj, scaleData.proj);
                }
            }
            mBtDistricSelect.setVisibility(View.GONE);
            mHouseType = HouseTypeEnum.NEW_HOUSE;
            filterDataFactory.loadNewHouseFilter(new HouseListRequest(), mMapFilterEntity, mMapFilterConsumer);
        } else if (checkedId == R.id.rb_3) {
            if (cityMapScale != null) {
                scaleData = cityMapScale.rent;
                if (scaleData != null) {
                    OverlayManager.setZoomLevels(scaleData.district, scaleData.area, scaleData.proj);
                }
            }
            mBtDistricSelect.setVisibility(View.GONE);
            mHouseType = HouseTypeEnum.RENT_HOUSE;
            filterDataFactory.loadRentFullFilter(new HouseListRequest(), mMapFilterEntity, mMapFilterConsumer);
        }

        if (scaleData != null) {
            initCityLocation(scaleData.district);
        }
        // With a pending list or custom request, the reset and fetch are left to the consumer,
        // which applies that request first.
        if (customReq == null && houseFilterReq == null) {
            resetRequestData();
            tmpFetchData(false);
        }
        mHouseOverlay.setHouseType(mHouseType);
        mSubwayLineOverlay.setHouseType(mHouseType);
    }

    /**
     * New houses off district zoom open the building card. Everything else opens the peeking list
     * for the tapped community. The map then scrolls so the point sits at the current target x and
     * halfway down the map area left above the sheet. For example, map height 1600 minus peek 400
     * gives halfH 600, so a point at y 900 scrolls by 300.
     */
    @Override
    public void onShowHouseList(LatLng latLng, String name, String title, Marker marker) {
        addZhuGeTrack("上划展开", null, null);
        int measuredHeight;
        if (mHouseType == HouseTypeEnum.NEW_HOUSE && mHouseOverlay.getLevel() != OverlayManager.zoomLevelDistrict) {
            measuredHeight = mMapView.getMeasuredHeight() - mLayoutNewBuilding.getMeasuredHeight();
            Bundle bundle = marker.getExtraInfo();
            NewHouseBuildBean.BuildDo buildDo = (NewHouseBuildBean.BuildDo) bundle.getSerializable("buildDo");
            resetNewBuildView(buildDo);
            mNewBuilingBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            mLayoutNewBuilding.setTag(name);

        } else {
            mIvBackCircle.setScaleX(0);
            mIvBackCircle.setScaleY(0);
            mIvBackCircle.setAlpha(1);
            resetListFilter();
            bottomListNormalMode();
            measuredHeight = mMapView.getMeasuredHeight() - mHouseListBehavior.getPeekHeight();
            mTvTitle.setText(title);
            mHouseListBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (mHouseType == HouseTypeEnum.SECOND_HOUSE) {
                fetchSecHouseList(name, mListFilterEntity.mHouseListRequest);
            } else {
                fetchRentHouseList(name, mListFilterEntity.mHouseListRequest);
            }
        }
        mIvBackCircle.setClickable(true);
        ViewCompat.animate(mIvBackCircle).scaleY(1).scaleX(1).alpha(1).setDuration(200).start();
        int targetX = mMap.getMapStatus().targetScreen.x;
        int halfH = measuredHeight / 2;
        Point locationPoint = mMap.getProjection().toScreenLocation(latLng);
        mMap.animateMapStatus(MapStatusUpdateFactory.scrollBy(locationPoint.x - targetX, locationPoint.y - halfH), 300);
    }

    /**
     * Deep copy by Java serialization. Every object reachable from the argument must be
     * Serializable, or writeObject throws.
     */
    public Object copy(Object object) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }

    /**
     * The list uses a copy of the map filter without distance, district, area and subway values,
     * because the list is already limited to the tapped community or the drawn area. If the copy
     * fails, the old list filter is kept.
     */
    private void resetListFilter() {
        initSelectHistory();
        try {
            mListFilterEntity = (FilterDataEntity) copy(mMapFilterEntity);
            mListFilterEntity.modelType = 3;
            mListFilterEntity.mHouseListRequest.setDistance(0);
            mListFilterEntity.mHouseListRequest.setDistrictIds(null);//圈选
            mListFilterEntity.mHouseListRequest.setDistrictId(0);
            mListFilterEntity.mHouseListRequest.setAreaId(null);
            mListFilterEntity.mHouseListRequest.setSubwayLineId(0);
            mListFilterEntity.mHouseListRequest.setSubwayStationId(null);
            mListFilterView.setData(mListFilterEntity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns each comma-separated history value into a tab label. For example, "a" gives "a", "a,b"
     * gives the multi-select text, and an empty value gives "".
     */
    private void initSelectHistory() {
        String[] historyStr = mMapFilterEntity.mHouseListRequest.getHistoryStr();
        for (int i = 0; i < historyStr.length; i++) {
            if (!TextUtils.isEmpty(historyStr[i])) {
                String[] split = historyStr[i].split(",");
                mMapFilterEntity.selectHistoryPos[i] = split.length == 1 ? split[0] : "多选";
            } else {
                mMapFilterEntity.selectHistoryPos[i] = "";
            }
        }
    }

    /**
     * Fills the new-building card. Price shows the average if above zero, else the total if above
     * zero, else the description text in a smaller size. A null building leaves the card as it
     * was.
     */
    private void resetNewBuildView(NewHouseBuildBean.BuildDo buildDo) {
        mBuildDo = buildDo;
        if (mBuildDo == null) return;

        ((TextView) mLayoutNewBuilding.findViewById(R.id.tv_name)).setText(buildDo.buildingName);
        ((TextView) mLayoutNewBuilding.findViewById(R.id.tv_name_2)).setText(buildDo.buildingName);

        View averageView = mLayoutNewBuilding.findViewById(R.id.layout_averagePrice);
        View allPriceView = mLayoutNewBuilding.findViewById(R.id.layout_total_price);
        ImageView heartView = mLayoutNewBuilding.findViewById(R.id.iv_heart);

        TextView priceView = mLayoutNewBuilding.findViewById(R.id.tv_price);
        priceView.setTextSize(20);
        if (buildDo.averagePrice > 0) {
            mLayoutNewBuilding.findViewById(R.id.tv_price_unit).setVisibility(View.VISIBLE);
            averageView.setVisibility(View.VISIBLE);
            allPriceView.setVisibility(View.GONE);
            priceView.setText(String.valueOf(buildDo.averagePrice));
        } else if (buildDo.totalPrice > 0) {
            TextView allpriceView = mLayoutNewBuilding.findViewById(R.id.tv_total_price);
            mLayoutNewBuilding.findViewById(R.id.tv_price_unit).setVisibility(View.VISIBLE);
            averageView.setVisibility(View.GONE);
            allPriceView.setVisibility(View.VISIBLE);
            allpriceView.setText(String.valueOf(buildDo.totalPrice));
        } else {
            priceView.setTextSize(14);
            averageView.setVisibility(View.VISIBLE);
            mLayoutNewBuilding.findViewById(R.id.tv_price_unit).setVisibility(View.GONE);
            allPriceView.setVisibility(View.GONE);
            priceView.setText(buildDo.priceDesc);
        }

        ((TextView) mLayoutNewBuilding.findViewById(R.id.tv_distric)).setText(buildDo.districtName);
        ((TextView) mLayoutNewBuilding.findViewById(R.id.tv_distric2)).setText(buildDo.districtName);

        GlideUtils.getInstance().loadRoundImage(this, buildDo.buildingTitleImg,
            R.mipmap.house_default, (ImageView) mLayoutNewBuilding.findViewById(R.id.iv_title), 5);

        List<NewHouseBuildBean.LabelInfo> labels = buildDo.houseLabelList;
        LinearLayout labelContainer = mLayoutNewBuilding.findViewById(R.id.layut_label_container);

        labelContainer.removeAllViews();
        if (labels != null && labels.size() > 0) {
            for (NewHouseBuildBean.LabelInfo label : labels) {
                ImageView labelView = (ImageView) getLayoutInflater().inflate(R.layout.map_item_label, labelContainer, false);
                GlideUtils.getInstance().loadImage(this, label.icon, labelView, 0, 0, null);
                labelContainer.addView(labelView);
            }
        }

        TextView tvInfo = mLayoutNewBuilding.findViewById(R.id.tv_info);
        // Empty areas count as "0". For example, 80 and 120 give "80-120m²", only a max of 120
        // gives "120m²", and both 0 give the no-data text.
        if (TextUtils.isEmpty(buildDo.houseMinArea)) {
            buildDo.houseMinArea = "0";
        }
        if (TextUtils.isEmpty(buildDo.houseMaxArea)) {
            buildDo.houseMaxArea = "0";
        }
        String area = "";
        if (!(TextUtils.equals(buildDo.houseMinArea, "0") || TextUtils.equals(buildDo.houseMaxArea, "0"))) {
            area = buildDo.houseMinArea + "-" + buildDo.houseMaxArea + "m²";
        } else if (TextUtils.equals(buildDo.houseMinArea, "0") && !TextUtils.equals(buildDo.houseMaxArea, "0")) {
            area = buildDo.houseMaxArea + "m²";
        } else if (!TextUtils.equals(buildDo.houseMinArea, "0") && TextUtils.equals(buildDo.houseMaxArea, "0")) {
            area = buildDo.houseMinArea + "m²";
        } else {
            area =" 暂无数据 ";
        }
        StringBuilder households = new StringBuilder("");
        // Each comma-separated room count gets the room suffix and a space. For example, "2,3"
        // gives "2居 3居 ".
        if (!TextUtils.isEmpty(buildDo.roomType)) {
            String[] roomSplit = buildDo.roomType.split(",");
            for (String s : roomSplit) {
                households.append(s).append("居").append(" ");
            }
        }
        String dynamic = buildDo.dynamicTotal;
        SpannableString ss = new SpannableString("面积 " + area + " | 户型 " + households.toString() + " | 动态 " + dynamic);
        // The span offsets are counted from the lengths of the fixed labels around the values, so
        // any change to those literals needs new offsets.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.map_textcolor_1)), 3, 3 + area.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.map_textcolor_1)), 3 + area.length() + 5, 3 + area.length() + 5 + households.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.map_textcolor_1)), ss.length() - dynamic.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInfo.setText(ss);

        TextView tvDealTime = mLayoutNewBuilding.findViewById(R.id.tv_deal_time);
        tvDealTime.setText(String.format(getString(R.string.map_recent_deliver), buildDo.deliverTime));

        LinearLayout activeContainer = mLayoutNewBuilding.findViewById(R.id.layout_active_container);
        activeContainer.removeAllViews();

        List<NewHouseBuildBean.ActInfo> activityInfo = buildDo.activityInfo;
        if (buildDo.isActive == 1 && activityInfo != null && activityInfo.size() > 0) {
            for (NewHouseBuildBean.ActInfo info : activityInfo) {
                TextView activeView = (TextView) View.inflate(this, R.layout.map_item_active, null);
                activeView.setText(info.activityTitle);
                activeContainer.addView(activeView);
            }
        }


        // The card's heart holds two bodies: an id with type 1 for removing the building from
        // collections, and the card data for adding it. buildingNameId must parse as an integer
        // for the check below.
        MapRequestBody uncollectBody = new MapRequestBody();
        uncollectBody.id = buildDo.buildingNameId;
        uncollectBody.type = 1;
        heartView.setTag(R.id.map_uncollect_body, uncollectBody);

        MapRequestBody collectBody = new MapRequestBody();
        collectBody.districtName = buildDo.districtName;
        collectBody.averagePrice = String.valueOf(buildDo.averagePrice);
        collectBody.totalPrice = String.valueOf(buildDo.totalPrice);
        collectBody.houseMinArea = String.valueOf(buildDo.houseMinArea);
        collectBody.houseMaxArea = String.valueOf(buildDo.houseMaxArea);
        collectBody.buildingId = String.valueOf(buildDo.buildingNameId);
        collectBody.buildingTitleImg = buildDo.buildingTitleImg;
        if (!TextUtils.isEmpty(buildDo.roomType)) {
            collectBody.roomType = buildDo.roomType.split(",");
        } else {
            collectBody.roomType = new String[0];
        }
        collectBody.isActive = buildDo.isActive;
        collectBody.buildingName = buildDo.buildingName;
        collectBody.tags = buildDo.buildingTags;
        heartView.setTag(R.id.map_collect_body, collectBody);

        if (CollectionHouseIdsUtil.getInstance().getNewHouseIds().contains(Integer.parseInt(buildDo.buildingNameId))) {
            heartView.setImageResource(R.drawable.map_heart_selec);
            heartView.setOnClickListener(getNewBuildUnCollectListener());
        } else {
            heartView.setImageResource(R.drawable.map_heart);
            heartView.setOnClickListener(getNewBuildCollectListener());
        }
    }

    /**
     * Lists one community's second-hand houses by its code. A null keyword keeps the saved paging
     * keyword, but the request sent in this call still uses null. Page 1 also fills the header
     * with the community, its collect state and its detail link. Failures on page 1 clear the
     * items and reset the header count.
     */
    private void fetchSecHouseList(String keyword, HouseListRequest requestBean) {
        mMapLoadMoreUtil.setLoadPosition(fetch_type_sec_list);
        mHeaderContentView.setVisibility(View.VISIBLE);
        if (keyword != null) {
            mMapLoadMoreUtil.setFirstExtra(keyword);
        }
        mMapLoadMoreUtil.setSecondExtra(requestBean);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("newCode", keyword);
        final int pageNum = mMapLoadMoreUtil.getPageIndex();
        requestMap.put("pageNum", pageNum);
        requestMap.put("pageSize", mMapLoadMoreUtil.getPageSize());

        if (requestBean != null) {
            requestBean.setPageNum(pageNum);
            requestBean.setPageSize(mMapLoadMoreUtil.getPageSize());
            RequestMapUtil.fillFilterParams(requestMap, requestBean);
        }
        mHouseListAdapter.setKeyword(keyword);

        RetrofitFactory.initRetrofit().getApiRequest().getSecHouseList(requestMap).compose(setThread()).subscribe(new BaseObserver<SecHouseBean>() {
            @Override
            protected void onSuccess(SecHouseBean secHouseBean) throws Exception {
                if (isFinishing()) return;
                mMapLoadMoreUtil.addPageData(secHouseBean.esfMapHouseDos);

                final SecHouseBean.CommunityBean esfMapCommunityDo = secHouseBean.esfMapCommunityDo;
                mListHeaderView.findViewById(R.id.tv_price_unit).setVisibility(View.VISIBLE);
                if (esfMapCommunityDo != null && pageNum == 1) {
                    mListHeaderView.setClickable(true);
                    mListHeaderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouterManager.getInstance().openHouse(MapHouseFinderActivity.this, HouseTypeEnum.COMMUNITY, String.valueOf(esfMapCommunityDo.plotId), "地图找房", "");
                            addZhuGeTrack("进入小区详情", esfMapCommunityDo, null);
                        }
                    });
                    mHouseListAdapter.setCommunity(esfMapCommunityDo);

                    ImageView heartView = mListHeaderView.findViewById(R.id.iv_heart);
                    MapRequestBody uncollectBody = new MapRequestBody();
                    uncollectBody.id = esfMapCommunityDo.plotId;
                    uncollectBody.type = 3;
                    heartView.setTag(R.id.map_uncollect_body, uncollectBody);

                    MapRequestBody collectBody = new MapRequestBody();
                    collectBody.areaName = esfMapCommunityDo.areaName;
                    collectBody.districtName = esfMapCommunityDo.districtName;
                    collectBody.averagePrice = esfMapCommunityDo.communityAvgPrice;
                    // The keyword must be numeric here and below. A non-numeric code makes
                    // parseInt throw, and the header stops filling at that point.
                    collectBody.buildingId = String.valueOf(Integer.parseInt(keyword));
                    collectBody.buildingImages = esfMapCommunityDo.buildingImages;
                    collectBody.buildingStructure = esfMapCommunityDo.buildingStructure;
                    collectBody.buildingName = esfMapCommunityDo.ploatName;
                    collectBody.buildYears = esfMapCommunityDo.buildYears;
                    collectBody.cityId = esfMapCommunityDo.cityId;
                    collectBody.type = 3;
                    collectBody.tags = esfMapCommunityDo.tagsName;
                    heartView.setTag(R.id.map_collect_body, collectBody);
                    if (CollectionHouseIdsUtil.getInstance().getPlotIds().contains(Integer.parseInt(keyword))) {
                        heartView.setImageResource(R.drawable.map_heart_selec);
                        heartView.setOnClickListener(getUncollectListener());
                    } else {
                        heartView.setImageResource(R.drawable.map_heart);
                        heartView.setOnClickListener(getCollectListener());
                    }

                    TextView tvName = mListHeaderView.findViewById(R.id.tv_name);
                    tvName.setMaxWidth(SizeUtils.dp2px(130));
                    tvName.setText(esfMapCommunityDo.ploatName);
                    ((TextView) mListHeaderView.findViewById(R.id.tv_price)).setText(esfMapCommunityDo.communityAvgPrice);
                    TextView tvDistric = mListHeaderView.findViewById(R.id.tv_distric);
                    tvDistric.setTag(esfMapCommunityDo);
                    tvDistric.setText(esfMapCommunityDo.description + "在售" + esfMapCommunityDo.count + "套房源");

                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                if (isFinishing()) return;
                e.printStackTrace();
                ToastUtil.show(MapHouseFinderActivity.this, R.string.map_net_error);
                mMapLoadMoreUtil.failLoadMore();
                if (pageNum == 1) {
                    mHouseListAdapter.setNewData(null);
                    resetSecListHeader();
                }

            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                if (isFinishing()) return;
                mMapLoadMoreUtil.endLoadMore();
                if (pageNum == 1) {
                    mHouseListAdapter.setNewData(null);
                    resetSecListHeader();
                }
            }
        });
    }

    /**
     * The header tag may be a rental bean from an earlier rental list. In that case the cast fails
     * and the plain zero-count text is shown. A null tag leaves the text as it is.
     */
    private void resetSecListHeader() {
        TextView tvDistric = mListHeaderView.findViewById(R.id.tv_distric);
        try {
            SecHouseBean.CommunityBean tag = (SecHouseBean.CommunityBean) tvDistric.getTag();
            if (tag == null) return;
            tvDistric.setText(tag.description + "在售0套房源");
        } catch (Exception e) {
            e.printStackTrace();
            tvDistric.setText("在售0套房源");
        }
    }

    /**
     * Each heart listener sends its request with the body it needs. On success,
     * handleCollectObserver swaps in the icon and the listener for the opposite action.
     */
    private View.OnClickListener getNewBuildCollectListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapRequestBody requestBody = (MapRequestBody) v.getTag(R.id.map_collect_body);
                handleCollectObserver(RetrofitFactory.initRetrofit().getApiRequest().collectNewHouse(requestBody), R.drawable.map_heart_selec, getNewBuildUnCollectListener());
            }
        };
    }

    private View.OnClickListener getNewBuildUnCollectListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapRequestBody requestBody = (MapRequestBody) v.getTag(R.id.map_uncollect_body);
                handleCollectObserver(RetrofitFactory.initRetrofit().getApiRequest().cancelCollect(requestBody), R.drawable.map_heart, getNewBuildCollectListener());
            }
        };
    }

    private View.OnClickListener getCollectListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapRequestBody requestBody = (MapRequestBody) v.getTag(R.id.map_collect_body);
                handleCollectObserver(RetrofitFactory.initRetrofit().getApiRequest().collectCommunity(requestBody), R.drawable.map_heart_selec, getUncollectListener());
            }
        };
    }

    private View.OnClickListener getUncollectListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapRequestBody requestBody = (MapRequestBody) v.getTag(R.id.map_uncollect_body);
                handleCollectObserver(RetrofitFactory.initRetrofit().getApiRequest().cancelCollect(requestBody), R.drawable.map_heart, getCollectListener());
            }
        };
    }

    /**
     * The heart to update is the card's while the card is expanded, and the list header's
     * otherwise. The shared collection ids are then reloaded.
     */
    private void handleCollectObserver(Observable<Response<CollectResponseBean>> responseObservable, final int res, final View.OnClickListener nextListener) {
        responseObservable.compose(setThread()).subscribe(new BaseObserver<CollectResponseBean>() {
            @Override
            protected void onSuccess(CollectResponseBean collectResponseBean) throws Exception {
                if (isFinishing()) return;
                ImageView view;
                if (mNewBuilingBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    view = mLayoutNewBuilding.findViewById(R.id.iv_heart);
                } else {
                    view = mListHeaderView.findViewById(R.id.iv_heart);
                }
                view.setImageResource(res);
                view.setOnClickListener(nextListener);

                CollectionHouseIdsUtil.getInstance().refreshCollections();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                if (isFinishing()) return;
                ToastUtil.show(MapHouseFinderActivity.this, R.string.map_net_error);
            }
        });
    }

    /**
     * Same flow as the second-hand list, but the community code goes under the key newcode. The
     * header shows the building name, no price, and the rental count with the nearby subway line.
     */
    private void fetchRentHouseList(String keyword, HouseListRequest requestBean) {
        mMapLoadMoreUtil.setLoadPosition(fetch_type_rent);
        if (keyword != null) {
            mMapLoadMoreUtil.setFirstExtra(keyword);
        }
        mMapLoadMoreUtil.setSecondExtra(requestBean);

        mHeaderContentView.setVisibility(View.VISIBLE);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("newcode", keyword);
        final int pageNum = mMapLoadMoreUtil.getPageIndex();
        requestMap.put("pageNum", pageNum);
        requestMap.put("pageSize", mMapLoadMoreUtil.getPageSize());

        if (requestBean != null) {
            requestBean.setPageNum(mMapLoadMoreUtil.getPageIndex());
            requestBean.setPageSize(mMapLoadMoreUtil.getPageSize());
            RequestMapUtil.fillFilterParams(requestMap, requestBean);
        }
        mHouseListAdapter.setKeyword(keyword);

        RetrofitFactory.initRetrofit().getApiRequest().getRentHouseList(requestMap).compose(setThread()).subscribe(new BaseObserver<RentHouseBean>() {
            @Override
            protected void onSuccess(final RentHouseBean houseBean) throws Exception {
                mMapLoadMoreUtil.addPageData(houseBean.data);
                if (pageNum == 1) {
                    mListHeaderView.setClickable(true);
                    mListHeaderView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addZhuGeTrack("进入小区详情", houseBean, null);
                            RouterManager.getInstance().openHouse(MapHouseFinderActivity.this, HouseTypeEnum.COMMUNITY, String.valueOf(houseBean.buildingId), "地图找房", "");
                        }
                    });

                    ImageView heartView = mListHeaderView.findViewById(R.id.iv_heart);

                    MapRequestBody uncollectBody = new MapRequestBody();
                    uncollectBody.id = houseBean.buildingId;
                    uncollectBody.type = 3;
                    heartView.setTag(R.id.map_uncollect_body, uncollectBody);

                    MapRequestBody collectBody = new MapRequestBody();
                    collectBody.areaName = houseBean.areaName;
                    collectBody.districtName = houseBean.districtName;
                    collectBody.averagePrice = houseBean.averagePrice;
                    collectBody.buildingId = String.valueOf(houseBean.buildingId);
                    collectBody.buildingImages = houseBean.buildingImages;
                    collectBody.buildingStructure = houseBean.buildingStructure;
                    collectBody.buildingName = houseBean.buildingName;
                    collectBody.buildYears = houseBean.buildYears;
                    collectBody.cityId = houseBean.cityId;
                    collectBody.type = 3;
                    collectBody.tags = houseBean.tags;
                    heartView.setTag(R.id.map_collect_body, collectBody);

                    if (CollectionHouseIdsUtil.getInstance().getPlotIds().contains(houseBean.buildingId)) {
                        heartView.setImageResource(R.drawable.map_heart_selec);
                        heartView.setOnClickListener(getUncollectListener());
                    } else {
                        heartView.setImageResource(R.drawable.map_heart);
                        heartView.setOnClickListener(getCollectListener());
                    }
                    mListHeaderView.findViewById(R.id.tv_price_unit).setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(houseBean.buildingName)) {
                        TextView nameView = mListHeaderView.findViewById(R.id.tv_name);
                        nameView.setMaxWidth(Integer.MAX_VALUE);
                        nameView.setText(houseBean.buildingName);
                        ((TextView) mListHeaderView.findViewById(R.id.tv_price)).setText("");
                        TextView tvDistric = mListHeaderView.findViewById(R.id.tv_distric);
                        tvDistric.setTag(houseBean);
                        tvDistric.setText("在租房源" + houseBean.totalNum + "套 | " + houseBean.nearSubwayLine);
                    } else {
                        resetRentListHeader();
                    }
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                if (isFinishing()) return;
                e.printStackTrace();
                ToastUtil.show(MapHouseFinderActivity.this, R.string.map_net_error);
                mMapLoadMoreUtil.failLoadMore();
                if (pageNum == 1) {
                    mHouseListAdapter.setNewData(null);
                    resetRentListHeader();
                }
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                if (isFinishing()) return;
                mMapLoadMoreUtil.endLoadMore();
                if (pageNum == 1) {
                    mHouseListAdapter.setNewData(null);
                    resetRentListHeader();
                }
            }
        });
    }

    /**
     * A missing or wrong-typed tag throws inside the try, and the fallback text without the subway
     * line is shown.
     */
    private void resetRentListHeader() {
        TextView tvDistric = mListHeaderView.findViewById(R.id.tv_distric);
        try {
            RentHouseBean tag = (RentHouseBean) tvDistric.getTag();
            tvDistric.setText("在租房源0套 | " + tag.nearSubwayLine);
        } catch (Exception ex) {
            tvDistric.setText("在租房源0套  ");
            ex.printStackTrace();
        }
    }

    /**
     * Paging is reset so that the list a marker opens starts at page 1. The tap goes to the house
     * overlay if it is enabled, else the draw overlay, else the subway overlay.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        mMapLoadMoreUtil.reset();
        if (mHouseOverlay.isUpdateEnabled()) {
            mHouseOverlay.onMarkerClick(marker);
        } else if (mDrawSelectOverlay.isUpdateEnabled()) {
            mDrawSelectOverlay.onMarkerClick(marker);
        } else {
            mSubwayLineOverlay.onMarkerClick(marker);
        }
        return false;
    }

    /**
     * When the keyboard opens, the whole content moves up by its height. If the open filter menu's
     * bottom edge is above that height, the move is reduced by it. For example, an 800 px keyboard
     * and a menu bottom of 300 give -500. A height of 0 moves the content back.
     */
    @Override
    public void addListener() {
        KeyBoardUtils.registerSoftInputChangedListener(this, new KeyBoardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    int bottom;
                    if (mHouseListBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottom = mListFilterView.getMenuViewBottom();
                    } else {
                        bottom = mMapFilterView.getMenuViewBottom();
                    }
                    if (bottom < height) {
                        height -= bottom;
                    }
                }
                findViewById(R.id.content_root).animate().translationY(-height);
            }
        });
    }

    /**
     * Increments a stored use count of draw mode and keeps the new total in hashMap.
     */
    public void zhuGePaintCircleFindHouse() {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.clear();
        int i = SPUtils.getDefaultInstance().getInt("PAIN_CIRCLE", 0);
        i++;
        SPUtils.getDefaultInstance().putInt("PAIN_CIRCLE", i);
        hashMap.put("_bio_maptimes", i);

    }

    /**
     * Search info comes from the given request, or from the current map request when none is
     * given. House info is added only when an item is passed.
     */
    void addZhuGeTrack(String operator, Object object, HouseListRequest requestBean) {
        ZhuGeTrackBean.TrackBeanBuilder builder = new ZhuGeTrackBean.TrackBeanBuilder("点击事件_地图找房_地图找房").setOperatingTime().setType(mHouseType.getValue());
        if (requestBean != null) {
            builder.setSearchInfo(requestBean, mHouseType);
        } else {
            builder.setSearchInfo(mFilterRequestBean, mHouseType);
        }
        if (!TextUtils.isEmpty(operator)) {
            builder.setOperantBehavior(operator);
        }
        if (object != null) {
            builder.setHouseInfo(MapBidewuUtil.toTrackBean(object));
        }
        ZhuGeTrack.getInstance().trackBean(this, builder.build());
    }
}
