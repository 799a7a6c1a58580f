/*
 * Lets the user pick a place on a map and hands it back to the caller as an activity result with
 * "name", "city" and "position" extras. Once the map loads it moves to the saved location and
 * starts device location; a fix animates the map to that point and becomes the selection. When the
 * user finishes moving the map, a reverse geocode of the new centre fills the selection from its
 * first POI. Tapping either hint label or picking a suggestion returns the selection, and search
 * text submitted from the keyboard goes into a removable history list. mStopSearching keeps a
 * programmatic animation from clearing or replacing the selection.
 */
package com.brabetro.bidewucustom.mapmodule.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.LocationUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.mapmodule.R;
import com.brabetro.bidewucustom.mapmodule.adapter.MapLocHistoryAdapter;
import com.brabetro.bidewucustom.mapmodule.util.LocationHistoryUtil;
import com.brabetro.bidewucustom.mapmodule.view.SugestionListView;

import java.util.List;

public class MapLocationActivity extends BaseActivity implements View.OnClickListener, TextView
        .OnEditorActionListener, BaiduMap.OnMapLoadedCallback, BaiduMap
        .OnMapStatusChangeListener, OnGetGeoCoderResultListener, BaseQuickAdapter.OnItemChildClickListener,
        SugestionListView.OnItemClickListener {

    private EditText mEtSearch;
    private SugestionListView mRecyclerView;
    private View mBtnOpenLocServ;
    private MapView mMapView;
    private BaiduMap mMap;
    private TextView mTvNoPerHint;
    private Group mGroupLoc;
    /**
     * With mCurentLatlng this is the current selection; handleResult returns it only when the
     * position is set and the name is non-empty.
     */
    private String mCurrentPoiName;
    /**
     * City sent with the result: the located city with a trailing "市" removed, or the city of a
     * picked POI.
     */
    private String mLocCityName;
    private LatLng mCurentLatlng;
    private TextView mTvLocHint;
    private GeoCoder mGeoCoder;
    private RecyclerView mRvHistory;
    private LocationUtil mLocationUtil;
    /**
     * Set by resetScene for 550 ms so the status callbacks from its own 500 ms animation neither
     * clear the selection nor start a reverse geocode.
     */
    private boolean mStopSearching;
    private final int REQUEST_LOCATION = 77;
    private LocationHistoryUtil mLocationHistoryUtil;
    private MapLocHistoryAdapter mMapLocHistoryAdapter;
    private Group mGroupHistory;
    private TextView mTvPointType;

    @Override
    public int getLayout() {
        return R.layout.map_activity_location;
    }

    @Override
    public void initView() {
        mEtSearch = (EditText) this.findViewById(R.id.et_search);
        mBtnOpenLocServ = this.findViewById(R.id.btn_open_loc_serv);
        mMapView = (MapView) findViewById(R.id.mapView);
        mTvNoPerHint = (TextView) findViewById(R.id.tv_no_permission_hint);
        mRecyclerView = (SugestionListView) findViewById(R.id.rv_list);
        mRvHistory = (RecyclerView) findViewById(R.id.rv_history);
        mGroupLoc = (Group) findViewById(R.id.group_loc);
        mTvLocHint = (TextView) findViewById(R.id.tv_loc_hint);
        mTvPointType = (TextView) findViewById(R.id.tv_cur_loc);
        mGroupHistory = (Group) findViewById(R.id.group_history);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        mBtnOpenLocServ.setOnClickListener(this);
        mMap = mMapView.getMap();
        // The suggestion list watches the search text itself, so typing drives suggestions there
        // and picks come back through onItemClick.
        mEtSearch.addTextChangedListener(mRecyclerView);
        mEtSearch.setOnEditorActionListener(this);
        mRecyclerView.setOnItemClickListener(this);
        mTvNoPerHint.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvHistory.setLayoutManager(layoutManager);
        // Starts hidden; initHistory shows it only when stored history exists, and the editor
        // action or item removal toggles it later.
        mGroupHistory.setVisibility(View.GONE);
        mTvLocHint.setOnClickListener(this);
        mMap.setOnMapStatusChangeListener(this);
    }


    @Override
    public void addListener() {

    }

    @Override
    public void setData() {
        // Map UI and history are set up first; location starts only from onMapLoaded, once the map
        // can be moved.
        initMapView();
        initHistory();
        // Must exist before the map-loaded callback is registered, because onMapLoaded calls
        // startLocation, which uses mLocationUtil.
        mLocationUtil = LocationUtil.create(this);
        mMap.setOnMapLoadedCallback(this);
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void onMapLoaded() {
        //先移到已保存的位置，再开始定位
        BDLocation loc = CityManager.getInstance().getLocation();
        // With no saved location the map stays at its default position until a fix arrives.
        if (loc != null)
            mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(loc.getLatitude(), loc.getLongitude())));
        startLocation();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
        mTvLocHint.setVisibility(View.GONE);
    }

    /**
     * This overload takes a reason code and clears the selection and hint text, unless a
     * programmatic animation is running.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        if (!mStopSearching) {
            mCurrentPoiName = null;
            mCurentLatlng = null;
            mTvLocHint.setText("");
        }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /**
     * Reverse geocodes the new centre; the answer arrives asynchronously in
     * onGetReverseGeoCodeResult, which sets the selection.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (!mStopSearching) {
            searchPoi(mapStatus.target);
        }
    }

    private void searchPoi(LatLng target) {
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(target)
                .newVersion(1));
    }

    /**
     * Loads stored entries into the horizontal list; the adapter's child clicks come back to
     * onItemChildClick.
     */
    private void initHistory() {
        mLocationHistoryUtil = new LocationHistoryUtil();
        List<String> history = mLocationHistoryUtil.getHistory();
        if (history.size() > 0) {
            mGroupHistory.setVisibility(View.VISIBLE);
        }
        mMapLocHistoryAdapter = new MapLocHistoryAdapter();
        mMapLocHistoryAdapter.setNewData(history);
        mMapLocHistoryAdapter.bindToRecyclerView(mRvHistory);
        mMapLocHistoryAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Hides the scale and zoom controls and the compass, and turns off tilt and rotation gestures.
     */
    private void initMapView() {
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
    }

    @Override
    protected void initImmersionBar() {
        // Below API 23 this override does nothing; from API 23 the status bar gets dark icons and
        // the layout fits system windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ImmersionBar
                    .with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
    }

    @Override
    public void onClick(View v) {
        // Both hint labels return the current selection; the locate button retries location.
        if (v.getId() == R.id.tv_cancle) {
            KeyBoardUtils.hideKeyboard(this);
            finish();
        } else if (v.getId() == R.id.btn_open_loc_serv) {
            startLocation();
        } else if (v.getId() == R.id.tv_loc_hint) {
            handleResult();
        } else if (v.getId() == R.id.tv_no_permission_hint) {
            handleResult();
        }
    }

    /**
     * Example: after a drag that lands on a POI with a name, the three extras go back with
     * RESULT_OK and the screen closes; after a not-found geocode both fields are null, so only a
     * toast appears and the screen stays open.
     */
    private void handleResult() {
        if (mCurentLatlng != null && !TextUtils.isEmpty(mCurrentPoiName)) {
            Intent intent = new Intent();
            intent.putExtra("name", mCurrentPoiName);
            intent.putExtra("city", mLocCityName);
            intent.putExtra("position", mCurentLatlng);
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            ToastUtil.showRes(this, R.string.map_hint_select_location);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so LocationUtil can go on locating once the user answers its permission
        // request.
        mLocationUtil.handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Sets a new listener on each call, so a retry from the button replaces the earlier one.
     */
    private void startLocation() {
        mTvNoPerHint.setText(getString(R.string.map_locating));
        mLocationUtil
                .setListener(new LocationUtil.OnLocationListener() {
                    @Override
                    public void onLocated(boolean success, int errorCode, LatLng latlng, String
                            poiName,
                                          String
                                                  errorMsg, BDLocation bdLocation) {
                        // A fix can arrive after onDestroy has set mMapView to null or while
                        // finishing; it is dropped then.
                        if (mMapView == null || isFinishing()) {
                            return;
                        }
                        if (success) {
                            mBtnOpenLocServ.setVisibility(View.GONE);
                            mLocCityName = bdLocation.getCity();
                            // Example: a city name ending in "市" loses that last character before
                            // it is sent as the result's city.
                            if (mLocCityName.endsWith("市")) {
                                mLocCityName = mLocCityName.substring(0, mLocCityName.length() - 1);
                            }
                            mLocCityName.equals(CityManager.getInstance().getCityName());
                            resetScene(latlng, poiName);
                        } else {
                            mBtnOpenLocServ.setVisibility(View.VISIBLE);
                            if (null == errorMsg) {
                                errorMsg = "获取位置失败，请到设置开启位置权限";
                            }
                            ToastUtil.show(MapLocationActivity.this, errorMsg);
                            mTvNoPerHint.setText(R.string.map_hint_gps_permission_denined);
                            // On failure the current map centre is still reverse geocoded, so the
                            // user gets a selection from wherever the map sits.
                            searchPoi(mMap.getMapStatus().target);
                        }
                    }
                })
                .locate(this);
    }


    /**
     * Copies the fix into a new LatLng and animates to it at zoom 16 over 500 ms; the flag is
     * cleared 50 ms after the animation should end, so its finish callback does not replace the
     * located POI name.
     */
    private void resetScene(LatLng latlng, String poiName) {
        mStopSearching = true;
        mCurrentPoiName = poiName;
        mCurentLatlng = new LatLng(latlng.latitude, latlng.longitude);
        mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus
                .Builder()
                .target(mCurentLatlng)
                .zoom(16)
                .build()), 500);
        mGroupLoc.setVisibility(View.VISIBLE);
        mTvLocHint.setText(poiName);
        mTvNoPerHint.setText(poiName);
        //晚点打开搜索回调
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mStopSearching = false;
            }
        }, 550);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Handles the send action or the Enter key; for key events only ACTION_UP acts, so one
        // press saves the text once, and both halves return true so the editor does not act on
        // them.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                String editString = view.getText().toString();
                if (!TextUtils.isEmpty(editString)) {
                    // The text goes to the front of the list only when addHistory returns true,
                    // which keeps the adapter in step with what was stored.
                    if (mLocationHistoryUtil.addHistory(editString)) {
                        mMapLocHistoryAdapter.addData(0, editString);
                    }
                }
                KeyBoardUtils.hideKeyboard(this);
                if (!mGroupHistory.isShown()) {
                    mGroupHistory.setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(PoiInfo poiInfo) {
        // A suggestion replaces the whole selection, city included, and is returned at once; with
        // an empty name or no location handleResult shows a toast instead.
        KeyBoardUtils.hideKeyboard(this);
        mLocCityName = poiInfo.city;
        mCurrentPoiName = poiInfo.getName();
        mCurentLatlng = poiInfo.getLocation();
        handleResult();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's live data list, so removing from it also changes what the
        // adapter shows.
        List<String> data = mMapLocHistoryAdapter.getData();
        String hisElement = data.get(position);
        if (view.getId() == R.id.iv_cancle) {
            // Removes the first equal entry from the adapter data and from stored history, and
            // hides the group once the last entry is gone.
            data.remove(hisElement);
            mLocationHistoryUtil.removeHistory(hisElement);
            mMapLocHistoryAdapter.notifyDataSetChanged();
            if (data.size() == 0) {
                mGroupHistory.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.root_view) {
            // Setting the text fires the suggestion list's text watcher, so picking a history
            // entry runs a search for it; the cursor goes to the end.
            mEtSearch.setText(hisElement);
            mEtSearch.setSelection(hisElement.length());
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRecyclerView.release();
        // The map view is set to null after it is destroyed so a late location callback sees the
        // null and returns; location and geocoder are released after it.
        mMap.setMyLocationEnabled(false);
        mMap.clear();
        mMapView.onDestroy();
        mMapView = null;
        mLocationUtil.release();
        mGeoCoder.destroy();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or RESULT_NOT_FOUND clears the selection and shows the no-result text in
        // both labels; any other result takes the else branch.
        if (reverseGeoCodeResult == null ||
                reverseGeoCodeResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.show(this, getString(R.string.map_no_poi_result));
            mCurentLatlng = null;
            mCurrentPoiName = null;
            mTvLocHint.setText(R.string.map_no_poi_result);
            mTvNoPerHint.setText(R.string.map_no_poi_result);
        } else {
            // The hint hidden when the move started is shown again, now labelled as a selected
            // location.
            mTvLocHint.setVisibility(View.VISIBLE);
            mTvPointType.setText(R.string.map_select_loc);
            List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
            String title = "";
            // Only the first POI is used, its city going with the pick as a suggestion's does. With
            // an empty list both labels go blank, and the selection keeps whatever values it
            // already had.
            if (poiList != null && poiList.size() > 0) {
                PoiInfo poiInfo = poiList.get(0);
                title = poiInfo.name;
                mCurrentPoiName = poiInfo.name;
                mCurentLatlng = poiInfo.getLocation();
                mLocCityName = poiInfo.city;
            }
            mTvLocHint.setText(title);
            mTvNoPerHint.setText(title);
        }
    }

}
