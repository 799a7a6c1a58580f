/*
 * Holds a user's saved private-customization filters (city, districts, layouts, subway lines,
 * price range, elo/jlo, paging) as a LitePal-persisted, serializable object, and turns them into
 * request objects for several recommendation and report calls. Each getXxxBean method builds one
 * inner request object through chained setters and copies only the filters that request takes.
 * Every builder maps a begin or end price of 0 to null and any other value to its decimal string.
 * The inner classes are non-static, so each instance keeps a reference to the object that built
 * it.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.lite;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/*私有定制存储数据封装*/
public class PrivateCustomizeRequest extends LitePalSupport implements Serializable {

    /**
     * Only setFlag and getFlag touch this; none of the builders pass it on.
     */
    private int flag;

    private int activityStartType;   /*活动开启入口*/

    private int customizeHouseCount = 0;        /*私有定制房源数量*/

    private boolean JumpCustomizePageType = false;      /*跳转类型 true 跳转私有定制列表页  */

    /**
     * Kept for callers only; no builder reads it.
     */
    private int tabPosition;

    /**
     * Copied into the topic, second-hand, rent and report requests; the new-house map and the plot
     * request use fixed paging of 1 and 5 instead.
     */
    private int pageNum;

    private int pageSize;

    /**
     * Stored as int; getRecommendEsBean passes it as an int, while the other builders turn it into
     * a string with "" + city, so an unset city is sent as "0".
     */
    private int city;

    /**
     * 0 means no bound here: with beginPrice 0 and endPrice 300, the builders send beginPrice null
     * and endPrice "300".
     */
    private int beginPrice;

    private int endPrice;

    /**
     * Starts as "" rather than null; elo and jlo go unchanged into GetRentByUserFavorite and
     * SaveHomePageReport.
     */
    private String elo = "";

    private String jlo = "";

    /**
     * No builder reads this, so the rentType fields of the inner requests keep their defaults.
     */
    private int rentType;

    /**
     * Only getSaveHomePageReportBean copies this.
     */
    private int conditionType;

    /**
     * Starts empty, but setLayoutId can store null and getLayoutId returns it unchanged, unlike
     * the district and subway lists.
     */
    private List<String> layoutId = new ArrayList<>();

    private String houseType = "";

    /**
     * May become null through setDistrictId; getDistrictId then hands out an empty list instead.
     */
    private List<String> districtId = new ArrayList<>();

    /**
     * No builder reads this; the second-hand request's areaId is an int and is left at 0.
     */
    private String areaId;

    private List<String> subwayLineId = new ArrayList<>();

    /**
     * Null until setUserId is called; only the report request carries it.
     */
    private String userId;

    /**
     * Both setBudget and getBudget keep this from ever being returned as null.
     */
    private String budget = "";

    /**
     * Starts as "", but setArea stores null unchanged.
     */
    private String area = "";

    private int mapTabPosition;

    public PrivateCustomizeRequest setJumpCustomizePageType(boolean jumpCustomizePageType) {
        // The field name starts with a capital J, so the parameter needs no this. prefix.
        JumpCustomizePageType = jumpCustomizePageType;
        return this;
    }

    public boolean isJumpCustomizePageType() {
        return JumpCustomizePageType;
    }

    public int getCustomizeHouseCount() {
        return customizeHouseCount;
    }

    public PrivateCustomizeRequest setCustomizeHouseCount(int customizeHouseCount) {
        this.customizeHouseCount = customizeHouseCount;
        return this;
    }

    /**
     * 获取-猜你喜欢-订阅推荐房源条件
     */
    public GetRecommendEsf5 getRecommendEsBean() {
        // The district list goes into districtIds, not the single int districtId, which stays 0.
        // The stored district and layout lists are passed by reference, so later edits to them
        // show up in the built request.
        return new GetRecommendEsf5()
                .setPageNum(getPageNum())
                .setPageSize(getPageSize())
                .setCityId(getCity())
                .setDistrictIds(getDistrictId())
                .setLayoutId(getLayoutId())
                .setBeginPrice(getBeginPrice() == 0 ? null : getBeginPrice() + "")
                .setEndPrice(getEndPrice() == 0 ? null : getEndPrice() + "");
    }

