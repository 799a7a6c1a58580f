/*
 * Holds a list of floor-plan layouts for a new housing project along with a total count, and each
 * layout is described by the nested NewHouseLayoutDo record. Both classes are Serializable data
 * holders built from getters and setters, so every field type must be serializable as well;
 * ArrayList, String and the boxed numbers used here all are. A few getters on the nested class
 * turn null into an empty string or an empty list. The rest return their field unchanged, which
 * can be null.
 */
package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

import java.io.Serializable;
import java.util.ArrayList;

public class NewHouseLayoutTypeEntity implements Serializable {
    /**
     * Kept apart from data, so it can differ from data.size(); nothing here keeps the two in step.
     */
    Integer totalNum;

    /**
     * Null until setData is called, and getData returns it as is with no null check.
     */
    ArrayList<NewHouseLayoutDo> data;

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public ArrayList<NewHouseLayoutDo> getData() {
        return data;
    }

    public void setData(ArrayList<NewHouseLayoutDo> data) {
        this.data = data;
    }


    /**
     * Static, so a layout can be created and serialized without an outer NewHouseLayoutTypeEntity,
     * and it holds no hidden reference to one.
     */
    public static class NewHouseLayoutDo implements Serializable {
        Integer buildingId;
        /**
         * Double while the other area fields are Integer, so only this area can carry a fraction;
         * like every boxed field here it can be null, and unboxing it then throws.
         */
        Double buildingArea;
        String layoutTitle;
        Integer room;
        Integer hall;
        Integer toilet;
        Integer kitchen;
        String layoutDesc;
        Integer layoutId;
        String layoutImg;
        /**
         * Flag fields such as isRecommend and isSale are boxed, so an absent value stays null
         * rather than 0; comparing one with an int unboxes it and throws on null.
         */
        Integer isRecommend;
        ArrayList<String> tag;
        Integer livingArea;
        Integer referencePrice;
        Integer referenceTotalPrice;
        Integer saleArea;
        Integer isSale;
        String isSaleName;
        /**
         * These four share one declaration, and their getters, like getIsSaleName, replace null
         * with an empty string so callers can use them without a check.
         */
        String badDesc, goodDesc, propertyType, propertyTypeName;

        public String getPropertyTypeName() {
            return propertyTypeName == null ? "" : propertyTypeName;
        }

        public void setPropertyTypeName(String propertyTypeName) {
            this.propertyTypeName = propertyTypeName;
        }

        public String getPropertyType() {
            return propertyType == null ? "" : propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getBadDesc() {
            return badDesc == null ? "" : badDesc;
        }

        public void setBadDesc(String badDesc) {
            this.badDesc = badDesc;
        }

        public String getGoodDesc() {
            return goodDesc == null ? "" : goodDesc;
        }

        public void setGoodDesc(String goodDesc) {
            this.goodDesc = goodDesc;
        }

        /**
         * When tag is null, each call returns a new empty list that is not stored, so items added
         * to it are lost; call setTag first to get a list whose changes are kept.
         */
        public ArrayList<String> getTag() {
            if (tag == null) {
                return new ArrayList<>();
            }
            return tag;
        }

        public void setTag(ArrayList<String> tag) {
            this.tag = tag;
        }

        public String getIsSaleName() {
            return isSaleName == null ? "" : isSaleName;
        }

        public void setIsSaleName(String isSaleName) {
            this.isSaleName = isSaleName;
        }

        public Double getBuildingArea() {
            return buildingArea;
        }

        public void setBuildingArea(Double buildingArea) {
            this.buildingArea = buildingArea;
        }

        public Integer getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(Integer buildingId) {
            this.buildingId = buildingId;
        }


        public Integer getHall() {
            return hall;
        }

        public void setHall(Integer hall) {
            this.hall = hall;
        }

        public Integer getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(Integer isRecommend) {
            this.isRecommend = isRecommend;
        }

        public Integer getIsSale() {
            return isSale;
        }

        public void setIsSale(Integer isSale) {
            this.isSale = isSale;
        }

        public Integer getKitchen() {
            return kitchen;
        }

        public void setKitchen(Integer kitchen) {
            this.kitchen = kitchen;
        }

        /**
         * Unlike the description fields above, layoutDesc, layoutImg and layoutTitle are returned
         * as null when unset.
         */
        public String getLayoutDesc() {
            return layoutDesc;
        }

        public void setLayoutDesc(String layoutDesc) {
            this.layoutDesc = layoutDesc;
        }

        public Integer getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(Integer layoutId) {
            this.layoutId = layoutId;
        }

        public String getLayoutImg() {
            return layoutImg;
        }

        public void setLayoutImg(String layoutImg) {
            this.layoutImg = layoutImg;
        }


        public String getLayoutTitle() {
            return layoutTitle;
        }

        public void setLayoutTitle(String layoutTitle) {
            this.layoutTitle = layoutTitle;
        }

        public Integer getLivingArea() {
            return livingArea;
        }

        public void setLivingArea(Integer livingArea) {
            this.livingArea = livingArea;
        }

        public Integer getReferencePrice() {
            return referencePrice;
        }

        public void setReferencePrice(Integer referencePrice) {
            this.referencePrice = referencePrice;
        }

        public Integer getReferenceTotalPrice() {
            return referenceTotalPrice;
        }

        public void setReferenceTotalPrice(Integer referenceTotalPrice) {
            this.referenceTotalPrice = referenceTotalPrice;
        }

        public Integer getRoom() {
            return room;
        }

        public void setRoom(Integer room) {
            this.room = room;
        }

        public Integer getSaleArea() {
            return saleArea;
        }

        public void setSaleArea(Integer saleArea) {
            this.saleArea = saleArea;
        }

        public Integer getToilet() {
            return toilet;
        }

        public void setToilet(Integer toilet) {
            this.toilet = toilet;
        }

    }
}
