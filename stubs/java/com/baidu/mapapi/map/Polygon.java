// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a map renderer: plain stand-in: a polygon overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polygon extends Overlay {
    List<LatLng> points;
    int fillColor;
    Stroke stroke;

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public Stroke getStroke() {
        return stroke;
    }
}
