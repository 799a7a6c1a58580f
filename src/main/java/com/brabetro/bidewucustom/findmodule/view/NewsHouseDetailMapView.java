/*
 * Shows one house on a small, non-interactive Baidu map and opens a full map screen when tapped.
 * The constructor inflates the layout, takes the BaiduMap from the TextureMapView and turns off
 * its controls and gestures. bindData stores the coordinates, house entity and name, creates the
 * GeoCoder on first use and requests a reverse geocode. The asynchronous reply builds a marker
 * showing the name and address, centres the map on the point and adds the marker. The GeoCoder is
 * destroyed when the view leaves the window, and the next bindData builds a new one.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

public class NewsHouseDetailMapView extends FrameLayout implements View.OnClickListener {

    /**
     * Map widget from the inflated layout; its BaiduMap below is taken once in initMapView.
     */
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    /**
     * Null until bindData runs; map taps are ignored while it is null.
     */
    private LatLng location;
    String houseName;
    /**
     * Created lazily by bindData and set back to null in onDetachedFromWindow.
     */
    private GeoCoder geoCoder;
    NewHouseDetailEntity houseEntity;

    public NewsHouseDetailMapView(@NonNull Context context) {
        this(context, null);
    }

    public NewsHouseDetailMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsHouseDetailMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initMapView, because that method finds the map view
        // by id.
        inflate(context, R.layout.find_view_news_house_detail_map, this);
        initMapView();
    }

    private void initMapView() {
        mapView = findViewById(R.id.view_map);
        // setupMap uses both mapView and baiduMap, so it runs only after both are set.
        baiduMap = mapView.getMap();
        setupMap();
    }

    private void initGeoCoder() {
        // 初始化反地理编码
        geoCoder = GeoCoder.newInstance();
        // The callback reads location and houseName when the reply arrives, so if bindData is
        // called again before then, the newer values are used.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A new marker view with no parent is inflated for each reply; it is only rendered
                // into a bitmap and never attached.
                View view = inflate(getContext(), R.layout.find_view_com_marker, null);
                ((TextView) view.findViewById(R.id.tv_name)).setText(houseName);
                // The address is filled only for a non-null result whose error is not
                // RESULT_NOT_FOUND; otherwise the layout's own address text stays.
                if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    ((TextView) view.findViewById(R.id.tv_address)).setText(result.getAddress());
                }
                // The map is centred at zoom 16 on the stored point even when no address was
                // found.
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(location, 16));
                // Renders the marker view into a bitmap; the overlay is added only if this
                // produced a descriptor.
                BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(view);
                if (markerIcon != null) {
                    // Anchor 0.5, 0.5 places the centre of the marker image on the house's
                    // coordinates.
                    MarkerOptions markerOptions = new MarkerOptions().position(location).visible(true).anchor(0.5f, 0.5f).icon(markerIcon);
                    baiduMap.addOverlay(markerOptions);
                }
            }
        });
    }

    /**
     * 数据绑定
     *
     * @param location             位置
     */
    public void bindData(NewHouseDetailEntity houseEntity, String location, double currentX, double currentY, String houseName) {
        // currentX is used as latitude and currentY as longitude, for example bindData(e, s, 31.2,
        // 121.5, n) gives LatLng(31.2, 121.5).
        this.location = new LatLng(currentX, currentY);
        this.houseEntity = houseEntity;
        this.houseName = houseName;
        // After a detach has destroyed the GeoCoder, this builds a fresh one before the request is
        // sent.
        if (geoCoder == null) {
            initGeoCoder();
        }
        requestReverseGeoCode();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (geoCoder != null) {
            // The GeoCoder is released here and the field cleared, so the next bindData recreates
            // it rather than using a destroyed instance.
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    /**
     * 请求反地理位置信息
     */
    private void requestReverseGeoCode() {
        // Needs geoCoder and location to be set, which bindData does first; the answer comes back
        // through the listener set in initGeoCoder.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location).newVersion(1));
    }

    /**
     * 进行地图设置
     */
    private void setupMap() {
        // Hides the scale and zoom controls and disables compass, tilt, rotate and pinch zoom, so
        // the map stays as set by the geocode callback.
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        UiSettings us = baiduMap.getUiSettings();
        us.setCompassEnabled(false);
        us.setOverlookingGesturesEnabled(false);
        us.setRotateGesturesEnabled(false);
        us.setZoomGesturesEnabled(false);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Taps before bindData do nothing; after it, each tap logs a tracking event and
                // then opens the map screen.
                if (location != null) {
                    // The tracked house info is built from the entity passed to bindData.
                    ZhuGeTrack.getInstance().trackBean(getContext(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房详情页_地图").setOperatingTime().setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(houseEntity)).setClickLocal("地图").build());
                    Router router = new Router(getContext());
                    // Passes the stored latitude and longitude, the house name and 0 to the routed
                    // map screen.
                    router.create(RouterService.class).openHouseDetailMap(location.latitude, location.longitude, houseName, 0);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps return false, so they do not trigger the navigation above.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (location == null) {
            return;
        }
    }

    void setTextIfNotNull(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value);
        }
    }
}
