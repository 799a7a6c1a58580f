// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a map renderer: plain stand-in: builds map status changes.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(BaiduMap map, MapStatus current) {
                return map.status(status.target != null ? status.target : current.target,
                        Float.isNaN(status.zoom) ? current.zoom : status.zoom, status.overlook, status.rotate, status.targetScreen);
            }
        });
    }

    public static MapStatusUpdate newLatLng(final LatLng latLng) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(BaiduMap map, MapStatus current) {
                return map.status(latLng, current.zoom, current.overlook, current.rotate, null);
            }
        });
    }

    public static MapStatusUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(BaiduMap map, MapStatus current) {
                return map.status(latLng, zoom, current.overlook, current.rotate, null);
            }
        });
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(BaiduMap map, MapStatus current) {
                return map.status(current.target, zoom, current.overlook, current.rotate, null);
            }
        });
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0, 0, 0);
    }

    /** Centres the bounds and takes the largest zoom that shows them inside the padded view. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingLeft, final int paddingTop, final int paddingRight, final int paddingBottom) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(BaiduMap map, MapStatus current) {
                float zoom = map.zoomToFit(bounds, paddingLeft + paddingRight, paddingTop + paddingBottom, current.zoom);
                return map.status(bounds.getCenter(), zoom, current.overlook, current.rotate, null);
            }
        });
    }

    /** Moves the map by a number of pixels (positive x shows what lies to the east). */
    public static MapStatusUpdate scrollBy(final int xPixel, final int yPixel) {
        return new MapStatusUpdate(new MapStatusUpdate.Change() {
            @Override
            public MapStatus apply(BaiduMap map, MapStatus current) {
                Point screen = current.targetScreen;
                LatLng target = map.getProjection().fromScreenLocation(new Point(screen.x + xPixel, screen.y + yPixel));
                return map.status(target, current.zoom, current.overlook, current.rotate, null);
            }
        });
    }
}
