/*
 * Adds rental listing details to EventTrackHouseBean's location fields: id, price, rent style,
 * area, room count, payment mode and company. All of them are strings with trivial accessors, so
 * numbers such as price or area are carried as text, and no getter here substitutes a default. The
 * inherited getters still fill the city from CityManager and return "" for a missing district,
 * circle, building or source.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

public class EventTrackRentHouseBean extends EventTrackHouseBean {
    /**
     * 租房房源id
     */
    String _bio_houseid;
    /**
     * 租房 房源价格
     */
    String _bio_price;
    /**
     * 租房 出租方式
     */
    String _bio_rentstyle;
    /**
     * 租房 房源面积
     */
    String _bio_area;
    /**
     * 租房 居室
     */
    String _bio_jushi;
    /**
     * 租房 支付方式
     */
    String _bio_pay_mode;
    /**
     * 租房 公司
     */
    String _bio_company;

    public String get_bio_houseid() {
        return _bio_houseid;
    }

    public void set_bio_houseid(String _bio_houseid) {
        this._bio_houseid = _bio_houseid;
    }

    public String get_bio_price() {
        return _bio_price;
    }

    public void set_bio_price(String _bio_price) {
        this._bio_price = _bio_price;
    }

    public String get_bio_rentstyle() {
        return _bio_rentstyle;
    }

    public void set_bio_rentstyle(String _bio_rentstyle) {
        this._bio_rentstyle = _bio_rentstyle;
    }

    public String get_bio_area() {
        return _bio_area;
    }

    public void set_bio_area(String _bio_area) {
        this._bio_area = _bio_area;
    }

    public String get_bio_jushi() {
        return _bio_jushi;
    }

    public void set_bio_jushi(String _bio_jushi) {
        this._bio_jushi = _bio_jushi;
    }

    public String get_bio_pay_mode() {
        return _bio_pay_mode;
    }

    public void set_bio_pay_mode(String _bio_pay_mode) {
        this._bio_pay_mode = _bio_pay_mode;
    }

    public String get_bio_company() {
        return _bio_company;
    }

    public void set_bio_company(String _bio_company) {
        this._bio_company = _bio_company;
    }
}
