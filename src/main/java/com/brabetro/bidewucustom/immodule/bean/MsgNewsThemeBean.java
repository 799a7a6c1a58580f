/*
 * Wraps one house theme bean together with three integer flags, a count, a newcode and an image
 * URL, all through plain accessors with no derived logic. It doesn't override getDataType, so it
 * reports whatever dataType was set on the base bean, 0 by default, unlike the theme it wraps.
 */
package com.brabetro.bidewucustom.immodule.bean;

public class MsgNewsThemeBean extends MsgBaseBean {
    /**
     * The getter returns this same reference and the setter stores the caller's object, so changes
     * to it show up in both places.
     */
    MsgNewsHouseThemeBean entity;
    /**
     * Stored and returned only; nothing here derives them from the wrapped entity.
     */
    int isCutPrice, isLowPrice, isMustRob;
    int count;
    int newcode;
    String imgUrl;

    public int getIsCutPrice() {
        return isCutPrice;
    }

    public void setIsCutPrice(int isCutPrice) {
        this.isCutPrice = isCutPrice;
    }

    public int getIsLowPrice() {
        return isLowPrice;
    }

    public void setIsLowPrice(int isLowPrice) {
        this.isLowPrice = isLowPrice;
    }

    public int getIsMustRob() {
        return isMustRob;
    }

    public void setIsMustRob(int isMustRob) {
        this.isMustRob = isMustRob;
    }

    public int getNewcode() {
        return newcode;
    }

    public void setNewcode(int newcode) {
        this.newcode = newcode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public MsgNewsHouseThemeBean getEntity() {
        return entity;
    }

    public void setEntity(MsgNewsHouseThemeBean entity) {
        this.entity = entity;
    }
}
