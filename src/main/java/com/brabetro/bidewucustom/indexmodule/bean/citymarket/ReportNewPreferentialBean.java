/*
 * Stores one project of the full discount list: an int newcode, the project name, two prices and
 * the discount as a string. The prices are Integer, so a project with no price keeps null, and a
 * caller must check for null before unboxing to avoid a NullPointerException. The int newcode, by
 * contrast, reads 0 if it was never set. The discount stays text, so nothing here treats it as a
 * number.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

/**
 * One project of the full latest-discount list.
 */
public class ReportNewPreferentialBean {

    private int newcode;
    private String projname;
    private Integer averagePrice;
    private Integer totalPrice;
    private String preferentialPrice;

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

    public Integer getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(Integer averagePrice) {
        this.averagePrice = averagePrice;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Integer totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

}
