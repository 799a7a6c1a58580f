/*
 * Holds only the server's message text, which is null when the reply has none.
 */
package com.brabetro.bidewucustom.findmodule.bean;

/**
 * Reply of saveUserActivityMsg.
 */
public class SubmitDataResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
