/*
 * Persists one search-history record through LitePal: extending LitePalSupport lets an instance
 * save itself to, and be loaded from, a SQLite table whose columns follow the private fields. Each
 * record keeps the keyword together with the filters chosen around it (location, price, room
 * count, city id and type, house type and a filter value), plus a time string and an int flag. All
 * of these are reached through plain getters and setters.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.lite;

import org.litepal.crud.LitePalSupport;

public class SearchKeywordHistory extends LitePalSupport {

    private String location;
    private String housePrice;
    private String roomNum;
    private int cityId;
    private int houseType;
    private String keyWord;
    private int cityType;
    /**
     * Held as a String, so the column stores text, and any comparison or ordering on it follows
     * string rules rather than numeric ones.
     */
    private String timeMill;
    /**
     * An int rather than a boolean, so a new record holds 0 until it is set.
     */
    private int isKeywordOnly;
    private String filterValue;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public void setHousePrice(String housePrice) {
        this.housePrice = housePrice;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public String getTimeMill() {
        return timeMill;
    }

    public void setTimeMill(String timeMill) {
        this.timeMill = timeMill;
    }

    public int getIsKeywordOnly() {
        return isKeywordOnly;
    }

    public void setIsKeywordOnly(int isKeywordOnly) {
        this.isKeywordOnly = isKeywordOnly;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }
}
