/*
 * Extends the house-list request with a map area given as LatLng points and a single district
 * point.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import com.baidu.mapapi.model.LatLng;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;

import java.util.List;

public class MapHouseRequest extends HouseListRequest{
    public List<LatLng> areaLngs;
    public LatLng districtLng;
}
