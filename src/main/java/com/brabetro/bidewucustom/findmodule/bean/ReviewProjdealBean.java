/*
 * Holds a page of buyer review records and a total count. Each record carries the customer's name
 * and portrait, the review text and images, the layout name and the consultant's name and phone.
 * Only the record type is Serializable; the wrapper is not.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reviews of buyers of a new house (queryProjDealReviewList).
 */
public class ReviewProjdealBean {
    private List<DataBean> data;
    private int totalNum;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Serializable, so one record can be written on its own. This works only if the runtime class
     * of imagePaths is serializable too.
     */
    public static class DataBean implements Serializable {
        private List<String> imagePaths;
        private String createId;
        private String customerPortrait;
        private String customerName;
        private String review;
        /**
         * createTime is kept as received text and is not parsed.
         */
        private String createTime;
        private String layoutName;
        private String consultantsName;
        private String consultantsPhone;

        public List<String> getImagePaths() {
            return imagePaths;
        }

        public String getCreateId() {
            return createId;
        }

        public String getCustomerPortrait() {
            return customerPortrait;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getReview() {
            return review;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getLayoutName() {
            return layoutName;
        }

        public String getConsultantsName() {
            return consultantsName;
        }

        public String getConsultantsPhone() {
            return consultantsPhone;
        }
    }
}
