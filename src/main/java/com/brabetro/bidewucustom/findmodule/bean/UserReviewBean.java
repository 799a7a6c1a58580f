/*
 * Holds a page of user comment records and a total count. Each record carries its text, images,
 * author and the project it belongs to. The records are Serializable, but the wrapper is not.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * User reviews of a new house (queryUserCommentList, queryMyCommentList).
 */
public class UserReviewBean {
    private List<DataBean> data;
    private int totalNum;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Serializable, so one comment can be written on its own. This succeeds only if the runtime
     * class of commentImage is also serializable.
     */
    public static class DataBean implements Serializable {
        private List<String> commentImage;
        private String comment;
        private String createTime;
        private String userId;
        private String avatar;
        private String userName;
        /**
         * id is an int while userId is a String, so the two can't be used in place of each other.
         * Both id and newcode read 0 when missing.
         */
        private int id;
        private String projName;
        private int newcode;

        public List<String> getCommentImage() {
            return commentImage;
        }

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public int getId() {
            return id;
        }

        public String getProjName() {
            return projName;
        }

        public int getNewcode() {
            return newcode;
        }
    }
}
