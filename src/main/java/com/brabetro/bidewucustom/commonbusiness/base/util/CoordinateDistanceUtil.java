/*
 * Returns the great-circle distance in kilometres between two LatLng points by the spherical law
 * of cosines, with a radius of 6371 km.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import com.baidu.mapapi.model.LatLng;

public class CoordinateDistanceUtil {
    public static double getDistance(LatLng mainPoint, LatLng point) {
        double lon1 = mainPoint.longitude * (Math.PI / 180);
        double lon2 = point.longitude * (Math.PI / 180);
        double lat1 = mainPoint.latitude * (Math.PI / 180);
        double lat2 = point.latitude * (Math.PI / 180);
        double R = 6371;  // 地球半径
        // The value is clamped to [-1, 1] because rounding can push it past 1 for nearly equal
        // points, where acos would return NaN.
        return Math.acos(Math.max(-1, Math.min(1, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)))) * R;
    }
}
