/*
 * An item fixed to the MARKETINFOSELLHOUSETYPEJIANLOU type code that carries two lists of
 * EsfTeseJianlouBean.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.ArrayList;
import java.util.List;

public class MarketJianlouHouseInfoBean extends CityHouseMarketBase {

    List<EsfTeseJianlouBean> jianlouBeans;


    /**
     * getEsfPriceFenbu returns this field as is, so it gives null when unset, while
     * getJianlouBeans gives a new empty list in that case.
     */
    private List<EsfTeseJianlouBean> esfPriceFenbu;


    public MarketJianlouHouseInfoBean() {
        super(MARKETINFOSELLHOUSETYPEJIANLOU);
    }

    public List<EsfTeseJianlouBean> getJianlouBeans() {
        if (jianlouBeans == null) {
            return new ArrayList<>();
        }
        return jianlouBeans;
    }

    public void setJianlouBeans(List<EsfTeseJianlouBean> jianlouBeans) {
        this.jianlouBeans = jianlouBeans;
    }

    public List<EsfTeseJianlouBean> getEsfPriceFenbu() {
        return esfPriceFenbu;
    }

    public void setEsfPriceFenbu(List<EsfTeseJianlouBean> esfPriceFenbu) {
        this.esfPriceFenbu = esfPriceFenbu;
    }
}
