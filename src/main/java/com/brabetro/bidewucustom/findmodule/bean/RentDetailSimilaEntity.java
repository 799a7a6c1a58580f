/*
 * Body describing the rental that similar ones are searched for. Each getter returns exactly what
 * its setter stored. lat and lot are primitives and start at 0.0 when never set, which reads as a
 * real position. areaId is a list, so several areas can be sent, and totalPrice, jlo and elo stay
 * null unless set.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of getSimilarRentHouseList: the rental the similar ones are looked for.
 */
public class RentDetailSimilaEntity implements Serializable {
    private double lat;
    private double lot;
    /**
     * A list of ids rather than one; it stays null until set.
     */
    private List<Integer> areaId;
    private String buildingId;
    /**
     * Boxed, so leaving it unset keeps it null instead of 0.
     */
    private Double totalPrice;
    private String houseId;
    private Integer jlo;
    private Integer elo;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLot() {
        return lot;
    }

    public void setLot(double lot) {
        this.lot = lot;
    }

    public List<Integer> getAreaId() {
        return areaId;
    }

    public void setAreaId(List<Integer> areaId) {
        this.areaId = areaId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public Integer getJlo() {
        return jlo;
    }

    public void setJlo(Integer jlo) {
        this.jlo = jlo;
    }

    public Integer getElo() {
        return elo;
    }

    public void setElo(Integer elo) {
        this.elo = elo;
    }
}
