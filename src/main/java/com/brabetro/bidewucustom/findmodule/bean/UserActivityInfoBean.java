package com.brabetro.bidewucustom.findmodule.bean;

/**
 * Reply of queryUserMsg: the name and phone the user signed up with last.
 */
public class UserActivityInfoBean {
    private String userCallName;
    private String phone;

    public String getUserCallName() {
        return userCallName;
    }

    public String getPhone() {
        return phone;
    }
}
