/*
 * Adds a property type and a single price to EventTrackHouseBean. Both new getters return the raw
 * stored value, which may be null, whereas the inherited text getters fall back to "" or to the
 * current city.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

public class EventTrackPlotBean extends EventTrackHouseBean {
    /**
     * 物业类型
     */
    String _bio_property_type;
    /**
     * 单价
     */
    String _bio_singleprice;


    public String get_bio_property_type() {
        return _bio_property_type;
    }

    public void set_bio_property_type(String _bio_property_type) {
        this._bio_property_type = _bio_property_type;
    }

    public String get_bio_singleprice() {
        return _bio_singleprice;
    }

    public void set_bio_singleprice(String _bio_singleprice) {
        this._bio_singleprice = _bio_singleprice;
    }
}
