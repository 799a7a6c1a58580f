/*
 * Holds one city's housing-market snapshot as a mutable bean. It has a flat run of figures, nearly
 * all kept as String, plus two int identifiers, lists of item beans from the citymarket package,
 * and one single EsfJianLouBean. It also declares a nested EsfPriceRangeBean type for the
 * esfPriceRange rows. Each accessor only reads or writes its own field, with no parsing, checking
 * or copying. The exceptions are getEsfTeseJianlou and getNewGuideAttention, which return a newly
 * built empty object instead of null while their field is unset; every other getter passes null
 * through.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import com.brabetro.bidewucustom.indexmodule.bean.citymarket.AreaHotBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfJianLouBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfPlotHotBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfPriceFenbuBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfTeseJiangjiaBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfTeseQiangshouBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.NewGuideAttentionBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.NewPreferentialBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ZfPriceRangeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * No field has an initializer, so until a setter runs each String and List is null and each int is
 * 0; only the two guarded getters hide that null from callers.
 */
public class CityHouseMarketBean {

    /**
     * Like most figures here this is held as text and returned exactly as supplied, so any
     * arithmetic needs the caller to parse it and to cope with null or non-numeric content.
     */
    private String chengjiaozhouqi;

    /**
     * cityId and id are primitives, so an unset value reads as 0 and cannot be told apart from a
     * real 0.
     */
    private int cityId;
    private String cityName;
    /**
     * The esf-, new- and zf-prefixed strings are independent values: nothing in this class derives
     * one from another or checks that counts and prices agree.
     */
    private String esfAdd;
    private String esfChulitousu;
    private String esfCount;
    private String esfMonthPrice;
    private String esfPeifujine;
    private String esfPriceHuanbi;

    private String esfQiangzou;
    private String esfXujiaxiajia;
    private int id;
    private String monthDes;
    private String newBenyuekaipan;
    private String newCount;
    private String newMonthPrice;
    private String newPriceHuanbi;
    private String newYestodayPrice;
    private String today;
    /**
     * The zf strings form four groups, Hezu, Mianzujin, Pinpai and Zhengzu, each with a Count,
     * Shangxin and Yizu field, beside the overall zfCount; no total is computed from them.
     */
    private String zfCount;
    private String zfHezuCount;
    private String zfHezuShangxin;
    private String zfHezuYizu;
    private String zfMianzujinCount;
    private String zfMianzujinShangxin;
    private String zfMianzujinYizu;
    private String zfPinpaiCount;
    private String zfPinpaiShangxin;
    private String zfPinpaiYizu;
    private String zfZhengzuCount;
    private String zfZhengzuShangxin;
    private String zfZhengzuYizu;
    /**
     * List fields default to null, and apart from newGuideAttention their getters return that
     * null, so callers must check before iterating.
     */
    private List<AreaHotBean> areaHot;
    private List<EsfPlotHotBean> esfPlotHot;
    private List<EsfPriceFenbuBean> esfPriceFenbu;
    /**
     * Uses the EsfPriceRangeBean nested at the end of this class, not a citymarket type.
     */
    private List<EsfPriceRangeBean> esfPriceRange;
    private List<EsfTeseJiangjiaBean> esfTeseJiangjia;
    /**
     * A single object rather than a list, unlike the other esfTese fields; its getter never
     * returns null.
     */
    private EsfJianLouBean esfTeseJianlou;
    private List<EsfTeseQiangshouBean> esfTeseQiangshou;
    /**
     * newGuideHot, newGuidePopular, newGuideSales and newGuideAttention all hold
     * NewGuideAttentionBean elements, so entries from any of them fit wherever that type is
     * expected.
     */
    private List<NewGuideAttentionBean> newGuideHot;
    private List<NewGuideAttentionBean> newGuidePopular;
    private List<NewGuideAttentionBean> newGuideSales;
    private List<NewPreferentialBean> newPreferential;
    private List<NewGuideAttentionBean> newGuideAttention;
    /**
     * Typed with EsfPriceFenbuBean, the same element type as esfPriceFenbu, rather than with
     * EsfPriceRangeBean or ZfPriceRangeBean.
     */
    private List<EsfPriceFenbuBean> newPriceRange;
    private List<ZfPriceRangeBean> zfPriceRange;

