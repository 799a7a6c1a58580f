/*
 * Carries one new-house listing entry: strings for names, prices, times, district and sale status,
 * two double areas and a nullable property type id. Its String and area setters return this so
 * calls can be chained, e.g. new
 * LookNewHouseListResponsesEntity().setBuildingName(n).setTotalPrice(p). setPropertyTypeId returns
 * void and cannot sit in such a chain.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

public class LookNewHouseListResponsesEntity {
    /**
     * String fields start as empty strings, so their getters return "" rather than null until a
     * setter stores null.
     */
    private String averagePrice = "";
    private String buildingName = "";
    private String buildingNameId = "";
    private String buildingTitleImg = "";
    private String deliverTime = "";
    private String districtName = "";
    /**
     * The two areas default to 0.0 when never set, which a caller cannot tell apart from a real
     * 0.0 area.
     */
    private double houseMaxArea ;
    private double houseMinArea ;
    private String propertyType = "";
    private String ringRoad = "";
    private String saleStatusName = "";
    private String totalPrice = "";
    /**
     * Boxed so it can stay null when the value is absent; unboxing a null getPropertyTypeId()
     * result into an int throws NullPointerException.
     */
    Integer propertyTypeId;

    public Integer getPropertyTypeId() {
        return propertyTypeId;
    }

    public void setPropertyTypeId(Integer propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    /**
     * Stores the value as given, null included, and returns this for chaining.
     */
    public LookNewHouseListResponsesEntity setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
        return this;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public LookNewHouseListResponsesEntity setBuildingName(String buildingName) {
        this.buildingName = buildingName;
        return this;
    }

    public String getBuildingNameId() {
        return buildingNameId;
    }

    public LookNewHouseListResponsesEntity setBuildingNameId(String buildingNameId) {
        this.buildingNameId = buildingNameId;
        return this;
    }

    public String getBuildingTitleImg() {
        return buildingTitleImg;
    }

    public LookNewHouseListResponsesEntity setBuildingTitleImg(String buildingTitleImg) {
        this.buildingTitleImg = buildingTitleImg;
        return this;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public LookNewHouseListResponsesEntity setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
        return this;
    }

    public String getDistrictName() {
        return districtName;
    }

    public LookNewHouseListResponsesEntity setDistrictName(String districtName) {
        this.districtName = districtName;
        return this;
    }

    public double getHouseMaxArea() {
        return houseMaxArea;
    }

    /**
     * Stores any double, including negative values or NaN, and returns this.
     */
    public LookNewHouseListResponsesEntity setHouseMaxArea(double houseMaxArea) {
        this.houseMaxArea = houseMaxArea;
        return this;
    }

    public double getHouseMinArea() {
        return houseMinArea;
    }

    public LookNewHouseListResponsesEntity setHouseMinArea(double houseMinArea) {
        this.houseMinArea = houseMinArea;
        return this;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public LookNewHouseListResponsesEntity setPropertyType(String propertyType) {
        this.propertyType = propertyType;
        return this;
    }

    public String getRingRoad() {
        return ringRoad;
    }

    public LookNewHouseListResponsesEntity setRingRoad(String ringRoad) {
        this.ringRoad = ringRoad;
        return this;
    }

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public LookNewHouseListResponsesEntity setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
        return this;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public LookNewHouseListResponsesEntity setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }
}
