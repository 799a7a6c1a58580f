/*
 * Read-only reply of getSpecialByChannel: list holds one page of ListBean rows, and totalNum
 * counts the specials over all pages.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

import java.util.List;

/**
 * One page of a channel's specials (themes).
 */
public class SpecialByChannel {
    private List<ListBean> list;
    private int totalNum;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public static class ListBean {
        /**
         * specialId arrives as a String, but getThemeHeadView and getThemeCmsInfoList take an
         * Integer, so a caller has to parse it before opening a special.
         */
        private String specialId;
        private String specialName;
        private String specialDesc;
        private String imgPath;
        private int total;

        public String getSpecialId() {
            return specialId;
        }

        public String getSpecialName() {
            return specialName;
        }

        public String getSpecialDesc() {
            return specialDesc;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getTotal() {
            return total;
        }
    }
}
