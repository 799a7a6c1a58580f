/*
 * Draws customised house results on a Baidu map. showHouseMarkers replaces all overlays with up to
 * five labelled markers, one per rent condition or second-hand business circle. It then moves the
 * camera to frame them or, when there are none, to the current location from CityManager.
 * drawStationLine adds a polyline through station coordinates and moves the camera only when no
 * house list is held. Because showHouseMarkers clears every overlay, a station line must be drawn
 * after the markers to stay visible.
 */
package com.brabetro.bidewucustom.indexmodule.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.CustomMapRentBean;
import com.brabetro.bidewucustom.indexmodule.bean.CustomMapSecHouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制地图房源分布列表自定义覆盖物
 */

public class CustomHouseOverlay {
    private BaiduMap map;
    /**
     * Raw list from the last showHouseMarkers call; drawStationLine reads it to decide whether the
     * markers already frame the map.
     */
    private List houses;
    private Context mContext;

    public CustomHouseOverlay(BaiduMap map, Context context) {
        mContext = context;
        this.map = map;
    }

    /**
     * create marker according to bean and add to map
     *
     * @param houses customized house list
     */
    public void showHouseMarkers(List houses) {
        this.houses = houses;
        //max 5 records displayed on map
        List list = houses.size() > 5 ? houses.subList(0, 5) : houses;
        // Clears every overlay on the map, including any station line drawn earlier.
        map.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Object obj : list) {
            String id;
            LatLng center;
            TextView view = (TextView) View.inflate(mContext, R.layout.index_custom_house_marker, null);
            // Rent conditions show name and count. Every other object is cast to the second-hand
            // bean, so a list holding a third type throws ClassCastException.
            if (obj instanceof CustomMapRentBean.ConditionDos) {
                CustomMapRentBean.ConditionDos bean = (CustomMapRentBean.ConditionDos) obj;
                id = bean.id;
                center = new LatLng(bean.latitude, bean.longitude);
                view.setText(bean.name + "（" + bean.houseCount + "套" + "）");
            } else {
                CustomMapSecHouseBean.Data bean = (CustomMapSecHouseBean.Data) obj;
                id = bean.bizcircleId;
                center = new LatLng(bean.latitude, bean.longitude);
                view.setText(bean.bizcircleName + "（" + bean.houseCount + "套" + "）" + "\n" + "均价" + bean.averagePrice + "元/m²");
            }
            // Markers are added only for strictly positive coordinates, so zero or negative
            // positions are left off the map and out of the bounds.
            if (center.latitude > 0 && center.longitude > 0) {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                // The item's id travels with the marker in its extraInfo bundle under the key
                // "id".
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                MarkerOptions option = new MarkerOptions()
                        .position(center)
                        .extraInfo(bundle)
                        .icon(descriptor)
                        .animateType(MarkerOptions.MarkerAnimateType.grow);
                map.addOverlay(option);
                // The descriptor is recycled right after addOverlay, and each marker icon comes
                // from a freshly inflated view.
                descriptor.recycle();
                builder.include(center);
            }
        }
        // Bounds are built from the markers actually added; an empty list instead centres the map
        // on the CityManager location.
        if (list.size() > 0) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        } else {
            BDLocation location = CityManager.getInstance().getLocation();
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }

    }

    /**
     * clear map overlays
     */
    public void clearOverlays() {
        if (map != null)
            map.clear();
    }

    /**
     * show station path
     *
     * @param list station list
     */
    public void drawStationLine(List<CustomMapRentBean.Station> list) {
        List<LatLng> points = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CustomMapRentBean.Station station : list) {
            LatLng center = new LatLng(station.latitude, station.longitude);
            if (center.longitude > 0 && center.latitude > 0) {
                points.add(center);
                builder.include(center);
            }
        }
        // Fewer than two valid stations give no line at all, since a polyline needs at least two
        // points.
        if (points.size() < 2) {
            return;
        }
        // The line is 5 dp wide and opaque; zIndex -1 places it below overlays with a higher
        // z-index.
        PolylineOptions option = new PolylineOptions()
                .width(SizeUtils.dp2px(5.0F))
                .color(0xfff95640)
                .zIndex(-1)
                .points(points);
        map.addOverlay(option);
        // With a non-empty house list the camera stays on the markers' bounds; otherwise it frames
        // the line.
        if (houses == null || houses.size() == 0) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

}
