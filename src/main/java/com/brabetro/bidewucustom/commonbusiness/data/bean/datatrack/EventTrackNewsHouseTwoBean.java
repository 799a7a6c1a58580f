/*
 * Extends the plain EventTrackHouseTwoBean fields with prices, a phone number, a developer name
 * and a sale state, all kept as unchecked strings.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

public class EventTrackNewsHouseTwoBean extends EventTrackHouseTwoBean {
    /**
     * 单价
     */
    String _bio_singleprice;
    /**
     * Like the single price, this is held as text with no format enforced here, and it is null
     * until set.
     */
    String _bio_totalprice;
    /**
     * 电话
     */
    String phone;
    /**
     * 开发商
     */
    String kaifa;
    /**
     * 在售待售
     */
    String newsHouseState;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getKaifa() {
        return kaifa;
    }

    public void setKaifa(String kaifa) {
        this.kaifa = kaifa;
    }

    public String getNewsHouseState() {
        return newsHouseState;
    }

    public void setNewsHouseState(String newsHouseState) {
        this.newsHouseState = newsHouseState;
    }
}
