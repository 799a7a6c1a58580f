// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a map renderer: plain stand-in: a plain linear mapping between the map and
// the view's pixels: 2^(18 - zoom) metres per pixel around the status' target at its screen point.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    static final double METERS_PER_DEGREE = 111320d;

    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    static double metersPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    private double metersPerDegreeLng() {
        return METERS_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude));
    }

    public Point toScreenLocation(LatLng latLng) {
        double mpp = metersPerPixel(status.zoom);
        int x = (int) Math.round(status.targetScreen.x + (latLng.longitude - status.target.longitude) * metersPerDegreeLng() / mpp);
        int y = (int) Math.round(status.targetScreen.y - (latLng.latitude - status.target.latitude) * METERS_PER_DEGREE / mpp);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double mpp = metersPerPixel(status.zoom);
        double lng = status.target.longitude + (point.x - status.targetScreen.x) * mpp / metersPerDegreeLng();
        double lat = status.target.latitude - (point.y - status.targetScreen.y) * mpp / METERS_PER_DEGREE;
        return new LatLng(lat, lng);
    }

    public float metersToEquatorPixels(float meters) {
        return (float) (meters / metersPerPixel(status.zoom));
    }
}
