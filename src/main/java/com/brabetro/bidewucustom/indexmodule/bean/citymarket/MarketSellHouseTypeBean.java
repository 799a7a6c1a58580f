/*
 * An item fixed to the MARKETINFOSELLHOUSETYPE type code that holds a single int, type, which
 * stays 0 until it is set.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

public class MarketSellHouseTypeBean extends CityHouseMarketBase {

    int type;

    public MarketSellHouseTypeBean(){
        super(MARKETINFOSELLHOUSETYPE);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
