package com.brabetro.bidewucustom.findmodule.bean;

/**
 * Reply of addUserComment and deleteUserComment.
 */
public class AddReviewResultBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
