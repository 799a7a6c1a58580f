/*
 * Building record for map requests, with most fields held as strings.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

public class MapRequestBody {
    public String areaName;
    public String averagePrice;
    public String buildYears;
    public String buildingId;
    public String buildingImages;
    public String buildingName;
    public String buildingStructure;
    public String buildingTitleImg;
    public String cityId;
    public String districtName;
    public String houseMaxArea;
    public String houseMinArea;
    public Object id;
    public int isActive;
    public int isDel;
    public String[] roomType;
    public int status;
    public String[] tags;
    public String totalPrice;
    /**
     * A boxed Integer can stay null, unlike the int fields, which default to 0.
     */
    public Integer type;
}
