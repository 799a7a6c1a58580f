/*
 * Draws a user's area selection on a Baidu map, either as a free-hand polygon from screen points
 * or as a circle from a center and radius, and shows district markers for it. Both draw methods
 * store the selection's lat/lng bounding box through setBounds. updateMarkers, which handles
 * messages like the one requestUpdate posts to the base class handler, adds markers only for
 * districts inside getBounds() and sums their counts. After adding markers it notifies the
 * OnMarkerAddFinishListener, so that listener must be set first.
 */
package com.brabetro.bidewucustom.mapmodule.overlayutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.mapmodule.R;
import com.brabetro.bidewucustom.mapmodule.bean.DistrictkBean;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectOverlay extends HouseOverlay {
    /**
     * True from drawCircleArea until setUpdateEnabled is called with either value.
     */
    private boolean circleSelected;
    private Overlay areaOverlay;//记录圈选画出的区域图层（多边形或圆形），以便重置时移除
    private OnMarkerAddFinishListener markerAddFinishListener;//marker添加结束监听
    /**
     * Sum of bean.count over the markers added in the last update, read back through
     * getTotalCount().
     */
    private int totalCount;
    /**
     * drawCircleArea compares this with the next radius to decide whether to refit the map; it is
     * 0 after updates are disabled.
     */
    private int circleRadius;//画圆区域的半径，以米为单位

    public AreaSelectOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap, context);
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    protected synchronized void updateMarkers(Message msg) {
        // Reset first so the total reflects only this pass. For example, districts with counts 3,
        // 5 and 7, where only the first two lie inside the bounds, give 8.
        totalCount = 0;
        // The raw cast lets items be read as district beans; an element of any other type fails
        // with ClassCastException inside the loop.
        List<DistrictkBean.DistrickListBean> data = (List<DistrictkBean.DistrickListBean>) (List) items;
        LatLngBounds bounds = getBounds();

        for (DistrictkBean.DistrickListBean bean : data) {
            LatLng position = new LatLng(bean.latitude, bean.longitude);
            // LatLngBounds.contains tests an axis-aligned rectangle; districts outside it get no
            // marker and add nothing to totalCount.
            if (!bounds.contains(position)) continue;
            totalCount += bean.count;
            Bundle bundle = new Bundle();
            bundle.putInt("level", zoomLevelStreet);
            bundle.putString("id", bean.id);
            bundle.putString("name", bean.name);
            bundle.putString("price", String.valueOf(bean.price));
            bundle.putString("desc", bean.desc);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(createMarkerIcon(bean,bean.id));
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(position)
                    .extraInfo(bundle)
                    .icon(icon)
                    .anchor(0.5f, 0.5f)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
            Marker marker = (Marker) map.addOverlay(overlayOptions);
            markers.add(marker);
            icon.recycle();
        }
        // This call has no null check, so setOnMarkerAddFinishListener must run before the first
        // update; it fires even when no district fell inside the bounds.
        markerAddFinishListener.onMarkerAddFinish();
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Fits the map to the drawn polygon, whose bounds drawPolygonArea set.
     */
    public void showSelectedResult() {
        fitBounds();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setUpdateEnabled(boolean enabled) {
        super.setUpdateEnabled(enabled);
        // Any enable or disable ends circle mode, so isCircleSelected reads false until the next
        // drawCircleArea.
        circleSelected = false;
        if (!enabled)
            if (disableListener != null) disableListener.onDistenable();
        if (!enabled) {
            // Zeroing the radius makes the next drawCircleArea refit the map, because a 2 km
            // circle gives 2000, which differs from 0.
            circleRadius = 0;
        }
    }

    @Override
    public View createMarkerIcon(Object object, String id) {
        DistrictkBean.DistrickListBean districkBean = (DistrictkBean.DistrickListBean)object;
        boolean isPreviewed = containsAddedId(id);
        View view = getInflater().inflate(R.layout.map_marker_level_2, null);
        // The layout's root is itself the TextView, so the inflated view is used directly as the
        // label.
        TextView txt_area_name = (TextView) view;

        boolean hasSelected = getSelectedMarker() != null;
        boolean bIsSelected = false;
        if (hasSelected) {
            bIsSelected = getSelectedMarker().getExtraInfo().getString("id").equals(districkBean.id);
        }

        // Selected takes precedence over previewed; a district that is neither keeps the layout's
        // own background and text color.
        if (bIsSelected) {
            txt_area_name.setBackgroundResource(R.drawable.map_marker_level_2_selec);
            txt_area_name.setTextColor(Color.WHITE);
        } else if (isPreviewed) {
            txt_area_name.setBackgroundResource(R.drawable.map_marker_level_2_previewed);
            txt_area_name.setTextColor(getContext().getResources().getColor(R.color.map_gray_4));
        }

        txt_area_name.setText(districkBean.name+" "+districkBean.desc);
        return view;
    }

    /**
     * 主动请求更新数据
     */
    @Override
    public void requestUpdate() {
        if (!isUpdateEnabled()) return;
        Message msg = Message.obtain();
        // Carries the currently visible map bounds, tagged with updateLevel1, to the base class
        // handler.
        msg.obj = map.getMapStatus().bound;
        msg.what = updateLevel1;
        getHandler().sendMessage(msg);
    }

    @Override
    public void reset() {
        super.reset();
        if (areaOverlay != null) areaOverlay.remove();
    }

    /**
     * 画圈选的多边形区域
     */
    public void drawPolygonArea(List<Point> convexIndexList) {
        restorePreviousMarker();
        Projection projection = map.getProjection();
        List<LatLng> mapLatLngList = new ArrayList<>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        double leftLatlat = 0;
        double rightLatlat = 0;
        double topLatlng = 0;
        double bottomLatlng = 0;
        for (Point point : convexIndexList) {
            // Screen points are converted with the current projection, so they must be in this map
            // view's pixel coordinates and taken before the map moves.
            LatLng latLng = projection.fromScreenLocation(point);
            if (latLng.latitude < leftLatlat) leftLatlat = latLng.latitude;
            if (latLng.longitude < rightLatlat) rightLatlat = latLng.longitude;
            if (latLng.latitude > topLatlng) topLatlng = latLng.latitude;
            if (latLng.longitude > bottomLatlng) bottomLatlng = latLng.longitude;
            mapLatLngList.add(latLng);
            boundsBuilder.include(latLng);
        }
        //设置多边形
        PolygonOptions polygonOption = new PolygonOptions()
                .points(mapLatLngList)
                .stroke(new Stroke(10, getContext().getResources().getColor(R.color.map_distric_stroke)))
                .fillColor(getContext().getResources().getColor(R.color.map_distric_solid));
        areaOverlay = map.addOverlay(polygonOption);
        setBounds(boundsBuilder.build());
    }

    /**
     * 画圈选的圆形区域，半径以公里为单位
     */
    public void drawCircleArea(int newRadius, LatLng latLng) {
        circleSelected = true;
        // Converts kilometers to meters; for example, 3 becomes 3000.
        newRadius *= 1000;
        OverlayOptions options = new CircleOptions().center(latLng)
                .stroke(new Stroke(SizeUtils.dp2px(1.0F), getContext().getResources().getColor(R.color.map_colorPrimary)))
                .fillColor(getContext().getResources().getColor(R.color.map_colorPrimary_trans))
                .zIndex(-1)
                .radius(newRadius);
        areaOverlay = map.addOverlay(options);
        Projection projection = map.getProjection();
        Point point = projection.toScreenLocation(latLng);
        // Converts the radius to screen pixels at the current zoom, using the equator scale.
        int glRadius = (int) projection.metersToEquatorPixels(newRadius);
        // The corners of a square of side 2 × glRadius around the center, converted back to
        // lat/lng, form the circle's bounding box. For example, center (500, 800) with glRadius
        // 100 gives corners (400, 700), (400, 900), (600, 700) and (600, 900).
        Point point1 = new Point(point.x - glRadius, point.y - glRadius);
        Point point2 = new Point(point.x - glRadius, point.y + glRadius);
        Point point3 = new Point(point.x + glRadius, point.y - glRadius);
        Point point4 = new Point(point.x + glRadius, point.y + glRadius);
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(projection.fromScreenLocation(point1))
                .include(projection.fromScreenLocation(point2))
                .include(projection.fromScreenLocation(point3))
                .include(projection.fromScreenLocation(point4));
        setBounds(boundsBuilder.build());
        // The bounds are always updated, but the map refits only when the radius in meters has
        // changed: a 2 km circle drawn after another 2 km circle keeps the current view.
        if (newRadius == circleRadius) return;
        fitBounds();
        circleRadius = newRadius;
    }

    /**
     * 获取当前所有 marker 的 id，以逗号拼接
     */
    public String getSelectedIds2() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < markers.size(); i++) {
            Marker marker = markers.get(i);
            builder.append(marker.getExtraInfo().getString("id"));
            // Adds a comma after every id except the last, so ids a, b and c give "a,b,c", and no
            // markers give an empty string.
            if (i != markers.size() - 1)
                builder.append(",");
        }
        return builder.toString();
    }

    /**
     * 当前圈选的是圆形，而非自由圈选的多边形
     *
     * @return true:圆形 false：自定义多边形
     */
    public boolean isCircleSelected() {
        return circleSelected;
    }

    /**
     * marker添加结束监听
     */
    public interface OnMarkerAddFinishListener {
        void onMarkerAddFinish();
    }

    public void setOnMarkerAddFinishListener(OnMarkerAddFinishListener onMarkerAddFinishListener) {
        this.markerAddFinishListener = onMarkerAddFinishListener;
    }
}
