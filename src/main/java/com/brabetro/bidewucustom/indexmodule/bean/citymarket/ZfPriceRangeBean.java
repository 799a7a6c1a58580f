/*
 * Pairs a range label string with a float count. The label is kept as text, so nothing here parses
 * its bounds.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * Number of rentals within one rent range, e.g. "2000-3000".
 */
public class ZfPriceRangeBean {

    private String rangeZ;
    private float count;

    public String getRangeZ() {
        return rangeZ;
    }

    public void setRangeZ(String rangeZ) {
        this.rangeZ = rangeZ;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

}
