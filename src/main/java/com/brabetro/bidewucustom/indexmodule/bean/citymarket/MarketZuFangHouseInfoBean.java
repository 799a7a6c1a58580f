/*
 * Pairs a list of ZfPriceRangeBean rent ranges with a time string, under the constant
 * MARKETINFOHOUSETYPEZUFANG that its only constructor passes up to CityHouseMarketBase.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

public class MarketZuFangHouseInfoBean extends CityHouseMarketBase {

    public MarketZuFangHouseInfoBean() {
        super(MARKETINFOHOUSETYPEZUFANG);
    }

    private List<ZfPriceRangeBean> list;
    private String time;

    public List<ZfPriceRangeBean> getList() {
        return list;
    }

    public void setList(List<ZfPriceRangeBean> list) {
        this.list = list;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
