/*
 * Holds the detail values for one plot record as a plain mutable bean, and does no work beyond
 * storing and returning them. Callers fill the top-level fields and three kinds of nested object
 * through setters, then read them back through getters. Market figures, counts and prices of
 * houses on offer, and styled labels each sit in their own static nested class. These are reached
 * through the plotMarketDomain and plotsHousesDomain fields and the plotLableList list. Only two
 * getters add logic: they replace a null list with an empty one before returning it.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.util.ArrayList;

/**
 * There is no explicit constructor, so a new instance starts with Java defaults: null for every
 * boxed number, String, list and nested object, and false for isFavorite. Numbers are boxed so
 * that a missing value stays null rather than 0. Assigning such a getter result to a primitive
 * unboxes it and throws NullPointerException when the value is absent.
 */
public class PlotDetailsEntity {

    /**
     * Fields have package access, so code in the same package can read or write them directly and
     * skip the null-to-empty handling in getLabel and getPlotLableList.
     */
    String abbreviatedAge;// 年代 string
    String address;// 地址 string
    String airQuality;// 空气质量 string
    String area;// 所属区域 string
    String areaId;// 区域id string
    Double areaSize;// 占地面积 double
    Double avgGreening;// 绿化率 double
    Double avgPrice;// 小区均价 double
    Double buildingAreaSize;// 建筑面积 double
    String buildingStructure;// 建筑结构 string
    String carPositionRatio;// 车位比 string
    Integer decreaseHouse;// 近30日房源 减少 integer
    Double dimension;// 纬度 double
    Double electricFee;// 电费 double
    String electricSupply;// 供电情况 string
    String elevator;// 梯户比 string
    /**
     * Kept as a String rather than a boolean, so whatever text is set passes through unchecked; no
     * code here relates it to elevator.
     */
    String hasElevator;
    String heatingMode;// 供暖方式 string
    Integer id;// 小区id integer
    Integer increaseHouse;// 近30日房源 增加 integer
    /**
     * The only primitive field, so it cannot be null and reads false until setFavorite(true) is
     * called.
     */
    boolean isFavorite;// 是否收藏 boolean
    /**
     * May hold null until getLabel first runs or setLabel is called.
     */
    ArrayList<String> label;// 标签 arraystring
    String location;// 所在楼栋 string
    /**
     * Stored independently of carPositionRatio; nothing in this class derives one from the other.
     */
    String parkingRate;
    ArrayList<String> photo;// 小区图片 arraystring
    ArrayList<HouseColorLable> plotLableList;// 小区标签
    /**
     * Null until setPlotMarketDomain is called; its getter does not create a default instance.
     */
    PlotMarketDomain plotMarketDomain;
    /**
     * Like plotMarketDomain, this stays null until set, and its getter returns null in that case.
     */
    PlotsHousesDomain plotsHousesDomain;
    String property;// 物业信息 string
    String propertyFee;// 物业费用 string
    String propertyType;// 物业类型 string
    String propertyTypeName;// 物业类型名称 string
    String rc;// toast string
    String rcNickname;// 开发商 string
    ArrayList<Integer> recommendBuildTagsId;// 推荐楼栋标签Id arrayinteger
    ArrayList<String> recommendBuildTagsName;// 推荐楼栋标签名称 arraystring
    Double ringRatio;// 环线归属percentage的小数 Double ringRatio
    String ringRoadName;// 环线归属 string
    String sumBuilding;// 总栋数 string
    String sumHousehold;// 总户数 string
    String titlePhoto;// 封面图地址 string
    String tradingArea;// 商圈 string
    String tradingAreaId;// 商圈ID string
    Double waterFee;// 水费 double
    String waterSupply;// 供水情况 string

    public String getAbbreviatedAge() {
        return abbreviatedAge;
    }

