/*
 * Stores one new-house project for the ranking lists. AttentionListBean, SalesListBean,
 * HotHouseListBean and PopularListBean each hold a list of these under data. Because one class
 * serves all four rankings, a change to its fields changes how every one of those lists is read.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * One new-house project of the report rankings (attention, sales, hot, popular).
 */
public class NewGuideAttentionBean {

    /**
     * newcode is the project's int key. averagePrice and totalPrice are also int, so an absent
     * price reads as 0, unlike ReportNewPreferentialBean, whose prices are Integer and stay null.
     */
    private int newcode;
    private String projname;
    private int averagePrice;
    private int totalPrice;
    private String livindate;
    private String districtName;
    private String areaName;
    private String imgPath;

    public int getNewcode() {
        return newcode;
    }

    public void setNewcode(int newcode) {
        this.newcode = newcode;
    }

    public String getProjname() {
        return projname;
    }

    public void setProjname(String projname) {
        this.projname = projname;
    }

    public int getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getLivindate() {
        return livindate;
    }

    public void setLivindate(String livindate) {
        this.livindate = livindate;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

}
