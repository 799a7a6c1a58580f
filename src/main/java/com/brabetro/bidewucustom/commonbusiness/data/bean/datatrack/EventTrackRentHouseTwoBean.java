/*
 * Adds a price, a rent style and a developer name to the plain EventTrackHouseTwoBean fields. As
 * in its parent, nothing is defaulted, so each getter returns null until its setter has been
 * called.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

public class EventTrackRentHouseTwoBean extends EventTrackHouseTwoBean {
    /**
     * 房源价格
     */
    String _bio_price;
    /**
     * 出租方式
     */
    String _bio_rentstyle;
    /**
     * 开发商
     */
    String kaifa;

    public String getKaifa() {
        return kaifa;
    }

    public void setKaifa(String kaifa) {
        this.kaifa = kaifa;
    }

    public String get_bio_rentstyle() {
        return _bio_rentstyle;
    }

    public void set_bio_rentstyle(String _bio_rentstyle) {
        this._bio_rentstyle = _bio_rentstyle;
    }

    public String get_bio_price() {
        return _bio_price;
    }

    public void set_bio_price(String _bio_price) {
        this._bio_price = _bio_price;
    }
}
