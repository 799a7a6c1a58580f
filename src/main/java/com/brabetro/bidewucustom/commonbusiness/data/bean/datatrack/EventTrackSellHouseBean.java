/*
 * Adds second-hand listing details to EventTrackHouseBean's location fields: id, single and total
 * price, area, room count, company and a label. The added getters return exactly what was set,
 * possibly null. The inherited getters fill the city name and id from CityManager and return ""
 * for the other empty location fields.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

public class EventTrackSellHouseBean extends EventTrackHouseBean {
    /**
     * 二手房 id
     */
    String _bio_houseid;
    /**
     * 二手房 单价
     */
    String _bio_singleprice;
    /**
     * 二手房 总价(万元)
     */
    String _bio_totalprice;
    /**
     * 二手房 面积(平米)
     */
    String _bio_area;
    /**
     * 二手房 居室
     */
    String _bio_jushi;
    /**
     * 二手房 公司
     */
    String _bio_company;
    /**
     * 二手房 标签名
     */
    String _bio_houselabel;

    public String get_bio_houseid() {
        return _bio_houseid;
    }

    public void set_bio_houseid(String _bio_houseid) {
        this._bio_houseid = _bio_houseid;
    }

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

    public String get_bio_company() {
        return _bio_company;
    }

    public void set_bio_company(String _bio_company) {
        this._bio_company = _bio_company;
    }

    public String get_bio_houselabel() {
        return _bio_houselabel;
    }

    public void set_bio_houselabel(String _bio_houselabel) {
        this._bio_houselabel = _bio_houselabel;
    }
}
