/*
 * Group title row of the brand-hall home page; it fixes BRAND_INDEX_2 in the base and keeps a
 * title set only by the constructor.
 */
package com.brabetro.bidewucustom.brandmodel.bean.index;

/**
 * <p>描述：品牌馆首页分组标题item<p/>
 */
public class BrandIndexTitleBean extends BrandIndexBaseBean {
    private String titleName;

    public BrandIndexTitleBean(String titleName) {
        super(BRAND_INDEX_2);
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }
}
