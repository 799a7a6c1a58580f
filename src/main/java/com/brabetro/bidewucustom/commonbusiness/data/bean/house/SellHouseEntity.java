/*
 * Carries one second-hand sale listing as mutable fields read and written through accessors, with
 * no logic beyond storing and returning values. Prices, comparison figures and most flags are
 * Strings. Room, hall and toilet counts, the agent id, isReal and the six total comparison figures
 * are primitives that fall back to 0 when unset. Some list fields start as empty ArrayLists and
 * others start as null, so callers must know which is which before iterating. Being Serializable,
 * the listing is written together with its agent, label and colour label objects.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so any change to the field set also changes the derived stream
 * identifier and breaks reading instances serialized before the change.
 */
public class SellHouseEntity implements Serializable {

    /**
     * Serialization follows this reference too, so when it is non-null its class must be
     * serializable as well.
     */
    private AgentBaseDoEntity agentBaseDo;
    private String area;
    /**
     * A String here, while the rental listing keeps areaId as an int, so matching the two needs an
     * explicit conversion.
     */
    private String areaId;                                  //区域ID
    /**
     * The six avg comparison fields are Strings while the six matching total fields below are
     * doubles. Code that combines them must parse the String side first.
     */
    private String avgAbsoluteWithBizcircle;                //绝对均价比板块
    private String avgAbsoluteWithCommunity;                //绝对均价比小区
    private String avgAbsoluteWithDistrict;                 //绝对均价比区域
    private String avgDealCycle;                            //小区成交周期
    private String avgRelativeWithBizcircle;                //相对均价比板块
    private String avgRelativeWithCommunity;                //相对均价比小区
    private String avgRelativeWithDistrict;                 //相对均价比区域
    private String buildArea;
    private String companyIcon;
    /**
     * A count held as text; parse it before using it to size or offset anything.
     */
    private String extraTagsCount;                          //扩展标签数量，隐藏标签数量
    private String forwardName;                             //朝向
    /**
     * The hall, room and toilet counts are primitive ints, so a missing value looks the same as a
     * real zero.
     */
    private int hall;                                       //厅
    private String houseBusinessName;
    private String houseBusinessNameId;                     //地域id
    private String houseId;                                 //二手房编码
    private String housePhotoTitle;                         //房源图片标题
    private String housePhotoTitleTags;                     //房源图片标题标签
    /**
     * Not initialized, so it stays null until set. Unlike the rental listing's photo list, check
     * for null before iterating.
     */
    private List<String> housePhoto;                        //房源图片url
    private String houseTitle;                              //标题
    /**
     * The price is text, and String comparison orders by character: "100" sorts before "99". Parse
     * it before comparing or doing arithmetic.
     */
    private String houseTotalPrices;
    /**
     * Also text; the same parse-before-compare rule applies.
     */
    private String houseUnitCost;                           //单位价格
    private String importTime;                              //录入时间
    /**
     * Null until set, like subwayStationId and tagsName below.
     */
    private List<String> subwayLineId;                      //地铁线路id
    private String isClaim;
    private String isCommunityTopHouse;
    /**
     * The flag fields in this class, from isClaim through isNew, are Strings, so tests must
     * compare text rather than numbers or booleans.
     */
    private String isCutPrice;                              //是否降价
    private String isDealLayout;
    private String isDefaultImage;                          //是否默认图片
    private String isLowPrice;                              //是否特价
    private String isLowest;                                //是否有效房源最低价
    private String isMainLayout;
    private String isMustRob;
    /**
     * Starts empty and shares its element type with houseLableList, but the two lists are filled
     * separately and nothing links their contents.
     */
    private List<HouseLableListEntity> houseSubjectList = new ArrayList<>();
    private String isNew;
    private String nearPark;                                //周边车位
    private String nearbyDistance;                          //附近地铁
    private String newcode;                                 //楼盘id
    private String parkRadio;                               //车位比列
    private String plotNameAccurate;                        //楼盘名称
    private String priceFloat;                              //价格波动
    private String priceIncreaseDecline;                    //涨跌
    private String priceIncreaseDeclineAmount;
    private String projExpertUserId;
    private String rankInLowCommunityLayout;
    private String rankLowInBizcircleLayout;
    private String recommendHouseTopicSort;                 //推荐排序
    /**
     * An int here, while the rental listing keeps room as a String.
     */
    private int room;                                       //居
    /**
     * Null until set; check before iterating.
     */
    private List<String> subwayStationId;                   //地铁站id
    private String subwayDistanceInfo;                      //附近地铁距离
    private int toilet;                                     //卫
    /**
     * Primitive doubles that default to 0.0, so an unset comparison is indistinguishable from a
     * computed value of exactly zero.
     */
    private double totalAbsoluteWithBizcircle;
    private double totalAbsoluteWithCommunity;
    private double totalAbsoluteWithDistrict;
    private double totalRelativeWithBizcircle;
    private double totalRelativeWithCommunity;
    private double totalRelativeWithDistrict;
    private String traffic;                                 //交通标签
    /**
     * An int here but a String in the rental listing, so matching agents across the two needs a
     * conversion; unset reads as 0.
     */
    private int userId;                                     //经纪人id
    private String year;                                    //建成时间
    /**
     * Empty by default, so it can be iterated without a null check until a setter stores null.
     */
    private List<HouseLableListEntity> houseLableList = new ArrayList<>();  //房源标签
    private String initialPrice;                            //初始价格
    /**
     * Null until set, unlike the barrage lists that follow, which start empty.
     */
    private List<String> tagsName;
    private List<String> houseBarrageFirstList = new ArrayList<>();
    private List<String> houseBarrageSecondList = new ArrayList<>();
    /**
     * Package-private rather than private, so classes in this package can read or change it
     * directly without going through getIsReal or setIsReal; unset reads as 0.
     */
    int isReal;
    /**
     * Empty by default, like the two barrage lists.
     */
    private List<HouseColorLableEntity> houseColorLableList = new ArrayList<>();

