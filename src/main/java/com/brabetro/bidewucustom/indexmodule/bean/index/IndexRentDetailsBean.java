/*
 * Home-page row of type INDEXLIKERENTVIEW holding one rent listing; getData returns null until
 * setData is called.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;

public class IndexRentDetailsBean extends IndexBaseBean{
    public IndexRentDetailsBean(){
        super(INDEXLIKERENTVIEW);
    }

    RentDetailsListEntity data;

    public RentDetailsListEntity getData() {
        return data;
    }

    public void setData(RentDetailsListEntity data) {
        this.data = data;
    }
}
