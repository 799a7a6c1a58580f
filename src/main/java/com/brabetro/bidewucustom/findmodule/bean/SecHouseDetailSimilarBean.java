/*
 * Holds the similar-listings response for a second-hand house detail: a guess flag, a total count
 * and a list of SellHouseEntity records. The nested classes describe one listing in detail, with
 * its agent and its label and subject link lists. All fields are public and default to zero or
 * null. No getters mask missing values, so readers must check nulls themselves.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;

import java.util.List;

/**
 * 二手房详情页面-相似楼盘Bean
 */

public class SecHouseDetailSimilarBean {

    public int isGuess;
    /**
     * Nothing here keeps totalNum equal to data.size(), so it can differ from the number of
     * records present.
     */
    public int totalNum;
    /**
     * Null when absent, because there is no getter that substitutes an empty list as the layout
     * bean does.
     */
    public List<SellHouseEntity> data;

    /**
     * One listing's attributes as public fields; numeric fields default to 0, and object and list
     * fields default to null when not filled.
     */
    public static class DataBean {

        public String area;
        public String areaId;
        public double avgAbsoluteWithBizcircle;
        /**
         * The community and bizcircle averages are double while the district ones are int, so
         * district values carry only whole numbers; the total fields mix int and double in the
         * same way.
         */
        public double avgAbsoluteWithCommunity;
        public int avgAbsoluteWithDistrict;
        public int avgDealCycle;
        public double avgRelativeWithBizcircle;
        public double avgRelativeWithCommunity;
        public int avgRelativeWithDistrict;
        public double buildArea;
        public String companyIcon;
        public int extraTagsCount;
        public String floor;
        public String forwardName;
        public int hall;
        public String houseBusinessName;
        public String houseId;
        public String houseTitle;
        public int houseTotalPrices;
        public double houseUnitCost;
        public String importTime;
        public int initialPrice;
        public int isLowPrice;
        public String nearbyDistance;
        public String plotNameAccurate;
        public String priceIncreaseDecline;
        public int room;
        public int toilet;
        public double totalAbsoluteWithBizcircle;
        public int totalAbsoluteWithCommunity;
        public int totalAbsoluteWithDistrict;
        public int totalFloor;
        public double totalRelativeWithBizcircle;
        public double totalRelativeWithCommunity;
        public int totalRelativeWithDistrict;
        public String traffic;
        /**
         * int here, while AgentBaseDoBean stores userId as a String, so comparing the two needs a
         * conversion.
         */
        public int userId;
        public String year;
        /**
         * Nested agent details, which are null when not filled.
         */
        public AgentBaseDoBean agentBaseDo;
        public String houseBusinessNameId;
        public int recommendHouseTopicSort;
        public int isDealLayout;
        public String houseRobLabel;
        public String houseCutLabel;
        public String houseLowerLabel;
        public int isLowest;
        public int isCutPrice;
        public int isClaim;
        public int isMustRob;
        public int isCommunityTopHouse;
        public int isDefaultImage;
        public int rankInLowCommunityLayout;
        public int rankLowInBizcircleLayout;
        public String parkRadio;
        public String projExpertUserId;
        public String subwayDistanceInfo;
        public String nearPark;
        public int isMainLayout;
        public int newcode;
        public int isNew;
        public int priceFloat;
        public int priceIncreaseDeclineAmount;
        public List<HouseLableListBean> houseLableList;
        public List<HouseSubjectListBean> houseSubjectList;
        public List<String> houseBarrageSecondList;
        public List<String> subwayStationId;
        public List<String> subwayLineId;
        public List<String> tagsName;
        public List<String> houseBarrageFirstList;
        /**
         * These three lists have wildcard element types, so a reader must cast or inspect each
         * item.
         */
        public List<?> recommendBuildTagsId;
        public List<?> recommendBuildTagsName;
        public List<?> houseColorLableList;
        public List<String> housePhoto;
        public String housePhotoTitle;
        public int housePhotoTitleTags;
    }

    /**
     * Agent contact details, all held as strings.
     */
    public static class AgentBaseDoBean {

        public String agentName;
        public String displayPhone;
        public String agentCompany;
        public String rcToken;
        public String agentBusinessCard;
        public String userId;
        public String headPhoto;
    }

    /**
     * One label entry with text, a link and two icon fields.
     */
    public static class HouseLableListBean {

        public String text;
        public String url;
        public String icon;
        public String shakeIcon;
    }

    /**
     * Same text and url pair as HouseLableListBean, without the icons.
     */
    public static class HouseSubjectListBean {

        public String text;
        public String url;
    }
}
