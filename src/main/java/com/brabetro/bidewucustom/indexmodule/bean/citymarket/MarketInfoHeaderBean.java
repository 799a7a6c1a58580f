/*
 * A header item fixed to the MARKETINFOHEADER type code. It carries a city's market summary as
 * strings, plus two lists of EsfPriceFenbuBean chart points, one in sellHouseChart and one in
 * newsHouseChart. The two list getters return a new empty list when their field is null, and
 * getCityName turns a null or empty name into an empty string. Every other getter returns its
 * field as set, null included.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketInfoHeaderBean extends CityHouseMarketBase {
    /**
     * Read through getCityName, which writes an empty string back into this field the first time
     * it finds the field null or empty, so later reads return that stored value instead of null.
     */
    String cityName;

    String zfCount;

    /**
     * The price, change and count figures are kept as strings and returned unparsed; no getter
     * here checks or converts them.
     */
    String esfPriceHuanbi;//二手房环比
    String newPriceHuanbi;//新房环比
    String esfMonthPrice;
    String newMonthPrice;//新房均价
    String esfCount;//存量房（套）
    String newBenyuekaipan;//本月开盘（个）
    String today;
    List<EsfPriceFenbuBean> sellHouseChart;
    List<EsfPriceFenbuBean> newsHouseChart;
    String monthDes;

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public List<EsfPriceFenbuBean> getSellHouseChart() {
        // A fresh list is made on each null read and never stored, so items added to it are lost
        // and the next call returns another new list.
        if (sellHouseChart == null) {
            return new ArrayList<>();
        }
        return sellHouseChart;
    }

    public void setSellHouseChart(List<EsfPriceFenbuBean> sellHouseChart) {
        this.sellHouseChart = sellHouseChart;
    }

    public List<EsfPriceFenbuBean> getNewsHouseChart() {
        if (newsHouseChart == null) {
            return new ArrayList<>();
        }
        return newsHouseChart;
    }

    public void setNewsHouseChart(List<EsfPriceFenbuBean> newsHouseChart) {
        this.newsHouseChart = newsHouseChart;
    }

    public MarketInfoHeaderBean() {
        super(MARKETINFOHEADER);
    }

    public String getCityName() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so both cases end up
        // as the empty string; unlike the list getters, this getter stores its result in the
        // field.
        if (TextUtils.isEmpty(cityName)) {
            cityName = "";
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEsfPriceHuanbi() {
        return esfPriceHuanbi;
    }

    public void setEsfPriceHuanbi(String esfPriceHuanbi) {
        this.esfPriceHuanbi = esfPriceHuanbi;
    }

    public String getNewPriceHuanbi() {
        return newPriceHuanbi;
    }

    public void setNewPriceHuanbi(String newPriceHuanbi) {
        this.newPriceHuanbi = newPriceHuanbi;
    }

    public String getEsfMonthPrice() {
        return esfMonthPrice;
    }

    public void setEsfMonthPrice(String esfMonthPrice) {
        this.esfMonthPrice = esfMonthPrice;
    }

    public String getNewMonthPrice() {
        return newMonthPrice;
    }

    public void setNewMonthPrice(String newMonthPrice) {
        this.newMonthPrice = newMonthPrice;
    }

    public String getEsfCount() {
        return esfCount;
    }

    public void setEsfCount(String esfCount) {
        this.esfCount = esfCount;
    }

    public String getZfCount() {
        return zfCount;
    }

    public void setZfCount(String zfCount) {
        this.zfCount = zfCount;
    }

    public String getNewBenyuekaipan() {
        return newBenyuekaipan;
    }

    public void setNewBenyuekaipan(String newBenyuekaipan) {
        this.newBenyuekaipan = newBenyuekaipan;
    }

    public String getMonthDes() {
        return monthDes;
    }

    public void setMonthDes(String monthDes) {
        this.monthDes = monthDes;
    }
}
