/*
 * Holds four price strings, a today string and an int showFlag behind plain accessors; getToday is
 * the only accessor that alters data, normalising a missing value.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import android.text.TextUtils;

/*
    首页市场数据接口
 */
public class IndexMarketInfoBean {

    private String esfMonthPrice;
    private String esfPriceHuanbi;
    private String newMonthPrice;
    private String newPriceHuanbi;
    private String today;
    private int showFlag;

    public String getEsfMonthPrice() {
        return esfMonthPrice;
    }

    public void setEsfMonthPrice(String esfMonthPrice) {
        this.esfMonthPrice = esfMonthPrice;
    }

    public String getEsfPriceHuanbi() {
        return esfPriceHuanbi;
    }

    public void setEsfPriceHuanbi(String esfPriceHuanbi) {
        this.esfPriceHuanbi = esfPriceHuanbi;
    }

    public String getNewMonthPrice() {
        return newMonthPrice;
    }

    public void setNewMonthPrice(String newMonthPrice) {
        this.newMonthPrice = newMonthPrice;
    }

    public String getNewPriceHuanbi() {
        return newPriceHuanbi;
    }

    public void setNewPriceHuanbi(String newPriceHuanbi) {
        this.newPriceHuanbi = newPriceHuanbi;
    }

    /**
     * Null or empty today is replaced by "" and written back into the field, so the result is
     * never null; the field then stays "" until setToday is called again.
     */
    public String getToday() {
        if (TextUtils.isEmpty(today)) {
            today = "";
        }
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    /**
     * showFlag reads 0 when never set, and nothing here assigns meanings to its values.
     */
    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }
}
