package com.brabetro.bidewucustom.mymodule.bean;

import java.util.List;

/**
 * 我的优惠券: the activities the user signed up for, one page.
 */
public class MyCouponsBean {

    private List<DataBean> data;

    private int totalNum;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public static class DataBean {

        /**
         * 1 is a discount (折), any other value an amount (万).
         */
        private int activityType;

        private String activityTitle;

        private String activitySubtitle;

        private String activityBuildingName;

        public int getActivityType() {
            return activityType;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivitySubtitle() {
            return activitySubtitle;
        }

        public String getActivityBuildingName() {
            return activityBuildingName;
        }
    }
}
