package com.brabetro.bidewucustom.indexmodule.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The day and the sampled indexes of the recommend entries shown that day.
 */
public class IndexSmallCityHouseBean {

    private String time;
    private List<Integer> houseIndex;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Integer> getHouseIndex() {
        if (houseIndex == null) {
            houseIndex = new ArrayList<>();
        }
        return houseIndex;
    }

    public void setHouseIndex(List<Integer> houseIndex) {
        this.houseIndex = houseIndex;
    }

}
