/*
 * Gson-mapped page of the user's reports: a list of DataBean rows plus the overall total, exposed
 * through getters only.
 */
package com.brabetro.bidewucustom.mymodule.bean.mybean;

import java.util.List;

/**
 * 我的举报: one page of reports and the total number.
 */
public class ReportInfoListBean {

    /**
     * Null when the reply lacks the data key, as Gson leaves absent fields unset.
     */
    private List<DataBean> data;

    private int totalNum;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public static class DataBean {

        private String houseId;

        private int houseType;

        private String projName;

        /**
         * Returned as the held list itself, so changes by a caller stay in this row.
         */
        private List<String> houseImg;

        private int room;

        private int hall;

        private String city;

        /**
         * 1 under review, 2 valid awaiting reward, 3 valid rewarded, 4 invalid.
         */
        private int reportStatus;

        /**
         * An int flag that is kept exactly as sent; no meaning is applied to it here.
         */
        private int isReal;

        /**
         * Kept as the server's string; no date parsing happens in this class.
         */
        private String createTime;

        public String getHouseId() {
            return houseId;
        }

        public int getHouseType() {
            return houseType;
        }

        public String getProjName() {
            return projName;
        }

        public List<String> getHouseImg() {
            return houseImg;
        }

        public int getRoom() {
            return room;
        }

        public int getHall() {
            return hall;
        }

        public String getCity() {
            return city;
        }

        public int getReportStatus() {
            return reportStatus;
        }

        public int getIsReal() {
            return isReal;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