    public void setAbbreviatedAge(String abbreviatedAge) {
        this.abbreviatedAge = abbreviatedAge;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public Double getAreaSize() {
        return areaSize;
    }

    public void setAreaSize(Double areaSize) {
        this.areaSize = areaSize;
    }

    public Double getAvgGreening() {
        return avgGreening;
    }

    public void setAvgGreening(Double avgGreening) {
        this.avgGreening = avgGreening;
    }

    public Double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(Double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public Double getBuildingAreaSize() {
        return buildingAreaSize;
    }

    public void setBuildingAreaSize(Double buildingAreaSize) {
        this.buildingAreaSize = buildingAreaSize;
    }

    public String getBuildingStructure() {
        return buildingStructure;
    }

    public void setBuildingStructure(String buildingStructure) {
        this.buildingStructure = buildingStructure;
    }

    public String getCarPositionRatio() {
        return carPositionRatio;
    }

    public void setCarPositionRatio(String carPositionRatio) {
        this.carPositionRatio = carPositionRatio;
    }

    public Integer getDecreaseHouse() {
        return decreaseHouse;
    }

    public void setDecreaseHouse(Integer decreaseHouse) {
        this.decreaseHouse = decreaseHouse;
    }

    public Double getDimension() {
        return dimension;
    }

    public void setDimension(Double dimension) {
        this.dimension = dimension;
    }

    public Double getElectricFee() {
        return electricFee;
    }

    public void setElectricFee(Double electricFee) {
        this.electricFee = electricFee;
    }

    public String getElectricSupply() {
        return electricSupply;
    }

    public void setElectricSupply(String electricSupply) {
        this.electricSupply = electricSupply;
    }

    public String getElevator() {
        return elevator;
    }

    public void setElevator(String elevator) {
        this.elevator = elevator;
    }

    public String getHasElevator() {
        return hasElevator;
    }

    public void setHasElevator(String hasElevator) {
        this.hasElevator = hasElevator;
    }

    public String getHeatingMode() {
        return heatingMode;
    }

    public void setHeatingMode(String heatingMode) {
        this.heatingMode = heatingMode;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIncreaseHouse() {
        return increaseHouse;
    }

    public void setIncreaseHouse(Integer increaseHouse) {
        this.increaseHouse = increaseHouse;
    }

    /**
     * The getter is isFavorite() and the setter is setFavorite(), so by JavaBeans naming the
     * property is "favorite" even though the field is named isFavorite.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Creates and stores an empty list on first call when the field is null, then returns the
     * stored list itself. For example, on a fresh object, getLabel().add("x") followed by
     * getLabel().size() gives 1, because both calls see the same list. After setLabel(null), the
     * next call creates a new empty list.
     */
    public ArrayList<String> getLabel() {
        if(label == null){
            label = new ArrayList<>();
        }
        return label;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up through getLabel, and the reverse also holds.
     */
    public void setLabel(ArrayList<String> label) {
        this.label = label;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getParkingRate() {
        return parkingRate;
    }

    public void setParkingRate(String parkingRate) {
        this.parkingRate = parkingRate;
    }

    /**
     * Unlike getLabel, this returns null when no photo list has been set, so callers must check
     * before iterating.
     */
    public ArrayList<String> getPhoto() {
        return photo;
    }

    public void setPhoto(ArrayList<String> photo) {
        this.photo = photo;
    }

    /**
     * Uses the same lazy pattern as getLabel. A null field is replaced by a stored empty list, so
     * callers can iterate or add labels without a null check, and additions persist in this
     * entity.
     */
    public ArrayList<HouseColorLable> getPlotLableList() {
        if (plotLableList==null){
            plotLableList=new ArrayList<>();
        }
        return plotLableList;
    }

    /**
     * Keeps the given reference; passing null is allowed and makes the next getPlotLableList call
     * create an empty list.
     */
    public void setPlotLableList(ArrayList<HouseColorLable> plotLableList) {
        this.plotLableList = plotLableList;
    }

    public PlotMarketDomain getPlotMarketDomain() {
        return plotMarketDomain;
    }

    public void setPlotMarketDomain(PlotMarketDomain plotMarketDomain) {
        this.plotMarketDomain = plotMarketDomain;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getPropertyFee() {
        return propertyFee;
    }

    public void setPropertyFee(String propertyFee) {
        this.propertyFee = propertyFee;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public void setPropertyTypeName(String propertyTypeName) {
        this.propertyTypeName = propertyTypeName;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getRcNickname() {
        return rcNickname;
    }

    public void setRcNickname(String rcNickname) {
        this.rcNickname = rcNickname;
    }

    /**
     * Returns null when unset. The ids and getRecommendBuildTagsName are separate lists, and
     * nothing here checks that their lengths or orders match.
     */
    public ArrayList<Integer> getRecommendBuildTagsId() {
        return recommendBuildTagsId;
    }

    public void setRecommendBuildTagsId(ArrayList<Integer> recommendBuildTagsId) {
        this.recommendBuildTagsId = recommendBuildTagsId;
    }

    /**
     * Returns null when unset, with no default list.
     */
    public ArrayList<String> getRecommendBuildTagsName() {
        return recommendBuildTagsName;
    }

    public void setRecommendBuildTagsName(ArrayList<String> recommendBuildTagsName) {
        this.recommendBuildTagsName = recommendBuildTagsName;
    }

    /**
     * Returns the stored value unchanged; no scaling to or from a percentage happens in this
     * class.
     */
    public Double getRingRatio() {
        return ringRatio;
    }

    public void setRingRatio(Double ringRatio) {
        this.ringRatio = ringRatio;
    }

    public String getRingRoadName() {
        return ringRoadName;
    }

    public void setRingRoadName(String ringRoadName) {
        this.ringRoadName = ringRoadName;
    }

    public String getSumBuilding() {
        return sumBuilding;
    }

    public void setSumBuilding(String sumBuilding) {
        this.sumBuilding = sumBuilding;
    }

    public String getSumHousehold() {
        return sumHousehold;
    }

    public void setSumHousehold(String sumHousehold) {
        this.sumHousehold = sumHousehold;
    }

    public String getTitlePhoto() {
        return titlePhoto;
    }

    public void setTitlePhoto(String titlePhoto) {
        this.titlePhoto = titlePhoto;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public void setTradingArea(String tradingArea) {
        this.tradingArea = tradingArea;
    }

    public String getTradingAreaId() {
        return tradingAreaId;
    }

    public void setTradingAreaId(String tradingAreaId) {
        this.tradingAreaId = tradingAreaId;
    }

    public Double getWaterFee() {
        return waterFee;
    }

    public void setWaterFee(Double waterFee) {
        this.waterFee = waterFee;
    }

    public String getWaterSupply() {
        return waterSupply;
    }

    public void setWaterSupply(String waterSupply) {
        this.waterSupply = waterSupply;
    }

    /**
     * Returns null when nothing has been set; no default instance is built.
     */
    public PlotsHousesDomain getPlotsHousesDomain() {
        return plotsHousesDomain;
    }

    public void setPlotsHousesDomain(PlotsHousesDomain plotsHousesDomain) {
        this.plotsHousesDomain = plotsHousesDomain;
    }

    /**
     * Static nested, so instances hold no reference to an enclosing PlotDetailsEntity and can be
     * created and set on their own. Each figure is paired with a matching *Sort Integer; both are
     * only stored here, and no ranking is computed. rentSell30 is the one Double among otherwise
     * Integer figures.
     */
    static class PlotMarketDomain {
        Integer avgDeal;
        Integer avgDealSort;
        Integer districtId;
        String districtName;
        Double rentSell30;
        Integer rentSell30Sort;
        Integer totalScore;
        Integer totalSort;
        Integer visit30;
        Integer visit30Sort;

        public Integer getAvgDeal() {
            return avgDeal;
        }

        public void setAvgDeal(Integer avgDeal) {
            this.avgDeal = avgDeal;
        }

        public Integer getAvgDealSort() {
            return avgDealSort;
        }

        public void setAvgDealSort(Integer avgDealSort) {
            this.avgDealSort = avgDealSort;
        }

        public Integer getDistrictId() {
            return districtId;
        }

        public void setDistrictId(Integer districtId) {
            this.districtId = districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public Double getRentSell30() {
            return rentSell30;
        }

        public void setRentSell30(Double rentSell30) {
            this.rentSell30 = rentSell30;
        }

        public Integer getRentSell30Sort() {
            return rentSell30Sort;
        }

        public void setRentSell30Sort(Integer rentSell30Sort) {
            this.rentSell30Sort = rentSell30Sort;
        }

        public Integer getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(Integer totalScore) {
            this.totalScore = totalScore;
        }

        public Integer getTotalSort() {
            return totalSort;
        }

        public void setTotalSort(Integer totalSort) {
            this.totalSort = totalSort;
        }

        public Integer getVisit30() {
            return visit30;
        }

        public void setVisit30(Integer visit30) {
            this.visit30 = visit30;
        }

        public Integer getVisit30Sort() {
            return visit30Sort;
        }

        public void setVisit30Sort(Integer visit30Sort) {
            this.visit30Sort = visit30Sort;
        }
    }

    /**
     * Its avgPrice is separate from the outer class's avgPrice; setting one never changes the
     * other. Prices are Doubles and counts are Integers, all null until set.
     */
    public static class PlotsHousesDomain {
        Double avgPrice;
        Integer rentCount;
        Integer sellHouseCount;
        Double startPrice;

        public Double getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(Double avgPrice) {
            this.avgPrice = avgPrice;
        }

        public Integer getRentCount() {
            return rentCount;
        }

        public void setRentCount(Integer rentCount) {
            this.rentCount = rentCount;
        }

        public Integer getSellHouseCount() {
            return sellHouseCount;
        }

        public void setSellHouseCount(Integer sellHouseCount) {
            this.sellHouseCount = sellHouseCount;
        }

        public Double getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(Double startPrice) {
            this.startPrice = startPrice;
        }
    }

    /**
     * Four plain strings are stored and returned exactly as given; no color value or URL is parsed
     * or checked here. Instances appear in the list returned by getPlotLableList.
     */
    public static class HouseColorLable{
        String backColor;
        String fontColor;
        String text;
        String url;

        public String getBackColor() {
            return backColor;
        }

        public void setBackColor(String backColor) {
            this.backColor = backColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
