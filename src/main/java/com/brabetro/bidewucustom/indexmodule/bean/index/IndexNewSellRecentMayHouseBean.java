/*
 * Holds three separate lists, new-house, rent and sale, for the home page; unlike the row beans it
 * has no item type.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexNewSellRecentMayHouseBean {
    private List<HomePageNewHouseResponseList.DataBean> newData;
    private List<RentDetailsListEntity> rentDetailsList;
    private List<SellHouseEntity> selldata;
    public List<HomePageNewHouseResponseList.DataBean> getNewData() {
        // When unset, a new empty list is returned but not stored, so each call gives a different
        // list and items added to it are lost; setNewData must be used to keep data.
        if(null==newData){
            return new ArrayList<>();
        }else {
            return newData;
        }
    }

    public void setNewData(List<HomePageNewHouseResponseList.DataBean> newData) {
        this.newData = newData;
    }

    public List<RentDetailsListEntity> getRentDetailsList() {
        // Same rule as getNewData: a null field yields a new, unsaved empty list.
        if(null==rentDetailsList){
            return new ArrayList<>();
        }else {
            return rentDetailsList;
        }
    }

    public void setRentDetailsList(List<RentDetailsListEntity> rentDetailsList) {
        this.rentDetailsList = rentDetailsList;
    }

    public List<SellHouseEntity> getSelldata() {
        // Same rule again: a null field yields a new, unsaved empty list.
        if(null==selldata){
            return new ArrayList<>();
        }else {
            return selldata;
        }
    }

    public void setSelldata(List<SellHouseEntity> selldata) {
        this.selldata = selldata;
    }
}
