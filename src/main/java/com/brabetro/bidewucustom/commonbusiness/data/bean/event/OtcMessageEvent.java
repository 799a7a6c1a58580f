package com.brabetro.bidewucustom.commonbusiness.data.bean.event;

/**
 * An EventBus message between screens: a code such as "3001" (city changed) and an optional
 * integer payload.
 */
public class OtcMessageEvent {

    private final String message;
    private Integer obj;

    public OtcMessageEvent(String message) {
        this.message = message;
    }

    public OtcMessageEvent(String message, int obj) {
        this.message = message;
        this.obj = obj;
    }

    public String getMessage() {
        return message;
    }

    public Integer getObj() {
        return obj;
    }
}
