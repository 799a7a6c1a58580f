/*
 * Plain holder for city, district, building name and an id. It has none of EventTrackHouseBean's
 * defaults: every getter returns exactly what was last set, and null before any set. Nothing here
 * reads CityManager, so callers must fill the city themselves. Subclasses add prices, a phone and
 * other listing details.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

public class EventTrackHouseTwoBean {
    /**
     * 城市名称
     */
    String _bio_cityname;
    /**
     * 城区名称
     */
    String _bio_district;

    String _bio_buildingname;
    String _bio_id;

    public String get_bio_cityname() {
        return _bio_cityname;
    }

    public void set_bio_cityname(String _bio_cityname) {
        this._bio_cityname = _bio_cityname;
    }

    public String get_bio_district() {
        return _bio_district;
    }

    public void set_bio_district(String _bio_district) {
        this._bio_district = _bio_district;
    }

    public String get_bio_buildingname() {
        return _bio_buildingname;
    }

    public void set_bio_buildingname(String _bio_buildingname) {
        this._bio_buildingname = _bio_buildingname;
    }

    public String get_bio_id() {
        return _bio_id;
    }

    public void set_bio_id(String _bio_id) {
        this._bio_id = _bio_id;
    }
}
