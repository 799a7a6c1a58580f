/*
 * Carries one listing record as private fields that callers fill through setters, each of which
 * stores one value and returns the same object so a whole record can be built in a single chained
 * expression. The class declares no getters, so nothing in it reads the fields back. Fields left
 * unset keep Java defaults: null for strings and lists, 0 or 0.0 for numbers. A partly built
 * record therefore cannot tell an unset number from a real zero.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class AddCollectEntity extends BaseEntity implements Serializable{

    /**
     * houseId
     * houseTitle
     * housePhotoTitle
     * companyIcon
     * totalPrice
     * averagePrice
     * houseTotalPrices
     * houseArea
     * rentPrice
     * rentType
     * tags
     * buildArea
     * districtName
     * areaName
     * forward
     * buildYears
     * buildingId
     * buildingStructure
     * isClaim
     * buildingName
     * isActive
     * buildingTitleImg
     * buildingImages
     * houseMaxArea
     * houseMinArea
     * cityId
     * roomType
     * room
     * hall
     * priceIncreaseDecline
     */

    private List<String> tags;
    /**
     * Boxed Integer values, so unlike the primitive int fields below, this list can hold null
     * elements.
     */
    private List<Integer> roomType;
    private String houseId;
    private String houseTitle;
    private String housePhotoTitle;
    private String companyIcon;
    /**
     * houseTotalPrices and totalPrice are separate doubles; no setter derives one from the other,
     * so each must be set on its own.
     */
    private double houseTotalPrices;
    private double averagePrice;
    private int cityId;
    /**
     * houseArea is a double, while houseMaxArea and houseMinArea below are strings, so the range
     * bounds travel as text and nothing here compares them with houseArea.
     */
    private double houseArea;

    private double buildArea;
    private String buildingName;
    private int buildingId;
    private String buildingTitleImg;
    private String houseMaxArea;
    private String houseMinArea;
    private int room;
    private int hall;

    private String buildYears;
    private String forward;
    /**
     * isClaim and isActive take any int without a range check and read 0 when never set.
     */
    private int isClaim;
    private String districtName;
    private String areaName;
    private int isActive;
    private String buildingImages;
    private String buildingStructure;

    private double totalPrice;
    private double rentPrice;
    private String rentType;

    /**
     * Accepts negative, zero or positive values unchanged.
     */
    private int priceIncreaseDecline;

    /**
     * Like every setter here, assigns one field and returns this; for example new
     * AddCollectEntity().setAreaName(a).setCityId(1) yields one object with both fields set.
     */
    public AddCollectEntity setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public AddCollectEntity setBuildArea(double buildArea) {
        this.buildArea = buildArea;
        return this;
    }

    public AddCollectEntity setBuildingName(String buildingName) {
        this.buildingName = buildingName;
        return this;
    }

    public AddCollectEntity setCityId(int cityId) {
        this.cityId = cityId;
        return this;
    }

    public AddCollectEntity setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
        return this;
    }

    public AddCollectEntity setDistrictName(String districtName) {
        this.districtName = districtName;
        return this;
    }

    public AddCollectEntity setForward(String forward) {
        this.forward = forward;
        return this;
    }

    public AddCollectEntity setHall(int hall) {
        this.hall = hall;
        return this;
    }

    public AddCollectEntity setHouseId(String houseId) {
        this.houseId = houseId;
        return this;
    }

    public AddCollectEntity setHousePhotoTitle(String housePhotoTitle) {
        this.housePhotoTitle = housePhotoTitle;
        return this;
    }

    public AddCollectEntity setHouseTitle(String houseTitle) {
        this.houseTitle = houseTitle;
        return this;
    }

    public AddCollectEntity setHouseTotalPrices(double houseTotalPrices) {
        this.houseTotalPrices = houseTotalPrices;
        return this;
    }

    public AddCollectEntity setIsClaim(int isClaim) {
        this.isClaim = isClaim;
        return this;
    }

    public AddCollectEntity setPriceIncreaseDecline(int priceIncreaseDecline) {
        this.priceIncreaseDecline = priceIncreaseDecline;
        return this;
    }

    public AddCollectEntity setRoom(int room) {
        this.room = room;
        return this;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through here; passing null leaves tags null.
     */
    public AddCollectEntity setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public AddCollectEntity setHouseArea(double houseArea) {
        this.houseArea = houseArea;
        return this;
    }

    public AddCollectEntity setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
        return this;
    }

    public AddCollectEntity setRentType(String rentType) {
        this.rentType = rentType;
        return this;
    }

    public AddCollectEntity setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
        return this;
    }

    public AddCollectEntity setBuildingId(int buildingId) {
        this.buildingId = buildingId;
        return this;
    }

    public AddCollectEntity setBuildingTitleImg(String buildingTitleImg) {
        this.buildingTitleImg = buildingTitleImg;
        return this;
    }
    /**
     * Keeps the text exactly as given with no parsing, so a non-numeric string is stored
     * unchanged.
     */
    public AddCollectEntity setHouseMaxArea(String houseMaxArea) {
        this.houseMaxArea = houseMaxArea;
        return this;
    }

    public AddCollectEntity setHouseMinArea(String houseMinArea) {
        this.houseMinArea = houseMinArea;
        return this;
    }

    public AddCollectEntity setIsActive(int isActive) {
        this.isActive = isActive;
        return this;
    }

    public AddCollectEntity setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
        return this;
    }

    /**
     * Stores the list reference itself, so the caller and this entity share one list afterwards.
     */
    public AddCollectEntity setRoomType(List<Integer> roomType) {
        this.roomType = roomType;
        return this;
    }

    public AddCollectEntity setBuildYears(String buildYears) {
        this.buildYears = buildYears;
        return this;
    }

    public AddCollectEntity setBuildingImages(String buildingImages) {
        this.buildingImages = buildingImages;
        return this;
    }

    public AddCollectEntity setBuildingStructure(String buildingStructure) {
        this.buildingStructure = buildingStructure;
        return this;
    }
}
