/*
 * A plain data record of four int values and one String, with a getter and setter for each. It is
 * the element type of the list that CityMarketDetilsSecondHouseBean carries.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

public class EsfPlotHotBean {
   /**
    * Every int field defaults to 0 when it is never set, so a 0 read back cannot be told apart
    * from a value that was missing.
    */
   private int averagePrice;
   private int houseCount;
   private int newcode;
   private String projname;
   private int sort;

    public int getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(int averagePrice) {
        this.averagePrice = averagePrice;
    }

    public int getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(int houseCount) {
        this.houseCount = houseCount;
    }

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
