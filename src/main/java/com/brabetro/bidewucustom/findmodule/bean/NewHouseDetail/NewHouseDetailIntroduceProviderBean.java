/*
 * Holds the introduction item of a new-house detail, and its constructor fixes the item type to
 * the introduce constant. Most getters replace missing values with defaults: null strings come
 * back as empty strings, and null boxed numbers come back as zero. The primitive double fields
 * need no such check and read 0.0 when never set. A caller reading this bean therefore gets no
 * null from any getter.
 */
package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

import android.text.TextUtils;

public class NewHouseDetailIntroduceProviderBean extends NewHouseDetailBaseBean {
    String buildingNickname;                //楼盘昵称
    String districtName;             //楼盘**城区
    String houseAddress;             //楼盘地址
    String saleAddress;             //售楼地址
    String openedTime;                //开盘时间
    String deliverTime;                //交房时间
    String developers;             //开发商
    String buildInfo;                 //建筑信息
    String buildingType;                //建筑类别
    /**
     * Starts at 0 rather than null, and getYopr also returns 0 if it is later set to null.
     */
    Integer yopr = 0;                //建筑年代
    /**
     * Starts as an empty string, and getOpenedTimeDesc returns "" for both null and empty values.
     */
    String openedTimeDesc="";          //开盘时间描述
    /**
     * Boxed so a missing value can be null; getCoversArea and getBuildingArea turn null into 0.0.
     */
    Double coversArea;                 //占地面积
    Double buildingArea;              //建筑面积
    /**
     * Primitive, so an unset value reads 0.0 and cannot be told apart from a real zero ratio; the
     * same holds for avgGreening and propertyFee.
     */
    double dimension;                  //容积率
    double avgGreening;                //绿化率
    Integer totalHousehold;                //总户数
    Integer parkSpaceNum;                //停车位
    String parkRatio;                      //停车位比例
    String propertyType;                   //物业类型
    String propertyCompany;                //物业公司
    double propertyFee;                 //物业费
    String heatingMode;                         //供热方式
    String waterSupply;                         //供水方式
    String electricSupply;                      //供电方式




    /**
     * Fixes itemType to NEW_HOUSE_INTRODUCE (1); all content is filled in afterwards through the
     * setters.
     */
    public NewHouseDetailIntroduceProviderBean() {
        super(NEW_HOUSE_INTRODUCE);
    }

    public String getBuildingNickname() {
        // Null becomes "", and an empty string is returned unchanged; every other String getter
        // here follows the same pattern.
        return buildingNickname==null ? "":buildingNickname;
    }

    public void setBuildingNickname(String buildingNickname) {
        this.buildingNickname = buildingNickname;
    }

    public String getDistrictName() {
        return districtName==null?"":districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getHouseAddress() {
        return houseAddress ==null?"": houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getSaleAddress() {
        return saleAddress ==null?"": saleAddress;
    }

    public void setSaleAddress(String saleAddress) {
        this.saleAddress = saleAddress;
    }

    public String getOpenedTime() {
        return openedTime==null?"":openedTime;
    }

    public void setOpenedTime(String openedTime) {
        this.openedTime = openedTime;
    }

    public String getDeliverTime() {
        return deliverTime==null?"":deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getDevelopers() {
        return developers ==null?"": developers;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public String getBuildInfo() {
        return buildInfo ==null?"": buildInfo;
    }

    public void setBuildInfo(String buildInfo) {
        this.buildInfo = buildInfo;
    }

    public String getBuildingType() {
        return buildingType ==null?"": buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    /**
     * Returns 0 for null, so a result of 0 means either an unknown year or a stored zero.
     */
    public Integer getYopr() {
        if (yopr==null){
            return 0;
        }
        return yopr;
    }

    public void setYopr(Integer yopr) {
        // Accepts null; the getter masks it on read instead of here.
        this.yopr = yopr;
    }

    /**
     * Null yields 0d, so unboxing the returned Double to a double cannot throw.
     */
    public Double getCoversArea() {
        if (coversArea==null){
            return 0d;
        }
        return coversArea;
    }

    public void setCoversArea(Double coversArea) {
        this.coversArea = coversArea;
    }

    public Double getBuildingArea() {
        if (buildingArea==null){
            return 0d;
        }
        return buildingArea;
    }

    public void setBuildingArea(Double buildingArea) {
        this.buildingArea = buildingArea;
    }

    /**
     * Returns the raw primitive, so there is no null case, and 0.0 may mean unset.
     */
    public double getDimension() {
        return dimension;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public double getAvgGreening() {
        return avgGreening;
    }

    public void setAvgGreening(double avgGreening) {
        this.avgGreening = avgGreening;
    }


    /**
     * Null maps to 0, so an absent household count reads the same as a stored zero;
     * getParkSpaceNum works the same way.
     */
    public Integer getTotalHousehold() {
        if (totalHousehold==null){
            return 0;
        }
        return totalHousehold;
    }

    public void setTotalHousehold(Integer totalHousehold) {
        this.totalHousehold = totalHousehold;
    }

    public Integer getParkSpaceNum() {
        if (parkSpaceNum==null){
            return 0;
        }
        return parkSpaceNum;
    }

    public void setParkSpaceNum(Integer parkSpaceNum) {
        this.parkSpaceNum = parkSpaceNum;
    }

    public String getParkRatio() {
        return parkRatio==null ?"" : parkRatio;
    }

    public void setParkRatio(String parkRatio) {
        this.parkRatio = parkRatio;
    }

    public String getPropertyType() {
        return propertyType == null?"" : propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyCompany() {
        return propertyCompany == null?"":propertyCompany;
    }

    public void setPropertyCompany(String propertyCompany) {
        this.propertyCompany = propertyCompany;
    }

    /**
     * Primitive like dimension, so an unset fee reads 0.0.
     */
    public double getPropertyFee() {
        return propertyFee;
    }

    public void setPropertyFee(double propertyFee) {
        this.propertyFee = propertyFee;
    }

    public String getHeatingMode() {
        return heatingMode==null?"":heatingMode;
    }

    public void setHeatingMode(String heatingMode) {
        this.heatingMode = heatingMode;
    }

    public String getWaterSupply() {
        return waterSupply==null?"":waterSupply;
    }

    public void setWaterSupply(String waterSupply) {
        this.waterSupply = waterSupply;
    }

    public String getElectricSupply() {
        return electricSupply==null?"":electricSupply;
    }

    public void setElectricSupply(String electricSupply) {
        this.electricSupply = electricSupply;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one returns "". For every
     * other input this gives the same result as the plain null checks in the other getters.
     */
    public String getOpenedTimeDesc() {
        if (TextUtils.isEmpty(openedTimeDesc)){
            return "";
        }
        return openedTimeDesc;
    }

    public void setOpenedTimeDesc(String openedTimeDesc) {
        // Can store null even though the field starts as ""; the getter still returns "" in that
        // case.
        this.openedTimeDesc = openedTimeDesc;
    }

}
