/*
 * Carries one page of building listings: a guess flag, a total number and a list of DataBean
 * entries. Each entry describes a building through its names, ids, price and area strings, dates,
 * subway and ring-road data, and three nested lists of activities, labels and news items. Every
 * class is a plain mutable bean: getters return the stored field as it is, and setters overwrite
 * it without checks or copying. All nested types implement Serializable, so a whole response,
 * lists included, can pass through Java serialization when the list objects are serializable too.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class HomePageNewHouseResponseList extends BaseEntity implements Serializable {

    /**
     * Holds 0 until setIsGuess runs, so an unset response reads as the non-guess case.
     */
    private int isGuess; //isGuess  - 0 非猜你喜欢   - 1 猜你喜欢
    /**
     * Stored apart from data and never derived from it, so it need not equal the size of the
     * current list; it is 0 until set.
     */
    private int totalNum;
    /**
     * Null until setData runs, so callers should check for null before iterating.
     */
    private List<DataBean> data;

    public int getIsGuess() {
        return isGuess;
    }

    public void setIsGuess(int isGuess) {
        this.isGuess = isGuess;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes entries changes
     * this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference as given, null included; for Java serialization the list object must
     * itself be serializable, as ArrayList is.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One building entry. It implements Serializable because the outer bean keeps it in a list,
     * and a non-serializable element would make writing the response throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String buildingName;
        private int buildingNameId;
        private String nearbyDistance;
        private String buildingTitleImg;
        private String buildingType;
        private String deliverTime;
        private String deliverTimeDesc;
        /**
         * Only these two strings and the four area and price strings below start with a value, so
         * their getters return non-null until a setter stores null; every other object field of
         * this class starts null.
         */
        private String descHigh = "";
        private String descMid = "";
        private String developers;
        private int districtId;
        private String districtName;
        private String dynamicTotal;
        /**
         * Area and price bounds are kept as text with "0" as the starting value, so a bound that
         * was never set still parses as a number, while anything the setters store is kept as it
         * is.
         */
        private String houseMaxArea = "0";
        private String houseMaxPrice = "0";
        private String houseMinArea = "0";
        private String houseMinPrice = "0";
        private String averagePrice;
        private int isActive;
        /**
         * Its type declares no fields, so this only shows whether a subway object was set; it is
         * null if not.
         */
        private NearbysubwayBean nearbysubway;
        private int newHouseFavorite;
        private String openedTime;
        private String openedTimeDesc;
        private String parkRadio;
        private String propertyType;
        private String propertymanage;
        private int ringRoad;
        private String ringRoadName;
        private String roomTotalCount;
        private String roomType;
        private String roundStation;
        private String saleStatusName;
        private String saletelphone;
        private String subwayDistanceInfo;
        private String totalPrice;
        private String buildingAddress;
        private String buildingFeature;
        /**
         * These four lists start null, unlike the text defaults above, and are stored by
         * reference.
         */
        private List<ActivityInfoBean> activityInfo;
        private List<String> buildingTags;
        private List<HouseLabelListBean> houseLabelList;
        private List<NewHouseDynamicBean> newHouseDynamic;
        /**
         * Package-private, unlike the private fields around it, so classes in this package can
         * read or write it without the accessors; it is 0 until set.
         */
        int propertyTypeId; //物业类型id

        /**
         * Like every accessor pair in this class, the getter returns the field exactly as stored
         * and the setter overwrites it with no conversion or validation.
         */
        public String getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(String averagePrice) {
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

        public String getNearbyDistance() {
            return nearbyDistance;
        }

        public void setNearbyDistance(String nearbyDistance) {
            this.nearbyDistance = nearbyDistance;
        }

        /**
         * Returns an empty string rather than null until set, so callers can concatenate or
         * measure it without a null check.
         */
        public String getDescHigh() {
            return descHigh;
        }

        public void setDescHigh(String descHigh) {
            this.descHigh = descHigh;
        }

        public String getDescMid() {
            return descMid;
        }

        public void setDescMid(String descMid) {
            this.descMid = descMid;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        /**
         * The int id reads 0 until set, which a caller cannot tell apart from a stored 0.
         */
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

        /**
         * Returns 0 when unset, while districtName is null in that case; the two are set
         * separately and nothing keeps them in step.
         */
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

        public String getDynamicTotal() {
            return dynamicTotal;
        }

        public void setDynamicTotal(String dynamicTotal) {
            this.dynamicTotal = dynamicTotal;
        }

        /**
         * Returns text such as "120" as it was stored, or "0" if setHouseMaxArea never ran.
         */
        public String getHouseMaxArea() {
            return houseMaxArea;
        }

        public void setHouseMaxArea(String houseMaxArea) {
            this.houseMaxArea = houseMaxArea;
        }

        public String getHouseMaxPrice() {
            return houseMaxPrice;
        }

        public void setHouseMaxPrice(String houseMaxPrice) {
            this.houseMaxPrice = houseMaxPrice;
        }

        public String getHouseMinArea() {
            return houseMinArea;
        }

        public void setHouseMinArea(String houseMinArea) {
            this.houseMinArea = houseMinArea;
        }

        /**
         * Returns "0" until set, like the other three bounds, so a range built from untouched
         * bounds reads 0 to 0.
         */
        public String getHouseMinPrice() {
            return houseMinPrice;
        }

        public void setHouseMinPrice(String houseMinPrice) {
            this.houseMinPrice = houseMinPrice;
        }

        /**
         * Returns the stored int, which is 0 before setIsActive runs; no mapping of values is done
         * here.
         */
        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        /**
         * May return null; when an object is present it still carries no data, since its class has
         * no fields.
         */
        public NearbysubwayBean getNearbysubway() {
            return nearbysubway;
        }

        public void setNearbysubway(NearbysubwayBean nearbysubway) {
            this.nearbysubway = nearbysubway;
        }

        /**
         * Returns the stored int, 0 when never set; no other method here changes it.
         */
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

        /**
         * Numeric counterpart of ringRoadName; the two are set independently, so a caller that
         * changes one must update the other itself.
         */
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

        public String getRoomTotalCount() {
            return roomTotalCount;
        }

        public void setRoomTotalCount(String roomTotalCount) {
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

        /**
         * Kept as text, not a number, so any unit or format in it comes through unchanged.
         */
        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * Returns null until set; otherwise it returns the live list, so changes a caller makes
         * persist in this entry.
         */
        public List<ActivityInfoBean> getActivityInfo() {
            return activityInfo;
        }

        public void setActivityInfo(List<ActivityInfoBean> activityInfo) {
            this.activityInfo = activityInfo;
        }

        /**
         * Tags are plain strings, unlike the label objects returned by getHouseLabelList.
         */
        public List<String> getBuildingTags() {
            return buildingTags;
        }

        public void setBuildingTags(List<String> buildingTags) {
            this.buildingTags = buildingTags;
        }

        public List<HouseLabelListBean> getHouseLabelList() {
            return houseLabelList;
        }

        public void setHouseLabelList(List<HouseLabelListBean> houseLabelList) {
            this.houseLabelList = houseLabelList;
        }

        public List<NewHouseDynamicBean> getNewHouseDynamic() {
            return newHouseDynamic;
        }

        public void setNewHouseDynamic(List<NewHouseDynamicBean> newHouseDynamic) {
            this.newHouseDynamic = newHouseDynamic;
        }

        /**
         * Code in this package can also set the field directly, so this accessor pair is not the
         * only way it changes.
         */
        public int getPropertyTypeId() {
            return propertyTypeId;
        }

        public void setPropertyTypeId(int propertyTypeId) {
            this.propertyTypeId = propertyTypeId;
        }

        /**
         * Declares no fields, so serializing one writes only its class, and reading it back yields
         * an empty object.
         */
        public static class NearbysubwayBean implements Serializable {

        }

        /**
         * One activity attached to a building; its id is held as a String while its type is an
         * int.
         */
        public static class ActivityInfoBean implements Serializable {

            private String activityId;
            private String activitySubtitle;
            private String activityTitle;
            private int activityType; //1疯抢 2团购 3秒杀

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

            /**
             * Returns 0 when never set, a value outside the three codes listed on the field.
             */
            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }
        }

        /**
         * A label with text, an icon, a link and a second icon, all four null until set.
         */
        public static class HouseLabelListBean implements Serializable {

            private String icon;
            private String text;
            private String url;
            private String shakeIcon;

            public String getShakeIcon() {
                return shakeIcon;
            }

            public void setShakeIcon(String shakeIcon) {
                this.shakeIcon = shakeIcon;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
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

        /**
         * One news item for a building; newCode and type are ints that read 0 until set, while the
         * other six fields are Strings that start null.
         */
        public static class NewHouseDynamicBean implements Serializable {

            private String createTime;
            private String detail;
            private String isDel; //delete or not(1 del ,0 not)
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
             * Returns the flag as a String, so compare it with "1" or "0" as text; null means it
             * was never set.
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
             * Returns 0 before setNewCode runs; nothing in this class checks the value.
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

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
