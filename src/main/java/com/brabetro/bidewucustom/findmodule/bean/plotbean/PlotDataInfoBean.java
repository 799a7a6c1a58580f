/*
 * Data entry of the plot detail list, tagged PLOT_DETAIL_DATA_INFO. It gathers market and housing
 * sub-records from PlotDetailBean along with house counts, a city domain, a district id and
 * newcode. The getters for the two domain records create and store an empty record when the field
 * is null, while getBrandHallInfoIn hands back a fresh object that is not stored. The other
 * getters return their fields unchanged, so ints default to 0 and Strings to null.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

import com.brabetro.bidewucustom.findmodule.bean.PlotDetailBean;

public class PlotDataInfoBean extends PlotBaseBean {
    String cityDomain;
    /**
     * Public, unlike the other fields, so code can read or set it directly and bypass the getter's
     * null replacement.
     */
    public PlotDetailBean.PlotMarketDomainBean plotMarketDomainBean;

    /**
     * Primitive ints, so counts that were never set read as 0.
     */
    int decreaseHouse;
    int increaseHouse;

    PlotDetailBean.PlotsHousesDomainBean plotsHousesDomainBean;

    int newcode;

    String districtId;    //地区位置Id
    PlotDetailBean.BrandHallInfoIn brandHallInfoIn;


    public PlotDataInfoBean() {
        super(PLOT_DETAIL_DATA_INFO);
    }

    /**
     * When the field is null, stores a new empty record, so repeated calls return the same
     * instance and changes to it persist.
     */
    public PlotDetailBean.PlotsHousesDomainBean getPlotsHousesDomainBean() {
        if (plotsHousesDomainBean == null) {
            plotsHousesDomainBean = new PlotDetailBean.PlotsHousesDomainBean();
        }
        return plotsHousesDomainBean;
    }

    public void setPlotsHousesDomainBean(PlotDetailBean.PlotsHousesDomainBean plotsHousesDomainBean) {
        this.plotsHousesDomainBean = plotsHousesDomainBean;
    }

    public PlotDetailBean.PlotMarketDomainBean getPlotMarketDomainBean() {
        if (plotMarketDomainBean == null) {
            plotMarketDomainBean = new PlotDetailBean.PlotMarketDomainBean();
        }
        return plotMarketDomainBean;
    }

    public void setPlotMarketDomainBean(PlotDetailBean.PlotMarketDomainBean plotMarketDomainBean) {
        this.plotMarketDomainBean = plotMarketDomainBean;
    }

    public int getDecreaseHouse() {
        return decreaseHouse;
    }

    public void setDecreaseHouse(int decreaseHouse) {
        this.decreaseHouse = decreaseHouse;
    }

    public int getIncreaseHouse() {
        return increaseHouse;
    }

    public void setIncreaseHouse(int increaseHouse) {
        this.increaseHouse = increaseHouse;
    }

    public int getNewcode() {
        return newcode;
    }

    public void setNewcode(int newcode) {
        this.newcode = newcode;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    /**
     * While the field is null, each call returns a new empty BrandHallInfoIn that is not stored,
     * so edits to it are lost; use setBrandHallInfoIn to attach one.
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
