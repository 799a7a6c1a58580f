package com.brabetro.bidewucustom.mymodule.bean.report;

/**
 * 查询举报列表请求: a page of the reports made from this phone.
 */
public class ReportInfoListRequest {

    private int pageNum;

    private int pageSize;

    private String userPhone;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
