package com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener;

import com.baidu.mapapi.model.LatLng;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterAreaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirmed choice of the area/subway panel: the whole list with its selection state and the
 * summary built from it.
 */
public interface OnAreaSelectListener {
    void onAreaSelected(List<FilterAreaEntity> areaList, AreaSelectBean selectBean);

    class AreaSelectBean {
        /** Chosen names, each followed by a comma. */
        public StringBuilder titleShowStr = new StringBuilder();
        /** Distance around the user's location (nearby). */
        public int distance;
        public double lat;
        public double lon;
        /** District id. */
        public int areaId;
        public String areaName;
        public LatLng dstrictLng;
        /** Business circle ids of the district and their points. */
        public List<Integer> circle = new ArrayList<>();
        public List<LatLng> areaLatLngs = new ArrayList<>();
        public int subwaylineId;
        public int iscircle;
        public List<String> subwayStationId = new ArrayList<>();
    }
}
