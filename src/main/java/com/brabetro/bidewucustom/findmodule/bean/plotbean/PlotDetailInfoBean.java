/*
 * Summary entry of the plot detail list, tagged PLOT_DETAIL_INFO. It holds area and trading-area
 * text, rc, an average price, labels, a housing record, brand-hall info and a city domain. Null
 * handling differs by field: the getter creates and stores the housing record, brand-hall info is
 * replaced by a fresh unstored object on each call, and labels get a default only in the setter.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

import com.brabetro.bidewucustom.findmodule.bean.PlotDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PlotDetailInfoBean extends PlotBaseBean {
    PlotDetailBean.PlotsHousesDomainBean plotsHousesDomain;

    String area;         //区域信息

    String tradingArea;       //商圈信息

    String rc;
    /**
     * Primitive, so a price that was never set reads as 0.
     */
    int avgPrice;

    List<String> label;

    PlotDetailBean.BrandHallInfoIn brandHallInfoIn;

    String cityDomain;

    public PlotDetailInfoBean() {
        super(PLOT_DETAIL_INFO);
    }

    public PlotDetailBean.PlotsHousesDomainBean getPlotsHousesDomain() {
        if (plotsHousesDomain == null) {
            plotsHousesDomain = new PlotDetailBean.PlotsHousesDomainBean();
        }
        return plotsHousesDomain;
    }

    public void setPlotsHousesDomain(PlotDetailBean.PlotsHousesDomainBean plotsHousesDomain) {
        this.plotsHousesDomain = plotsHousesDomain;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public void setTradingArea(String tradingArea) {
        this.tradingArea = tradingArea;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    /**
     * Returns null if setLabel was never called, because the empty-list default is applied only
     * when setLabel receives null.
     */
    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        // Replaces a null argument with a new empty list, so after any setLabel call getLabel is
        // non-null.
        if (label == null) {
            label = new ArrayList<>();
        }
        this.label = label;
    }

    public int getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(int avgPrice) {
        this.avgPrice = avgPrice;
    }

    /**
     * While no value is stored, each call makes a new empty object, so two calls return different
     * instances and edits to either one are lost.
     */
    public PlotDetailBean.BrandHallInfoIn getBrandHallInfoIn() {
        if (brandHallInfoIn == null) {
            return new PlotDetailBean.BrandHallInfoIn();
        }
        return brandHallInfoIn;
    }

    public void setBrandHallInfoIn(PlotDetailBean.BrandHallInfoIn brandHallInfoIn) {
        this.brandHallInfoIn = brandHallInfoIn;
    }

    public String getCityDomain() {
        return cityDomain;
    }

    public void setCityDomain(String cityDomain) {
        this.cityDomain = cityDomain;
    }
}
