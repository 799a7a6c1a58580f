/*
 * Home-page row of type INDEXLIKENEWSVIEW that wraps one new-house data entry; getData returns
 * null until setData is called.
 */
package com.brabetro.bidewucustom.indexmodule.bean.index;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

public class IndexNewsHouseBean extends IndexBaseBean{
    public IndexNewsHouseBean(){
        super(INDEXLIKENEWSVIEW);
    }

    private HomePageNewHouseResponseList.DataBean data;

    public HomePageNewHouseResponseList.DataBean getData() {
        return data;
    }

    public void setData(HomePageNewHouseResponseList.DataBean data) {
        this.data = data;
    }
}
