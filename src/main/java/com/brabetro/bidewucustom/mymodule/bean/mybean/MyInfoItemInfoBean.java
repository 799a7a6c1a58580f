/*
 * Entry row of the user page list carrying an icon resource id, a label and a red-dot flag;
 * getItemType always returns USERITEMINFO, so the itemType passed to the constructor does not
 * affect the layout choice.
 */
package com.brabetro.bidewucustom.mymodule.bean.mybean;

public class MyInfoItemInfoBean extends MyInfoBean {


    /*
    * 具体项 item 的图片
    * */
    int infoRes;

    /*
    * 具体项 item 的名字
    * */
    String infoName;


    /*
    *  具体项 item 的红点是否显示
    * */
    boolean isRedDot;

    public MyInfoItemInfoBean(int itemType, String name) {
        super(itemType, name);
    }

    /**
     * Returns 0 while no resource id has been set.
     */
    public int getInfoRes() {
        return infoRes;
    }

    public void setInfoRes(int infoRes) {
        this.infoRes = infoRes;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    @Override
    public int getItemType() {
        return USERITEMINFO;
    }

    public boolean isRedDot() {
        return isRedDot;
    }

    public void setRedDot(boolean redDot) {
        isRedDot = redDot;
    }
}
