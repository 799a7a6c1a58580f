/*
 * Adds a single price and a total price to EventTrackHouseBean's location fields. These two
 * getters return the stored value as is, possibly null, while the inherited getters keep their
 * empty-string and current-city defaults.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

public class EventTrackNewsHouseBean extends EventTrackHouseBean {
    /**
     * 单价
     */
    String _bio_singleprice;
    String _bio_totalprice;


    public String get_bio_singleprice() {
        return _bio_singleprice;
    }

    public void set_bio_singleprice(String _bio_singleprice) {
        this._bio_singleprice = _bio_singleprice;
    }

    public String get_bio_totalprice() {
        return _bio_totalprice;
    }

    public void set_bio_totalprice(String _bio_totalprice) {
        this._bio_totalprice = _bio_totalprice;
    }
}
