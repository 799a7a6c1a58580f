package com.brabetro.bidewucustom.indexmodule.bean;

/**
 * Answer of the ad position query: "ad" holds the entries as JSON text.
 */
public class IndexBannerResponseBean {

    private String ad;

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }


    /**
     * One entry of the ad text: banners, topics, specials and the selected house sections.
     */
    public static class IndexBannerList {

        private String img;
        private String url;
        private String title1;
        private String title2;
        private String backcolor;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public String getBackcolor() {
            return backcolor;
        }

        public void setBackcolor(String backcolor) {
            this.backcolor = backcolor;
        }

    }
}
