/*
 * Public-field model of district groups: each Out carries a district id and name plus Data points
 * with price, count and latitude/longitude fields. Nested classes are inner, not static.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import java.util.List;

public class CustomMapSecHouseBean {
    public List<Out> data;

    public class Out {
        public List<Data> data;
        public String districtId;
        public String districtName;
    }

    public class Data {
        public String averagePrice;
        public String bizcircleId;
        public String bizcircleName;
        public String buildCount;
        public String houseAreaDesc;
        public String houseCount;
        public double latitude;
        public double longitude;
    }
}
