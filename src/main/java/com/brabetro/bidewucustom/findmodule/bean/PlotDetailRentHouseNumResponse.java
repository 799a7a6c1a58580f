/*
 * Lists one entry per rent type with its count, plus a grand total. There are no setters, so the
 * fields are filled only by reflection.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.util.List;

/**
 * Rent counts of a community by rent type (queryRentNumByPlotId).
 */
public class PlotDetailRentHouseNumResponse {
    private List<DataBean> data;
    private int totalNum;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * rentSign is the numeric rent type and rentSignName its text. Both ints read 0 when missing,
     * so a missing type looks like type 0.
     */
    public static class DataBean {
        private String rentSignName;
        private int num;
        private int rentSign;

        public String getRentSignName() {
            return rentSignName;
        }

        public int getNum() {
            return num;
        }

        public int getRentSign() {
            return rentSign;
        }
    }
}
