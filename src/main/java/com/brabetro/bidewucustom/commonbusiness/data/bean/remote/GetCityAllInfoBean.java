/*
 * Response bean, built on BaseEntity, holding a version number and one CityAllInfo. That
 * CityAllInfo bundles a city's search conditions, its district and subway lists, a set of request
 * ids, page icons and map scales. Every part is Serializable, so the whole response can be stored
 * or passed as one object graph.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class GetCityAllInfoBean extends BaseEntity implements Serializable {

    public int version;
    public CityAllInfo cityAllInfos;

    public static class CityAllInfo implements Serializable{
        //搜索条件
        public CityConditionData searchConditionData;
        //CircleData(商圈)的集合
        public List<CircleData> circleDataList;
        //SubwayData(地铁)的集合
        public List<SubwayData> subwayDataList;

        /**
         * A single Pids object holding one string per key, not a collection.
         */
        public Pids pidsList;

        public CityNewHousePageAndIndexPageEntity icon;

        public CityMapScale mapscale;
    }

}
