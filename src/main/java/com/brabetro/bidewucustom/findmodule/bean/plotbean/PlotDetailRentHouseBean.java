/*
 * Rent-house entry of the plot detail list, tagged PLOT_DETAIL_RENT_HOUSE_INFO, with no data of
 * its own.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

public class PlotDetailRentHouseBean extends PlotBaseBean {

    public PlotDetailRentHouseBean() {
        super(PLOT_DETAIL_RENT_HOUSE_INFO);
    }
}
