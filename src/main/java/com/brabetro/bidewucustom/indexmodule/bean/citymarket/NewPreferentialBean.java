/*
 * A plain data record for one project: three int figures and two strings. Both string getters
 * replace null with an empty string and leave the stored field unchanged.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

import android.text.TextUtils;

public class NewPreferentialBean {

    private int totalPrice;
    private int averagePrice;
    private int newcode;
    private String preferentialPrice;
    private String projname;

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getNewcode() {
        return newcode;
    }

    public void setNewcode(int newcode) {
        this.newcode = newcode;
    }

    public String getPreferentialPrice() {
        // Only null is replaced here; an empty string is returned as it is.
        return preferentialPrice==null?"":preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getProjname() {
        // TextUtils.isEmpty covers both null and a zero-length name, and the field keeps whatever
        // value was stored.
        return TextUtils.isEmpty(projname)?"":projname;
    }

    public void setProjname(String projname) {
        this.projname = projname;
    }

}
