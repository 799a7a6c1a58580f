/*
 * Plain response model for report statistics with four int totals. Each total is 0 until set and
 * is stored and returned unchanged, with no conversion or validation.
 */
package com.brabetro.bidewucustom.mymodule.bean.report;

public class ReportStatisticsResponse {

    //实收佣金
    private int payMoney;
    //报备次数
    private int reportCount;
    //报备客户数
    private int reportPeople;
    //下架数
    private int unShelveCount;

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public int getReportPeople() {
        return reportPeople;
    }

    public void setReportPeople(int reportPeople) {
        this.reportPeople = reportPeople;
    }

    public int getUnShelveCount() {
        return unShelveCount;
    }

    public void setUnShelveCount(int unShelveCount) {
        this.unShelveCount = unShelveCount;
    }
}
