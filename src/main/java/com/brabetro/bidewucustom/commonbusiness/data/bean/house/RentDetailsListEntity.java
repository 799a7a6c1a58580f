/*
 * Holds one rental listing as a flat set of mutable fields, each read and written through a plain
 * getter and setter pair with no validation and no derived values. An instance is filled in whole
 * and then passed around as one object. Because the class is Serializable, Java serialization
 * writes the whole object graph together, including the agent object and every list. The list
 * fields start as empty ArrayLists so readers can iterate without a null check, but any setter can
 * replace one with whatever reference it is given, null included.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives the stream identifier from the class shape.
 * Adding, removing or retyping a field therefore stops bytes written under the old shape from
 * reading back.
 */
public class RentDetailsListEntity implements Serializable {

    /**
     * Java serialization follows this reference too, so when it is non-null its class must also be
     * serializable or writing the listing throws NotSerializableException.
     */
    private AgentBaseDoEntity agentBaseDo;
    private String areaName;
    private String createTime;                                      //创建时间
    private String districtName;
    private String forward;                                         //朝向
    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from a listing with
     * zero halls. The room field below is a String instead, so the two counts need different
     * handling.
     */
    private int hall;                                               //厅
    /**
     * Also a primitive int defaulting to 0, so a 0 here means either unset or an actual id of 0.
     */
    private int areaId;                                             //区域id
    private String houseArea;                                       //租房面积
    private String houseDesc;                                       //描述
    /**
     * Starts as an empty list rather than null so callers can loop over photos straight away.
     * setHousePhoto can still store null, after which getHousePhoto returns null.
     */
    private List<String> housePhoto = new ArrayList<>();    //房屋照片列表
    private String houseId;                                         //房屋编码
    private String houseTitle;                                      //标题
    private String houseTitleImg;                                   //标题修饰图
    /**
     * Held as a String, so any test of this flag must compare against the text "1", not the number
     * 1.
     */
    private String isDefaultImage;                                  //是否默认图片  0、否 1、是
    private String nearbyDistance;                                  //距离地铁距离
    private String nearestSubway;                                   //最近地铁
    private String parkRatio;                                       //停车位
    /**
     * Price is text, and String comparison orders by character: "100" sorts before "99". Parse it
     * before comparing or doing arithmetic.
     */
    private String rentHousePrice;
    private String rentHouseType;
    private String rentType;                                        //租赁方式
    private String rentTypeName;
    /**
     * A String, unlike the int hall above, so arithmetic or sorting on the room count needs
     * parsing first.
     */
    private String room;                                            //居
    private String subwayDistanceInfo;                              //地铁信息
    /**
     * Also text; convert it before any numeric comparison.
     */
    private String totalNum;                                        //总层数
    private String uid;                                             //整租经纪人租房列表ID
    private String userId;                                          //经纪人ID
    private String zufangId;                                        //整租房源ID
    private String zufangName;                                      //小区名称
    /**
     * Empty by default for the same reason as the photo list.
     */
    private List<String> rentHouseTagsName = new ArrayList<>(); //租房标签
    private String companyIcon;
    /**
     * Both barrage lists start empty and are filled independently. Nothing in this class keeps
     * their sizes or contents in step.
     */
    private List<String> houseBarrageFirstList = new ArrayList<>();
    private List<String> houseBarrageSecondList = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * listing.
     */
    public List<String> getHouseBarrageFirstList() {
        return houseBarrageFirstList;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through this
     * listing. Passing null replaces the empty default, and the getter then returns null.
     */
    public void setHouseBarrageFirstList(List<String> houseBarrageFirstList) {
        this.houseBarrageFirstList = houseBarrageFirstList;
    }

    public List<String> getHouseBarrageSecondList() {
        return houseBarrageSecondList;
    }

    public void setHouseBarrageSecondList(List<String> houseBarrageSecondList) {
        this.houseBarrageSecondList = houseBarrageSecondList;
    }

    public AgentBaseDoEntity getAgentBaseDo() {
        return agentBaseDo;
    }

    public void setAgentBaseDo(AgentBaseDoEntity agentBaseDo) {
        this.agentBaseDo = agentBaseDo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDistrictName() {
        return districtName;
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

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public void setHouseDesc(String houseDesc) {
        this.houseDesc = houseDesc;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseTitle() {
        return houseTitle;
    }

    public void setHouseTitle(String houseTitle) {
        this.houseTitle = houseTitle;
    }

    public String getHouseTitleImg() {
        return houseTitleImg;
    }

    public void setHouseTitleImg(String houseTitleImg) {
        this.houseTitleImg = houseTitleImg;
    }

    public String getIsDefaultImage() {
        return isDefaultImage;
    }

    public void setIsDefaultImage(String isDefaultImage) {
        this.isDefaultImage = isDefaultImage;
    }

    public String getNearbyDistance() {
        return nearbyDistance;
    }

    public void setNearbyDistance(String nearbyDistance) {
        this.nearbyDistance = nearbyDistance;
    }

    public String getNearestSubway() {
        return nearestSubway;
    }

    public void setNearestSubway(String nearestSubway) {
        this.nearestSubway = nearestSubway;
    }

    public String getParkRatio() {
        return parkRatio;
    }

    public void setParkRatio(String parkRatio) {
        this.parkRatio = parkRatio;
    }

    public String getRentHousePrice() {
        return rentHousePrice;
    }

    public void setRentHousePrice(String rentHousePrice) {
        this.rentHousePrice = rentHousePrice;
    }

    public String getRentHouseType() {
        return rentHouseType;
    }

    public void setRentHouseType(String rentHouseType) {
        this.rentHouseType = rentHouseType;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getRentTypeName() {
        return rentTypeName;
    }

    public void setRentTypeName(String rentTypeName) {
        this.rentTypeName = rentTypeName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getSubwayDistanceInfo() {
        return subwayDistanceInfo;
    }

    public void setSubwayDistanceInfo(String subwayDistanceInfo) {
        this.subwayDistanceInfo = subwayDistanceInfo;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getZufangId() {
        return zufangId;
    }

    public void setZufangId(String zufangId) {
        this.zufangId = zufangId;
    }

    public String getZufangName() {
        return zufangName;
    }

    public void setZufangName(String zufangName) {
        this.zufangName = zufangName;
    }

    /**
     * Returns the live photo list; edits to the result change this listing.
     */
    public List<String> getHousePhoto() {
        return housePhoto;
    }

    /**
     * Replaces the default empty list by reference; a null argument makes getHousePhoto return
     * null.
     */
    public void setHousePhoto(List<String> housePhoto) {
        this.housePhoto = housePhoto;
    }

    /**
     * Returns the live tag list, not a copy.
     */
    public List<String> getRentHouseTagsName() {
        return rentHouseTagsName;
    }

    /**
     * Stored by reference, with the same null rule as setHousePhoto.
     */
    public void setRentHouseTagsName(List<String> rentHouseTagsName) {
        this.rentHouseTagsName = rentHouseTagsName;
    }

    public String getCompanyIcon() {
        return companyIcon;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }
}
