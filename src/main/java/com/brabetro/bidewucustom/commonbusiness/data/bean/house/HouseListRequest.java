/*
 * Holds the filter, sort, location and paging parameters for a house list query as one mutable,
 * serializable object. Most setters return the same instance, so a caller can chain them, e.g. new
 * HouseListRequest().setCityId(1).setPageNum(1).setPageSize(20). The setters for districtLng,
 * areaLngs and iscircle return void, so any of them ends such a chain. Most String fields start as
 * empty strings and the list fields as empty ArrayLists, so an untouched request carries blanks
 * rather than nulls for those, while numeric fields start at zero. No method checks ranges or
 * compares paired bounds.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so for Java serialization of a request to succeed, every non-transient
 * field must hold serializable objects, including the lists and the DFLatLng values.
 */
public class HouseListRequest extends BaseEntity implements Serializable {

    /**
     * Paired bounds such as beginArea/endArea and beginPrice/endPrice are stored exactly as given.
     * 0 is both the default and a value a caller can set, so an explicit 0 cannot be told apart
     * from a bound that was never set.
     */
    private int beginArea;
    private int beginPrice;
    /**
     * The total price bounds are doubles, unlike the int unit price bounds around them, so
     * fractional values such as 1.5 are kept here and would be truncated there.
     */
    private double beginTotalPrice;
    private double endTotalPrice;
    private int buildingId;
    private int cityId;
    private int distance;
    private int districtId;
    private int endArea;
    private int endPrice;
    /**
     * Initialized to an empty string so the getter returns "" rather than null until a setter
     * runs. Passing null to the setter replaces that default with null.
     */
    private String houseYearId = "";
    private int isCutPrice;
    private int isLowPrice;
    private int isMustRob;
    private String keyword = "";
    private double lat;
    private double lon;
    /**
     * pageNum and pageSize both start at 0; nothing in this class picks a first page or a page
     * size for the caller.
     */
    private int pageNum;
    private int pageSize;
    private String sort = "";
    private String sortFields = "";
    private int subwayLineId;
    private String uid = "";
    /**
     * Each list filter starts as its own empty ArrayList per instance. The getters hand back that
     * live list, so adding ids to the returned list changes this request directly.
     */
    private List<Integer> areaId = new ArrayList<>();
    private List<Integer> forwardId = new ArrayList<>();
    private List<Integer> labelId = new ArrayList<>();
    private List<String> layoutId = new ArrayList<>();
    private List<String> subwayStationId = new ArrayList<>();
    /**
     * districtIds holds String ids as a list, while districtId is a single int. Both can be set on
     * the same request, and nothing here keeps them in step.
     */
    private List<String> districtIds = new ArrayList<>();
    private String elo = "";
    private String jlo = "";
    private String rentType = "";
    private String source = "";
    private String time = "";
    private String trafficType = "";
    private int flag;
    private int searchType;
    private int isTop;
    private List<Integer> saleStatusId = new ArrayList<>();
    private String ringRoad = "";
    private String buildingFeature = "";
    /**
     * A five-slot array whose slots are all null at first. setHistoryStr replaces the whole array
     * rather than copying into it, so an array of any length, or null, is accepted.
     */
    private String[] historyStr = new String[5];

    /**
     * Reads areaName, which is declared further down with no initializer, so this returns null
     * until setAreaName runs, unlike the String fields initialized to "".
     */
    public String getAreaName() {
        return areaName;
    }

    public HouseListRequest setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    private String areaName;

    public List<String> getDistrictIds() {
        return districtIds;
    }

    public HouseListRequest setDistrictIds(List<String> districtIds) {
        this.districtIds = districtIds;
        return this;
    }

    public int getBeginArea() {
        return beginArea;
    }

    public HouseListRequest setBeginArea(int beginArea) {
        this.beginArea = beginArea;
        return this;
    }

    public int getBeginPrice() {
        return beginPrice;
    }

