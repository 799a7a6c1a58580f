/*
 * Describes one building entry: its name and id, a title image, its district, and price text for
 * the average, the total and a description. It also carries an itemType that starts at 0, and
 * LASTITEM names the value 1 for use with setItemType. Setters return this, so an entry can be
 * filled in one chain.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import java.io.Serializable;

public class DataBeanX implements Serializable {

    /**
     * Equals 1; the default itemType 0 has no named constant in this class.
     */
    public static final int LASTITEM = 1;


    /**
     * All price fields are strings, so they hold whatever text is set, and no numeric check or
     * arithmetic is done on them here.
     */
    private String averagePrice;
    private String buildingName;
    private int buildingNameId;
    private String buildingTitleImg;
    /**
     * An int that reads 0 when unset.
     */
    private int districtId;
    private String districtName;
    private String priceDesc;
    private String totalPrice;
    /**
     * Starts at 0, so an entry counts as LASTITEM only after setItemType(LASTITEM) is called.
     */
    private int itemType = 0;


    public String getAveragePrice() {
        return averagePrice;
    }

    public DataBeanX setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
        return this;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public DataBeanX setBuildingName(String buildingName) {
        this.buildingName = buildingName;
        return this;
    }

    public int getBuildingNameId() {
        return buildingNameId;
    }

    public DataBeanX setBuildingNameId(int buildingNameId) {
        this.buildingNameId = buildingNameId;
        return this;
    }

    public String getBuildingTitleImg() {
        return buildingTitleImg;
    }

    public DataBeanX setBuildingTitleImg(String buildingTitleImg) {
        this.buildingTitleImg = buildingTitleImg;
        return this;
    }

    public int getDistrictId() {
        return districtId;
    }

    public DataBeanX setDistrictId(int districtId) {
        this.districtId = districtId;
        return this;
    }

    public String getDistrictName() {
        return districtName;
    }

    public DataBeanX setDistrictName(String districtName) {
        this.districtName = districtName;
        return this;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public DataBeanX setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
        return this;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public DataBeanX setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    public int getItemType() {
        return itemType;
    }

    public DataBeanX setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }
}
