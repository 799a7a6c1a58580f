// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): searches the local place list by keyword (in a
// city, or within a radius, nearest first) and pages the matches; no match is RESULT_NOT_FOUND with no
// places. The result reaches the listener on the main thread's next turn.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.keyword == null) {
            return false;
        }
        deliver(LocalPlaces.inCity(option.city, option.keyword), option.pageNum, option.pageCapacity);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null || option.keyword == null) {
            return false;
        }
        deliver(LocalPlaces.nearby(option.location, option.radius, option.keyword), option.pageNum, option.pageCapacity);
        return true;
    }

    private void deliver(List<PoiInfo> matches, int pageNum, int pageCapacity) {
        List<PoiInfo> page = LocalPlaces.page(matches, pageNum, pageCapacity);
        int capacity = Math.max(1, pageCapacity);
        final PoiResult result = page.isEmpty()
                ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, matches.size(), pageNum, (matches.size() + capacity - 1) / capacity)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, page, matches.size(), pageNum, (matches.size() + capacity - 1) / capacity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
