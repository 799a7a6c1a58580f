/*
 * Holds a list of news items and a total count, read through getters only. data stays null when
 * absent, while totalNum falls back to 0.
 */
package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

import java.util.ArrayList;

/**
 * News of a new house (getNewHouseDynamic).
 */
public class NewHouseDynamicBean {
    private ArrayList<NewHouseDynamicDo> data;
    private int totalNum;

    public ArrayList<NewHouseDynamicDo> getData() {
        return data;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * One news entry. All four fields are text, so time is kept as the string received and is
     * never parsed here.
     */
    public static class NewHouseDynamicDo {
        private String ofCompany;
        private String detail;
        private String time;
        private String title;

        public String getOfCompany() {
            return ofCompany;
        }

        public String getDetail() {
            return detail;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
