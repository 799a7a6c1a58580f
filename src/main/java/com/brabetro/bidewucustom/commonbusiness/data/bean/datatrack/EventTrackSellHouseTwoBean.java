package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

/**
 * Second-hand version of the plain holder: agent, phone, agency and prices.
 */
public class EventTrackSellHouseTwoBean extends EventTrackHouseTwoBean {
    /** 经纪人姓名 */
    String agentName;
    /** 经纪人电话 */
    String phone;
    /** 经纪公司 */
    String kaifa;
    /** 单价 */
    String _bio_singleprice;
    /** 总价 */
    String _bio_totalprice;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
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
