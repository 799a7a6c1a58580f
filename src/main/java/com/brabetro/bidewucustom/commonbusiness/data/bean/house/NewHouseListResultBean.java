/*
 * Models a paged new-house list result: a total count plus a list of building entries. Each entry
 * carries price and area ranges, location, sale details, tags, activities and dynamics, with the
 * last two held in nested beans. Every nested type is static and implements Serializable, so
 * entries can go through Java serialization as long as the lists they hold are serializable. Every
 * setter here returns void, unlike the chained setters of the request type. No field has an
 * initializer, so lists, strings and nested beans are null, and numbers are zero, until something
 * sets them.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class NewHouseListResultBean extends BaseEntity implements Serializable {

    /**
     * Stored separately from data, so it can differ from data.size(); 0 is both the default and a
     * possible real count.
     */
    private int totalCount;
    /**
     * Null until set; an absent list is not turned into an empty one here, so callers iterating it
     * need a null check.
     */
    private List<DataBean> data;

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the count exactly as given, with no check against data, so a negative or stale value
     * passes through unchanged.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are
     * visible through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One building entry. Money and area fields mix int and double: averagePrice and totalPrice
     * are ints and keep no fractions, while the min/max price and area fields are doubles and do.
     */
    public static class DataBean implements Serializable {
        private int averagePrice;
        private String buildingAddress;
        private String buildingFeature;
        private String buildingName;
        private int buildingNameId;
        private String buildingTitleImg;
        private String buildingType;
        private String deliverTime;
        private String deliverTimeDesc;
        private String developers;
        /**
         * districtId is an int here and in the request type, so it can be compared with
         * HouseListRequest.getDistrictId() without conversion.
         */
        private int districtId;
        private String districtName;
        private double dynamicTotal;
        private double houseMaxArea;
        private double houseMaxPrice;
        private double houseMinArea;
        private double houseMinPrice;
        private int isActive;
        /**
         * The type of this field declares no fields of its own, so an instance carries no values
         * beyond its own existence.
         */
        private NearbysubwayBean nearbysubway;
        private int newHouseFavorite;
        private String openedTime;
        private String openedTimeDesc;
        private String parkRadio;
        private String propertyType;
        private String propertymanage;
        /**
         * Here ringRoad is a numeric code kept next to the ringRoadName text, whereas the request
         * type holds ringRoad as a String.
         */
        private int ringRoad;
        private String ringRoadName;
        private int roomTotalCount;
        private String roomType;
        private String roundStation;
        private String saleStatusName;
        private String saletelphone;
        private String subwayDistanceInfo;
        private int totalPrice;
        /**
         * These three lists have no default value, so each stays null, not empty, until its setter
         * runs.
         */
        private List<ActivityInfoBean> activityInfo;
        private List<String> buildingTags;
        private List<NewHouseDynamicBean> newHouseDynamic;

        public int getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(int averagePrice) {
            this.averagePrice = averagePrice;
        }

        public String getBuildingAddress() {
            return buildingAddress;
        }

        public void setBuildingAddress(String buildingAddress) {
            this.buildingAddress = buildingAddress;
        }

        public String getBuildingFeature() {
            return buildingFeature;
        }

        public void setBuildingFeature(String buildingFeature) {
            this.buildingFeature = buildingFeature;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public int getBuildingNameId() {
            return buildingNameId;
        }

        public void setBuildingNameId(int buildingNameId) {
            this.buildingNameId = buildingNameId;
        }

        public String getBuildingTitleImg() {
            return buildingTitleImg;
        }

        public void setBuildingTitleImg(String buildingTitleImg) {
            this.buildingTitleImg = buildingTitleImg;
        }

        public String getBuildingType() {
            return buildingType;
        }

        public void setBuildingType(String buildingType) {
            this.buildingType = buildingType;
        }

        public String getDeliverTime() {
            return deliverTime;
        }

        public void setDeliverTime(String deliverTime) {
            this.deliverTime = deliverTime;
        }

        public String getDeliverTimeDesc() {
            return deliverTimeDesc;
        }

        public void setDeliverTimeDesc(String deliverTimeDesc) {
            this.deliverTimeDesc = deliverTimeDesc;
        }

        public String getDevelopers() {
            return developers;
        }

        public void setDevelopers(String developers) {
            this.developers = developers;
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

        public double getDynamicTotal() {
            return dynamicTotal;
        }

        public void setDynamicTotal(double dynamicTotal) {
            this.dynamicTotal = dynamicTotal;
        }

        public double getHouseMaxArea() {
            return houseMaxArea;
        }

        public void setHouseMaxArea(double houseMaxArea) {
            this.houseMaxArea = houseMaxArea;
        }

        public double getHouseMaxPrice() {
            return houseMaxPrice;
        }

        public void setHouseMaxPrice(double houseMaxPrice) {
            this.houseMaxPrice = houseMaxPrice;
        }

        public double getHouseMinArea() {
            return houseMinArea;
        }

        public void setHouseMinArea(double houseMinArea) {
            this.houseMinArea = houseMinArea;
        }

        public double getHouseMinPrice() {
            return houseMinPrice;
        }

        public void setHouseMinPrice(double houseMinPrice) {
            this.houseMinPrice = houseMinPrice;
        }

        /**
         * An int overload of the double setter above. For an int argument Java picks this exact
         * match and widens the value on assignment, so setHouseMinPrice(5) stores 5.0 through
         * either overload. houseMaxPrice has no such overload.
         */
        public void setHouseMinPrice(int houseMinPrice) {
            this.houseMinPrice = houseMinPrice;
        }

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        /**
         * Returns null until setNearbysubway has run.
         */
        public NearbysubwayBean getNearbysubway() {
            return nearbysubway;
        }

        public void setNearbysubway(NearbysubwayBean nearbysubway) {
            this.nearbysubway = nearbysubway;
        }

        public int getNewHouseFavorite() {
            return newHouseFavorite;
        }

        public void setNewHouseFavorite(int newHouseFavorite) {
            this.newHouseFavorite = newHouseFavorite;
        }

        public String getOpenedTime() {
            return openedTime;
        }

        public void setOpenedTime(String openedTime) {
            this.openedTime = openedTime;
        }

        public String getOpenedTimeDesc() {
            return openedTimeDesc;
        }

        public void setOpenedTimeDesc(String openedTimeDesc) {
            this.openedTimeDesc = openedTimeDesc;
        }

        public String getParkRadio() {
            return parkRadio;
        }

        public void setParkRadio(String parkRadio) {
            this.parkRadio = parkRadio;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getPropertymanage() {
            return propertymanage;
        }

        public void setPropertymanage(String propertymanage) {
            this.propertymanage = propertymanage;
        }

        public int getRingRoad() {
            return ringRoad;
        }

        public void setRingRoad(int ringRoad) {
            this.ringRoad = ringRoad;
        }

        public String getRingRoadName() {
            return ringRoadName;
        }

        public void setRingRoadName(String ringRoadName) {
            this.ringRoadName = ringRoadName;
        }

        public int getRoomTotalCount() {
            return roomTotalCount;
        }

        public void setRoomTotalCount(int roomTotalCount) {
            this.roomTotalCount = roomTotalCount;
        }

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getRoundStation() {
            return roundStation;
        }

        public void setRoundStation(String roundStation) {
            this.roundStation = roundStation;
        }

        public String getSaleStatusName() {
            return saleStatusName;
        }

        public void setSaleStatusName(String saleStatusName) {
            this.saleStatusName = saleStatusName;
        }

        public String getSaletelphone() {
            return saletelphone;
        }

        public void setSaletelphone(String saletelphone) {
            this.saletelphone = saletelphone;
        }

        public String getSubwayDistanceInfo() {
            return subwayDistanceInfo;
        }

        public void setSubwayDistanceInfo(String subwayDistanceInfo) {
            this.subwayDistanceInfo = subwayDistanceInfo;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public List<ActivityInfoBean> getActivityInfo() {
            return activityInfo;
        }

        /**
         * Stores the given list reference as is; passing null clears the activities, and later
         * edits to the list show up here.
         */
        public void setActivityInfo(List<ActivityInfoBean> activityInfo) {
            this.activityInfo = activityInfo;
        }

        public List<String> getBuildingTags() {
            return buildingTags;
        }

        public void setBuildingTags(List<String> buildingTags) {
            this.buildingTags = buildingTags;
        }

        public List<NewHouseDynamicBean> getNewHouseDynamic() {
            return newHouseDynamic;
        }

        public void setNewHouseDynamic(List<NewHouseDynamicBean> newHouseDynamic) {
            this.newHouseDynamic = newHouseDynamic;
        }

        /**
         * Declares no fields or methods, so it serializes with no state of its own.
         */
        public static class NearbysubwayBean implements Serializable {
        }

        /**
         * One activity attached to a building: an id, a title, a subtitle and an int type.
         * activityId is kept as a String rather than a number.
         */
        public static class ActivityInfoBean implements Serializable {

            private String activityId;
            private String activitySubtitle;
            private String activityTitle;
            private int activityType;

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getActivitySubtitle() {
                return activitySubtitle;
            }

            public void setActivitySubtitle(String activitySubtitle) {
                this.activitySubtitle = activitySubtitle;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }
        }

        /**
         * One dynamics entry for a building. createTime and time are both kept as raw Strings, and
         * isDel is a String while type and newCode are ints, so any parsing or comparison of these
         * values is left to callers.
         */
        public static class NewHouseDynamicBean implements Serializable {

            private String createTime;
            private String detail;
            private String isDel;
            private String linkUrl;
            private int newCode;
            private String time;
            private String title;
            private int type;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            /**
             * Returns the String exactly as stored; no conversion to a boolean or number happens
             * here.
             */
            public String getIsDel() {
                return isDel;
            }

            public void setIsDel(String isDel) {
                this.isDel = isDel;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            /**
             * newCode is a plain int, so it is 0 both when unset and when the value really is
             * zero.
             */
            public int getNewCode() {
                return newCode;
            }

            public void setNewCode(int newCode) {
                this.newCode = newCode;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            /**
             * Stores the int as given with no range check; no set of valid type values is defined
             * in this class.
             */
            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
