/*
 * Stores one monthly price point as three ints: year, month and price. All three default to 0, so
 * an entry that was never filled reads as year 0, month 0 and price 0.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * Average listing price of one month.
 */
public class EsfPriceFenbuBean {

    private int year;
    private int month;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
