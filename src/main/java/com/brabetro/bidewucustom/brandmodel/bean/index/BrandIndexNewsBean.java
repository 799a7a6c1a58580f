/*
 * A home-list row of type BRAND_INDEX_4 that carries no data of its own.
 */
package com.brabetro.bidewucustom.brandmodel.bean.index;

/**
 * <p>描述：品牌资讯item<p/>
 */
public class BrandIndexNewsBean extends BrandIndexBaseBean {

    public BrandIndexNewsBean() {
        super(BRAND_INDEX_4);
    }
}
