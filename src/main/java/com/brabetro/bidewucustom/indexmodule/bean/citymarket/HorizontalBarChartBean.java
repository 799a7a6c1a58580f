/*
 * A list item whose type code is passed in by the caller rather than fixed by the class. It
 * carries a list of HorizontalBarChartListBean entries, and the getter returns a new, unstored
 * empty list when none was set.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.ArrayList;

public class HorizontalBarChartBean extends CityHouseMarketBase {

    ArrayList<HorizontalBarChartListBean> listBeans;

    public HorizontalBarChartBean(int itemType) {
        super(itemType);
    }

    public ArrayList<HorizontalBarChartListBean> getListBeans() {
        if (listBeans == null) {
            return new ArrayList<>();
        }
        return listBeans;
    }

    public void setListBeans(ArrayList<HorizontalBarChartListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public static class HorizontalBarChartListBean {
    }
}