    public HouseListRequest setBeginPrice(int beginPrice) {
        this.beginPrice = beginPrice;
        return this;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public HouseListRequest setBuildingId(int buildingId) {
        this.buildingId = buildingId;
        return this;
    }

    public int getCityId() {
        return cityId;
    }

    public HouseListRequest setCityId(int cityId) {
        this.cityId = cityId;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public HouseListRequest setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public int getDistrictId() {
        return districtId;
    }

    public HouseListRequest setDistrictId(int districtId) {
        this.districtId = districtId;
        return this;
    }

    public int getEndArea() {
        return endArea;
    }

    public HouseListRequest setEndArea(int endArea) {
        this.endArea = endArea;
        return this;
    }

    public int getEndPrice() {
        return endPrice;
    }

    public HouseListRequest setEndPrice(int endPrice) {
        this.endPrice = endPrice;
        return this;
    }

    public String getHouseYearId() {
        return houseYearId;
    }

    public HouseListRequest setHouseYearId(String houseYearId) {
        this.houseYearId = houseYearId;
        return this;
    }

    public int getIsCutPrice() {
        return isCutPrice;
    }

    public HouseListRequest setIsCutPrice(int isCutPrice) {
        this.isCutPrice = isCutPrice;
        return this;
    }

    public int getIsLowPrice() {
        return isLowPrice;
    }

    public HouseListRequest setIsLowPrice(int isLowPrice) {
        this.isLowPrice = isLowPrice;
        return this;
    }

    public int getIsMustRob() {
        return isMustRob;
    }

    public HouseListRequest setIsMustRob(int isMustRob) {
        this.isMustRob = isMustRob;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public HouseListRequest setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public HouseListRequest setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLon() {
        return lon;
    }

    public HouseListRequest setLon(double lon) {
        this.lon = lon;
        return this;
    }

    public int getPageNum() {
        return pageNum;
    }

    public HouseListRequest setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public HouseListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getSearchType() {
        return searchType;
    }

    public HouseListRequest setSearchType(int searchType) {
        this.searchType = searchType;
        return this;
    }

    public int getFlag() {
        return flag;
    }

    public HouseListRequest setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    public String getSort() {
        return sort;
    }

    public HouseListRequest setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public String getSortFields() {
        return sortFields;
    }

    public HouseListRequest setSortFields(String sortFields) {
        this.sortFields = sortFields;
        return this;
    }

    public int getSubwayLineId() {
        return subwayLineId;
    }

    public HouseListRequest setSubwayLineId(int subwayLineId) {
        this.subwayLineId = subwayLineId;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public HouseListRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public List<Integer> getAreaId() {
        return areaId;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up in this request. Passing null replaces the empty default with null.
     */
    public HouseListRequest setAreaId(List<Integer> areaId) {
        this.areaId = areaId;
        return this;
    }

    public List<Integer> getForwardId() {
        return forwardId;
    }

    public HouseListRequest setForwardId(List<Integer> forwardId) {
        this.forwardId = forwardId;
        return this;
    }

    public List<Integer> getLabelId() {
        return labelId;
    }

    public HouseListRequest setLabelId(List<Integer> labelId) {
        this.labelId = labelId;
        return this;
    }

    public List<String> getLayoutId() {
        return layoutId;
    }

    public HouseListRequest setLayoutId(List<String> layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public List<String> getSubwayStationId() {
        return subwayStationId;
    }

    public HouseListRequest setSubwayStationId(List<String> subwayStationId) {
        this.subwayStationId = subwayStationId;
        return this;
    }

    public String getElo() {
        return elo;
    }

    public HouseListRequest setElo(String elo) {
        this.elo = elo;
        return this;
    }

    public String getJlo() {
        return jlo;
    }

    public HouseListRequest setJlo(String jlo) {
        this.jlo = jlo;
        return this;
    }

    public String getRentType() {
        return rentType;
    }

    public HouseListRequest setRentType(String rentType) {
        this.rentType = rentType;
        return this;
    }

    public String getSource() {
        return source;
    }

    public HouseListRequest setSource(String source) {
        this.source = source;
        return this;
    }

    public String getTime() {
        return time;
    }

    public HouseListRequest setTime(String time) {
        this.time = time;
        return this;
    }

    public String getTrafficType() {
        return trafficType;
    }

    public HouseListRequest setTrafficType(String trafficType) {
        this.trafficType = trafficType;
        return this;
    }

    public int getIsTop() {
        return isTop;
    }

    public HouseListRequest setIsTop(int isTop) {
        this.isTop = isTop;
        return this;
    }

    public List<Integer> getSaleStatusId() {
        return saleStatusId;
    }

    public HouseListRequest setSaleStatusId(List<Integer> saleStatusId) {
        this.saleStatusId = saleStatusId;
        return this;
    }

    public String getRingRoad() {
        return ringRoad;
    }

    public HouseListRequest setRingRoad(String ringRoad) {
        this.ringRoad = ringRoad;
        return this;
    }

    public String getBuildingFeature() {
        return buildingFeature;
    }

    public HouseListRequest setBuildingFeature(String buildingFeature) {
        this.buildingFeature = buildingFeature;
        return this;
    }

    public double getBeginTotalPrice() {
        return beginTotalPrice;
    }

    public HouseListRequest setBeginTotalPrice(double beginTotalPrice) {
        this.beginTotalPrice = beginTotalPrice;
        return this;
    }

    public double getEndTotalPrice() {
        return endTotalPrice;
    }

    public HouseListRequest setEndTotalPrice(double endTotalPrice) {
        this.endTotalPrice = endTotalPrice;
        return this;
    }

    /**
     * Returns the array itself, so writing into one of its slots changes this request's history.
     */
    public String[] getHistoryStr(){
        return historyStr;
    }

    public HouseListRequest setHistoryStr(String[] historyStr){
        this.historyStr = historyStr;
        return this;
    }
    /**
     * These are public fields, so callers can read or write them without the accessors below; both
     * are null until assigned.
     */
    public DFLatLng districtLng;
    public List<DFLatLng> areaLngs;

    public DFLatLng getDistrictLng() {
        return districtLng;
    }

    /**
     * Returns void, unlike most setters in this class, so it cannot sit in the middle of a setter
     * chain.
     */
    public void setDistrictLng(DFLatLng districtLng) {
        this.districtLng = districtLng;
    }

    public List<DFLatLng> getAreaLngs() {
        return areaLngs;
    }

    public void setAreaLngs(List<DFLatLng> areaLngs) {
        this.areaLngs = areaLngs;
    }

    /**
     * Declared after the other members with no initializer, so it is 0 until set; its setter also
     * returns void.
     */
    private int iscircle;
    public void setIscircle(int iscircle){
        this.iscircle=iscircle;
    }
    public int getIscircle(){
        return iscircle;
    }
}
