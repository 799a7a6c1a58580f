/*
 * Holds the ids to set before the sign-up check is made, and each getter returns exactly what its
 * setter stored. It is Serializable, and every field type here supports Java serialization.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.io.Serializable;

/**
 * Body of isAttendedActivity.
 */
public class NewHouseActivityRequestBean implements Serializable {
    private Integer activityId;
    private Integer buildingId;
    /**
     * cityId is a primitive, so it reads 0 when never set. activityId, buildingId and userId stay
     * null until set.
     */
    private int cityId;
    private Integer userId;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