    public String getChengjiaozhouqi() {
        return chengjiaozhouqi;
    }

    /**
     * Setters accept any value, null included, and store it as given; no setter in this class
     * checks its argument.
     */
    public void setChengjiaozhouqi(String chengjiaozhouqi) {
        this.chengjiaozhouqi = chengjiaozhouqi;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEsfAdd() {
        return esfAdd;
    }

    public void setEsfAdd(String esfAdd) {
        this.esfAdd = esfAdd;
    }

    public String getEsfChulitousu() {
        return esfChulitousu;
    }

    public void setEsfChulitousu(String esfChulitousu) {
        this.esfChulitousu = esfChulitousu;
    }

    public String getEsfCount() {
        return esfCount;
    }

    public void setEsfCount(String esfCount) {
        this.esfCount = esfCount;
    }

    public String getEsfMonthPrice() {
        return esfMonthPrice;
    }

    public void setEsfMonthPrice(String esfMonthPrice) {
        this.esfMonthPrice = esfMonthPrice;
    }

    public String getEsfPeifujine() {
        return esfPeifujine;
    }

    public void setEsfPeifujine(String esfPeifujine) {
        this.esfPeifujine = esfPeifujine;
    }

    public String getEsfPriceHuanbi() {
        return esfPriceHuanbi;
    }

    public void setEsfPriceHuanbi(String esfPriceHuanbi) {
        this.esfPriceHuanbi = esfPriceHuanbi;
    }

    public String getEsfQiangzou() {
        return esfQiangzou;
    }

    public void setEsfQiangzou(String esfQiangzou) {
        this.esfQiangzou = esfQiangzou;
    }

    public String getEsfXujiaxiajia() {
        return esfXujiaxiajia;
    }

    public void setEsfXujiaxiajia(String esfXujiaxiajia) {
        this.esfXujiaxiajia = esfXujiaxiajia;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMonthDes() {
        return monthDes;
    }

    public void setMonthDes(String monthDes) {
        this.monthDes = monthDes;
    }

    public String getNewBenyuekaipan() {
        return newBenyuekaipan;
    }

    public void setNewBenyuekaipan(String newBenyuekaipan) {
        this.newBenyuekaipan = newBenyuekaipan;
    }

    public String getNewCount() {
        return newCount;
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }

    public String getNewMonthPrice() {
        return newMonthPrice;
    }

    public void setNewMonthPrice(String newMonthPrice) {
        this.newMonthPrice = newMonthPrice;
    }

    public String getNewPriceHuanbi() {
        return newPriceHuanbi;
    }

    public void setNewPriceHuanbi(String newPriceHuanbi) {
        this.newPriceHuanbi = newPriceHuanbi;
    }

    public String getNewYestodayPrice() {
        return newYestodayPrice;
    }

    public void setNewYestodayPrice(String newYestodayPrice) {
        this.newYestodayPrice = newYestodayPrice;
    }

    /**
     * Returns null when unset, unlike IndexMarketInfoBean.getToday, which turns null or empty into
     * an empty string.
     */
    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getZfCount() {
        return zfCount;
    }

    public void setZfCount(String zfCount) {
        this.zfCount = zfCount;
    }

    public String getZfHezuCount() {
        return zfHezuCount;
    }

    public void setZfHezuCount(String zfHezuCount) {
        this.zfHezuCount = zfHezuCount;
    }

    public String getZfHezuShangxin() {
        return zfHezuShangxin;
    }

    public void setZfHezuShangxin(String zfHezuShangxin) {
        this.zfHezuShangxin = zfHezuShangxin;
    }

    public String getZfHezuYizu() {
        return zfHezuYizu;
    }

    public void setZfHezuYizu(String zfHezuYizu) {
        this.zfHezuYizu = zfHezuYizu;
    }

    public String getZfMianzujinCount() {
        return zfMianzujinCount;
    }

    public void setZfMianzujinCount(String zfMianzujinCount) {
        this.zfMianzujinCount = zfMianzujinCount;
    }

    public String getZfMianzujinShangxin() {
        return zfMianzujinShangxin;
    }

    public void setZfMianzujinShangxin(String zfMianzujinShangxin) {
        this.zfMianzujinShangxin = zfMianzujinShangxin;
    }

    public String getZfMianzujinYizu() {
        return zfMianzujinYizu;
    }

    public void setZfMianzujinYizu(String zfMianzujinYizu) {
        this.zfMianzujinYizu = zfMianzujinYizu;
    }

    public String getZfPinpaiCount() {
        return zfPinpaiCount;
    }

    public void setZfPinpaiCount(String zfPinpaiCount) {
        this.zfPinpaiCount = zfPinpaiCount;
    }

    public String getZfPinpaiShangxin() {
        return zfPinpaiShangxin;
    }

    public void setZfPinpaiShangxin(String zfPinpaiShangxin) {
        this.zfPinpaiShangxin = zfPinpaiShangxin;
    }

    public String getZfPinpaiYizu() {
        return zfPinpaiYizu;
    }

    public void setZfPinpaiYizu(String zfPinpaiYizu) {
        this.zfPinpaiYizu = zfPinpaiYizu;
    }

    public String getZfZhengzuCount() {
        return zfZhengzuCount;
    }

    public void setZfZhengzuCount(String zfZhengzuCount) {
        this.zfZhengzuCount = zfZhengzuCount;
    }

    public String getZfZhengzuShangxin() {
        return zfZhengzuShangxin;
    }

    public void setZfZhengzuShangxin(String zfZhengzuShangxin) {
        this.zfZhengzuShangxin = zfZhengzuShangxin;
    }

    public String getZfZhengzuYizu() {
        return zfZhengzuYizu;
    }

    public void setZfZhengzuYizu(String zfZhengzuYizu) {
        this.zfZhengzuYizu = zfZhengzuYizu;
    }

    public List<AreaHotBean> getAreaHot() {
        return areaHot;
    }

    /**
     * List setters keep the caller's list object itself, so later changes made through either
     * reference are visible through the other.
     */
    public void setAreaHot(List<AreaHotBean> areaHot) {
        this.areaHot = areaHot;
    }

    public List<EsfPlotHotBean> getEsfPlotHot() {
        return esfPlotHot;
    }

    public void setEsfPlotHot(List<EsfPlotHotBean> esfPlotHot) {
        this.esfPlotHot = esfPlotHot;
    }

    public List<EsfPriceFenbuBean> getEsfPriceFenbu() {
        return esfPriceFenbu;
    }

    public void setEsfPriceFenbu(List<EsfPriceFenbuBean> esfPriceFenbu) {
        this.esfPriceFenbu = esfPriceFenbu;
    }

    public List<EsfPriceRangeBean> getEsfPriceRange() {
        return esfPriceRange;
    }

    public void setEsfPriceRange(List<EsfPriceRangeBean> esfPriceRange) {
        this.esfPriceRange = esfPriceRange;
    }

    public List<EsfTeseJiangjiaBean> getEsfTeseJiangjia() {
        return esfTeseJiangjia;
    }

    public void setEsfTeseJiangjia(List<EsfTeseJiangjiaBean> esfTeseJiangjia) {
        this.esfTeseJiangjia = esfTeseJiangjia;
    }

    /**
     * While the field is null a new empty EsfJianLouBean is returned, so callers can read from it
     * without a null check; it is not stored, so every such call builds a fresh one and anything
     * set on it is lost.
     */
    public EsfJianLouBean getEsfTeseJianlou() {
        if (esfTeseJianlou == null) {
            return new EsfJianLouBean();
        }
        return esfTeseJianlou;
    }

    /**
     * Passing null here brings back the empty fallback in getEsfTeseJianlou.
     */
    public void setEsfTeseJianlou(EsfJianLouBean esfTeseJianlou) {
        this.esfTeseJianlou = esfTeseJianlou;
    }

    public List<EsfTeseQiangshouBean> getEsfTeseQiangshou() {
        return esfTeseQiangshou;
    }

    public void setEsfTeseQiangshou(List<EsfTeseQiangshouBean> esfTeseQiangshou) {
        this.esfTeseQiangshou = esfTeseQiangshou;
    }

    public List<NewGuideAttentionBean> getNewGuideHot() {
        return newGuideHot;
    }

    public void setNewGuideHot(List<NewGuideAttentionBean> newGuideHot) {
        this.newGuideHot = newGuideHot;
    }

    public List<NewGuideAttentionBean> getNewGuidePopular() {
        return newGuidePopular;
    }

    public void setNewGuidePopular(List<NewGuideAttentionBean> newGuidePopular) {
        this.newGuidePopular = newGuidePopular;
    }

    public List<NewGuideAttentionBean> getNewGuideSales() {
        return newGuideSales;
    }

    public void setNewGuideSales(List<NewGuideAttentionBean> newGuideSales) {
        this.newGuideSales = newGuideSales;
    }

    public List<NewPreferentialBean> getNewPreferential() {
        return newPreferential;
    }

    public void setNewPreferential(List<NewPreferentialBean> newPreferential) {
        this.newPreferential = newPreferential;
    }

    /**
     * While the field is null each call returns a new empty ArrayList that is not saved, so items
     * added to it vanish; once a list has been set, that stored list itself is returned and edits
     * through it change this bean.
     */
    public List<NewGuideAttentionBean> getNewGuideAttention() {
        if (newGuideAttention == null) {
            return new ArrayList<>();
        }
        return newGuideAttention;
    }

    public void setNewGuideAttention(List<NewGuideAttentionBean> newGuideAttention) {
        this.newGuideAttention = newGuideAttention;
    }

    public List<EsfPriceFenbuBean> getNewPriceRange() {
        return newPriceRange;
    }

    public void setNewPriceRange(List<EsfPriceFenbuBean> newPriceRange) {
        this.newPriceRange = newPriceRange;
    }

    public List<ZfPriceRangeBean> getZfPriceRange() {
        return zfPriceRange;
    }

    public void setZfPriceRange(List<ZfPriceRangeBean> zfPriceRange) {
        this.zfPriceRange = zfPriceRange;
    }

    /**
     * Declared static, so rows can be created without an enclosing CityHouseMarketBean; each row
     * pairs a range label with a count, a share and a change value, none of them derived from the
     * others.
     */
    public static class EsfPriceRangeBean {
        /**
         * 涨跌值
         */
        int changeNumber;
        /**
         * 本区房源数量
         */
        private int esfCount;
        /**
         * 价格区间
         */
        private String esfRange;
        /**
         * 本区占比百分比
         */
        private double percent;

        /**
         * changeNumber has package access instead of private, so code in this package can also
         * read or write it directly, bypassing these accessors.
         */
        public int getChangeNumber() {
            return changeNumber;
        }

        public void setChangeNumber(int changeNumber) {
            this.changeNumber = changeNumber;
        }

        /**
         * This esfCount is an int, while the outer class's esfCount is a String; the two share a
         * name but nothing links them.
         */
        public int getEsfCount() {
            return esfCount;
        }

        public void setEsfCount(int esfCount) {
            this.esfCount = esfCount;
        }

        /**
         * The range label is plain text; no bounds are parsed out of it.
         */
        public String getEsfRange() {
            return esfRange;
        }

        public void setEsfRange(String esfRange) {
            this.esfRange = esfRange;
        }

        /**
         * Returned exactly as set, with no range check or rounding.
         */
        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }
    }

}
