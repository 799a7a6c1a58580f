/*
 * Holds four lists of collected ids, two of Integer and two of String, each starting as an empty
 * list so a fresh or partly filled instance returns no null from its getters.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectIdListEntity extends BaseEntity implements Serializable {


    /**
     * newHouseIds : []
     * plotIds : []
     * rentHouseIds : []
     * sellHouseIds : []
     */

    private List<Integer> newHouseIds = new ArrayList<>();
    private List<Integer> plotIds = new ArrayList<>();
    private List<String> rentHouseIds = new ArrayList<>();
    private List<String> sellHouseIds = new ArrayList<>();

    public List<Integer> getNewHouseIds() {
        return newHouseIds;
    }

    /**
     * Each setter stores the given list itself, not a copy, and returns this so calls can be
     * chained; passing null makes the matching getter return null.
     */
    public CollectIdListEntity setNewHouseIds(List<Integer> newHouseIds) {
        this.newHouseIds = newHouseIds;
        return this;
    }

    public List<Integer> getPlotIds() {
        return plotIds;
    }

    public CollectIdListEntity setPlotIds(List<Integer> plotIds) {
        this.plotIds = plotIds;
        return this;
    }

    public List<String> getRentHouseIds() {
        return rentHouseIds;
    }

    public CollectIdListEntity setRentHouseIds(List<String> rentHouseIds) {
        this.rentHouseIds = rentHouseIds;
        return this;
    }

    public List<String> getSellHouseIds() {
        return sellHouseIds;
    }

    public CollectIdListEntity setSellHouseIds(List<String> sellHouseIds) {
        this.sellHouseIds = sellHouseIds;
        return this;
    }
}
