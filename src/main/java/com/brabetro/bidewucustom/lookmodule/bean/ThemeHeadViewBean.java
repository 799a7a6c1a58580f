/*
 * Holds one record with int ids, codes and a sort value, plus string timestamps, image path, name
 * and description. Every String getter turns a null field into "", while the int fields read 0
 * when never set. Setters store values unchanged.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

public class ThemeHeadViewBean {

    /**
     * Package-private fields with no initial values: ints start at 0 and Strings at null, which
     * the String getters hide.
     */
    int channelFatherId;
    int channelId;
    String createAt;
    int createId;
    int id;
    String imgPath;
    int isDel;
    int modifier;
    String modifyAt;
    int sort;
    String specialDesc;
    String specialName;

    public int getChannelFatherId() {
        return channelFatherId;
    }

    public void setChannelFatherId(int channelFatherId) {
        this.channelFatherId = channelFatherId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCreateAt() {
        // Maps null to "" at read time only; the field itself keeps null, and setCreateAt(null) is
        // accepted.
        return createAt == null ? "" : createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public int getCreateId() {
        return createId;
    }

    public void setCreateId(int createId) {
        this.createId = createId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgPath() {
        // Same null-to-empty rule as getCreateAt, so an unset image path reads as "" and callers
        // test isEmpty rather than null.
        return imgPath == null ? "" : imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getModifier() {
        return modifier;
    }

    public void setModifier(int modifier) {
        this.modifier = modifier;
    }

    public String getModifyAt() {
        return modifyAt == null ? "" : modifyAt;
    }

    public void setModifyAt(String modifyAt) {
        this.modifyAt = modifyAt;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSpecialDesc() {
        return specialDesc == null ? "" : specialDesc;
    }

    public void setSpecialDesc(String specialDesc) {
        this.specialDesc = specialDesc;
    }

    public String getSpecialName() {
        return specialName == null ? "" : specialName;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }
}
