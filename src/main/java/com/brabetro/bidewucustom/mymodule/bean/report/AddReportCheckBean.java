/*
 * Checkbox row of the report form holding three independent flags, all false until set.
 */
package com.brabetro.bidewucustom.mymodule.bean.report;

/**
 * Description ： 复选框
 */

public class AddReportCheckBean extends AddReportBean{


    boolean isHouse;  //同户型

    boolean isPrice;  //同价格

    boolean isAppearance; //同外观

    /**
     * Fixes the type to ADDREPORTCHECK so callers need not pass one and the adapter picks the
     * checkbox layout.
     */
    public AddReportCheckBean(){
        super(ADDREPORTCHECK);
    }

    public boolean isHouse() {
        return isHouse;
    }

    public void setHouse(boolean house) {
        isHouse = house;
    }

    public boolean isPrice() {
        return isPrice;
    }

    public void setPrice(boolean price) {
        isPrice = price;
    }

    public boolean isAppearance() {
        return isAppearance;
    }

    public void setAppearance(boolean appearance) {
        isAppearance = appearance;
    }
}
