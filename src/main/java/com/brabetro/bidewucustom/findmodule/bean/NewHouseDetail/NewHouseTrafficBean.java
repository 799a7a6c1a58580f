/*
 * Carries transport facts for a new housing project: the nearby bus stop and bus line count, the
 * distance to a ring road, and the distance to a subway line and station. Every field is a boxed
 * Integer or a String with a plain getter and setter, so any value missing from the source stays
 * null.
 */
package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

public class NewHouseTrafficBean {
    Integer busLines;
    String busStation;
    /**
     * 环线距离
     */
    Integer ringRoadDistance;
    /**
     * 距xx环
     */
    String ringRoadName;

    /**
     * Boxed like the other numbers, so it is null rather than 0 when unset, and unboxing it into
     * an int then throws.
     */
    Integer subwayDistance;
    /**
     * 距x号线
     */
    String subwayLine;

    String subwayStation;

    public Integer getBusLines() {
        return busLines;
    }

    public void setBusLines(Integer busLines) {
        this.busLines = busLines;
    }

    public String getBusStation() {
        return busStation;
    }

    public void setBusStation(String busStation) {
        this.busStation = busStation;
    }

    public Integer getRingRoadDistance() {
        return ringRoadDistance;
    }

    public void setRingRoadDistance(Integer ringRoadDistance) {
        this.ringRoadDistance = ringRoadDistance;
    }

    public String getRingRoadName() {
        return ringRoadName;
    }

    public void setRingRoadName(String ringRoadName) {
        this.ringRoadName = ringRoadName;
    }

    public Integer getSubwayDistance() {
        return subwayDistance;
    }

    public void setSubwayDistance(Integer subwayDistance) {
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