    public String getInitialPrice() {
        return initialPrice;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    /**
     * Unlike every other setter in this class, this one returns the entity, so a call can start a
     * chain such as entity.setInitialPrice(p).setArea(a). The chain ends at the first void setter.
     */
    public SellHouseEntity setInitialPrice(String initialPrice) {
        this.initialPrice = initialPrice;
        return this;
    }

    /**
     * Returns the shared agent reference, so changes made through it alter this listing's agent.
     */
    public AgentBaseDoEntity getAgentBaseDo() {
        return agentBaseDo;
    }

    public void setAgentBaseDo(AgentBaseDoEntity agentBaseDo) {
        this.agentBaseDo = agentBaseDo;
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

    public String getAvgAbsoluteWithBizcircle() {
        return avgAbsoluteWithBizcircle;
    }

    public void setAvgAbsoluteWithBizcircle(String avgAbsoluteWithBizcircle) {
        this.avgAbsoluteWithBizcircle = avgAbsoluteWithBizcircle;
    }

    public String getAvgAbsoluteWithCommunity() {
        return avgAbsoluteWithCommunity;
    }

    public void setAvgAbsoluteWithCommunity(String avgAbsoluteWithCommunity) {
        this.avgAbsoluteWithCommunity = avgAbsoluteWithCommunity;
    }

    public String getAvgAbsoluteWithDistrict() {
        return avgAbsoluteWithDistrict;
    }

    public void setAvgAbsoluteWithDistrict(String avgAbsoluteWithDistrict) {
        this.avgAbsoluteWithDistrict = avgAbsoluteWithDistrict;
    }

    public String getAvgDealCycle() {
        return avgDealCycle;
    }

    public void setAvgDealCycle(String avgDealCycle) {
        this.avgDealCycle = avgDealCycle;
    }

    public String getAvgRelativeWithBizcircle() {
        return avgRelativeWithBizcircle;
    }

    public void setAvgRelativeWithBizcircle(String avgRelativeWithBizcircle) {
        this.avgRelativeWithBizcircle = avgRelativeWithBizcircle;
    }

    public String getAvgRelativeWithCommunity() {
        return avgRelativeWithCommunity;
    }

    public void setAvgRelativeWithCommunity(String avgRelativeWithCommunity) {
        this.avgRelativeWithCommunity = avgRelativeWithCommunity;
    }

    public String getAvgRelativeWithDistrict() {
        return avgRelativeWithDistrict;
    }

    public void setAvgRelativeWithDistrict(String avgRelativeWithDistrict) {
        this.avgRelativeWithDistrict = avgRelativeWithDistrict;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getCompanyIcon() {
        return companyIcon;
    }

    public void setCompanyIcon(String companyIcon) {
        this.companyIcon = companyIcon;
    }

    public String getExtraTagsCount() {
        return extraTagsCount;
    }

    public void setExtraTagsCount(String extraTagsCount) {
        this.extraTagsCount = extraTagsCount;
    }

    public String getForwardName() {
        return forwardName;
    }

    public void setForwardName(String forwardName) {
        this.forwardName = forwardName;
    }

    public int getHall() {
        return hall;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public String getHouseBusinessName() {
        return houseBusinessName;
    }

    public void setHouseBusinessName(String houseBusinessName) {
        this.houseBusinessName = houseBusinessName;
    }

    public String getHouseBusinessNameId() {
        return houseBusinessNameId;
    }

    public void setHouseBusinessNameId(String houseBusinessNameId) {
        this.houseBusinessNameId = houseBusinessNameId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHousePhotoTitle() {
        return housePhotoTitle;
    }

    public void setHousePhotoTitle(String housePhotoTitle) {
        this.housePhotoTitle = housePhotoTitle;
    }

    public String getHousePhotoTitleTags() {
        return housePhotoTitleTags;
    }

    public void setHousePhotoTitleTags(String housePhotoTitleTags) {
        this.housePhotoTitleTags = housePhotoTitleTags;
    }

    public String getHouseTitle() {
        return houseTitle;
    }

    public void setHouseTitle(String houseTitle) {
        this.houseTitle = houseTitle;
    }

    public String getHouseTotalPrices() {
        return houseTotalPrices;
    }

    public void setHouseTotalPrices(String houseTotalPrices) {
        this.houseTotalPrices = houseTotalPrices;
    }

    public String getHouseUnitCost() {
        return houseUnitCost;
    }

    public void setHouseUnitCost(String houseUnitCost) {
        this.houseUnitCost = houseUnitCost;
    }

    public String getImportTime() {
        return importTime;
    }

    public void setImportTime(String importTime) {
        this.importTime = importTime;
    }

    public String getIsClaim() {
        return isClaim;
    }

    public void setIsClaim(String isClaim) {
        this.isClaim = isClaim;
    }

    public String getIsCommunityTopHouse() {
        return isCommunityTopHouse;
    }

    public void setIsCommunityTopHouse(String isCommunityTopHouse) {
        this.isCommunityTopHouse = isCommunityTopHouse;
    }

    public String getIsCutPrice() {
        return isCutPrice;
    }

    public void setIsCutPrice(String isCutPrice) {
        this.isCutPrice = isCutPrice;
    }

    public String getIsDealLayout() {
        return isDealLayout;
    }

    public void setIsDealLayout(String isDealLayout) {
        this.isDealLayout = isDealLayout;
    }

    public String getIsDefaultImage() {
        return isDefaultImage;
    }

    public void setIsDefaultImage(String isDefaultImage) {
        this.isDefaultImage = isDefaultImage;
    }

    public String getIsLowPrice() {
        return isLowPrice;
    }

    public void setIsLowPrice(String isLowPrice) {
        this.isLowPrice = isLowPrice;
    }

    public String getIsLowest() {
        return isLowest;
    }

    public void setIsLowest(String isLowest) {
        this.isLowest = isLowest;
    }

    public String getIsMainLayout() {
        return isMainLayout;
    }

    public void setIsMainLayout(String isMainLayout) {
        this.isMainLayout = isMainLayout;
    }

    public String getIsMustRob() {
        return isMustRob;
    }

    public void setIsMustRob(String isMustRob) {
        this.isMustRob = isMustRob;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getNearPark() {
        return nearPark;
    }

    public void setNearPark(String nearPark) {
        this.nearPark = nearPark;
    }

    public String getNearbyDistance() {
        return nearbyDistance;
    }

    public void setNearbyDistance(String nearbyDistance) {
        this.nearbyDistance = nearbyDistance;
    }

    public String getNewcode() {
        return newcode;
    }

    public void setNewcode(String newcode) {
        this.newcode = newcode;
    }

    public String getParkRadio() {
        return parkRadio;
    }

    public void setParkRadio(String parkRadio) {
        this.parkRadio = parkRadio;
    }

    public String getPlotNameAccurate() {
        return plotNameAccurate;
    }

    public void setPlotNameAccurate(String plotNameAccurate) {
        this.plotNameAccurate = plotNameAccurate;
    }

    public String getPriceFloat() {
        return priceFloat;
    }

    public void setPriceFloat(String priceFloat) {
        this.priceFloat = priceFloat;
    }

    public String getPriceIncreaseDecline() {
        return priceIncreaseDecline;
    }

    public void setPriceIncreaseDecline(String priceIncreaseDecline) {
        this.priceIncreaseDecline = priceIncreaseDecline;
    }

    public String getPriceIncreaseDeclineAmount() {
        return priceIncreaseDeclineAmount;
    }

    public void setPriceIncreaseDeclineAmount(String priceIncreaseDeclineAmount) {
        this.priceIncreaseDeclineAmount = priceIncreaseDeclineAmount;
    }

    public String getProjExpertUserId() {
        return projExpertUserId;
    }

    public void setProjExpertUserId(String projExpertUserId) {
        this.projExpertUserId = projExpertUserId;
    }

    public String getRankInLowCommunityLayout() {
        return rankInLowCommunityLayout;
    }

    public void setRankInLowCommunityLayout(String rankInLowCommunityLayout) {
        this.rankInLowCommunityLayout = rankInLowCommunityLayout;
    }

    public String getRankLowInBizcircleLayout() {
        return rankLowInBizcircleLayout;
    }

    public void setRankLowInBizcircleLayout(String rankLowInBizcircleLayout) {
        this.rankLowInBizcircleLayout = rankLowInBizcircleLayout;
    }

    public String getRecommendHouseTopicSort() {
        return recommendHouseTopicSort;
    }

    public void setRecommendHouseTopicSort(String recommendHouseTopicSort) {
        this.recommendHouseTopicSort = recommendHouseTopicSort;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public String getSubwayDistanceInfo() {
        return subwayDistanceInfo;
    }

    public void setSubwayDistanceInfo(String subwayDistanceInfo) {
        this.subwayDistanceInfo = subwayDistanceInfo;
    }

    public int getToilet() {
        return toilet;
    }

    public void setToilet(int toilet) {
        this.toilet = toilet;
    }

    public double getTotalAbsoluteWithBizcircle() {
        return totalAbsoluteWithBizcircle;
    }

    public void setTotalAbsoluteWithBizcircle(double totalAbsoluteWithBizcircle) {
        this.totalAbsoluteWithBizcircle = totalAbsoluteWithBizcircle;
    }

    public double getTotalAbsoluteWithCommunity() {
        return totalAbsoluteWithCommunity;
    }

    public void setTotalAbsoluteWithCommunity(double totalAbsoluteWithCommunity) {
        this.totalAbsoluteWithCommunity = totalAbsoluteWithCommunity;
    }

    public double getTotalAbsoluteWithDistrict() {
        return totalAbsoluteWithDistrict;
    }

    public void setTotalAbsoluteWithDistrict(double totalAbsoluteWithDistrict) {
        this.totalAbsoluteWithDistrict = totalAbsoluteWithDistrict;
    }

    public double getTotalRelativeWithBizcircle() {
        return totalRelativeWithBizcircle;
    }

    public void setTotalRelativeWithBizcircle(double totalRelativeWithBizcircle) {
        this.totalRelativeWithBizcircle = totalRelativeWithBizcircle;
    }

    public double getTotalRelativeWithCommunity() {
        return totalRelativeWithCommunity;
    }

    public void setTotalRelativeWithCommunity(double totalRelativeWithCommunity) {
        this.totalRelativeWithCommunity = totalRelativeWithCommunity;
    }

    public double getTotalRelativeWithDistrict() {
        return totalRelativeWithDistrict;
    }

    public void setTotalRelativeWithDistrict(double totalRelativeWithDistrict) {
        this.totalRelativeWithDistrict = totalRelativeWithDistrict;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Returns the live label list, not a copy.
     */
    public List<HouseLableListEntity> getHouseLableList() {
        return houseLableList;
    }

    /**
     * Stored by reference; passing null makes getHouseLableList return null.
     */
    public void setHouseLableList(List<HouseLableListEntity> houseLableList) {
        this.houseLableList = houseLableList;
    }

    /**
     * Can return null, because housePhoto has no default list.
     */
    public List<String> getHousePhoto() {
        return housePhoto;
    }

    /**
     * Stored by reference with no copy or null check.
     */
    public void setHousePhoto(List<String> housePhoto) {
        this.housePhoto = housePhoto;
    }

    /**
     * Returns the live list; additions land in this listing.
     */
    public List<HouseLableListEntity> getHouseSubjectList() {
        return houseSubjectList;
    }

    /**
     * Replaces the empty default by reference; a null argument removes it.
     */
    public void setHouseSubjectList(List<HouseLableListEntity> houseSubjectList) {
        this.houseSubjectList = houseSubjectList;
    }

    /**
     * Can return null, because subwayLineId is never initialized.
     */
    public List<String> getSubwayLineId() {
        return subwayLineId;
    }

    public void setSubwayLineId(List<String> subwayLineId) {
        this.subwayLineId = subwayLineId;
    }

    /**
     * Can return null for the same reason as getSubwayLineId.
     */
    public List<String> getSubwayStationId() {
        return subwayStationId;
    }

    public void setSubwayStationId(List<String> subwayStationId) {
        this.subwayStationId = subwayStationId;
    }

    /**
     * Can return null until setTagsName has been called with a list.
     */
    public List<String> getTagsName() {
        return tagsName;
    }

    public void setTagsName(List<String> tagsName) {
        this.tagsName = tagsName;
    }

    /**
     * Returns the live barrage list, so edits to it change this listing.
     */
    public List<String> getHouseBarrageFirstList() {
        return houseBarrageFirstList;
    }

    /**
     * Stores the caller's list by reference, so later outside edits show through here.
     */
    public void setHouseBarrageFirstList(List<String> houseBarrageFirstList) {
        this.houseBarrageFirstList = houseBarrageFirstList;
    }

    /**
     * Live list, the same as the first barrage getter.
     */
    public List<String> getHouseBarrageSecondList() {
        return houseBarrageSecondList;
    }

    public void setHouseBarrageSecondList(List<String> houseBarrageSecondList) {
        this.houseBarrageSecondList = houseBarrageSecondList;
    }

    /**
     * Returns the live colour label list, not a copy.
     */
    public List<HouseColorLableEntity> getHouseColorLableList() {
        return houseColorLableList;
    }

    /**
     * Replaces the empty default by reference; passing null makes the getter return null.
     */
    public void setHouseColorLableList(List<HouseColorLableEntity> houseColorLableList) {
        this.houseColorLableList = houseColorLableList;
    }
}
