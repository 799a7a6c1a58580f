/*
 * Like the facility section but without a plot id. The constructor fixes the type to
 * PLOT_DETAIL_MAP_INFO.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

/**
 * A list section of type PLOT_DETAIL_MAP_INFO: the plot's position on the map.
 */
public class PlotDetailMapBean extends PlotBaseBean {

    String plotName;

    /**
     * Both coordinates default to 0.0, so a section never given a position still reports one.
     */
    double lat;

    double lon;

    public PlotDetailMapBean() {
        super(PLOT_DETAIL_MAP_INFO);
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
