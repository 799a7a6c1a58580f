/*
 * Response bean, built on BaseEntity, carrying a version number and every city grouped under
 * pinyin initials. Each CityList holds one initial and the cities filed under it, and each City
 * carries its id, names, domain, flags, coordinates, sort order, icon and an int code.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

//全城市的数据
public class GetCityBean extends BaseEntity implements Serializable {
    public int version;
    public List<CityList> wapCityList;

    public static class City implements Serializable {
        public int city_id;
        public String city_name;
        public String city_pinyin;
        public int is_hot;
        public String city_domain;
        public String city_pinyin_initials;
        /**
         * Coordinates here are doubles, whereas CircleData and SubwayData keep theirs as strings.
         */
        public double coord_x;
        public double coord_y;
        public int sorting;
        public String icon;
        public int baidu_code;
        /**
         * A boolean held on each city, next to the int is_hot flag.
         */
        public boolean isGroup;
    }

    public static class CityList implements Serializable {
        public String cityPinyinInitials;
        public List<City> cityJson;
    }

}
