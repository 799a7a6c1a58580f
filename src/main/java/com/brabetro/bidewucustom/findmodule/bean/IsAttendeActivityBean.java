package com.brabetro.bidewucustom.findmodule.bean;

/**
 * Reply of isAttendedActivity: how many sign-ups the user has for the activity.
 */
public class IsAttendeActivityBean {
    private Integer totalNum;

    public Integer getTotalNum() {
        return totalNum;
    }
}
