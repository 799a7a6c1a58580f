/*
 * Wraps one page of rental listings together with a total count and an integer flag. It extends
 * BaseEntity, so it carries whatever response fields that class declares.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import com.google.gson.annotations.SerializedName;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RentHouseResponse extends BaseEntity implements Serializable{

    /**
     * A primitive int, so it reads 0 when unset.
     */
    private       int                         totalCount;
    /**
     * Gson fills this list from the JSON key "rentDetailsList" or from the alternate key "data",
     * so both response shapes land in the same field.
     */
    @SerializedName(value = "rentDetailsList", alternate = "data")
    private       List<RentDetailsListEntity> rentDetailsList = new ArrayList<>();
    /**
     * An integer flag that defaults to 0 when unset.
     */
    private       int                         isGuess;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<RentDetailsListEntity> getRentDetailsList() {
        return rentDetailsList;
    }

    public void setRentDetailsList(List<RentDetailsListEntity> rentDetailsList) {
        this.rentDetailsList = rentDetailsList;
    }

    public int getIsGuess() {
        return isGuess;
    }

    public void setIsGuess(int isGuess) {
        this.isGuess = isGuess;
    }
}
