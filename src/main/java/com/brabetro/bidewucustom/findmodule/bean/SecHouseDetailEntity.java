/*
 * Holds a second-hand listing in public mutable fields with no accessors, so any code holding the
 * object can read or overwrite them directly. The prices houseTotalPrices, houseUnitCost and
 * initialPrice are text, while houseMonthPayment and housingDeposit are doubles. The is* flags are
 * ints, except isFavorite, which is a boolean. Nested types carry the rank, subject and colour
 * label lists and the community summary.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.util.List;

/**
 * A second-hand house's detail (getSellHouseByHouseId). Read through its public fields.
 */
public class SecHouseDetailEntity {
    public String houseId;
    public String houseTitle;
    public List<String> housePhoto;
    public String housePhotoTitle;
    public AgentBaseDoBean agentBaseDo;
    public String houseTotalPrices;
    public String houseUnitCost;
    /**
     * Primitive, so it is 0.0 when absent, the same as a real zero payment.
     */
    public double houseMonthPayment;
    public double housingDeposit;
    public String initialPrice;
    public String plotNameAccurate;
    public String plotName;
    /**
     * newcode and cityId read 0 when missing, while areaId and houseBusinessNameId are text.
     */
    public int newcode;
    public String cityDomain;
    public int cityId;
    public String area;
    public String areaId;
    public String houseBusinessName;
    public String houseBusinessNameId;
    public int room;
    public int hall;
    public int toilet;
    public String buildArea;
    public String floor;
    public int totalFloor;
    public String forwardName;
    public String buildCategoryName;
    public String elevatorName;
    public String houseDesc;
    public String updateTime;
    public String traffic;
    public String housePlotLocation;
    public boolean isFavorite;
    /**
     * The flags are kept as ints, and nothing here limits them to 0 and 1.
     */
    public int isCutPrice;
    public int isLowPrice;
    public int isMustRob;
    public int isReal;
    /**
     * real is a text value beside the isReal flag, and the class does not tie the two together.
     */
    public String real;
    public String companyIcon;
    public String companyCard;
    public String agentBusinessCard;
    public String contactPhone;
    public String contactIM;
    public String ofCompany;
    public List<String> tagsName;
    public List<RankLabel> houseRankLableList;
    public List<Subject> houseSubjectList;
    public List<PlotLabel> houseColorLableList;
    public PlotInfoBean plotInfo;

    /** The listing agent: the same record as on the similar-house list. */
    public static class AgentBaseDoBean extends SecHouseDetailSimilarBean.AgentBaseDoBean {
    }

    /** A subject link: the same record as on the similar-house list. */
    public static class Subject extends SecHouseDetailSimilarBean.HouseSubjectListBean {
    }

    public static class RankLabel {
        public String text;
        public String desc;
        public String url;
    }

    public static class PlotLabel {
        public String text;
        public String url;
        public String fontColor;
        public String backColor;
    }

    public static class PlotInfoBean {
        public int id;
        public List<String> photo;
        public String titlePhoto;
        public String sumBuilding;
        public String sumHousehold;
        public String rc;
        public String buildingStructure;
        /**
         * A double here, while FoldLineInfoBean keeps its ratio as text such as "-1.20%".
         */
        public double ringRatio;
        public String area;
        public String abbreviatedAge;
        public String location;
        public List<PlotLabel> plotLableList;
        public PlotsHousesDomainBean plotsHousesDomain;

        /**
         * avgPrice and both counts are text, so they have to be parsed before any arithmetic.
         */
        public static class PlotsHousesDomainBean {
            public String avgPrice;
            public String sellHouseCount;
            public String rentCount;
        }
    }
}
