/*
 * An item fixed to the MARKETINFOZUHOUSEINFO type code that carries twelve string figures. They
 * fall into four groups, Hezu, Zhengzu, Mianzujin and Pinpai, and each group has a Count, a
 * Shangxin and a Yizu value. Every getter returns its field unchanged, so any figure that was
 * never set comes back as null and callers must handle that.
 */
package com.brabetro.bidewucustom.indexmodule.bean.citymarket;

public class MarketZuHouseInfoBean  extends CityHouseMarketBase{
    /**
     * The fields are package-private and have no initial value, so code in this package can set
     * them directly without going through the setters.
     */
    String zfHezuCount;
    String zfHezuShangxin;
    String zfHezuYizu;
    String zfZhengzuCount;
    String zfZhengzuShangxin;
    String zfZhengzuYizu;
    String zfMianzujinShangxin;
    String zfMianzujinYizu;
    String zfMianzujinCount;
    String zfPinpaiShangxin;
    String zfPinpaiYizu;
    String zfPinpaiCount;

    /**
     * The type code is fixed here instead of being passed in, unlike in HorizontalBarChartBean, so
     * every instance starts as a MARKETINFOZUHOUSEINFO item.
     */
    public MarketZuHouseInfoBean(){
        super(MARKETINFOZUHOUSEINFO);
    }

    /**
     * The accessors run in the order Zhengzu, Hezu, Mianzujin, Pinpai, while the field
     * declarations start with Hezu.
     */
    public String getZfZhengzuCount() {
        return zfZhengzuCount;
    }

    public void setZfZhengzuCount(String zfZhengzuCount) {
        this.zfZhengzuCount = zfZhengzuCount;
    }

    public String getZfZhengzuShangxin() {
        return zfZhengzuShangxin;
    }

    public void setZfZhengzuShangxin(String zfZhengzuShangxin) {
        this.zfZhengzuShangxin = zfZhengzuShangxin;
    }

    public String getZfZhengzuYizu() {
        return zfZhengzuYizu;
    }

    public void setZfZhengzuYizu(String zfZhengzuYizu) {
        this.zfZhengzuYizu = zfZhengzuYizu;
    }

    public String getZfHezuCount() {
        return zfHezuCount;
    }

    public void setZfHezuCount(String zfHezuCount) {
        this.zfHezuCount = zfHezuCount;
    }

    public String getZfHezuShangxin() {
        return zfHezuShangxin;
    }

    public void setZfHezuShangxin(String zfHezuShangxin) {
        this.zfHezuShangxin = zfHezuShangxin;
    }

    public String getZfHezuYizu() {
        return zfHezuYizu;
    }

    public void setZfHezuYizu(String zfHezuYizu) {
        this.zfHezuYizu = zfHezuYizu;
    }

    public String getZfMianzujinShangxin() {
        return zfMianzujinShangxin;
    }

    public void setZfMianzujinShangxin(String zfMianzujinShangxin) {
        this.zfMianzujinShangxin = zfMianzujinShangxin;
    }

    public String getZfMianzujinYizu() {
        return zfMianzujinYizu;
    }

    public void setZfMianzujinYizu(String zfMianzujinYizu) {
        this.zfMianzujinYizu = zfMianzujinYizu;
    }

    public String getZfMianzujinCount() {
        return zfMianzujinCount;
    }

    public void setZfMianzujinCount(String zfMianzujinCount) {
        this.zfMianzujinCount = zfMianzujinCount;
    }

    public String getZfPinpaiShangxin() {
        return zfPinpaiShangxin;
    }

    public void setZfPinpaiShangxin(String zfPinpaiShangxin) {
        this.zfPinpaiShangxin = zfPinpaiShangxin;
    }

    public String getZfPinpaiYizu() {
        return zfPinpaiYizu;
    }

    public void setZfPinpaiYizu(String zfPinpaiYizu) {
        this.zfPinpaiYizu = zfPinpaiYizu;
    }

    public String getZfPinpaiCount() {
        return zfPinpaiCount;
    }

    public void setZfPinpaiCount(String zfPinpaiCount) {
        this.zfPinpaiCount = zfPinpaiCount;
    }
}
