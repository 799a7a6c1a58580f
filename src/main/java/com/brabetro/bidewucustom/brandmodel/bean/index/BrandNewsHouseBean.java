/*
 * Holds one new-house entry as a home-list row of type BRAND_INDEX_6; loadData fills it with one
 * of the first three houses, and a click on it opens that house by its building id.
 */
package com.brabetro.bidewucustom.brandmodel.bean.index;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

/**
 * <p>描述：新房item<p/>
 */
public class BrandNewsHouseBean extends BrandIndexBaseBean {
    private HomePageNewHouseResponseList.DataBean data;

    public BrandNewsHouseBean() {
        super(BRAND_INDEX_6);
    }

    public HomePageNewHouseResponseList.DataBean getData() {
        return data;
    }

    public void setData(HomePageNewHouseResponseList.DataBean data) {
        this.data = data;
    }
}
