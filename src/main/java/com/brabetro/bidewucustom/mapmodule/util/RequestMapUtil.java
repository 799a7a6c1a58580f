/*
 * Builds and inspects the parameter map for house-list requests. fillFilterParams copies the
 * filter fields of a HouseListRequest into a map, turning list filters into comma-separated
 * strings through joinList. The subway helpers then classify a map by subwayLineId, read as an
 * Integer, and subwayStationId, read as a String, and adjustParams blanks the district and area
 * keys.
 */
package com.brabetro.bidewucustom.mapmodule.util;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestMapUtil {

    /**
     * A null map is replaced by a new HashMap; otherwise the given map is filled in place and
     * returned. Every key is written, so earlier values under these keys are overwritten, even by
     * null.
     */
    public static Map fillFilterParams(Map params, HouseListRequest request) {
        if (params == null) {
            params = new HashMap();
        }
        putParam(params, "uid", request.getUid());
        //地铁线
        putParam(params, "subwayLineId", request.getSubwayLineId());
        putParam(params, "sortFields", request.getSortFields());
        putParam(params, "sort", request.getSort());
        putParam(params, "pageSize", request.getPageSize());
        putParam(params, "pageNum", request.getPageNum());
        putParam(params, "lon", request.getLon());
        putParam(params, "lat", request.getLat());
        putParam(params, "isMustRob", request.getIsMustRob());
        putParam(params, "isLowPrice", request.getIsLowPrice());
        putParam(params, "isCutPrice", request.getIsCutPrice());
        putParam(params, "houseYearId", request.getHouseYearId());
        putParam(params, "endArea", request.getEndArea());
        //区域
        putParam(params, "districtId", request.getDistrictId());
        putParam(params, "distance", request.getDistance());
        putParam(params, "cityId", request.getCityId());
        //楼盘
        putParam(params, "buildingId", request.getBuildingId());
        putParam(params, "beginArea", request.getBeginArea());
        //租金
        putParam(params, "beginPrice", request.getBeginPrice());
        putParam(params, "endPrice", request.getEndPrice());

        //商圈
        putParam(params, "areaId", joinList(request.getAreaId()));
        //交通
        putParam(params, "forwardId", joinList(request.getForwardId()));
        //特点
        putParam(params, "labelId", joinList(request.getLabelId()));
        //户型
        putParam(params, "layoutId", joinList(request.getLayoutId()));
        putParam(params, "elo", request.getElo());
        putParam(params, "jlo", request.getJlo());
        //进度
        putParam(params, "saleStatusId", joinList(request.getSaleStatusId()));
        //环线
        putParam(params, "ringRoad", request.getRingRoad());
        //楼盘特色
        putParam(params, "buildingFeature", request.getBuildingFeature());
        //总价
        putParam(params, "beginTotalPrice", request.getBeginTotalPrice());
        putParam(params, "endTotalPrice", request.getEndTotalPrice());
        //地铁站
        putParam(params, "subwayStationId", joinList(request.getSubwayStationId()));
        return params;
    }

    private static void putParam(Map params, String key, Object value) {
        params.put(key, value);
    }

    /**
     * 1,2,3,4
     */
    public static String joinList(List list) {
        if (list == null) {
            return "";
        }
        // len is the last index; an empty list gives -1 and the same "" as null. For [3,7,9] the
        // loop appends 3, ",", 7, ",", 9 and stops at index 2, giving "3,7,9".
        int len = list.size() - 1;
        if (len == -1) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        while (true) {
            // String.valueOf writes a null element as "null".
            stringBuilder.append(String.valueOf(list.get(index)));
            if (index == len) {
                break;
            }
            stringBuilder.append(",");
            index++;
        }
        return stringBuilder.toString();
    }

    public static boolean isSubwayFilter(HashMap<String, Object> params) {
        Object lineFilterId = params.get("subwayLineId");
        // A line filter counts only when the stored value is a positive Integer; a missing value
        // or 0 means none, and a value of another type fails the cast.
        if (lineFilterId != null && ((Integer) lineFilterId) > 0) {
            return true;
        }
        return false;
    }

    public static boolean hasLineFilter(HashMap<String, Object> params) {
        Object lineFilterId = params.get("subwayLineId");
        // A selected line counts here only while no station is chosen; once a station string is
        // set this returns false even though the line id remains.
        if (lineFilterId != null && ((Integer) lineFilterId) > 0 && !hasStationFilter(params)) {
            return true;
        }
        return false;
    }

    public static boolean hasStationFilter(HashMap<String, Object> params) {
        Object stationFilterId = params.get("subwayStationId");
        // An empty station string counts as no station; the cast needs a String, which is what
        // fillFilterParams stores through joinList.
        if (stationFilterId != null && !TextUtils.isEmpty((String) stationFilterId)) {
            return true;
        }
        return false;
    }

    /**
     * 只有一个地铁站
     */
    public static boolean isLineStationFilter(HashMap<String, Object> params) {
        Object stationFilterId = params.get("subwayStationId");
        // One station means a non-empty string with no comma, such as "12"; "12,15" is handled by
        // isStationGroupFilter, so the two checks never both return true.
        if (stationFilterId != null && !TextUtils.isEmpty((String) stationFilterId) && !((String) stationFilterId).contains(",")) {
            return true;
        }
        return false;
    }

    /**
     * 存在多个地铁站
     */
    public static boolean isStationGroupFilter(HashMap<String, Object> params) {
        Object stationFilterId = params.get("subwayStationId");
        if (stationFilterId != null && !TextUtils.isEmpty((String) stationFilterId) && ((String) stationFilterId).contains(",")) {
            return true;
        }
        return false;
    }


    public static void fillStationParam(HashMap<String, Object> params, String stationIds) {
        // The ids must already be joined, in the same comma-separated form that joinList gives.
        params.put("subwayStationId", stationIds);
    }



    public static void adjustParams(HashMap<String, Object> params) {
        //清空区域和商圈
        params.put("districtId", "");
        params.put("areaId", "");
    }
}
