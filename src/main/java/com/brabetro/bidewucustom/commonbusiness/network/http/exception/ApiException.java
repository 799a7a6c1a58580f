package com.brabetro.bidewucustom.commonbusiness.network.http.exception;

/**
 * A failed request: a code (see CustomException.ERROR or the HTTP status), the raw message and a
 * text fit to show the user.
 */
public class ApiException extends Exception {

    private int code;
    private String displayMessage;

    public ApiException(int code, String message, String displayMessage) {
        super(message);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
