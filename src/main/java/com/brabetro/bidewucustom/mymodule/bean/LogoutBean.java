/*
 * Read-only reply holding one message string, null when absent.
 */
package com.brabetro.bidewucustom.mymodule.bean;

/**
 * 登出结果.
 */
public class LogoutBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
