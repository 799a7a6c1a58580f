/*
 * Holds a banner picture string and a DataBeanX wrapper whose own data field holds the
 * NewsHouseServiceInfoBean list. The list is therefore reached by getData().getData(), and either
 * step may return null.
 */
package com.brabetro.bidewucustom.mymodule.bean;

import java.util.List;

public class NewsHouseServiceDefaultBean {

    String bannerPic;

    public String getBannerPic() {
        return bannerPic;
    }

    public void setBannerPic(String bannerPic) {
        this.bannerPic = bannerPic;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    private DataBeanX data;

    /**
     * Static nested, so it can be built without an outer instance, for example by a JSON mapper.
     */
    public static class DataBeanX {
        private List<NewsHouseServiceInfoBean> data;

        public List<NewsHouseServiceInfoBean> getData() {
            return data;
        }

        public void setData(List<NewsHouseServiceInfoBean> data) {
            this.data = data;
        }

    }
}
