package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * One row of the full business-area heat ranking.
 */
public class ReportAreaHotBean {

    private Integer areaId;
    private String areaName;
    private int averagePrice;
    private int houseCount;

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(int houseCount) {
        this.houseCount = houseCount;
    }

}
