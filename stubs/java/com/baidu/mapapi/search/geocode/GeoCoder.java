// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): reverse geocodes from the local place list:
// the places within the option's radius, nearest first, the nearest one's address as the address,
// or RESULT_NOT_FOUND when none is near. The result reaches the listener on the main thread's next turn.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        List<PoiInfo> places = LocalPlaces.nearby(option.location, option.radius, null);
        final ReverseGeoCodeResult result = places.isEmpty()
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.location, null, places)
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location,
                places.get(0).city + places.get(0).address, places);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
