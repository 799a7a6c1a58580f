/*
 * Response holding a hit string and a list of district markers, each adding a count and a price.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import java.util.List;

public class DistrictkBean {
    public String hit;
    public List<DistrickListBean> data;

    public class DistrickListBean extends BaseMarkerBean {
        public int count;
        public double price;
    }
}
