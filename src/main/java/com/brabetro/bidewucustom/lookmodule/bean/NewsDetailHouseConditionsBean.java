package com.brabetro.bidewucustom.lookmodule.bean;

/**
 * The house list an article recommends: houseType "newhouse", "second" or "rent", the city and
 * the page; sent as the list request's body.
 */
public class NewsDetailHouseConditionsBean {
    private String houseType;
    private String apiCity;
    private int cityId;
    private int pageNum;
    private int pageSize;

    public String getHouseType() {
        return houseType;
    }

    public String getApiCity() {
        return apiCity;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
