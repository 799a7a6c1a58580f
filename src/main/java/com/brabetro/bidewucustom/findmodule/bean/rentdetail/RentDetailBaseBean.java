/*
 * Base for rent-detail list items; each subclass passes one of the four type constants to the
 * constructor, which stores it in itemType.
 */
package com.brabetro.bidewucustom.findmodule.bean.rentdetail;

public class RentDetailBaseBean {
    public static final int RENT_DETAIL_INFO = 1;
    public static final int RENT_DETAIL_PLOT_INFO = 2;
    public static final int RENT_DETAIL_SIMILAR_TITLE = 3;
    public static final int RENT_DETAIL_SIMILAR_LIST_TITLE = 4;

    public int itemType = -1;

    public RentDetailBaseBean(int itemType) {
        this.itemType = itemType;
    }
}
