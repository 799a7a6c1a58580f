/*
 * Section title row of the user page list holding a title and a phone string; getItemType is fixed
 * to USERITEMTITLE.
 */
package com.brabetro.bidewucustom.mymodule.bean.mybean;

import android.text.TextUtils;

public class MyInfoItemTitleBean extends MyInfoBean {


    String titleName = "";
    String phone = "";

    public MyInfoItemTitleBean(int itemType, String name) {
        super(itemType, name);
    }

    public String getTitleName() {
        // setTitleName accepts null, so this maps both null and empty to an empty string; getPhone
        // has no such guard.
        if(TextUtils.isEmpty(titleName)){
            return "";
        } else {
            return titleName;
        }
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int getItemType() {
        return USERITEMTITLE;
    }

}
