package com.brabetro.bidewucustom.findmodule.bean.plotbean;

/**
 * One surrounding facility row: its text and its distance text.
 */
public class PlotDetailFacilityInfoBean {

    String info;

    String distance;

    public PlotDetailFacilityInfoBean(String info, String distance) {
        this.info = info;
        this.distance = distance;
    }

    public String getInfo() {
        return info;
    }

    public String getDistance() {
        return distance;
    }
}
