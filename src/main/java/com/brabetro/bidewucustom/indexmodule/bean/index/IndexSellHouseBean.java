/*
 * Home-page row of type INDEXLIKESELLVIEW holding one sale listing, which stays null until
 * setSelldata is called.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;

public class IndexSellHouseBean extends IndexBaseBean{

    public IndexSellHouseBean(){
        super(INDEXLIKESELLVIEW);
    }

    private SellHouseEntity selldata;

    public SellHouseEntity getSelldata() {
        return selldata;
    }

    public void setSelldata(SellHouseEntity selldata) {
        this.selldata = selldata;
    }
}
