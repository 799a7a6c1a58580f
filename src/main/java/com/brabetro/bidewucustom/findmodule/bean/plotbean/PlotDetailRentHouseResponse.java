/*
 * Response body for a plot's rental listings, built on BaseEntity, holding the list of listings, a
 * total count and an isGuess flag.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

import com.google.gson.annotations.SerializedName;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlotDetailRentHouseResponse extends BaseEntity implements Serializable {

    public List<RentDetailsListEntity> getRentDetailsList() {
        return rentDetailsList;
    }

    public void setRentDetailsList(List<RentDetailsListEntity> rentDetailsList) {
        this.rentDetailsList = rentDetailsList;
    }

    /**
     * Gson fills this field from a JSON key named either rentDetailsList or data; if both keys
     * appear, the one read last wins. The empty-list initializer keeps the field non-null when
     * neither key is present.
     */
    @SerializedName(value = "rentDetailsList", alternate = {"data"})
    private List<RentDetailsListEntity> rentDetailsList = new ArrayList<>();
    /**
     * Plain ints, so keys missing from the JSON read as 0.
     */
    private int isGuess;
    private int totalNum;

    public int getIsGuess() {
        return isGuess;
    }

    public void setIsGuess(int isGuess) {
        this.isGuess = isGuess;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
