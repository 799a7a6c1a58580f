/*
 * Carries one rental's full record: price, layout, size, location, photos, tags, agent, community
 * info and contact channels. favorite is the only field with a setter, so it is the one value that
 * can change after the record is filled. The boxed fields (Double, Integer) stay null when the
 * reply omits them. The primitive ones (hall, cityId, totalFloor, toilet, favorite) fall back to 0
 * or false, so for those a missing value and a real zero look the same.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.AgentBaseDoEntity;
import com.google.gson.JsonObject;
import java.util.List;

/**
 * A rental's detail (getRentDetailByRentId).
 */
public class RentDetailEntity {
    private String cityDomain;
    private String houseId;
    /**
     * Nullable: check it before unboxing, or a missing price throws a NullPointerException when
     * used as a double.
     */
    private Double rentHousePrice;
    /**
     * room is boxed, but hall and toilet are ints, so only room can tell a missing value from
     * zero.
     */
    private Integer room;
    /**
     * The photo list may be null when absent, so check it before indexing or iterating.
     */
    private List<String> housePhoto;
    private AgentBaseDoEntity agentBaseDo;
    private int hall;
    /**
     * The nested community record, left null when the reply carries none.
     */
    private PlotDetailsEntity plotInfo;
    private String districtName;
    private String rentTypeName;
    private String zufangName;
    private Double houseArea;
    private String forward;
    private Integer rentType;
    private String areaName;
    private String houseTitle;
    private String payModeName;
    private String nearestSubway;
    private String contactIM;
    private String location;
    private String houseTitleImg;
    private int cityId;
    private String rentSignName;
    /**
     * The tag names come as a list, while rentHouseTagsId is a single string. Nothing here keeps
     * the two in step.
     */
    private List<String> rentHouseTagsName;
    private String companyIcon;
    private String contactPhone;
    private boolean favorite;
    private Integer areaId;
    private String rentHouseTagsId;
    private int totalFloor;
    /**
     * floorLevel and hasLift are text, not a number and a boolean, so they hold whatever wording
     * was received.
     */
    private String floorLevel;
    private String hasLift;
    private int toilet;
    private String houseDesc;
    private List<String> supportingFacilities;
    private String companyCard;
    /**
     * A raw Gson JsonObject: its keys aren't fixed by this class and have to be read by name.
     * nearestSubway is a separate plain string.
     */
    private JsonObject nearbySubway;
    /**
     * Ids here mix types: zufangId and areaId are Integer, while houseId and districtId are
     * String. Convert them before comparing across fields.
     */
    private Integer zufangId;
    private String districtId;
    /**
     * Kept as received text; it is never parsed into a date here.
     */
    private String publishTime;

    public String getCityDomain() {
        return cityDomain;
    }

    public String getHouseId() {
        return houseId;
    }

    public Double getRentHousePrice() {
        return rentHousePrice;
    }

    public Integer getRoom() {
        return room;
    }

    public List<String> getHousePhoto() {
        return housePhoto;
    }

    public AgentBaseDoEntity getAgentBaseDo() {
        return agentBaseDo;
    }

    public int getHall() {
        return hall;
    }

    public PlotDetailsEntity getPlotInfo() {
        return plotInfo;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getRentTypeName() {
        return rentTypeName;
    }

    public String getZufangName() {
        return zufangName;
    }

    public Double getHouseArea() {
        return houseArea;
    }

    public String getForward() {
        return forward;
    }

    public Integer getRentType() {
        return rentType;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getHouseTitle() {
        return houseTitle;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public String getNearestSubway() {
        return nearestSubway;
    }

    public String getContactIM() {
        return contactIM;
    }

    public String getLocation() {
        return location;
    }

    public String getHouseTitleImg() {
        return houseTitleImg;
    }

    public int getCityId() {
        return cityId;
    }

    public String getRentSignName() {
        return rentSignName;
    }

    public List<String> getRentHouseTagsName() {
        return rentHouseTagsName;
    }

    public String getCompanyIcon() {
        return companyIcon;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * The only mutator, so code can update the favourite state in place after a favourite call
     * without reloading the record.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getRentHouseTagsId() {
        return rentHouseTagsId;
    }

    public int getTotalFloor() {
        return totalFloor;
    }

    public String getFloorLevel() {
        return floorLevel;
    }

    public String getHasLift() {
        return hasLift;
    }

    public int getToilet() {
        return toilet;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public List<String> getSupportingFacilities() {
        return supportingFacilities;
    }

    public String getCompanyCard() {
        return companyCard;
    }

    public JsonObject getNearbySubway() {
        return nearbySubway;
    }

    public Integer getZufangId() {
        return zufangId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
