/*
 * Holds a plot list response on top of BaseEntity: a page of PlotListEntity items, a total count
 * and an int isGuess value.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class PlotDetailsFewDoListEntity extends BaseEntity implements Serializable {

    private int isGuess;
    private int totalCount;
    private List<PlotListEntity> plotList;


    public int getIsGuess() {
        return isGuess;
    }

    public void setIsGuess(int isGuess) {
        this.isGuess = isGuess;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<PlotListEntity> getPlotList() {
        // Returns null, not an empty list, when no list was set, unlike the list getters of
        // IndexSellRequest.
        return plotList;
    }

    public void setPlotList(List<PlotListEntity> plotList) {
        this.plotList = plotList;
    }

}
