/*
 * Top row of the brand hall home list, with item type BRAND_INDEX_1; it holds the full new-house
 * list that BrandIndexFragment.loadData sets on it.
 */
package com.brabetro.bidewucustom.brandmodel.bean.index;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：品牌馆首页topitem<p/>
 */
public class BrandIndexTopBean extends BrandIndexBaseBean {

    List<HomePageNewHouseResponseList.DataBean> list;

    public BrandIndexTopBean() {
        super(BRAND_INDEX_1);
    }

    /**
     * Never returns null: with no list set it returns a new empty list that is not stored here.
     * With more than five entries it returns subList(0, 5), a view backed by the stored list; for
     * example, 8 houses give indices 0 to 4.
     */
    public List<HomePageNewHouseResponseList.DataBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        if (list.size() > 5) {
            return list.subList(0, 5);
        }
        return list;
    }

    public void setList(List<HomePageNewHouseResponseList.DataBean> list) {
        this.list = list;
    }
}
