/*
 * Describes a house theme pushed in a news message: a topic type, a price range, district and
 * layout filters, a plot name, the raw theme JSON and the raw house data. The parsing constructors
 * take the raw messageTheme string, deserialize it with GsonUtils into a temporary instance and
 * copy its filter fields across. Topic type 1, 2 and 3 map to a display label and an icon
 * resource. Two beans are equal when their theme text matches and their createTime falls on the
 * same date string. getDataType is fixed at 2.
 */
package com.brabetro.bidewucustom.immodule.bean;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.util.IMBidewuUtil;

import java.util.List;

public class MsgNewsHouseThemeBean extends MsgBaseBean {

    int topicType;                  //1降价房 2捡漏房 3抢手房
    String themeDetailUrl;          //主题详情url
    int endPrice;                   //最高价
    int beginPrice;                 //最低价
    List<String> districtId;        //区域id
    List<String> districtName;      //区域名称
    List<String> layoutId;          //户型id
    String plotName;
    String createTime;           //作更新时间判断
    String messageTheme;            // 主题
    /**
     * Kept as an unparsed string; only the three-argument constructor and the setter fill it.
     */
    String houseData;


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getThemeDetailUrl() {
        return themeDetailUrl;
    }

    public void setThemeDetailUrl(String themeDetailUrl) {
        this.themeDetailUrl = themeDetailUrl;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    /**
     * Only types 1, 2 and 3 have a label; any other value, including the default 0, yields "".
     */
    public String getTopicTypeStr() {
        if (topicType == 1) {
            return "降价房";
        } else if (topicType == 2) {
            return "捡漏房";
        } else if (topicType == 3) {
            return "抢手房";
        }
        return "";
    }

    /**
     * Unlike getTopicTypeStr, an unknown type doesn't give an empty result: it falls back to the
     * type-3 image.
     */
    public int getTopicTypeImgRes() {
        switch (topicType) {
            case 1:
                return R.mipmap.im_house_theme_jj;
            case 2:
                return R.mipmap.im_house_theme_jl;
            case 3:
                return R.mipmap.im_house_theme_qs;
            default:
                return R.mipmap.im_house_theme_qs;
        }
    }

    public String getHouseData() {
        return houseData;
    }

    public void setHouseData(String houseData) {
        this.houseData = houseData;
    }

    public String getPlotName() {
        return plotName;
    }

    public void setPlotName(String plotName) {
        this.plotName = plotName;
    }

    public List<String> getDistrictName() {
        return districtName;
    }

    public void setDistrictName(List<String> districtName) {
        this.districtName = districtName;
    }

    public int getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(int endPrice) {
        this.endPrice = endPrice;
    }

    public int getBeginPrice() {
        return beginPrice;
    }

    public void setBeginPrice(int beginPrice) {
        this.beginPrice = beginPrice;
    }

    public List<String> getDistrictId() {
        return districtId;
    }

    public void setDistrictId(List<String> districtId) {
        this.districtId = districtId;
    }

    public List<String> getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(List<String> layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Leaves every field at its default.
     */
    public MsgNewsHouseThemeBean() {
    }

    /**
     * Keeps the raw theme string and, when it is non-empty, parses it and copies only the price
     * range, the district, layout and plot filters. topicType, themeDetailUrl, createTime and
     * houseData are not taken from the parsed JSON. A null or empty theme skips parsing, leaving
     * the filters null and the prices 0.
     */
    public MsgNewsHouseThemeBean(String messageTheme) {
        this.messageTheme = messageTheme;
        if (!TextUtils.isEmpty(messageTheme)) {
            MsgNewsHouseThemeBean data = GsonUtils.fromJson(messageTheme, MsgNewsHouseThemeBean.class);
            this.endPrice = data.endPrice;
            this.beginPrice = data.beginPrice;
            this.districtId = data.districtId;
            this.districtName = data.districtName;
            this.layoutId = data.layoutId;
            this.plotName = data.plotName;
        }
    }

    /**
     * houseData is always stored, but createTime is assigned only inside the non-empty branch, so
     * an empty messageTheme leaves createTime null even when one is passed in.
     */
    public MsgNewsHouseThemeBean(String messageTheme, String houseData, String createTime) {
        this.messageTheme = messageTheme;
        this.houseData = houseData;
        if (!TextUtils.isEmpty(messageTheme)) {
            MsgNewsHouseThemeBean data = GsonUtils.fromJson(messageTheme, MsgNewsHouseThemeBean.class);
            this.endPrice = data.endPrice;
            this.beginPrice = data.beginPrice;
            this.districtId = data.districtId;
            this.districtName = data.districtName;
            this.layoutId = data.layoutId;
            this.plotName = data.plotName;
            this.createTime = createTime;
        }
    }

    public String getMessageTheme() {
        return messageTheme;
    }

    public void setMessageTheme(String messageTheme) {
        this.messageTheme = messageTheme;
    }

    /**
     * Compares only messageTheme, where TextUtils.equals treats two nulls as equal, and the
     * day-level strings IMBidewuUtil.toDateString produces from each createTime. Price, filter and
     * topic fields are ignored, so two beans with the same theme text on the same date count as
     * one. A different class or null always gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MsgNewsHouseThemeBean) {
            MsgNewsHouseThemeBean bean = (MsgNewsHouseThemeBean) o;
            String time1 = IMBidewuUtil.toDateString(this.createTime);
            String time2 = IMBidewuUtil.toDateString(bean.createTime);
            return TextUtils.equals(this.messageTheme, bean.messageTheme) && time1.equals(time2);
        }
        return false;
    }

    /**
     * Always reports 2, ignoring the base bean's stored dataType.
     */
    @Override
    public int getDataType() {
        return 2;
    }
}
