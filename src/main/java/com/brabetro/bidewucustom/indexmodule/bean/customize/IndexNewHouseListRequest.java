/*
 * Builds the request for new houses close to one reference house: its average and total price, a
 * district and paging. The two prices are Integer and stay null until set. districtId, pageNum and
 * pageSize are int and default to 0, so a caller must set them explicitly.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

/**
 * Guess-you-like new houses near the last browsed one.
 */
public class IndexNewHouseListRequest {

    private Integer avgPrice;
    private Integer totalPrice;
    private int districtId;
    private int pageNum;
    private int pageSize;

    public Integer getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(Integer avgPrice) {
        this.avgPrice = avgPrice;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Integer totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