    /**
     * 请求新房推荐条件
     */
    public HashMap<String, Object> getCustomNewHouseRecommendBean() {
        // Builds a plain map instead of a request object, with paging fixed at page 1 and size 5.
        HashMap<String, Object> map = new HashMap<>();
        StringBuffer buffer = new StringBuffer();
        // getDistrictId never returns null, so an unset or empty list just leaves the buffer
        // empty.
        if (getDistrictId() != null) {
            for (int i = 0; i < getDistrictId().size(); i++) {
                // Appends a comma after every element but the last, so ["12","15","20"] becomes
                // "12,15,20".
                buffer.append(getDistrictId().get(i) + (i == getDistrictId().size() - 1 ? "" : ","));
            }
        }
        // The value stored is the StringBuffer itself, not its toString() result.
        map.put("districtId", buffer);
        map.put("pageNum", 1);
        map.put("pageSize", 5);
        return map;
    }

    /**
     * 获取-猜你喜欢-订阅推荐专题条件
     */
    public GetRecommendTopic getRecommendTopicBean() {
        // The subway lines, rentType, userId and flag are not set, so they keep their defaults of
        // null or 0.
        return new GetRecommendTopic()
                .setCity("" + getCity())
                .setDistrictId(getDistrictId())
                .setLayoutId(getLayoutId())
                .setPageNum(getPageNum())
                .setPageSize(getPageSize())
                .setBeginPrice(getBeginPrice() == 0 ? null : getBeginPrice() + "")
                .setEndPrice(getEndPrice() == 0 ? null : getEndPrice() + "");
    }

    /**
     * 请求楼盘专题推荐条件
     */
    public GetPlotByRecommendCondition getPlotByRecommendConditionBean() {
        // Matches getRecommendTopicBean except that paging is fixed at page 1 and size 5 instead
        // of the stored values.
        return new GetPlotByRecommendCondition()
                .setCity("" + getCity())
                .setDistrictId(getDistrictId())
                .setLayoutId(getLayoutId())
                .setPageNum(1)
                .setPageSize(5)
                .setBeginPrice(getBeginPrice() == 0 ? null : getBeginPrice() + "")
                .setEndPrice(getEndPrice() == 0 ? null : getEndPrice() + "");
    }

    /**
     * 根据用户偏好获取-猜你喜欢-推荐房源列表
     */
    public GetRentByUserFavorite getRentByUserFavoriteBean() {
        // Sends subway lines, layouts and elo/jlo but no district list or city, and leaves
        // rentType and sort null.
        return new GetRentByUserFavorite()
                .setSubwayLineId(getSubwayLineId())
                .setLayoutId(getLayoutId())
                .setJlo(getJlo())
                .setElo(getElo())
                .setPageNum(getPageNum())
                .setPageSize(getPageSize())
                .setBeginPrice(getBeginPrice() == 0 ? null : getBeginPrice() + "")
                .setEndPrice(getEndPrice() == 0 ? null : getEndPrice() + "");
    }

    /**
     * 保存客户同步数据
     */
    public SaveHomePageReport getSaveHomePageReportBean() {
        // Copies nearly every filter, including conditionType and subway lines, with the same
        // price rule. flag is never set and stays 0. userId is passed as is, so an unset one
        // stays null.
        return new SaveHomePageReport()
                .setCity("" + getCity())
                .setConditionType(getConditionType())
                .setDistrictId(getDistrictId())
                .setElo(getElo())
                .setJlo(getJlo())
                .setBeginPrice(getBeginPrice() == 0 ? null : getBeginPrice() + "")
                .setEndPrice(getEndPrice() == 0 ? null : getEndPrice() + "")
                .setLayoutId(getLayoutId())
                .setPageNum(getPageNum())
                .setPageSize(getPageSize())
                .setSubwayLineId(getSubwayLineId())
                .setUserId(getUserId());
    }

    /**
     * Exposes only chained setters. Its userId is an int while the outer userId is a String, and
     * getRecommendTopicBean leaves it at 0.
     */
    public class GetRecommendTopic {
        private List<String> layoutId;
        private int userId;
        private List<String> districtId;
        private String city;
        private String beginPrice;
        private String endPrice;
        private int rentType;
        private List<String> subwayLineId;
        private int flag;
        private int pageNum;
        private int pageSize;

