/*
 * Base for map overlays that keeps the Baidu map, an inflater for marker views and the current
 * zoom band, and offers camera moves. Subclasses handle marker and polyline taps and implement
 * update, reset, destroy and map-status handling. updateZoom maps a zoom value to one of three
 * band values held in currentLevel, and getLevel returns that band so subclasses can choose marker
 * styles.
 */
package com.brabetro.bidewucustom.mapmodule.overlayutil;

import android.view.LayoutInflater;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;

/**
 * 该类提供一个能够显示多个Overlay的基类
 * <p>
 * 通过构造函数将BaiduMap 对象传入
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    private LatLngBounds bounds;
    BaiduMap map = null;

    private LayoutInflater inflater;
    private float zoom;
    /**
     * Static, so all overlays share one band; each constructor resets it to zoomLevelDistrict.
     */
    private static int currentLevel;

    /**
     * Mutable statics that setZoomLevels can change; zoomLevelStreet is not changed there and only
     * names the top band.
     */
    public static int zoomLevelCity = 12;
    public static int zoomLevelDistrict = 15;
    public static int zoomLevelBuilding = 18;
    public static int zoomLevelStreet = 21;

    private static final int animationDuration = 500;
    private LatLng center;

    /**
     * constructor
     */
    public OverlayManager(BaiduMap map) {
        this.map = map;
        zoom = this.map.getMapStatus().zoom;
        currentLevel = zoomLevelDistrict;
    }

    /**
     * An argument of 0 restores the default; for example, setZoomLevels(0, 14, 0) gives 12, 14 and
     * 18 and resets the band to 14.
     */
    public static void setZoomLevels(int districtLevel, int circleLevelLess, int streetLevelUpper){
        OverlayManager.zoomLevelCity = districtLevel == 0 ? 12: districtLevel;
        OverlayManager.zoomLevelDistrict = circleLevelLess == 0 ? 15: circleLevelLess;
        OverlayManager.zoomLevelBuilding = streetLevelUpper == 0 ? 18: streetLevelUpper;
        currentLevel = OverlayManager.zoomLevelDistrict;
    }

    /**
     * 设置边界
     */
    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * 获取边界
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * 更新缩放级别
     *
     * @return 缩放Level是否发生了变化
     */
    public boolean updateZoom(float zoom) {
        // Each band is named by its upper bound: with the default levels, zoom 14.2 gives 15, 16.0
        // gives 18 and 19.5 gives 21. The method returns false when the band does not change, as
        // when zoom goes from 16.0 to 17.9.
        this.zoom = zoom;
        int lev = 0;
        if (zoom < zoomLevelDistrict) {
            lev = zoomLevelDistrict;
        }
        else if (zoom < zoomLevelBuilding) {
            lev = zoomLevelBuilding;
        }
        else {
            lev = zoomLevelStreet;
        }
        if (lev == currentLevel)
            return false;
        currentLevel = lev;
        return true;
    }

    /**
     * 获取当前地图的缩放级别
     *
     * @return current zoom
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * 获取当前缩放Level
     *
     * @return level
     */
    public int getLevel() {
        return currentLevel;
    }

    /**
     * 设置Inflater
     */
    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * 销毁
     */
    public abstract void destroy();

    /**
     * 请求一次marker更新操作
     */
    public abstract void requestUpdate();

    /**
     * 重置
     */

    public abstract void reset();

    /**
     * 处理地图状态变更
     *
     * @param mapStatus 地图状态
     */
    public abstract void onMapStatusChange(MapStatus mapStatus);

    public interface onDisenableListener {
        void onDistenable();
    }

    public LatLng getCenter() {
        return center;
    }

    /**
     * 适配地图的中心点与bounds
     */
    public final void fitBounds() {
        if (map == null || bounds == null) {
            return;
        }
        // Pads by 10dp on two sides and 0 on the others, and does nothing until setBounds has been
        // called.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0));
    }

    /**
     * 移动至指定的ll
     */
    public final void moveTo(LatLng ll) {
        // Zooms to the building band's value at the point.
        animateTo(ll, zoomLevelBuilding, animationDuration);
    }

    /**
     * 移动至指定的ll 及缩放级别
     */
    public final void moveToZoom(LatLng ll, float zoom) {
        animateTo(ll, zoom, animationDuration);
    }

    /**
     * 移动至指定点
     */
    public final void animateTo(LatLng ll, float zoom, int duration) {

        if (this.map == null) {
            return;
        }
        // center records the last requested target, not the live map center.
        this.center = ll;
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, zoom), duration);
    }

    public onDisenableListener disableListener;

    public void setDisableListener(onDisenableListener disableListener) {
        this.disableListener = disableListener;
    }
}
