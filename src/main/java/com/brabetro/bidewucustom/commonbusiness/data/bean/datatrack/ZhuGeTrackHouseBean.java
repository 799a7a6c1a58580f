/*
 * Holds a set of String properties about a listing, such as district, building name, layout, area,
 * agent, phone, id, labels, total price and keyword, each with a getter and a setter. No setter
 * checks or changes its value, so null and empty strings are stored as given. The fields are
 * package-private, so classes in the same package can read or write them without going through the
 * accessors.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

/**
 * 诸葛io房源跟踪bean
 */

public class ZhuGeTrackHouseBean extends ZhuGeTrackBaseBean{


    /**
     * Every field starts as null until its setter is called, so each getter may return null.
     */
    String _bio_county;
    public String get_bio_county( ) { return _bio_county; }
    String _bio_bussiness;
    public String get_bio_bussiness( ) { return _bio_bussiness; }
    String _bio_buildingname;
    public String get_bio_buildingname( ) { return _bio_buildingname; }
    String _bio_jushi;
    public String get_bio_jushi( ) { return _bio_jushi; }
    String _bio_area;
    public String get_bio_area( ) { return _bio_area; }
    String _bio_compony;
    public String get_bio_compony( ) { return _bio_compony; }
    String _bio_agentname;
    public String get_bio_agentname( ) { return _bio_agentname; }
    String _bio_phone;
    public String get_bio_phone( ) { return _bio_phone; }
    String _bio_houseid;
    public String get_bio_houseid( ) { return _bio_houseid; }
    String _bio_houselabel;
    public String get_bio_houselabel( ) { return _bio_houselabel; }
    String _bio_totalprice;
    public String get_bio_totalprice( ) { return _bio_totalprice; }
    String _bio_morelabel;
    public String get_bio_morelabel( ) { return _bio_morelabel; }
    String _bio_keyword;
    public String get_bio_keyword( ) { return _bio_keyword; }

    public void set_bio_county(String v) { this._bio_county = v; }
    public void set_bio_bussiness(String v) { this._bio_bussiness = v; }
    public void set_bio_buildingname(String v) { this._bio_buildingname = v; }
    public void set_bio_jushi(String v) { this._bio_jushi = v; }
    public void set_bio_area(String v) { this._bio_area = v; }
    public void set_bio_compony(String v) { this._bio_compony = v; }
    public void set_bio_agentname(String v) { this._bio_agentname = v; }
    public void set_bio_phone(String v) { this._bio_phone = v; }
    public void set_bio_houseid(String v) { this._bio_houseid = v; }
    public void set_bio_houselabel(String v) { this._bio_houselabel = v; }
    public void set_bio_morelabel(String v) { this._bio_morelabel = v; }
    public void set_bio_totalprice(String v) { this._bio_totalprice = v; }
    public void set_bio_keyword(String v) { this._bio_keyword = v; }
}
