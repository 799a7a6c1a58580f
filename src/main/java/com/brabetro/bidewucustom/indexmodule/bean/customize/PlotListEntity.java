/*
 * Stores one matching community: an int id, plus rc, a title photo, the average price, the area
 * and the trading area, all as strings. Because avgPrice and area are strings, any arithmetic or
 * sorting on them needs parsing first, and that parsing must handle text that is not a number.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

/**
 * One community matching the customisation.
 */
public class PlotListEntity {

    private int id;
    private String rc;
    private String titlePhoto;
    private String avgPrice;
    private String area;
    private String tradingArea;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getTitlePhoto() {
        return titlePhoto;
    }

    public void setTitlePhoto(String titlePhoto) {
        this.titlePhoto = titlePhoto;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public void setTradingArea(String tradingArea) {
        this.tradingArea = tradingArea;
    }

}
