/*
 * Entry of the plot detail list for one for-sale listing, tagged PLOT_DETAIL_SELL_HOUSE_INFO_ITEM,
 * wrapping a SellHouseEntity.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;

public class PlotDetailSellHouseInfoBean extends PlotBaseBean {

    SellHouseEntity sellHouseEntity;

    public PlotDetailSellHouseInfoBean() {
        super(PLOT_DETAIL_SELL_HOUSE_INFO_ITEM);
    }

    /**
     * Stores a new empty entity on the first call when none is set, so the result is never null
     * and later calls return that same object.
     */
    public SellHouseEntity getSellHouseEntity() {

        if (sellHouseEntity == null) {
            sellHouseEntity = new SellHouseEntity();
        }

        return sellHouseEntity;
    }

    public void setSellHouseEntity(SellHouseEntity sellHouseEntity) {
        this.sellHouseEntity = sellHouseEntity;
    }
}
