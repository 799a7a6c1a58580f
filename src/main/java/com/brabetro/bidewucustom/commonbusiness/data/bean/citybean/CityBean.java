package com.brabetro.bidewucustom.commonbusiness.data.bean.citybean;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;

/**
 * One row of the city index list: the name, its pinyin (whose first letter is the index group)
 * and the city it stands for.
 */
public class CityBean implements ISuspensionInterface {

    private String city;
    private String pinyin;
    private GetCityBean.City cityInfo;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    /** The upper-case first letter of the pinyin, or "#" without pinyin. */
    @Override
    public String getSuspensionTag() {
        if (pinyin == null || pinyin.isEmpty() || !Character.isLetter(pinyin.charAt(0))) {
            return "#";
        }
        return pinyin.substring(0, 1).toUpperCase();
    }

    public GetCityBean.City getCityInfo() {
        return cityInfo;
    }

    public void setCityInfo(GetCityBean.City cityInfo) {
        this.cityInfo = cityInfo;
    }
}
