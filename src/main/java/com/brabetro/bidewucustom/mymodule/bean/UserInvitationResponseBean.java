package com.brabetro.bidewucustom.mymodule.bean;

/**
 * Reply to a submitted invitation code; data is the message shown.
 */
public class UserInvitationResponseBean {

    private String data;

    public String getData() {
        return data;
    }
}
