/*
 * Holds one click on a house listing for tracking: the house, its development and state, the
 * agent, the rental brand and the city. Each listing and agent getter returns "" in place of a
 * null or empty field. The two city getters instead fill an empty field from CityManager's current
 * city and keep that value. A setter called later replaces the stored city, and setting it to
 * empty makes the next read look it up again.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;

public class ZheGeHouseExt {
    //点击的房源
    String houseId;
    //点击房源的楼盘
    String kaifa;
    //点击楼盘的楼盘状态
    String newsHouseState;
    //点击经纪人的电话
    String agentPhone;
    //点击的经纪人名字
    String agentName;

    //点击的房源品牌
    String rentPinPai;

    String rentPingTai;

    String cityName;

    String cityDomain;

    /**
     * When the field is empty, copies CityManager's current name into it. Later reads return this
     * stored name even if the current city changes, until setCityName replaces it.
     */
    public String getCityName() {
        if (TextUtils.isEmpty(cityName)) {
            cityName = CityManager.getInstance().getCityName();
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Works the same way as getCityName, but for the domain, and the value stays cached until
     * setCityDomain changes it.
     */
    public String getCityDomain() {
        if (TextUtils.isEmpty(cityDomain)) {
            cityDomain = CityManager.getInstance().getCityDomain();
        }
        return cityDomain;
    }

    public void setCityDomain(String cityDomain) {
        this.cityDomain = cityDomain;
    }

    /**
     * Null or empty becomes "", so callers never get null. Each getter below except the city pair
     * follows this pattern.
     */
    public String getHouseId() {
        if (TextUtils.isEmpty(houseId)) {
            return "";
        }
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getKaifa() {
        if (TextUtils.isEmpty(kaifa)) {
            return "";
        }
        return kaifa;
    }

    public void setKaifa(String kaifa) {
        this.kaifa = kaifa;
    }

    public String getNewsHouseState() {
        if (TextUtils.isEmpty(newsHouseState)) {
            return "";
        }
        return newsHouseState;
    }

    public void setNewsHouseState(String newsHouseState) {
        this.newsHouseState = newsHouseState;
    }

    public String getAgentPhone() {
        if (TextUtils.isEmpty(agentPhone)) {
            return "";
        }
        return agentPhone;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getAgentName() {
        if (TextUtils.isEmpty(agentName)) {
            return "";
        }
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getRentPinPai() {
        if (TextUtils.isEmpty(rentPinPai)) {
            return "";
        }
        return rentPinPai;
    }

    public void setRentPinPai(String rentPinPai) {
        this.rentPinPai = rentPinPai;
    }

    public String getRentPingTai() {
        if (TextUtils.isEmpty(rentPingTai)) {
            return "";
        }
        return rentPingTai;
    }

    public void setRentPingTai(String rentPingTai) {
        this.rentPingTai = rentPingTai;
    }
}
