/*
 * Rent listings for one building: the building's own fields plus a list of rent-house rows.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import java.util.List;

public class RentHouseBean {
    public int buildingId;
    public String totalNum;
    public String buildingImages;
    public String buildingName;
    public String buildYears;
    public String buildingStructure;
    public String nearSubwayLine;
    public String averagePrice;
    public String districtName;
    public String areaName;
    public String[] tags;
    public String cityId;
    public List<Data> data;

    public class Data{
        public String houseId;
        /**
         * HouseListAdapter treats 1 as one kind, with a yellow label and the 室 suffix, and every
         * other value as the other kind, with a green label and 户.
         */
        public int rentType;
        public String rentTypeName;
        public String zufangName;
        public String houseTitleImg;
        public String room;
        public String hall;
        public String houseArea;
        public String forward;
        public String[] rentHouseTagsName;
        public String rentHousePrice;
        public SecHouseBean.AgentBaseDo agentBaseDo;
        public String nearbyDistance;
        public String companyIcon;
        public String districtName;
        public String areaName;
        public String location;

        /**
         * Travel time in minutes, held as text; TtraficFindListAdapter appends 分钟 to it.
         */
        public String time;
    }
}
