/*
 * Collects a saved customisation into one flat request: a price range, a city, two location
 * strings, id lists for layout, district and subway line, the user id, paging and a today marker.
 * Every field is only stored and returned. Nothing here checks that beginPrice is not above
 * endPrice or that the page values are positive.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import java.util.List;

/**
 * The saved customisation sent from the home page to count the matching houses of today.
 */
public class PrivateCustomizeHomeRequest {

    /**
     * The bounds are int, so a bound that was never set reads as 0; a caller must set both bounds
     * to express a range such as 1000 to 3000.
     */
    private int beginPrice;
    private int endPrice;
    private String city;
    private String elo;
    private String jlo;
    /**
     * conditionType and flag are plain ints with no range check, and this class gives no meaning
     * to their values.
     */
    private int conditionType;
    private int flag;
    /**
     * The three id lists start as null and the setters store the caller's list itself, so later
     * changes to that list show through this request.
     */
    private List<String> layoutId;
    private List<String> districtId;
    private List<String> subwayLineId;
    private String userId;
    /**
     * Paging is left to the caller: pageNum and pageSize stay 0 when never set.
     */
    private int pageNum;
    private int pageSize;
    private int isToday;

    public int getBeginPrice() {
        return beginPrice;
    }

    public void setBeginPrice(int beginPrice) {
        this.beginPrice = beginPrice;
    }

    public int getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(int endPrice) {
        this.endPrice = endPrice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getElo() {
        return elo;
    }

    public void setElo(String elo) {
        this.elo = elo;
    }

    public String getJlo() {
        return jlo;
    }

    public void setJlo(String jlo) {
        this.jlo = jlo;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<String> getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(List<String> layoutId) {
        this.layoutId = layoutId;
    }

    public List<String> getDistrictId() {
        return districtId;
    }

    public void setDistrictId(List<String> districtId) {
        this.districtId = districtId;
    }

    public List<String> getSubwayLineId() {
        return subwayLineId;
    }

    public void setSubwayLineId(List<String> subwayLineId) {
        this.subwayLineId = subwayLineId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getIsToday() {
        return isToday;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

}
