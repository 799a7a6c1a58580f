/*
 * Read-only reply carrying one message string, null when none is sent.
 */
package com.brabetro.bidewucustom.mymodule.bean;

/**
 * 新房服务评价结果.
 */
public class NewHouseServiceAssessResponse {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
