/*
 * Carries the filters and context of one house search or list view for tracking. Most text getters
 * return "" for a null or empty field. getRentType, getResource and getPageNum return the raw
 * field, which can be null. City name and domain have no setters, so they are filled from
 * CityManager the first time they are read and kept after that.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;

public class ZhuGeHouseSearchBean {
    /**
     * Has no empty-to-"" fallback, so an unset rent type reads as null.
     */
    String rentType;//搜索的出租方式:整租 合租 都可以

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    String resource;//列表的来源:附近房源列表 热门板块列表 搜索列表

    String cityDomain;//城市拼音

    String cityName;//城市名称

    String area;//面积

    String circle;//商圈

    String district;//区域

    String price;//价格

    String lable;//标签:禁烟,禁养宠物等

    String searchStr;//搜索的字符串

    /**
     * The page number is stored and returned as text, and null while unset.
     */
    String pageNum;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Null or empty becomes "", so an empty search can be passed on without a null check.
     */
    public String getSearchStr() {
        if (TextUtils.isEmpty(searchStr)) {
            return "";
        }
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getLable() {
        if (TextUtils.isEmpty(lable)) {
            return "";
        }
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getArea() {
        if (TextUtils.isEmpty(area)) {
            return "";
        }
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Because there is no setter, the first read copies CityManager's current name into the field.
     * Later reads return that copy even after the app's city changes.
     */
    public String getCityName() {
        if (TextUtils.isEmpty(cityName)) {
            cityName = CityManager.getInstance().getCityName();
        }
        return cityName;
    }

    /**
     * Cached from CityManager on first read, the same way as getCityName.
     */
    public String getCityDomain() {
        if (TextUtils.isEmpty(cityDomain)) {
            cityDomain = CityManager.getInstance().getCityDomain();
        }
        return cityDomain;
    }

    /**
     * Returned raw, so this is null until setResource is called.
     */
    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getCircle() {
        if (TextUtils.isEmpty(circle)) {
            return "";
        }
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getDistrict() {
        if (TextUtils.isEmpty(district)) {
            return "";
        }
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPrice() {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
