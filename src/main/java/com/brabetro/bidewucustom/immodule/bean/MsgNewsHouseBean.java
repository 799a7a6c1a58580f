/*
 * Holds one house listing shown in a news message: rent, layout, area, location, tags and price
 * fields, mostly with direct getters and setters. getArea and getDistrictName turn a null or empty
 * value into an empty string, so callers can display them without null checks. getPriceFloatStr,
 * getBuildAreaStr and getHouseTotalPricesString each build a DecimalFormat with the same pattern
 * to turn doubles into display text. getPriceFloatStr also combines the total price with the price
 * float through IMBidewuUtil before formatting. getDataType is fixed at 3, so the type stored in
 * the base bean is ignored for this class.
 */
package com.brabetro.bidewucustom.immodule.bean;

import android.text.TextUtils;

import com.brabetro.bidewucustom.immodule.util.IMBidewuUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MsgNewsHouseBean extends MsgBaseBean {

    int houseType;
    int rentPrice;          //租金
    int rentType;           //租赁方式
    /**
     * These three int flags are only stored and returned; no method in this class reads them.
     */
    private int isCutPrice;
    private int isLowPrice;
    private int isMustRob;
    String rentTypeName;    //租赁方式中文
    String companyIcon;     //公司LOGO
    List<String> tags;      //房源标签

    String hall;            //厅
    private int room;   //室
    double buildArea;       //房屋面积
    long buildingId;        //楼栋id
    int releaseStatus;
    String houseDetailUrl;  //房源详情url
    private String houseId;
    private String districtId;      // 行政区ID
    private String districtName;    // 行政区名称
    private String areaId;          // 板块ID
    private String area;            // 板块名称
    private String buildingName;    // 房源楼盘名称
    private String housePhotoTitle;
    /**
     * Formatted alone by getHouseTotalPricesString, and combined with priceFloat in
     * getPriceFloatStr.
     */
    private double houseTotalPrices;// 总价
    /**
     * Has no meaning on its own here beyond the raw getter; its display form comes from
     * getPriceFloatStr.
     */
    private double priceFloat;
    private String forward;         // 朝向

    public String getCompanyIcon() {
        return companyIcon;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public int getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(int rentPrice) {
        this.rentPrice = rentPrice;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public String getRentTypeName() {
        return rentTypeName;
    }

    public void setRentTypeName(String rentTypeName) {
        this.rentTypeName = rentTypeName;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getHouseDetailUrl() {
        return houseDetailUrl;
    }

    public void setHouseDetailUrl(String houseDetailUrl) {
        this.houseDetailUrl = houseDetailUrl;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public long getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(long buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * A null or empty area comes back as "", never null.
     */
    public String getArea() {
        return TextUtils.isEmpty(area) ? "" : area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHousePhotoTitle() {
        return housePhotoTitle;
    }

    public void setHousePhotoTitle(String housePhotoTitle) {
        this.housePhotoTitle = housePhotoTitle;
    }

    public double getPriceFloat() {
        return priceFloat;
    }

    /**
     * Passes the total price and priceFloat to IMBidewuUtil.addPrecise and formats the result with
     * no grouping and at most 11 fraction digits, dropping trailing zeros, then appends 万. For
     * example, a result of 117.0 prints as "117万" and 117.25 as "117.25万". Because the pattern's
     * integer part is all #, a value below one loses its leading zero, so 0.5 prints as ".5万".
     */
    public String getPriceFloatStr() {
        DecimalFormat df = new DecimalFormat("###################.###########");
        return df.format(IMBidewuUtil.addPrecise(houseTotalPrices, priceFloat)) + "万";
    }

    public void setPriceFloat(double priceFloat) {
        this.priceFloat = priceFloat;
    }

    public double getBuildArea() {
        return buildArea;
    }

    /**
     * Uses the same pattern as getPriceFloatStr, so 89.50 becomes "89.5" and 90.0 becomes "90",
     * with no unit appended.
     */
    public String getBuildAreaStr() {
        DecimalFormat df = new DecimalFormat("###################.###########");
        return df.format(this.buildArea);
    }

    public void setBuildArea(double buildArea) {
        this.buildArea = buildArea;
    }

    /**
     * Same null-or-empty-to-"" rule as getArea.
     */
    public String getDistrictName() {
        return TextUtils.isEmpty(districtName) ? "" : districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public double getHouseTotalPrices() {
        return houseTotalPrices;
    }

    /**
     * Formats the total price alone, with no unit and no priceFloat added; a total of 120.0 prints
     * as "120".
     */
    public String getHouseTotalPricesString() {
        DecimalFormat df = new DecimalFormat("###################.###########");
        return df.format(houseTotalPrices);
    }

    public void setHouseTotalPrices(double houseTotalPrices) {
        this.houseTotalPrices = houseTotalPrices;
    }

    public int getIsCutPrice() {
        return isCutPrice;
    }

    public void setIsCutPrice(int isCutPrice) {
        this.isCutPrice = isCutPrice;
    }

    public int getIsLowPrice() {
        return isLowPrice;
    }

    public void setIsLowPrice(int isLowPrice) {
        this.isLowPrice = isLowPrice;
    }

    public int getIsMustRob() {
        return isMustRob;
    }

    public void setIsMustRob(int isMustRob) {
        this.isMustRob = isMustRob;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    /**
     * Always reports 3, whatever setDataType stored in the base field.
     */
    @Override
    public int getDataType() {
        return 3;
    }
}
