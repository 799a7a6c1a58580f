/*
 * Wraps the list of EsfTeseQiangshouBean day points under the constant
 * MARKETINFOSELLHOUSETYPEQIANGSHOU, which its only constructor passes up to CityHouseMarketBase.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

public class MarketQiangShouHouseInfoBean extends CityHouseMarketBase {

    public MarketQiangShouHouseInfoBean() {
        super(MARKETINFOSELLHOUSETYPEQIANGSHOU);
    }

    private List<EsfTeseQiangshouBean> list;

    public List<EsfTeseQiangshouBean> getList() {
        return list;
    }

    public void setList(List<EsfTeseQiangshouBean> list) {
        this.list = list;
    }

}
