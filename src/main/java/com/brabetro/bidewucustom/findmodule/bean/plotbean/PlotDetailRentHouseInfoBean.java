/*
 * Entry of the plot detail list for one rental listing, tagged PLOT_DETAIL_RENT_HOUSE_INFO_ITEM,
 * wrapping a single RentDetailsListEntity.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;

public class PlotDetailRentHouseInfoBean extends PlotBaseBean {

    RentDetailsListEntity rentHouseResponse;

    public PlotDetailRentHouseInfoBean() {
        super(PLOT_DETAIL_RENT_HOUSE_INFO_ITEM);
    }

    /**
     * Creates and stores an empty entity when none is set, so callers get a non-null value and
     * their edits persist.
     */
    public RentDetailsListEntity getRentHouseResponse() {

        if (rentHouseResponse == null) {
            rentHouseResponse = new RentDetailsListEntity();

        }
        return rentHouseResponse;
    }

    public void setRentHouseResponse(RentDetailsListEntity rentHouseResponse) {
        this.rentHouseResponse = rentHouseResponse;
    }
}
