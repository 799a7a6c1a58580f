/*
 * Entry of the plot detail list tagged PLOT_DETAIL_SELL_HOUSE_INFO, carrying no data beyond its
 * type.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

public class PlotDetailSellHouseTypeBean extends PlotBaseBean {

    public PlotDetailSellHouseTypeBean() {
        super(PLOT_DETAIL_SELL_HOUSE_INFO);
    }
}
