package com.brabetro.bidewucustom.mymodule.bean;

/**
 * 发送验证码请求. Built from the safe-verify page's JSON (its ticket fields pass through as
 * they are), then the phone and the code type are set.
 */
public class VerifyCodeBean {

    private String ticket;

    private String randstr;

    private String phone;

    private int type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
