package com.brabetro.bidewucustom.mymodule.bean.report;

/**
 * 举报结果: flag true when the report was stored, otherwise msg says why.
 */
public class ResponseAddReportBean {

    private boolean flag;

    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
