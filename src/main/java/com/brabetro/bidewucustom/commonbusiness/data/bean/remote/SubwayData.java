/*
 * Serializable bean for one subway line: its name, its id, an isCircle int flag and the list of
 * its stations. Each station carries a name, an id and string coordinates.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import java.io.Serializable;
import java.util.List;

public class SubwayData implements Serializable {

    public String name;
    public int subwayid;
    public int isCircle;
    public List<Station> children;

    public static class Station implements Serializable {
        public String station_name;
        public int stationid;
        public String coordX;
        public String coordY;
    }
}