        public GetRecommendTopic setCity(String city) {
            this.city = city;
            return this;
        }

        public GetRecommendTopic setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public GetRecommendTopic setBeginPrice(String beginPrice) {
            this.beginPrice = beginPrice;
            return this;
        }

        public GetRecommendTopic setEndPrice(String endPrice) {
            this.endPrice = endPrice;
            return this;
        }

        public GetRecommendTopic setPageNum(int pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public GetRecommendTopic setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public GetRecommendTopic setRentType(int rentType) {
            this.rentType = rentType;
            return this;
        }

        public GetRecommendTopic setUserId(int userId) {
            this.userId = userId;
            return this;
        }

        public GetRecommendTopic setDistrictId(List<String> districtId) {
            this.districtId = districtId;
            return this;
        }

        public GetRecommendTopic setLayoutId(List<String> layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public GetRecommendTopic setSubwayLineId(List<String> subwayLineId) {
            this.subwayLineId = subwayLineId;
            return this;
        }
    }

    /**
     * The only inner request with getters. Besides the fields the plot builder fills, it has
     * rentType, subway lines, flag and userId, which keep their defaults.
     */
    public class GetPlotByRecommendCondition {
        private List<String> layoutId;
        private List<String> districtId;
        private String city;
        private String beginPrice;
        private String endPrice;
        private int rentType;
        private List<String> subwayLineId;
        private int flag;
        private int pageNum;
        private int pageSize;
        private int userId;


        public GetPlotByRecommendCondition setCity(String city) {
            this.city = city;
            return this;
        }

        public GetPlotByRecommendCondition setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public GetPlotByRecommendCondition setPageNum(int pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public GetPlotByRecommendCondition setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public GetPlotByRecommendCondition setRentType(int rentType) {
            this.rentType = rentType;
            return this;
        }

        public GetPlotByRecommendCondition setUserId(int userId) {
            this.userId = userId;
            return this;
        }

        public GetPlotByRecommendCondition setDistrictId(List<String> districtId) {
            this.districtId = districtId;
            return this;
        }

        public GetPlotByRecommendCondition setLayoutId(List<String> layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public GetPlotByRecommendCondition setSubwayLineId(List<String> subwayLineId) {
            this.subwayLineId = subwayLineId;
            return this;
        }

        public String getCity() {
            return city;
        }

        public String getBeginPrice() {
            return beginPrice;
        }

        public GetPlotByRecommendCondition setBeginPrice(String beginPrice) {
            this.beginPrice = beginPrice;
            return this;
        }

        public String getEndPrice() {
            return endPrice;
        }

        public GetPlotByRecommendCondition setEndPrice(String endPrice) {
            this.endPrice = endPrice;
            return this;
        }

        public int getFlag() {
            return flag;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getRentType() {
            return rentType;
        }

        public int getUserId() {
            return userId;
        }

        public List<String> getDistrictId() {
            return districtId;
        }

        public List<String> getLayoutId() {
            return layoutId;
        }

        public List<String> getSubwayLineId() {
            return subwayLineId;
        }
    }

    /**
     * Holds both a single int districtId and a districtIds list; getRecommendEsBean fills only the
     * list and leaves the area, subway, sort and keyword fields unset.
     */
    public class GetRecommendEsf5 {
        private int pageNum;
        private int pageSize;
        private int cityId;
        private int districtId;
        private List<String> districtIds;
        private int areaId;
        private String beginPrice;
        private String endPrice;
        private int beginArea;
        private int endArea;
        private String houseYearId;
        private List<String> layoutId;
        private List<String> forwardId;
        private List<String> labelId;
        private int subwayLineId;
        private int subwayStationId;
        private String sort;
        private String keyword;

        public GetRecommendEsf5 setAreaId(int areaId) {
            this.areaId = areaId;
            return this;
        }

        public GetRecommendEsf5 setBeginArea(int beginArea) {
            this.beginArea = beginArea;
            return this;
        }

        public GetRecommendEsf5 setCityId(int cityId) {
            this.cityId = cityId;
            return this;
        }

        public GetRecommendEsf5 setDistrictId(int districtId) {
            this.districtId = districtId;
            return this;
        }

        public GetRecommendEsf5 setEndArea(int endArea) {
            this.endArea = endArea;
            return this;
        }

        public GetRecommendEsf5 setBeginPrice(String beginPrice) {
            this.beginPrice = beginPrice;
            return this;
        }

        public GetRecommendEsf5 setEndPrice(String endPrice) {
            this.endPrice = endPrice;
            return this;
        }

        public GetRecommendEsf5 setHouseYearId(String houseYearId) {
            this.houseYearId = houseYearId;
            return this;
        }

        public GetRecommendEsf5 setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public GetRecommendEsf5 setPageNum(int pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public GetRecommendEsf5 setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public GetRecommendEsf5 setSort(String sort) {
            this.sort = sort;
            return this;
        }

        public GetRecommendEsf5 setSubwayLineId(int subwayLineId) {
            this.subwayLineId = subwayLineId;
            return this;
        }

        public GetRecommendEsf5 setSubwayStationId(int subwayStationId) {
            this.subwayStationId = subwayStationId;
            return this;
        }

        public GetRecommendEsf5 setDistrictIds(List<String> districtIds) {
            this.districtIds = districtIds;
            return this;
        }

        public GetRecommendEsf5 setForwardId(List<String> forwardId) {
            this.forwardId = forwardId;
            return this;
        }

        public GetRecommendEsf5 setLabelId(List<String> labelId) {
            this.labelId = labelId;
            return this;
        }

        public GetRecommendEsf5 setLayoutId(List<String> layoutId) {
            this.layoutId = layoutId;
            return this;
        }
    }

    /**
     * The only inner request whose userId is a String, so the outer value passes through without
     * conversion.
     */
    public class SaveHomePageReport {
        private String userId;
        private List<String> districtId;
        private String city;
        private String beginPrice;
        private String endPrice;
        private List<String> layoutId;
        private String jlo;
        private String elo;
        private int conditionType;
        private List<String> subwayLineId;
        private int pageNum;
        private int pageSize;
        private int flag;

        public SaveHomePageReport setBeginPrice(String beginPrice) {
            this.beginPrice = beginPrice;
            return this;
        }

        public SaveHomePageReport setCity(String city) {
            this.city = city;
            return this;
        }

        public SaveHomePageReport setConditionType(int conditionType) {
            this.conditionType = conditionType;
            return this;
        }

        public SaveHomePageReport setElo(String elo) {
            this.elo = elo;
            return this;
        }

        public SaveHomePageReport setEndPrice(String endPrice) {
            this.endPrice = endPrice;
            return this;
        }

        public SaveHomePageReport setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public SaveHomePageReport setJlo(String jlo) {
            this.jlo = jlo;
            return this;
        }

        public SaveHomePageReport setPageNum(int pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public SaveHomePageReport setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public SaveHomePageReport setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public SaveHomePageReport setDistrictId(List<String> districtId) {
            this.districtId = districtId;
            return this;
        }

        public SaveHomePageReport setLayoutId(List<String> layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public SaveHomePageReport setSubwayLineId(List<String> subwayLineId) {
            this.subwayLineId = subwayLineId;
            return this;
        }
    }

    /**
     * rentType is a String here but an int on the outer class; setDistrictId exists, but
     * getRentByUserFavoriteBean never calls it.
     */
    public class GetRentByUserFavorite {
        private String elo;
        private String jlo;
        private String beginPrice;
        private String endPrice;
        private List<String> layoutId;
        private List<String> districtId;
        private List<String> subwayLineId;


        private int pageNum;
        private int pageSize;

        private String rentType;
        private String sort;

        public GetRentByUserFavorite setElo(String elo) {
            this.elo = elo;
            return this;
        }

        public GetRentByUserFavorite setBeginPrice(String beginPrice) {
            this.beginPrice = beginPrice;
            return this;
        }

        public GetRentByUserFavorite setEndPrice(String endPrice) {
            this.endPrice = endPrice;
            return this;
        }

        public GetRentByUserFavorite setJlo(String jlo) {
            this.jlo = jlo;
            return this;
        }

        public GetRentByUserFavorite setPageNum(int pageNum) {
            this.pageNum = pageNum;
            return this;
        }

        public GetRentByUserFavorite setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public GetRentByUserFavorite setRentType(String rentType) {
            this.rentType = rentType;
            return this;
        }

        public GetRentByUserFavorite setSort(String sort) {
            this.sort = sort;
            return this;
        }

        public GetRentByUserFavorite setDistrictId(List<String> districtId) {
            this.districtId = districtId;
            return this;
        }

        public GetRentByUserFavorite setLayoutId(List<String> layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public GetRentByUserFavorite setSubwayLineId(List<String> subwayLineId) {
            this.subwayLineId = subwayLineId;
            return this;
        }
    }


    public int getActivityStartType() {
        return activityStartType;
    }

    /**
     * This setter and those for areaId, rentType, userId, houseType and flag return void, so they
     * cannot be chained like the others.
     */
    public void setActivityStartType(int activityStartType) {
        this.activityStartType = activityStartType;
    }

    /**
     * The lower-case a makes this a different name from setAreaId's pair; it returns null until
     * setAreaId is called.
     */
    public String getareaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }


    public int getTabPosition() {
        return tabPosition;
    }

    public PrivateCustomizeRequest setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
        return this;
    }

    public int getPageNum() {
        return pageNum;
    }

    public PrivateCustomizeRequest setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public PrivateCustomizeRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getCity() {
        return city;
    }

    public PrivateCustomizeRequest setCity(int city) {
        this.city = city;
        return this;
    }

    public int getBeginPrice() {
        return beginPrice;
    }

    public PrivateCustomizeRequest setBeginPrice(int beginPrice) {
        this.beginPrice = beginPrice;
        return this;
    }

    public int getEndPrice() {
        return endPrice;
    }

    public PrivateCustomizeRequest setEndPrice(int endPrice) {
        this.endPrice = endPrice;
        return this;
    }

    public String getBudget() {
        // A null or empty value is replaced by "" and stored back, so later reads skip the check.
        if (TextUtils.isEmpty(budget)) {
            budget = "";
        }
        return budget;
    }

    public PrivateCustomizeRequest setBudget(String budget) {
        this.budget = budget;
        // Stores the argument first, then replaces a null or empty value with "", so the field is
        // never null after this call.
        if (TextUtils.isEmpty(budget)) {
            this.budget = "";
        }
        return this;
    }

    public String getArea() {
        return area;
    }

    public PrivateCustomizeRequest setArea(String area) {
        this.area = area;
        return this;
    }

    public int getConditionType() {
        return conditionType;
    }

    public PrivateCustomizeRequest setConditionType(int conditionType) {
        this.conditionType = conditionType;
        return this;
    }

    public String getElo() {
        return elo;
    }

    public PrivateCustomizeRequest setElo(String elo) {
        this.elo = elo;
        return this;
    }

    public String getJlo() {
        return jlo;
    }

    public PrivateCustomizeRequest setJlo(String jlo) {
        this.jlo = jlo;
        return this;
    }

    /**
     * Returns the stored list itself, or null if setLayoutId was given null; the builders then
     * pass that null on.
     */
    public List<String> getLayoutId() {
        return layoutId;
    }

    public PrivateCustomizeRequest setLayoutId(List<String> layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public List<String> getDistrictId() {
        // The empty list is new on each call and not stored, so adding to it does not change this
        // object while the field is null.
        if (districtId == null) {
            return new ArrayList<>();
        }
        return districtId;
    }

    /**
     * Joins the same way as getCustomNewHouseRecommendBean but returns a String: ["3","7"] gives
     * "3,7", and an empty or unset list gives "".
     */
    public String getDistrictIdStr() {
        StringBuffer buffer = new StringBuffer();
        List<String> ids = getDistrictId();
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                buffer.append(ids.get(i));
            } else {
                buffer.append(ids.get(i) + ",");
            }
        }
        return buffer.toString();
    }

    public PrivateCustomizeRequest setDistrictId(List<String> districtId) {
        this.districtId = districtId;
        return this;
    }

    /**
     * Like getDistrictId, a null field yields a fresh empty list that is not stored, so the rent
     * and report builders never receive null here.
     */
    public List<String> getSubwayLineId() {
        if (subwayLineId == null) {
            return new ArrayList<>();
        }
        return subwayLineId;
    }

    public PrivateCustomizeRequest setSubwayLineId(List<String> subwayLineId) {
        this.subwayLineId = subwayLineId;
        return this;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }


    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
