/*
 * Mirrors a custom rental-map payload with public fields only: rentCustomDos lists Data entries,
 * each with its ConditionDos and Station lists carrying coordinates. The nested classes are inner,
 * not static, so each instance needs an enclosing outer object.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import java.util.List;

public class CustomMapRentBean {
    public List<Data>rentCustomDos;

    public class Data{
        public String id;
        public String name;
        public List<ConditionDos> rentCustomConditionDos;
        public List<Station> subwayStations;
    }

    public class ConditionDos{
        public String communityCount;
        public String desc;
        public String eloAvgPrice;
        public String houseCount;
        public String id;
        public String jloAvgPrice;
        public double latitude;
        public double longitude;
        public String name;
    }

    public class Station{
        public double latitude;
        public double longitude;
        public String stationName;
    }
}
