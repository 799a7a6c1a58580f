/*
 * Stores a latitude and longitude as doubles so the pair can be serialized, and converts it back
 * to a Baidu map LatLng on demand.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class DFLatLng implements Serializable {

    private double mLat;//纬度
    private double mLon;//经度

    public DFLatLng(double lat, double lon) {
        this.mLat = lat;
        this.mLon = lon;
    }

    /**
     * Copies both coordinates at once; a null argument throws NullPointerException.
     */
    public DFLatLng(LatLng latLng) {
        this.mLat = latLng.latitude;
        this.mLon = latLng.longitude;
    }

    public LatLng getBaiduLatLng() {
        // An exactly zero coordinate counts as unset, so (39.9, 0.0) returns null rather than a
        // point.
        if (mLat != 0 && mLon != 0) {
            return new LatLng(mLat, mLon);
        }

        return null;
    }

    public double getLat() {
        return mLat;
    }

    public double getLon() {
        return mLon;
    }
}
