/*
 * Holds the head data of the new-house home as plain fields: a banner link, a list of brand halls
 * and a wrapper around a news list. The outer bean owns one list of BrandHallInfoListBean and one
 * BrandHallNewsListBean, whose data field in turn holds NewsListForAppResponse items. Nothing here
 * fills, copies or checks these values, so every getter returns exactly what was last set, null
 * included.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import java.util.List;

/**
 * Head data of the new-house home: pull-down link and brand halls.
 */
public class NewHouseHomeBean {

    private String bannerLink;
    private List<BrandHallInfoListBean> brandHallInfoList;
    private BrandHallNewsListBean brandHallNewsList;

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    /**
     * There is no lazy creation here, unlike the list getters of IndexBannerBean and
     * IndexTitleSellBean, so a caller must handle a null list when the halls were never set.
     */
    public List<BrandHallInfoListBean> getBrandHallInfoList() {
        return brandHallInfoList;
    }

    public void setBrandHallInfoList(List<BrandHallInfoListBean> brandHallInfoList) {
        this.brandHallInfoList = brandHallInfoList;
    }

    public BrandHallNewsListBean getBrandHallNewsList() {
        return brandHallNewsList;
    }

    public void setBrandHallNewsList(BrandHallNewsListBean brandHallNewsList) {
        this.brandHallNewsList = brandHallNewsList;
    }


    /**
     * One brand hall: its id, name, logo, description and two counts. The counts are int, so a
     * hall whose counts were never set reads as 0 rather than as missing.
     */
    public static class BrandHallInfoListBean {

        private int id;
        private String brandHallName;
        private String brandHallLogo;
        private String brandHallDesc;
        private int projCount;
        private int newhouseCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBrandHallName() {
            return brandHallName;
        }

        public void setBrandHallName(String brandHallName) {
            this.brandHallName = brandHallName;
        }

        public String getBrandHallLogo() {
            return brandHallLogo;
        }

        public void setBrandHallLogo(String brandHallLogo) {
            this.brandHallLogo = brandHallLogo;
        }

        public String getBrandHallDesc() {
            return brandHallDesc;
        }

        public void setBrandHallDesc(String brandHallDesc) {
            this.brandHallDesc = brandHallDesc;
        }

        public int getProjCount() {
            return projCount;
        }

        public void setProjCount(int projCount) {
            this.projCount = projCount;
        }

        public int getNewhouseCount() {
            return newhouseCount;
        }

        public void setNewhouseCount(int newhouseCount) {
            this.newhouseCount = newhouseCount;
        }

    }

    /**
     * Wraps the news items in a data field instead of exposing the list directly, so the news is
     * read one level deeper; getData returns null until it is set.
     */
    public static class BrandHallNewsListBean {

        private List<NewsListForAppResponse> data;

        public List<NewsListForAppResponse> getData() {
            return data;
        }

        public void setData(List<NewsListForAppResponse> data) {
            this.data = data;
        }

    }
}
