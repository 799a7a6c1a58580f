/*
 * Carries one string value, data, through a plain getter and setter.
 */
package com.brabetro.bidewucustom.brandmodel.bean;

public class BrandFavoriteBean {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
