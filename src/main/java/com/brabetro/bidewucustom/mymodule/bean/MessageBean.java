package com.brabetro.bidewucustom.mymodule.bean;

/**
 * A plain reply: a message text and a data value.
 */
public class MessageBean {

    private String msg;

    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
