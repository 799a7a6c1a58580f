/*
 * Common map marker data: an id, a name, a description and a longitude/latitude pair.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

public class BaseMarkerBean {
    public String id;
    public String name;
    public double longitude;
    public double latitude;
    public String desc;
}
