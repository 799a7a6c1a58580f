/*
 * Stores one daily point of the quick-sale counts: month, day and count as ints, plus a
 * description string. There is no year field, so ordering points across a year boundary needs data
 * from outside this bean.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * One day of the quick-sale (qiangshou) counts.
 */
public class EsfTeseQiangshouBean {

    private int month;
    private int day;
    private int count;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
