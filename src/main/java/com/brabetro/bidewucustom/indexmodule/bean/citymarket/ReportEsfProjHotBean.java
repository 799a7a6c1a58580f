/*
 * A plain data record for one project. Its houseCount, newcode and sort are boxed Integers that
 * stay null when unset, while averagePrice is a primitive int that defaults to 0. Only getProjname
 * substitutes a value, giving an empty string for null.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

public class ReportEsfProjHotBean {
    int averagePrice;
    Integer houseCount;
    Integer newcode;
    String projname;
    Integer sort;

    public int getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    /**
     * Unboxing this result into an int while it is null throws NullPointerException; the same
     * holds for getNewcode and getSort.
     */
    public Integer getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(Integer houseCount) {
        this.houseCount = houseCount;
    }

    public Integer getNewcode() {
        return newcode;
    }

    public void setNewcode(Integer newcode) {
        this.newcode = newcode;
    }

    public String getProjname() {
        return projname==null?"":projname;
    }

    public void setProjname(String projname) {
        this.projname = projname;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
