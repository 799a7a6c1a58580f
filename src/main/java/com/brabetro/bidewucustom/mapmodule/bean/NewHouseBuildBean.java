/*
 * New-building data as a list of buildings, each with labels and activity entries. Coordinates and
 * areas are strings, while averagePrice and totalPrice are ints.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import java.io.Serializable;
import java.util.List;

public class NewHouseBuildBean implements Serializable{
    public List<BuildDo> buildDoList;

    /**
     * The nested classes implement Serializable too, because serializing buildDoList writes each
     * element, and being non-static, each element also refers to its enclosing NewHouseBuildBean.
     */
    public class BuildDo implements Serializable {
        public String buildingName;
        public String buildingNameId;
        public String longitude;
        public String latitude;
        public String buildingTitleImg;
        public String houseMinArea;
        public String houseMaxArea;
        public String districtName;
        public String roomType;
        public int averagePrice;
        public String[] buildingTags;
        public List<LabelInfo> houseLabelList;
        public List<ActInfo> activityInfo;
        public int totalPrice;
        public String priceDesc;
        public int isActive;
        public String deliverTime;
        public String saleStatusName;
        public String dynamicTotal;
    }

    public class LabelInfo implements Serializable{
        public String text;
        public String icon;
    }

    public class ActInfo implements Serializable {
        public String activityTitle;
        public int activityType;
        public String activityId;
    }
}
