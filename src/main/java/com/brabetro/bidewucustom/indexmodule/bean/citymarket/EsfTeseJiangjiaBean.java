/*
 * Stores one daily point of the price-cut curve: month and day as ints, the ratio as a float, and
 * a title and description as text. It has no year field, so two points from different years with
 * the same month and day cannot be told apart by this bean alone.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * One day of the price-cut ratio curve.
 */
public class EsfTeseJiangjiaBean {

    private int month;
    private int day;
    private float ratio;
    private String title;
    private String desc;

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
