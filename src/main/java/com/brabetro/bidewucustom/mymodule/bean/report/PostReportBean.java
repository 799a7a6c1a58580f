/*
 * Request body for reporting a house: callers fill it through setters only, with no checks, and it
 * is serialized as it stands.
 */
package com.brabetro.bidewucustom.mymodule.bean.report;

import java.util.List;

/**
 * 举报房源请求. reportType: 1 house, 2 price, 3 appearance, 4 other (with reportContent).
 */
public class PostReportBean {

    private String houseId;

    private int houseType;

    /**
     * A list, so several report reasons can be sent in one request.
     */
    private List<Integer> reportType;

    private String reportContent;

    private String userId;

    private String userPhone;

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    /**
     * Stores the caller's list reference, so later edits to that list change what is sent.
     */
    public void setReportType(List<Integer> reportType) {
        this.reportType = reportType;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
