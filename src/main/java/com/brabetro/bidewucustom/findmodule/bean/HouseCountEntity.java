/*
 * Holds four int counts, each read by a getter and written by a setter that returns this, so
 * several counts can be filled in one chained call. Unset counts read 0, so a 0 does not show
 * whether the value was ever set. The class extends BaseEntity but is not marked Serializable.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

public class HouseCountEntity extends BaseEntity{
    private int esfHouseCount;
    private int newHouseCount;
    private int plotHouseCount;
    private int rentHouseCount;

    public int getEsfHouseCount() {
        return esfHouseCount;
    }

    public HouseCountEntity setEsfHouseCount(int esfHouseCount) {
        this.esfHouseCount = esfHouseCount;
        return this;
    }

    public int getNewHouseCount() {
        return newHouseCount;
    }

    public HouseCountEntity setNewHouseCount(int newHouseCount) {
        this.newHouseCount = newHouseCount;
        return this;
    }

    public int getPlotHouseCount() {
        return plotHouseCount;
    }

    public HouseCountEntity setPlotHouseCount(int plotHouseCount) {
        this.plotHouseCount = plotHouseCount;
        return this;
    }

    public int getRentHouseCount() {
        return rentHouseCount;
    }

    public HouseCountEntity setRentHouseCount(int rentHouseCount) {
        this.rentHouseCount = rentHouseCount;
        return this;
    }

}
