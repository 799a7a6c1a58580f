/*
 * Serializable bean for a district: its name, id and string coordinates, and a list of business
 * areas. Each business area carries its own name, circle number and string coordinates.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import java.io.Serializable;
import java.util.List;

public class CircleData implements Serializable {

    public String name;
    public String districtCoordX;
    public String districtCoordY;
    public int districtId;
    public List<BusinessArea> children;

    public static class BusinessArea implements Serializable {
        public String name;
        public int circle;
        public String coordX;
        public String coordY;
    }
}
