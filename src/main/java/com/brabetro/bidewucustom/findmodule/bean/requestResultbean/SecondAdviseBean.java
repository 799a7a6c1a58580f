/*
 * Holds only a list of community entries, with no total count, unlike the other list replies here.
 */
package com.brabetro.bidewucustom.findmodule.bean.requestResultbean;

import java.util.List;

/**
 * Hot communities of a house type (getHotPlotByHouseType).
 */
public class SecondAdviseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each entry pairs a name with newcode, an int that reads 0 when absent.
     */
    public static class DataBean {
        private String projname;
        private int newcode;

        public String getProjname() {
            return projname;
        }

        public int getNewcode() {
            return newcode;
        }
    }
}
