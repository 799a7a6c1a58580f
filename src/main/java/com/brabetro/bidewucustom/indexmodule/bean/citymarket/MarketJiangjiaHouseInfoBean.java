/*
 * Wraps the list of EsfTeseJiangjiaBean day points under the constant
 * MARKETINFOSELLHOUSETYPEJIANGJIA, which its only constructor passes up to CityHouseMarketBase.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

public class MarketJiangjiaHouseInfoBean extends CityHouseMarketBase {

    public MarketJiangjiaHouseInfoBean() {
        super(MARKETINFOSELLHOUSETYPEJIANGJIA);
    }

    private List<EsfTeseJiangjiaBean> list;

    public List<EsfTeseJiangjiaBean> getList() {
        return list;
    }

    public void setList(List<EsfTeseJiangjiaBean> list) {
        this.list = list;
    }

}
