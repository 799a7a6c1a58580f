/*
 * Wraps one news entry as a home-list row of type BRAND_INDEX_7; BrandIndexFragment.loadData
 * creates it for news with type 0 and listType 0, and a click on it passes the entry to openNews.
 */
package com.brabetro.bidewucustom.brandmodel.bean.index;

import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;

/**
 * <p>描述：品牌资讯item<p/>
 */
public class BrandIndexNewsOneBean extends BrandIndexBaseBean {

    //资讯的实体
    DynamicBean.NewsListForApp bean;

    /**
     * Leaves bean null; the click handler skips rows whose bean is null.
     */
    public BrandIndexNewsOneBean() {
        super(BRAND_INDEX_7);
    }

    public BrandIndexNewsOneBean(DynamicBean.NewsListForApp bean) {
        super(BRAND_INDEX_7);
        this.bean = bean;
    }

    public DynamicBean.NewsListForApp getBean() {
        return bean;
    }

    public void setBean(DynamicBean.NewsListForApp bean) {
        this.bean = bean;
    }
}
