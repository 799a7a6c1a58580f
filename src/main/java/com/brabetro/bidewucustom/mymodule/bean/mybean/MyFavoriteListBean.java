/*
 * Gson-mapped model of one page of favorite houses: the top level carries the page's rows and the
 * total count, and each ListBean row holds every field the different house kinds use, read through
 * getters only.
 */
package com.brabetro.bidewucustom.mymodule.bean.mybean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收藏的房源: one page and the total number. type: 1 new house, 2 second-hand, 3 community, 4 rent.
 */
public class MyFavoriteListBean {

    /**
     * Gson leaves this null when the reply has no list key, so callers should check it before
     * iterating.
     */
    private List<ListBean> list;

    /**
     * Counts all favorites, not just this page; comparing it with the rows loaded so far tells
     * whether another page exists.
     */
    private int totalNum;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public static class ListBean {

        private String id;

        private int type;

        private int cityId;

        private String buildingName;

        private String titleImg;

        private String companyIcon;

        private String districtName;

        private String areaName;

        /**
         * The getter hands out this list itself, so a caller that edits it changes the row.
         */
        private List<String> tags;

        /**
         * 1 when the house is off sale.
         */
        @SerializedName("status")
        private int statusX;

        /**
         * Both prices are doubles as sent, and no unit or rounding is applied here.
         */
        private double price;

        private double totalPrice;

        /**
         * The min and max areas stay strings as received, so any numeric comparison needs parsing
         * first.
         */
        private String houseMinArea;

        private String houseMaxArea;

        private List<String> roomType;

        /**
         * Room and hall counts default to 0 when missing, which can't be told apart from a real
         * zero.
         */
        private int room;

        private int hall;

        /**
         * Area, orientation, build years and structure are kept as raw server strings with no
         * parsing.
         */
        private String buildArea;

        private String forward;

        private String buildYears;

        private String buildingStructure;

        /**
         * A field absent for the row's kind stays null after Gson mapping.
         */
        private String rentTypeName;

        private String houseArea;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getCityId() {
            return cityId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getCompanyIcon() {
            return companyIcon;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getStatusX() {
            return statusX;
        }

        public double getPrice() {
            return price;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getHouseMinArea() {
            return houseMinArea;
        }

        public String getHouseMaxArea() {
            return houseMaxArea;
        }

        public List<String> getRoomType() {
            return roomType;
        }

        public int getRoom() {
            return room;
        }

        public int getHall() {
            return hall;
        }

        public String getBuildArea() {
            return buildArea;
        }

        public String getForward() {
            return forward;
        }

        public String getBuildYears() {
            return buildYears;
        }

        public String getBuildingStructure() {
            return buildingStructure;
        }

        public String getRentTypeName() {
            return rentTypeName;
        }

        public String getHouseArea() {
            return houseArea;
        }
    }
}
