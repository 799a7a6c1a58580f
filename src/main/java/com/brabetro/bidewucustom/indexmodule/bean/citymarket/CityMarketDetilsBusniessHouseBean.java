/*
 * Groups a list of AreaHotBean rows under the fixed constant CITYDETAILSBOTTOMBUSINESSHOUST, which
 * its only constructor passes up to CityHouseMarketBase.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

public class CityMarketDetilsBusniessHouseBean extends CityHouseMarketBase {

    public CityMarketDetilsBusniessHouseBean() {
        super(CITYDETAILSBOTTOMBUSINESSHOUST);
    }

    private List<AreaHotBean> list;

    public List<AreaHotBean> getList() {
        return list;
    }

    public void setList(List<AreaHotBean> list) {
        this.list = list;
    }

}
