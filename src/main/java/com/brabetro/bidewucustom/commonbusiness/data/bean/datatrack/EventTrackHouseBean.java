/*
 * Holds location and listing fields for house-related events, named with the same _bio_ prefix as
 * the tracking query keys. When the city name or city id is empty, it is filled from CityManager's
 * current city and kept. The district, circle, new-house code, building name and source getters
 * return "" when unset. The district id and circle id getters return the raw field, which stays
 * null until it is set.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;

public class EventTrackHouseBean {
    /**
     * 城市名称
     */
    String _bio_cityname;
    /**
     * 城区名称
     */
    String _bio_district;
    /**
     * 商圈名称
     */
    String _bio_circle;
    /**
     * 新房代码
     */
    String _bio_newcode;

    /**
     * 楼盘名称
     */
    String _bio_buildingname;
    /**
     * 用户来源页面
     */
    String _bio_resource;
    /**
     * 城市id
     */
    String _bio_city_id;
    /**
     * 行政区id
     */
    String _bio_district_id;
    /**
     * 商圈id
     */
    String _bio_circle_id;

    public String get_bio_cityname() {
        if (TextUtils.isEmpty(_bio_cityname)) {
            // The fallback is stored in the field, so once it has been read the name stays the
            // same even if CityManager later switches city.
            _bio_cityname = CityManager.getInstance().getCityName();
        }
        return _bio_cityname;
    }

    public void set_bio_cityname(String _bio_cityname) {
        if (TextUtils.isEmpty(_bio_cityname)) {
            // This replaces the parameter, not the field, so set_bio_cityname(null) or
            // set_bio_cityname("") stores the current city name instead of clearing it.
            _bio_cityname = CityManager.getInstance().getCityName();
        }
        this._bio_cityname = _bio_cityname;
    }

    public String get_bio_district() {
        if (TextUtils.isEmpty(_bio_district)) {
            return "";
        }
        return _bio_district;
    }

    public void set_bio_district(String _bio_district) {
        this._bio_district = _bio_district;
    }

    public String get_bio_circle() {
        if (TextUtils.isEmpty(_bio_circle)) {
            return "";
        }
        return _bio_circle;
    }

    public void set_bio_circle(String _bio_circle) {
        this._bio_circle = _bio_circle;
    }

    public String get_bio_newcode() {
        if (TextUtils.isEmpty(_bio_newcode)) {
            return "";
        }
        return _bio_newcode;
    }

    public void set_bio_newcode(String _bio_newcode) {
        this._bio_newcode = _bio_newcode;
    }

    public String get_bio_buildingname() {
        if (TextUtils.isEmpty(_bio_buildingname)) {
            return "";
        }
        return _bio_buildingname;
    }

    public void set_bio_buildingname(String _bio_buildingname) {
        this._bio_buildingname = _bio_buildingname;
    }

    public String get_bio_resource() {
        if (TextUtils.isEmpty(_bio_resource)) {
            return "";
        }
        return _bio_resource;
    }

    public void set_bio_resource(String _bio_resource) {
        this._bio_resource = _bio_resource;
    }

    public String get_bio_city_id() {
        if (TextUtils.isEmpty(_bio_city_id)) {
            // Works like the city name: a missing id is filled once from CityManager and turned
            // into text by concatenation.
            _bio_city_id = "" + CityManager.getInstance().getCityId();
        }
        return _bio_city_id;
    }

    public void set_bio_city_id(String _bio_city_id) {
        // An empty argument is replaced by the current city id, so this field cannot be cleared
        // through the setter.
        if (TextUtils.isEmpty(_bio_city_id))
            _bio_city_id = CityManager.getInstance().getCityId() + "";
        this._bio_city_id = _bio_city_id;
    }

    public String get_bio_district_id() {
        return _bio_district_id;
    }

    public void set_bio_district_id(String _bio_district_id) {
        this._bio_district_id = _bio_district_id;
    }

    public String get_bio_circle_id() {
        return _bio_circle_id;
    }

    public void set_bio_circle_id(String _bio_circle_id) {
        this._bio_circle_id = _bio_circle_id;
    }

}
