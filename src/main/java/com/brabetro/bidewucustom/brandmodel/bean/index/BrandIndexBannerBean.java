/*
 * Banner row of the brand-hall home page; it fixes its base constant to BRAND_INDEX_3 and holds a
 * settable list of strings.
 */
package com.brabetro.bidewucustom.brandmodel.bean.index;

import java.util.List;

/**
 * <p>描述：品牌馆首页banner item<p/>
 */
public class BrandIndexBannerBean extends BrandIndexBaseBean {
    private List<String> list;

    public BrandIndexBannerBean() {
        super(BRAND_INDEX_3);
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
