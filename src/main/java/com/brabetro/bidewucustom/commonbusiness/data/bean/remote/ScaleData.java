/*
 * Holds three integer scale values, named area, district and proj, for one category's map.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import java.io.Serializable;

public class ScaleData implements Serializable {

    public int area;
    public int district;
    public int proj;
}
