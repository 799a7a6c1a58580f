// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a map renderer: plain stand-in: a change of the map status, worked out
// against the current status and the map view's size when the map applies it.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    interface Change {
        MapStatus apply(BaiduMap map, MapStatus current);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
