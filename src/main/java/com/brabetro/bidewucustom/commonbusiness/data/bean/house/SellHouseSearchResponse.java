/*
 * Carries one page of sell-house search results from the network layer: a list of SellHouseEntity
 * items, a total count and an isGuess value, added to whatever BaseEntity holds.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellHouseSearchResponse extends BaseEntity implements Serializable {
    /**
     * Starts as an empty list, so getData is non-null unless setData is given null.
     */
    private List<SellHouseEntity> data = new ArrayList<>();

    //总条数
    private int totalNum;

    private int isGuess;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<SellHouseEntity> getData() {
        return data;
    }

    public void setData(List<SellHouseEntity> data) {
        this.data = data;
    }


    public int getIsGuess() {
        return isGuess;
    }

    public void setIsGuess(int isGuess) {
        this.isGuess = isGuess;
    }
}
