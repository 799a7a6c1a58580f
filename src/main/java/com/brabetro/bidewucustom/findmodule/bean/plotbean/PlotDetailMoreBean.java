package com.brabetro.bidewucustom.findmodule.bean.plotbean;

/**
 * A list section of type PLOT_DETAIL_MORE: the "more" row under the plot's listings; type 1 is
 * second-hand, 2 is rent.
 */
public class PlotDetailMoreBean extends PlotBaseBean {

    int type;

    int houseNum;

    int plotId;

    public PlotDetailMoreBean() {
        super(PLOT_DETAIL_MORE);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(int houseNum) {
        this.houseNum = houseNum;
    }

    public int getPlotId() {
        return plotId;
    }

    public void setPlotId(int plotId) {
        this.plotId = plotId;
    }
}
