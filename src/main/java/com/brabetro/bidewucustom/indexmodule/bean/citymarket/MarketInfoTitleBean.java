/*
 * Holds a section title and its update time as strings. Its only constructor passes the fixed
 * constant MARKETINFOTITLE up to CityHouseMarketBase, so every title row is built with that value.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * Section title row with its update time.
 */
public class MarketInfoTitleBean extends CityHouseMarketBase {

    public MarketInfoTitleBean() {
        super(MARKETINFOTITLE);
    }

    private String titleName;
    private String updateTime;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
