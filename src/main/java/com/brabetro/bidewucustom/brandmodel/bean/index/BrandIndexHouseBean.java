/*
 * Holds one new-house entry as a home-list row with item type BRAND_INDEX_5; data stays null until
 * setData is called, so readers must check it.
 */
package com.brabetro.bidewucustom.brandmodel.bean.index;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

/**
 * <p>描述：新房item<p/>
 */
public class BrandIndexHouseBean extends BrandIndexBaseBean {
    private HomePageNewHouseResponseList.DataBean data;

    public BrandIndexHouseBean() {
        super(BRAND_INDEX_5);
    }

    public HomePageNewHouseResponseList.DataBean getData() {
        return data;
    }

    public void setData(HomePageNewHouseResponseList.DataBean data) {
        this.data = data;
    }
}
