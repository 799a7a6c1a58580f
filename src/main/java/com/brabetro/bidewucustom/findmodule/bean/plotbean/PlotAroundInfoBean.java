/*
 * Holds the same bus, ring road and subway facts as the new-house traffic bean, but for a plot,
 * and uses primitive ints for the line count and the distances. The fields are private and reached
 * only through the getters and setters.
 */
package com.brabetro.bidewucustom.findmodule.bean.plotbean;

public class PlotAroundInfoBean {

    private int busLines;
    private String busStation;
    /**
     * Primitive int, so a value never set reads as 0 and cannot be told apart from a real zero.
     */
    private int ringRoadDistance;
    private String ringRoadName;
    private int subwayDistance;
    private String subwayLine;
    private String subwayStation;

    public int getBusLines() {
        return busLines;
    }

    public void setBusLines(int busLines) {
        this.busLines = busLines;
    }

    public String getBusStation() {
        return busStation;
    }

    public void setBusStation(String busStation) {
        this.busStation = busStation;
    }

    public int getRingRoadDistance() {
        return ringRoadDistance;
    }

    public void setRingRoadDistance(int ringRoadDistance) {
        this.ringRoadDistance = ringRoadDistance;
    }

    public String getRingRoadName() {
        return ringRoadName;
    }

    public void setRingRoadName(String ringRoadName) {
        this.ringRoadName = ringRoadName;
    }

    public int getSubwayDistance() {
        return subwayDistance;
    }

    public void setSubwayDistance(int subwayDistance) {
        this.subwayDistance = subwayDistance;
    }

    public String getSubwayLine() {
        return subwayLine;
    }

    public void setSubwayLine(String subwayLine) {
        this.subwayLine = subwayLine;
    }

    public String getSubwayStation() {
        return subwayStation;
    }

    public void setSubwayStation(String subwayStation) {
        this.subwayStation = subwayStation;
    }
}
