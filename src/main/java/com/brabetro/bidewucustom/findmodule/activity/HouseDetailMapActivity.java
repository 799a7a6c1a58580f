/*
 * Shows a house's location on a Baidu map and lists nearby points of interest by category, with a
 * navigation dialog reachable from the house marker or the share button. Intent extras are
 * injected into lat, lon, name and index, and initView turns lat and lon into the search center
 * before wiring the two tab rows. Picking a main tab fills the second row from the parallel
 * subTabs array, and picking a sub-tab clears the old numbered markers and starts an asynchronous
 * nearby search. The search listener filters the results by distance, feeds the count text, the
 * list adapter and the map markers, and adjusts the count labels for the subway category.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baronzhang.android.router.RouterInjector;
import com.baronzhang.android.router.annotation.inject.Inject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MapNavBottomDialog;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CoordinateDistanceUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.HouseNearbyPoiAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HouseDetailMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four fields are filled from the launching intent by RouterInjector.inject in initView,
     * so read them only after that call; before it, lat and lon are still 0.
     */
    @Inject
    public double lat;
    @Inject
    public double lon;
    @Inject
    public String name;
    /**
     * Main tab to select at start; it indexes tabs, tabIcs and subTabs.
     */
    @Inject
    public int index;
    private ImageView mIvBack;
    private TabLayout mTabLayout;
    private MapView mMapView;
    private BaiduMap mMap;
    private TextView mTvNum;
    private RecyclerView mRcView;
    private TabLayout mTabLayout2;
    private TextView mTvTypeName;
    private ImageView mIvType;
    private LatLng mLatLng;
    private PoiSearch mPoiSearch;
    private HouseNearbyPoiAdapter mHouseNearbyPoiAdapter;
    /**
     * tabs, tabIcs and subTabs are parallel arrays of seven entries each, matched by main-tab
     * position; each subTabs row holds the keywords sent to the nearby search, which are also
     * shown as sub-tab titles.
     */
    String[] tabs = new String[]{"交通", "教育", "医疗", "商超", "美食", "休闲", "健身"};
    int[] tabIcs = new int[]{R.mipmap.zq_ze_zydotstation, R.mipmap.zq_ze_zydotschool, R.drawable.find_medical, R.mipmap.zq_ze_zydotshop,
            R.mipmap.zq_ze_zydotrestaurant, R.mipmap.zy_zs_zedotcon03, R.drawable.find_sport};
    String[][] subTabs = new String[][]{
            new String[]{"地铁站", "公交车站", "停车场"},
            new String[]{"亲子教育", "幼儿园", "小学", "中学", "高等院校", "特殊教育"},
            new String[]{"综合医院", "专科医院", "诊所", "疗养院", "急救中心", "疾控中心"},
            new String[]{"购物中心", "超市", "集市"},
            new String[]{"中餐厅", "外国餐厅", "小吃快餐店", "咖啡厅", "茶座", "酒吧"},
            new String[]{"电影院", "KTV", "剧院", "休闲广场", "游戏场所"},
            new String[]{"体育场馆", "极限运动", "健身中心"},
    };
    /**
     * Text on either side of mTvNum in the count line; the search callback rewrites both, blanking
     * one and replacing the other when the city has no subway.
     */
    TextView mTvNum1;
    TextView mTvNum2;

    @Override
    public int getLayout() {
        return R.layout.find_activity_house_detail_map;
    }

    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Override
    public void initView() {
        // Must run first: it assigns lat, lon, name and index from the intent, and mLatLng on the
        // next line is built from them.
        RouterInjector.inject(this);
        mLatLng = new LatLng(lat, lon);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mMapView = (MapView) findViewById(R.id.map_view);
        mMap = mMapView.getMap();
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mRcView = (RecyclerView) findViewById(R.id.rc_view);
        mTabLayout2 = (TabLayout) findViewById(R.id.tab_layout_2);
        mTvTypeName = (TextView) findViewById(R.id.tv_type_name);
        mIvType = (ImageView) findViewById(R.id.iv_type);
        mPoiSearch = PoiSearch.newInstance();
        mHouseNearbyPoiAdapter = new HouseNearbyPoiAdapter();
        mRcView.setAdapter(mHouseNearbyPoiAdapter);
        mHouseNearbyPoiAdapter.setCenter(mLatLng);
        mTvNum1 = (TextView) findViewById(R.id.tv_num_1);
        mTvNum2 = (TextView) findViewById(R.id.tv_num_2);
        // initTab selects tabs as it adds them, which fires addSubTab and touches mIvType and
        // mTabLayout2, so every view and the search object must be bound before this call.
        initMapView();
        initTab();
    }

    @Override
    public void setData() {
        // The sub-tab listener is registered only after the first main tab has filled the second
        // row, so that first fill starts no search; this explicit call runs the first search, for
        // sub-tab 0 of the selected main tab.
        addComMarker();
        handleSubTabSelected(0);
    }


    /**
     * Holds only the numbered POI markers; the house marker is not stored here, so clearMarkers
     * leaves it on the map.
     */
    private List<Overlay> mMarkers = new ArrayList<>();

    private void clearMarkers() {
        for (Overlay mMarker : mMarkers) {
            mMarker.remove();
        }
        mMarkers.clear();
    }

    /**
     * Numbers the markers from 1 in list order so they match the rows in the adapter; e.g. three
     * results give markers labelled 1, 2 and 3. An empty or null list adds nothing.
     */
    private void addPoi(List<PoiInfo> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PoiInfo poiInfo = list.get(i);
            TextView tv = (TextView) View.inflate(this, R.layout.find_marker_poi, null);
            tv.setText((i + 1) + "");
            MarkerOptions options = new MarkerOptions()
                    .position(poiInfo.location)
                    .icon(BitmapDescriptorFactory.fromView(tv));

            mMarkers.add(mMap.addOverlay(options));
        }
    }

    /**
     * Draws the house marker from a layout showing its name, centres the map on it at zoom 16 and
     * installs the marker click listener. The z-index of 10 places it above the POI markers, which
     * set none, and the title is what the click listener matches to recognise this marker.
     */
    private void addComMarker() {
        View view = View.inflate(this, R.layout.find_view_com_marker2, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(name);
        MarkerOptions options = new MarkerOptions()
                .position(mLatLng)
                .zIndex(10)
                .title("点击导航")
                .icon(BitmapDescriptorFactory.fromView(view));

        mMap.addOverlay(options);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(mLatLng, 16);
        mMap.setMapStatus(mapStatusUpdate);
        mMap.setOnMarkerClickListener(listener);
    }

    /**
     * Opens the navigation dialog only for the marker whose title matches the one set in
     * addComMarker, and only while the activity is not finishing; returning true consumes every
     * marker click, including clicks on POI markers, which otherwise do nothing here.
     */
    BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {
        /**
         * 地图 Marker 覆盖物点击事件监听函数
         * @param marker 被点击的 marker
         */
        @Override
        public boolean onMarkerClick(final Marker marker) {
            if (marker != null && TextUtils.equals("点击导航", marker.getTitle())) {
                if (!HouseDetailMapActivity.this.isFinishing()) {
                    MapNavBottomDialog bottomDialog = new MapNavBottomDialog(HouseDetailMapActivity.this, 0, mLatLng, name);
                    bottomDialog.show();
                }
            }
            return true;
        }
    };

    /**
     * Turns off the scale and zoom controls, the compass, and the tilt and rotate gestures, so the
     * user can only pan and zoom.
     */
    private void initMapView() {
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
    }

    private void initTab() {
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                List<PoiInfo> all;
                // A null result or a not-found error empties both the count and the list; the old
                // markers were already removed by handleSubTabSelected.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    mTvNum.setText("0");
                    mHouseNearbyPoiAdapter.setNewData(null);
                } else {
                    all = poiResult.getAllPoi();
                    if(all == null){
                        mTvNum.setText("0");
                        mHouseNearbyPoiAdapter.setNewData(null);
                        return;
                    }
                    // drop results farther than 2 km from the house
                    Iterator<PoiInfo> iterator = all.iterator();
                    // Removes in place through the iterator, so the count, list and markers all
                    // use the filtered list; e.g. if two of ten results lie beyond the limit, the
                    // count shows 8 and markers 1 to 8 are drawn.
                    while (iterator.hasNext()){
                        PoiInfo next = iterator.next();
                        if(CoordinateDistanceUtil.getDistance(mLatLng, next.location) > 2){
                            iterator.remove();
                        }
                    }
                    mTvNum.setText(all != null ? all.size() + "" : "0");
                    // Returns the list to its top before the new data replaces the old rows.
                    mRcView.scrollToPosition(0);
                    mHouseNearbyPoiAdapter.setNewData(all);
                    addPoi(all);
                }
                // Label handling runs for every outcome, empty or not; for the subway category in
                // a city where CityManager reports no subway, it hides the count and shows a
                // not-yet-open message instead.
                if (mTvTypeName != null && TextUtils.equals("地铁站", mTvTypeName.getText().toString())) {
                    if(!CityManager.getInstance().isSubwayOpen()){
                        mTvNum.setVisibility(View.GONE);
                        mTvNum2.setText("暂未开通");
                        mTvNum1.setText("");
                    }else {
                        mTvNum.setVisibility(View.VISIBLE);
                        mTvNum1.setText("为您推荐附近的");
                        mTvNum2.setText("个");
                    }
                } else {
                    mTvNum.setVisibility(View.VISIBLE);
                    mTvNum1.setText("为您推荐附近的");
                    mTvNum2.setText("个");
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every main tab gets a TextView as its custom view in the loop below, so this
                // cast holds; a selected tab is bold, size 16 and in the primary colour.
                TextView customView = (TextView) tab.getCustomView();
                customView.setTextColor(getResources().getColor(R.color.colorPrimary));
                customView.getPaint().setFakeBoldText(true);
                customView.setTextSize(16);

                // Swaps the category icon and rebuilds the sub-tab row for this position.
                mIvType.setImageResource(tabIcs[tab.getPosition()]);
                addSubTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView customView = (TextView) tab.getCustomView();
                customView.getPaint().setFakeBoldText(false);
                customView.setTextSize(14);
                customView.setTextColor(getResources().getColor(R.color.common_black_282828));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener above is already attached, so adding the first tab, which TabLayout selects
        // automatically, runs onTabSelected for position 0; when index is not 0, selecting that
        // tab runs it again for that position.
        for (int i = 0; i < tabs.length; i++) {
            String tab = tabs[i];
            TextView textView = new TextView(this);
            // The height of 120 is in pixels, as layout params take it; the width wraps the text.
            textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 120));
            textView.setGravity(Gravity.CENTER);
            textView.setText(tab);
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                textView.setTextColor(getResources().getColor(R.color.common_black_282828));
            }
            TabLayout.Tab tabView = mTabLayout.newTab().setCustomView(textView);
            mTabLayout.addTab(tabView);
            if (i == index) {
                tabView.select();
            }
        }
        // Posted so it runs after the tab strip has been created and laid out; it gives each tab a
        // fixed width of 65 dp with no padding, then moves the indicator to the tab at index.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout mTabStrip = (LinearLayout) mTabLayout.getChildAt(0);

                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

                    tabView.setPadding(0, 0, 0, 0);
                    int width = SizeUtils.dp2px(65);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
                mTabLayout.setScrollPosition(index, 0, true);
            }
        });
        // Registered after the main tabs exist; from then on, each rebuild of the sub-tab row
        // selects its first tab and so starts a search for it.
        mTabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                handleSubTabSelected(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * The keyword comes from the row of the selected main tab and the column of the sub-tab; e.g.
     * main tab 1 with sub-tab 2 gives "小学". Markers are cleared before the search because the
     * results arrive later, through the listener set in initTab.
     */
    private void handleSubTabSelected(int position) {
        String tabName = subTabs[mTabLayout.getSelectedTabPosition()][position];
        mTvTypeName.setText(tabName);
        clearMarkers();
        fetchNearby(tabName);
        mHouseNearbyPoiAdapter.setCategory(tabName);
    }

    /**
     * Asks for at most 10 results for the keyword within 2000 metres of the house; the response
     * arrives in onGetPoiResult, which filters it again by distance.
     */
    private void fetchNearby(String tabName) {
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .keyword(tabName)
                .location(mLatLng)
                .pageCapacity(10)
                .radius(2000);
        mPoiSearch.searchNearby(option);
    }

    /**
     * Rows with more than three titles scroll, and shorter rows share the width evenly; e.g. the
     * transport row with three entries is fixed, while the education row with six scrolls.
     * Removing and re-adding the tabs makes TabLayout select the first new tab, which fires the
     * sub-tab listener once it is registered.
     */
    private void addSubTab(int position) {
        String[] titles = subTabs[position];
        if (titles.length > 3) {
            mTabLayout2.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout2.setTabMode(TabLayout.MODE_FIXED);
        }

        mTabLayout2.removeAllTabs();
        for (String title : titles) {
            mTabLayout2.addTab(mTabLayout2.newTab().setText(title));
        }
    }

    @Override
    public void addListener() {
        mIvBack.setOnClickListener(this);
        // Tapping a list row animates the map to that point at zoom 16, the same zoom used for the
        // house.
        mHouseNearbyPoiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiInfo item = mHouseNearbyPoiAdapter.getItem(position);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(item.location, 16);
                mMap.animateMapStatus(mapStatusUpdate);
            }
        });
        findViewById(R.id.iv_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_share) {
            // Opens the same navigation dialog as tapping the house marker.
            if (mLatLng != null) {
                MapNavBottomDialog bottomDialog = new MapNavBottomDialog(HouseDetailMapActivity.this, 0, mLatLng, name);
                bottomDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the search object and the map view before the base class teardown.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }
}
