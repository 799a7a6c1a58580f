/*
 * Basic-info entry of the plot detail list, tagged PLOT_DETAIL_BASIC_INFO, wrapping a whole
 * PlotDetailBean.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

import com.brabetro.bidewucustom.findmodule.bean.PlotDetailBean;

public class PlotBasicInfoBean extends PlotBaseBean {

    PlotDetailBean plotDetailBean;

    public PlotBasicInfoBean() {
        super(PLOT_DETAIL_BASIC_INFO);
    }

    /**
     * Creates and stores an empty PlotDetailBean when none is set, so the result is never null and
     * later edits to it are kept.
     */
    public PlotDetailBean getPlotDetailBean() {

        if (plotDetailBean == null) {
            plotDetailBean = new PlotDetailBean();
        }

        return plotDetailBean;
    }

    public void setPlotDetailBean(PlotDetailBean plotDetailBean) {
        this.plotDetailBean = plotDetailBean;
    }
}
