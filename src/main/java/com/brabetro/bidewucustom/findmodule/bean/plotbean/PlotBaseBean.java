/*
 * Base type for each entry of the plot detail list. Each subclass passes one of the constants
 * below to the constructor, and getItemType returns it so that code holding a mixed list of
 * entries can tell which kind each one is.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

public class PlotBaseBean {

    /**
     * Each value must stay distinct, because two kinds sharing a number could not be told apart.
     */
    public static final int PLOT_DETAIL_BANNER = 1;

    public static final int PLOT_DETAIL_BASIC_INFO = 2;

    public static final int PLOT_DETAIL_DATA_INFO = 3;

    public static final int PLOT_DETAIL_FACILITY_INFO = 4;

    public static final int PLOT_DETAIL_MAP_INFO = 5;

    public static final int PLOT_DETAIL_SELL_HOUSE_INFO = 6;

    public static final int PLOT_DETAIL_SELL_HOUSE_INFO_ITEM = 7;

    public static final int PLOT_DETAIL_MORE = 8;

    public static final int PLOT_DETAIL_RENT_HOUSE_INFO = 9;

    public static final int PLOT_DETAIL_RENT_HOUSE_INFO_ITEM = 10;

    public static final int PLOT_DETAIL_INFO = 11;
    /**
     * The only constructor always replaces the -1 default; the field is public, so it can still be
     * changed after construction.
     */
    public int itemType = -1;

    public PlotBaseBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
