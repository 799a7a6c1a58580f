package com.brabetro.bidewucustom.mymodule.bean.mybean;

/**
 * 广告位: ad holds the advert as a JSON string, parsed into AdvertisInfoList by the caller.
 */
public class AdvertisBean {

    private String ad;

    public String getAd() {
        return ad;
    }

    public static class AdvertisInfoList {

        private String img;

        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
