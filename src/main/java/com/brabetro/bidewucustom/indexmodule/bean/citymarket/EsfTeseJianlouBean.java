/*
 * Stores one daily point of the bargain price curve as four ints: year, month, day and price.
 * Unlike the price-cut and quick-sale day beans, it carries the year and no text.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * One day of the bargain (jianlou) price curve.
 */
public class EsfTeseJianlouBean {

    private int year;
    private int month;
    private int day;
    private int price;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
