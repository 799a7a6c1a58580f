/*
 * Header row of the user page list, holding a photo, a user name, four counters and a local flag
 * that callers fill through setters. getItemType returns USERHEADER whatever type was given to the
 * constructor, so the header layout is always chosen.
 */
package com.brabetro.bidewucustom.mymodule.bean.mybean;

public class MyInfoHeaderBean extends MyInfoBean {


    /**
     * Photo and user name start as null, unlike the base class name, which defaults to an empty
     * string.
     */
    String userPhoto;

    String userName;

    /*
    * 带看次数
    * */
    int lookNum;

    /*
    * 搜索次数
    * */
    int searchNum;

    /*
    * 收藏数
    * */
    int favoriteNum;

    /*
    * 关注数
    * */
    int foucesNum;

    /*
    * 判断用户状态
    *  false :  游客列表项头部
    * */
    boolean isLocal;

    public MyInfoHeaderBean(int itemType, String name) {
        super(itemType, name);
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public int getSearchNum() {
        return searchNum;
    }

    public void setSearchNum(int searchNum) {
        this.searchNum = searchNum;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public int getFoucesNum() {
        return foucesNum;
    }

    public void setFoucesNum(int foucesNum) {
        this.foucesNum = foucesNum;
    }

    @Override
    public int getItemType() {
        return USERHEADER;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    /**
     * isLocal defaults to false, the value the field comment gives for a guest header.
     */
    public void setIsLocal(boolean local) {
        isLocal = local;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
