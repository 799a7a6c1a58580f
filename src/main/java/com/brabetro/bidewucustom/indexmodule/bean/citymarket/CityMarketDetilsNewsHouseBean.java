/*
 * Groups a list of NewPreferentialBean items under the fixed constant CITYDETAILSBOTTOMNEWHOUST,
 * which its only constructor passes up to CityHouseMarketBase.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

public class CityMarketDetilsNewsHouseBean extends CityHouseMarketBase {

    public CityMarketDetilsNewsHouseBean() {
        super(CITYDETAILSBOTTOMNEWHOUST);
    }

    private List<NewPreferentialBean> list;

    public List<NewPreferentialBean> getList() {
        return list;
    }

    public void setList(List<NewPreferentialBean> list) {
        this.list = list;
    }

}
