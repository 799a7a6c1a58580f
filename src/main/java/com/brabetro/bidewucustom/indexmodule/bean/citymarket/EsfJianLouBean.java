/*
 * Holds two lists of EsfTeseJianlouBean. Both getters return a new empty ArrayList when the field
 * is null, so callers can iterate without a null check.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.ArrayList;
import java.util.List;

public class EsfJianLouBean {

    private List<EsfTeseJianlouBean> esfQuotationList;
    private List<EsfTeseJianlouBean> houseQuotationList;


    public List<EsfTeseJianlouBean> getEsfQuotationList() {
        // The empty list is a fresh object that is never stored in the field, so items added to it
        // are lost and esfQuotationList stays null.
        if (esfQuotationList == null) {
            return new ArrayList<>();
        }
        return esfQuotationList;
    }

    public void setEsfQuotationList(List<EsfTeseJianlouBean> esfQuotationList) {
        this.esfQuotationList = esfQuotationList;
    }

    public List<EsfTeseJianlouBean> getHouseQuotationList() {
        if (houseQuotationList == null) {
            return new ArrayList<>();
        }
        return houseQuotationList;
    }

    public void setHouseQuotationList(List<EsfTeseJianlouBean> houseQuotationList) {
        this.houseQuotationList = houseQuotationList;
    }
}
