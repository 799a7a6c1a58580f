/*
 * Wraps one news entry as a home-list row of type BRAND_INDEX_11; BrandIndexFragment.loadData
 * creates it for news whose type is 2 or 3, and a click on it passes the entry to openNews.
 */
package com.brabetro.bidewucustom.brandmodel.bean.index;

import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;

/**
 * <p>描述：品牌资讯item<p/>
 */
public class BrandIndexNewsFiveBean extends BrandIndexBaseBean {

    //资讯的实体
    DynamicBean.NewsListForApp bean;

    /**
     * Leaves bean null; the click handler skips rows whose bean is null.
     */
    public BrandIndexNewsFiveBean() {
        super(BRAND_INDEX_11);
    }

    public BrandIndexNewsFiveBean(DynamicBean.NewsListForApp bean) {
        super(BRAND_INDEX_11);
        this.bean = bean;
    }

    public DynamicBean.NewsListForApp getBean() {
        return bean;
    }

    public void setBean(DynamicBean.NewsListForApp bean) {
        this.bean = bean;
    }
}
