/*
 * Carries the display fields of one new-house project, such as its names and ID, cover image,
 * location, area range, property type, sale status, prices and labels. The constructor turns every
 * String field into an empty string, so text fields can be read without null checks. The two area
 * values start at 0.0, while propertyTypeId and houseLabelList start as null. Most setters return
 * this for chaining; setPropertyTypeId and setHouseLabelList return void instead.
 */
package com.brabetro.bidewucustom.indexmodule.bean.newhousehome;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

import java.util.List;

public class NewHouseListResponsesEntity {
    /**
     * 楼盘参考均价 元/m2
     */
    private String averagePrice;
    private String buildingName;
    private String buildingNameId;
    private String buildingTitleImg;
    private String deliverTime;
    private String districtName;
    /**
     * Nothing here keeps houseMinArea at or below houseMaxArea, and both read 0.0 until set.
     */
    private double houseMaxArea;
    private double houseMinArea;
    private String propertyType; //物业类型
    /**
     * Unlike the other fields, this one is package-private and a boxed Integer, so it stays null
     * until set and is separate from the propertyType text.
     */
    Integer propertyTypeId;//物业类型id
    private String ringRoad;
    private String saleStatusName;
    /**
     * Text like averagePrice, so any formatting comes from whoever sets it.
     */
    private String totalPrice;
    /**
     * Reuses the label type nested in HomePageNewHouseResponseList; the constructor leaves it
     * null, so callers must check before iterating.
     */
    private List<HomePageNewHouseResponseList.DataBean.HouseLabelListBean> houseLabelList;//项目标签列表
    /**
     * The doubles, propertyTypeId and houseLabelList are not set here and keep their defaults of
     * 0.0 and null.
     */
    public NewHouseListResponsesEntity() {
        averagePrice = "";
        buildingName = "";
        buildingNameId = "";
        buildingTitleImg = "";
        deliverTime = "";
        districtName = "";
        propertyType = "";
        ringRoad = "";
        saleStatusName = "";
        totalPrice = "";
    }

    public Integer getPropertyTypeId() {
        return propertyTypeId;
    }

    /**
     * Returns void, unlike most setters here, so it cannot end a setter chain.
     */
    public void setPropertyTypeId(Integer propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    /**
     * Returns this, e.g. new NewHouseListResponsesEntity().setBuildingName(a).setTotalPrice(b)
     * sets both fields and yields the same object.
     */
    public NewHouseListResponsesEntity setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
        return this;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public NewHouseListResponsesEntity setBuildingName(String buildingName) {
        this.buildingName = buildingName;
        return this;
    }

    public String getBuildingNameId() {
        return buildingNameId;
    }

    public NewHouseListResponsesEntity setBuildingNameId(String buildingNameId) {
        this.buildingNameId = buildingNameId;
        return this;
    }

    public String getBuildingTitleImg() {
        return buildingTitleImg;
    }

    public NewHouseListResponsesEntity setBuildingTitleImg(String buildingTitleImg) {
        this.buildingTitleImg = buildingTitleImg;
        return this;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public NewHouseListResponsesEntity setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
        return this;
    }

    public String getDistrictName() {
        return districtName;
    }

    public NewHouseListResponsesEntity setDistrictName(String districtName) {
        this.districtName = districtName;
        return this;
    }

    public double getHouseMaxArea() {
        return houseMaxArea;
    }

    public NewHouseListResponsesEntity setHouseMaxArea(double houseMaxArea) {
        this.houseMaxArea = houseMaxArea;
        return this;
    }

    public double getHouseMinArea() {
        return houseMinArea;
    }

    public NewHouseListResponsesEntity setHouseMinArea(double houseMinArea) {
        this.houseMinArea = houseMinArea;
        return this;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public NewHouseListResponsesEntity setPropertyType(String propertyType) {
        this.propertyType = propertyType;
        return this;
    }


    public String getRingRoad() {
        return ringRoad;
    }

    public NewHouseListResponsesEntity setRingRoad(String ringRoad) {
        this.ringRoad = ringRoad;
        return this;
    }

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public NewHouseListResponsesEntity setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
        return this;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public NewHouseListResponsesEntity setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    public List<HomePageNewHouseResponseList.DataBean.HouseLabelListBean> getHouseLabelList() {
        return houseLabelList;
    }

    /**
     * Stores the given reference as is, and returns void, so it cannot be chained.
     */
    public void setHouseLabelList(List<HomePageNewHouseResponseList.DataBean.HouseLabelListBean> houseLabelList) {
        this.houseLabelList = houseLabelList;
    }
}
