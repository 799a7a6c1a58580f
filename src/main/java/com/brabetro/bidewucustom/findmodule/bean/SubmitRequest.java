/*
 * Collects the sign-up form through setters, and each getter returns exactly what was set. It is
 * Serializable, and all its field types support Java serialization. Boxed fields stay null until
 * set, while cityId, pageNum and pageSize start at 0.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.io.Serializable;

/**
 * Body of saveUserActivityMsg: the user's sign-up for a new-house activity.
 */
public class SubmitRequest implements Serializable {
    /**
     * activityId is a String here but an Integer in NewHouseActivityRequestBean, so the same
     * activity's id has to be converted between the two bodies.
     */
    private String activityId;
    private String activitySubtitle;
    private String activityTitle;
    /**
     * Boxed, so an unset activity type stays null rather than 0.
     */
    private Integer activityType;
    private String buildingName;
    /**
     * Integer here and in NewHouseActivityRequestBean, unlike activityId.
     */
    private Integer buildingId;
    private int cityId;
    /**
     * pageNum and pageSize remain 0 unless set, even on this submission body.
     */
    private int pageNum;
    private int pageSize;
    /**
     * No format check happens here: any string, including an empty one or null, is kept for the
     * name and the phone.
     */
    private String userCallName;
    private String userPhone;
    /**
     * Stays null until set, which lets a body without a user be told apart from user 0.
     */
    private Integer userId;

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

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getUserCallName() {
        return userCallName;
    }

    public void setUserCallName(String userCallName) {
        this.userCallName = userCallName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
