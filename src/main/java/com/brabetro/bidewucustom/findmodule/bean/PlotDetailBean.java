/*
 * Holds one detail record of strings, numbers and lists, plus three nested static classes for
 * grouped figures, filled and read through void setters and getters. Nine string getters replace a
 * null or zero-length value with the fixed text "暂无数据", so readers never get null or blank from
 * them, while the fields keep the raw value; a caller that must know a value was missing has to
 * compare against that text. getPlotsHousesDomain creates an empty nested object on first read
 * when none was set, whereas getPlotMarketDomain and getBrandHallInfoIn return whatever was set,
 * null included.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseColorLableEntity;

import java.util.List;

public class PlotDetailBean {

    private String address;
    private String carPositionRatio;
    private int decreaseHouse;
    private double electricFee;
    private String electricSupply;
    private String elevator;
    private String hasElevator;
    private String heatingMode;
    private int id;
    private int increaseHouse;
    /**
     * Read through isIsFavorite rather than isFavorite or getIsFavorite, so callers must use that
     * exact name.
     */
    private boolean isFavorite;
    private String location;
    private String parkingRate;
    /**
     * May stay null; its getter, unlike getPlotsHousesDomain, creates no default.
     */
    private PlotMarketDomainBean plotMarketDomain;
    private PlotsHousesDomainBean plotsHousesDomain;
    private String property;
    private String propertyFee;
    private String propertyType;
    private String propertyTypeName;
    private String rc;
    private String rcNickname;
    private double ringRatio;
    private String ringRoadName;
    private String sumBuilding;
    private String sumHousehold;
    private String titlePhoto;
    private String tradingArea;
    private String tradingAreaId;
    /**
     * An int, while electricFee is a double, so a fractional water fee cannot be held here.
     */
    private int waterFee;
    private String waterSupply;
    private List<String> label;
    private List<String> photo;
    /**
     * recommendBuildTagsId and recommendBuildTagsName are separate lists; no code here keeps their
     * lengths or order in step.
     */
    private List<String> recommendBuildTagsId;
    private List<String> recommendBuildTagsName;
    private List<HouseColorLableEntity> plotLableList;

    private String abbreviatedAge;
    /**
     * cityDomain, cityId and brandHallInfoIn have no private modifier, so other classes in this
     * package can read and write them directly, bypassing the accessors.
     */
    String cityDomain;
    /**
     * Separate from PlotsHousesDomainBean.avgPrice; neither setter updates the other.
     */
    private int avgPrice;
    int cityId;


    private String airQuality;
    private int areaSize;
    private String area;
    private double dimension;
    private String buildingStructure;
    private double avgGreening;
    private String areaId;
    private int buildingAreaSize;

    BrandHallInfoIn brandHallInfoIn;

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both yield the
     * placeholder; a string of spaces is not empty and comes back unchanged. For example null
     * gives "暂无数据" and "5" gives "5".
     */
    public String getAbbreviatedAge() {
        return TextUtils.isEmpty(abbreviatedAge) ? "暂无数据" : abbreviatedAge;
    }

    /**
     * Stores the raw value; the swap happens only on read, so setting "" and reading back gives
     * the placeholder.
     */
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

    public int getAreaSize() {
        return areaSize;
    }

    public void setAreaSize(int areaSize) {
        this.areaSize = areaSize;
    }

    public double getAvgGreening() {
        return avgGreening;
    }

    public void setAvgGreening(double avgGreening) {
        this.avgGreening = avgGreening;
    }

    public int getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(int avgPrice) {
        this.avgPrice = avgPrice;
    }

    public int getBuildingAreaSize() {
        return buildingAreaSize;
    }

    public void setBuildingAreaSize(int buildingAreaSize) {
        this.buildingAreaSize = buildingAreaSize;
    }

    public String getBuildingStructure() {
        return buildingStructure;
    }

    public void setBuildingStructure(String buildingStructure) {
        this.buildingStructure = buildingStructure;
    }

    /**
     * Same null-or-empty to placeholder rule as getAbbreviatedAge.
     */
    public String getCarPositionRatio() {
        return TextUtils.isEmpty(carPositionRatio) ? "暂无数据" : carPositionRatio;
    }

    public void setCarPositionRatio(String carPositionRatio) {
        this.carPositionRatio = carPositionRatio;
    }

    public int getDecreaseHouse() {
        return decreaseHouse;
    }

    public void setDecreaseHouse(int decreaseHouse) {
        this.decreaseHouse = decreaseHouse;
    }

    public double getDimension() {
        return dimension;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public double getElectricFee() {
        return electricFee;
    }

    public void setElectricFee(double electricFee) {
        this.electricFee = electricFee;
    }

    /**
     * Same placeholder rule; the setter below still stores null or "" as given.
     */
    public String getElectricSupply() {
        return TextUtils.isEmpty(electricSupply) ? "暂无数据" : electricSupply;
    }

    public void setElectricSupply(String electricSupply) {
        this.electricSupply = electricSupply;
    }

    /**
     * Returns the raw value, which may be null; only getHasElevator applies the placeholder.
     */
    public String getElevator() {
        return elevator;
    }

    public void setElevator(String elevator) {
        this.elevator = elevator;
    }

    public String getHasElevator() {
        return TextUtils.isEmpty(hasElevator) ? "暂无数据" : hasElevator;
    }

    public void setHasElevator(String hasElevator) {
        this.hasElevator = hasElevator;
    }

    /**
     * Same placeholder rule as getAbbreviatedAge.
     */
    public String getHeatingMode() {
        return TextUtils.isEmpty(heatingMode) ? "暂无数据" : heatingMode;
    }

    public void setHeatingMode(String heatingMode) {
        this.heatingMode = heatingMode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIncreaseHouse() {
        return increaseHouse;
    }

    public void setIncreaseHouse(int increaseHouse) {
        this.increaseHouse = increaseHouse;
    }

    /**
     * Returns false when the field was never set.
     */
    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Same placeholder rule; a real value is returned unchanged.
     */
    public String getParkingRate() {
        return TextUtils.isEmpty(parkingRate) ? "暂无数据" : parkingRate;
    }

    public void setParkingRate(String parkingRate) {
        this.parkingRate = parkingRate;
    }

    /**
     * Returns the field as is, so it is null when no market data was set and callers must check
     * before reading it.
     */
    public PlotMarketDomainBean getPlotMarketDomain() {
        return plotMarketDomain;
    }

    public void setPlotMarketDomain(PlotMarketDomainBean plotMarketDomain) {
        this.plotMarketDomain = plotMarketDomain;
    }

    /**
     * On the first call with no value set, creates and stores an empty bean, so the result is
     * never null and later calls return that same instance with its four figures at 0. Calling
     * setPlotsHousesDomain(null) afterwards clears the field, and the next read creates a fresh
     * empty bean.
     */
    public PlotsHousesDomainBean getPlotsHousesDomain() {
        if (plotsHousesDomain == null) {
            plotsHousesDomain = new PlotsHousesDomainBean();
        }
        return plotsHousesDomain;
    }

    public void setPlotsHousesDomain(PlotsHousesDomainBean plotsHousesDomain) {
        this.plotsHousesDomain = plotsHousesDomain;
    }

    public String getProperty() {
        return TextUtils.isEmpty(property) ? "暂无数据" : property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * Passes through without the placeholder, unlike getProperty, so null or "" is returned as
     * stored.
     */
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

    /**
     * Same placeholder rule; getPropertyType above returns its value raw.
     */
    public String getPropertyTypeName() {
        return TextUtils.isEmpty(propertyTypeName) ? "暂无数据" : propertyTypeName;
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

    public double getRingRatio() {
        return ringRatio;
    }

    public void setRingRatio(double ringRatio) {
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

    public int getWaterFee() {
        return waterFee;
    }

    public void setWaterFee(int waterFee) {
        this.waterFee = waterFee;
    }

    /**
     * Same placeholder rule as the other supply getters.
     */
    public String getWaterSupply() {
        return TextUtils.isEmpty(waterSupply) ? "暂无数据" : waterSupply;
    }

    public void setWaterSupply(String waterSupply) {
        this.waterSupply = waterSupply;
    }

    /**
     * Returns the stored list itself, or null; nothing here substitutes an empty list.
     */
    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public List<HouseColorLableEntity> getPlotLableList() {
        return plotLableList;
    }

    public void setPlotLableList(List<HouseColorLableEntity> plotLableList) {
        this.plotLableList = plotLableList;
    }

    public List<String> getRecommendBuildTagsId() {
        return recommendBuildTagsId;
    }

    public void setRecommendBuildTagsId(List<String> recommendBuildTagsId) {
        this.recommendBuildTagsId = recommendBuildTagsId;
    }

    public List<String> getRecommendBuildTagsName() {
        return recommendBuildTagsName;
    }

    public void setRecommendBuildTagsName(List<String> recommendBuildTagsName) {
        this.recommendBuildTagsName = recommendBuildTagsName;
    }

    public String getCityDomain() {
        return cityDomain;
    }

    public void setCityDomain(String cityDomain) {
        this.cityDomain = cityDomain;
    }

    /**
     * Reads 0 when never set.
     */
    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Returns null unless a value was set; no default object is created.
     */
    public BrandHallInfoIn getBrandHallInfoIn() {
        return brandHallInfoIn;
    }

    public void setBrandHallInfoIn(BrandHallInfoIn brandHallInfoIn) {
        this.brandHallInfoIn = brandHallInfoIn;
    }

    /**
     * Keeps its three numbers as primitive int fields but exposes them as Integer: getters
     * autobox, so they never return null and read 0 when unset, while setters unbox their
     * argument.
     */
    public static class BrandHallInfoIn {
        int brandHallId;
        int plotCount;
        int newHouseCount;
        String brandHallLogo;
        String brandHallName;

        public Integer getBrandHallId() {
            return brandHallId;
        }

        /**
         * Unboxing means setBrandHallId(null) throws NullPointerException instead of storing
         * anything; the other Integer setters behave the same.
         */
        public void setBrandHallId(Integer brandHallId) {
            this.brandHallId = brandHallId;
        }

        public Integer getNewHouseCount() {
            return newHouseCount;
        }

        public void setNewHouseCount(Integer newHouseCount) {
            this.newHouseCount = newHouseCount;
        }

        public Integer getPlotCount() {
            return plotCount;
        }

        public void setPlotCount(Integer plotCount) {
            this.plotCount = plotCount;
        }

        /**
         * Maps only null to ""; an empty stored string is returned as is, so the result is never
         * null.
         */
        public String getBrandHallLogo() {
            return brandHallLogo == null ? "" : brandHallLogo;
        }

        public void setBrandHallLogo(String brandHallLogo) {
            this.brandHallLogo = brandHallLogo;
        }

        /**
         * Same null-to-"" rule as getBrandHallLogo.
         */
        public String getBrandHallName() {
            return brandHallName == null ? "" : brandHallName;
        }

        public void setBrandHallName(String brandHallName) {
            this.brandHallName = brandHallName;
        }

    }


    /**
     * Holds ten grouped figures with plain void accessors and Java defaults only: 0 for the
     * numbers and null for districtName.
     */
    public static class PlotMarketDomainBean {

        private int avgDeal;
        private int avgDealSort;
        private int districtId;
        private String districtName;
        /**
         * A double, while its paired rentSell30Sort is an int.
         */
        private double rentSell30;
        private int rentSell30Sort;
        private int totalScore;
        private int totalSort;
        private int visit30;
        private int visit30Sort;

        public int getAvgDeal() {
            return avgDeal;
        }

        public void setAvgDeal(int avgDeal) {
            this.avgDeal = avgDeal;
        }

        public int getAvgDealSort() {
            return avgDealSort;
        }

        public void setAvgDealSort(int avgDealSort) {
            this.avgDealSort = avgDealSort;
        }

        public int getDistrictId() {
            return districtId;
        }

        public void setDistrictId(int districtId) {
            this.districtId = districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public double getRentSell30() {
            return rentSell30;
        }

        public void setRentSell30(double rentSell30) {
            this.rentSell30 = rentSell30;
        }

        public int getRentSell30Sort() {
            return rentSell30Sort;
        }

        public void setRentSell30Sort(int rentSell30Sort) {
            this.rentSell30Sort = rentSell30Sort;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getTotalSort() {
            return totalSort;
        }

        public void setTotalSort(int totalSort) {
            this.totalSort = totalSort;
        }

        public int getVisit30() {
            return visit30;
        }

        public void setVisit30(int visit30) {
            this.visit30 = visit30;
        }

        public int getVisit30Sort() {
            return visit30Sort;
        }

        public void setVisit30Sort(int visit30Sort) {
            this.visit30Sort = visit30Sort;
        }
    }

    /**
     * Four int figures, all 0 in the empty instance that getPlotsHousesDomain creates when none
     * was set.
     */
    public static class PlotsHousesDomainBean {

        private int avgPrice;
        private int rentCount;
        private int sellHouseCount;
        private int startPrice;

        public int getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(int avgPrice) {
            this.avgPrice = avgPrice;
        }

        public int getRentCount() {
            return rentCount;
        }

        public void setRentCount(int rentCount) {
            this.rentCount = rentCount;
        }

        public int getSellHouseCount() {
            return sellHouseCount;
        }

        public void setSellHouseCount(int sellHouseCount) {
            this.sellHouseCount = sellHouseCount;
        }

        public int getStartPrice() {
            return startPrice;
        }

        /**
         * Stores any int unchanged, including negatives; nothing here compares it with avgPrice.
         */
        public void setStartPrice(int startPrice) {
            this.startPrice = startPrice;
        }
    }
}
