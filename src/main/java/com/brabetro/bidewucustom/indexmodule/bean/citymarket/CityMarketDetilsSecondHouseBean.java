/*
 * A list item with the CITYDETAILSBOTTOMSECONDHANDHOUST type code that carries a list of
 * EsfPlotHotBean records; its getter returns the field as set, null included.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import java.util.List;

public class CityMarketDetilsSecondHouseBean extends CityHouseMarketBase {
    List<EsfPlotHotBean> esfPlotHot;

    public CityMarketDetilsSecondHouseBean() {
        super(CITYDETAILSBOTTOMSECONDHANDHOUST);
    }

    public List<EsfPlotHotBean> getEsfPlotHot() {
        return esfPlotHot;
    }

    public void setEsfPlotHot(List<EsfPlotHotBean> esfPlotHot) {
        this.esfPlotHot = esfPlotHot;
    }
}
