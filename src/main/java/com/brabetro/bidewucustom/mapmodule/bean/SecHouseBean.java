/*
 * Second-hand house data for a map community: the community's details and its house list, with
 * nested types for agents, icon labels and text subjects.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

import java.util.List;

public class SecHouseBean{
    public CommunityBean esfMapCommunityDo;
    public List<HouseListBean> esfMapHouseDos;

    public class HouseListBean {
        public String houseId;
        public String housePhotoTitle;
        public String houseTitle;
        public String houseUnitCost;
        public String buildingName;
        public String houseTotalPrices;
        public String room;
        public String hall;
        public String buildArea;

        /**
         * Read by index into a fixed set of text views; entries beyond that set are not shown, and
         * null hides every slot.
         */
        public Subject[] houseSubjectList;
        /**
         * Each label's icon is loaded into a newly inflated image view on every bind.
         */
        public List<Label> houseLableList;
        public String nearbyDistance;
        public String houseBusinessName;
        public String companyIcon;
        public String area;
        public AgentBaseDo agentBaseDo;
    }

    public class AgentBaseDo{
        public String agentCompany;
        public String agentBusinessCard;
        public String agentName;
        public String displayPhone;
        public String headPhoto;
    }

    public class Label{
        public String icon;
    }

    public class CommunityBean{
        public String areaName;
        public String plotId;
        public String buildYears;
        public String[] tagsName;
        public String districtName;
        public String ploatName;
        public String cityId;
        public String communityAvgPrice;
        public String buildingImages;
        public String buildingStructure;
        public String description;

        public String count;
    }

    public class Subject{
        public String text;
    }
}
