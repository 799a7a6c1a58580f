/*
 * Read-only reply for the user's followed columns. list holds one page of ConcernColumnBean rows,
 * each with the column's id, icon, title, description and newsTitle. getList returns the field as
 * it is, so a missing list comes back as null and must be checked before iterating.
 */
package com.brabetro.bidewucustom.mymodule.bean;

import java.util.List;

/**
 * 关注的栏目(频道)列表: one page of columns and the total count.
 */
public class ConcernColumnResponse {

    private List<ConcernColumnBean> list;

    /**
     * Named totalCount here, unlike totalNum in the other page beans, so code that reads page
     * totals cannot share one field name.
     */
    private int totalCount;

    public List<ConcernColumnBean> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class ConcernColumnBean {

        private int id;

        private String icon;

        private String title;

        private String desc;

        private String newsTitle;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getNewsTitle() {
            return newsTitle;
        }
    }
}
