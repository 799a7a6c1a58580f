/*
 * The constructor fixes the section type, so every instance reports PLOT_DETAIL_FACILITY_INFO, and
 * the caller then sets the id, name and coordinates. The fields are package-private, so other
 * classes in plotbean can also write them directly.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

/**
 * A list section of type PLOT_DETAIL_FACILITY_INFO: the plot's centre for the surrounding
 * facility search.
 */
public class PlotDetailFacilityBean extends PlotBaseBean {

    int plotId;

    String plotName;

    /**
     * lat and lon are plain doubles starting at 0.0, so an unset centre looks like a real point at
     * 0,0.
     */
    double lat;

    double lon;

    public PlotDetailFacilityBean() {
        super(PLOT_DETAIL_FACILITY_INFO);
    }

    public int getPlotId() {
        return plotId;
    }

    public void setPlotId(int plotId) {
        this.plotId = plotId;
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
