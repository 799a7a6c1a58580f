/*
 * Base row model for a multi-type list: each row holds an item type that the adapter reads through
 * getItemType to choose a layout, plus a name and a login flag. The three constants are the type
 * codes, and the subclasses here override getItemType to return a fixed one.
 */
package com.brabetro.bidewucustom.mymodule.bean.mybean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Description：我的item
 */

public class MyInfoBean implements MultiItemEntity ,Serializable {

    /**
     * 我的界面上方的头部
     */
    public static final int USERHEADER = 1;

    /**
     * 我的界面item的分栏的标题
     */
    public static final int USERITEMTITLE = 2;

    /**
     * 我的界面的用户信息item
     */
    public static final int USERITEMINFO = 3;

    public int itemType = -1;

    public String name = "";

    boolean isLogin;




    public MyInfoBean(int itemType, String name){
        this.itemType = itemType;
        this.name = name;

    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public static int getUSERHEADER() {
        return USERHEADER;
    }
}
