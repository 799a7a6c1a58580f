/*
 * Holds a second-hand house review: summary strings plus a nested Data object of review text.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.io.Serializable;

public class SecHouseReviewBean implements Serializable {
    public String areaPrice;
    public String img;
    public String name;
    public String num1;
    public String num2;
    public Data data;

    /**
     * Non-static inner class, so each Data keeps a reference to its outer SecHouseReviewBean, and
     * that outer object is serialized along with it.
     */
    public class Data implements Serializable{
        public String property;
        public String crowd;
        public String coordinate;
        public String traffic;
        public String parking;
        public String merits;
        public String demerits;
        public String summarize;
    }
}
