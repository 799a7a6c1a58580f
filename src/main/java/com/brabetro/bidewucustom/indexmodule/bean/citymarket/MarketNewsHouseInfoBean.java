/*
 * An item fixed to the MARKETINFONEWSHOUSEINFO type code that carries three string figures and
 * four lists of NewGuideAttentionBean. Three of the list getters return a new, unstored empty list
 * when their field is null. getNewGuideAttention returns its field unchanged, null included.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.ArrayList;
import java.util.List;

public class MarketNewsHouseInfoBean extends CityHouseMarketBase {

    /**
     * These list fields are public, so code can read or replace them directly and skip the null
     * handling in the getters.
     */
    public List<NewGuideAttentionBean> newGuidePopular;
    public List<NewGuideAttentionBean> newGuideHot;
    public List<NewGuideAttentionBean> newGuideSalesBean;

    String newYestodayPrice;
    String newCount;
    String newBenyuekaipan;//本月开盘（个）

    public List<NewGuideAttentionBean> getNewGuidePopular() {
        // Because a new list is built on each call, two reads of a null field return two distinct
        // lists, and neither one is kept.
        if (newGuidePopular == null) {
            return new ArrayList<>();
        }
        return newGuidePopular;
    }

    public void setNewGuidePopular(List<NewGuideAttentionBean> newGuidePopular) {
        this.newGuidePopular = newGuidePopular;
    }

    public List<NewGuideAttentionBean> getNewGuideHot() {
        if (newGuideHot == null) {
            return new ArrayList<>();
        }
        return newGuideHot;
    }

    public void setNewGuideHot(List<NewGuideAttentionBean> newGuideHot) {
        this.newGuideHot = newGuideHot;
    }

    public List<NewGuideAttentionBean> getNewGuideSalesBean() {
        if (newGuideSalesBean == null) {
            return new ArrayList<>();
        }
        return newGuideSalesBean;
    }

    public void setNewGuideSalesBean(List<NewGuideAttentionBean> newGuideSalesBean) {
        this.newGuideSalesBean = newGuideSalesBean;
    }

    public MarketNewsHouseInfoBean() {
        super(MARKETINFONEWSHOUSEINFO);
    }

    public String getNewYestodayPrice() {
        return newYestodayPrice;
    }

    public void setNewYestodayPrice(String newYestodayPrice) {
        this.newYestodayPrice = newYestodayPrice;
    }

    public String getNewCount() {
        return newCount;
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }

    public String getNewBenyuekaipan() {
        return newBenyuekaipan;
    }

    public void setNewBenyuekaipan(String newBenyuekaipan) {
        this.newBenyuekaipan = newBenyuekaipan;
    }

    /**
     * The newGuideAttention field, declared at the bottom of the class, has no null guard, so
     * callers must check the result before iterating.
     */
    public List<NewGuideAttentionBean> getNewGuideAttention() {
        return newGuideAttention;
    }

    public void setNewGuideAttention(List<NewGuideAttentionBean> newGuideAttention) {
        this.newGuideAttention = newGuideAttention;
    }

    public List<NewGuideAttentionBean> newGuideAttention;

}
