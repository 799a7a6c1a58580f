/*
 * Write-only request body with setters and no getters. Its values are read from the fields by
 * whatever serialises the object. Any field left unset stays null, or 0 for identityType, so a
 * phone login leaves unionid, avatar and userName empty.
 */
package com.brabetro.bidewucustom.mymodule.bean;

/**
 * 验证码登录请求. The WeChat fields are set only when binding a phone to a WeChat account.
 */
public class UserVerifyCodeRequest {

    private String userPhone;

    private String verifyCode;

    private int identityType;

    private String type;

    private String unionid;

    private String avatar;

    private String userName;

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
