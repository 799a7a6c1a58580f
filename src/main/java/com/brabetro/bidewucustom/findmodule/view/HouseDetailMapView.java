package com.brabetro.bidewucustom.findmodule.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;

/**
 * Map preview of a second-hand or rent house: the community marker, the nearest subway text and
 * a row of surroundings categories. A tap on the map or a category opens the surroundings map at
 * that category (index as in HouseDetailMapActivity's tabs) and tells the listener the category.
 */
public class HouseDetailMapView extends FrameLayout {

    static final String[] TYPES = new String[]{"交通", "教育", "医疗", "商超", "美食"};

    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private TextView trafficText;
    private LatLng location;
    private String name;
    private ClickMapItemListener clickMapItemListener;

    public HouseDetailMapView(Context context) {
        this(context, null);
    }

    public HouseDetailMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.find_view_house_detail_map, this);
        mapView = findViewById(R.id.view_map);
        trafficText = findViewById(R.id.find_map_traffic_tv);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap.getUiSettings().setZoomGesturesEnabled(false);
        baiduMap.getUiSettings().setScrollGesturesEnabled(false);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                openMap(0, "地图");
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        LinearLayout typesLayout = findViewById(R.id.find_map_types_ll);
        for (int i = 0; i < TYPES.length; i++) {
            final int index = i;
            TextView typeText = new TextView(context);
            typeText.setText(TYPES[i]);
            typeText.setGravity(Gravity.CENTER);
            typeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMap(index, TYPES[index]);
                }
            });
            typesLayout.addView(typeText, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A list that scrolls this view away detaches it too, so the map ends only with its screen.
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            mapView.onDestroy();
        }
    }

    public void setClickMapItemListener(ClickMapItemListener listener) {
        this.clickMapItemListener = listener;
    }

    /**
     * Centres the map on (latitude, longitude) with a marker named name; traffic is the nearest
     * subway as "line$station$metres" (shown as "距10号线知春路站2727米", as the review screen
     * writes it) or a plain text, hidden when empty.
     */
    public void setLocationInfo(String traffic, double latitude, double longitude, String name) {
        this.location = new LatLng(latitude, longitude);
        this.name = name;
        String[] subway = traffic == null ? new String[0] : traffic.split("[$]");
        trafficText.setText(subway.length == 3 ? "距" + subway[0] + subway[1] + subway[2] + "米" : traffic);
        trafficText.setVisibility(TextUtils.isEmpty(traffic) ? GONE : VISIBLE);
        View marker = inflate(getContext(), R.layout.find_view_com_marker, null);
        ((TextView) marker.findViewById(R.id.tv_name)).setText(name);
        baiduMap.clear();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(location, 16));
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(marker);
        if (icon != null) {
            baiduMap.addOverlay(new MarkerOptions().position(location).anchor(0.5f, 0.5f).icon(icon));
        }
    }

    public void showLocation(String traffic, double latitude, double longitude, String name) {
        setLocationInfo(traffic, latitude, longitude, name);
    }

    void openMap(int index, String type) {
        if (location == null) {
            return;
        }
        if (clickMapItemListener != null) {
            clickMapItemListener.onItemClick(type);
        }
        new Router(getContext()).create(RouterService.class).openHouseDetailMap(location.latitude, location.longitude, name, index);
    }

    public interface ClickMapItemListener {
        void onItemClick(String type);
    }
}
