/*
 * Holds one brand hall's details: display strings, a numeric id and counts, a favorite flag, a
 * sell phone, and a new-house list and a news list whose element types match the two parameters of
 * BrandIndexFragment.loadData.
 */
package com.brabetro.bidewucustom.brandmodel.bean;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

import java.util.List;

/**
 * <p>描述：品牌馆的实体<p/>
 */
public class BrandInfoBean {

    private String backgroundImg;
    private String brandHallDesc;
    private int brandHallId;
    private String brandHallLogo;
    private String brandHallName;
    /**
     * Exposed through isIsFavorite and setIsFavorite, which by JavaBeans naming form a property
     * called isFavorite, matching the field name.
     */
    private boolean isFavorite;
    private int isTop;
    /**
     * newHouseCount and plotCount are stored apart from the lists; nothing here keeps
     * newHouseCount equal to the size of newHouseList.
     */
    private int newHouseCount;
    private int plotCount;
    private String sellPhone;
    /**
     * Both lists start null and stay null until set, and the getters return the stored reference
     * itself, so changes made to a returned list show up in this bean.
     */
    private List<HomePageNewHouseResponseList.DataBean> newHouseList;

    private List<DynamicBean.NewsListForApp> newsList;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getBrandHallDesc() {
        return brandHallDesc;
    }

    public void setBrandHallDesc(String brandHallDesc) {
        this.brandHallDesc = brandHallDesc;
    }

    public int getBrandHallId() {
        return brandHallId;
    }

    public void setBrandHallId(int brandHallId) {
        this.brandHallId = brandHallId;
    }

    public String getBrandHallLogo() {
        return brandHallLogo;
    }

    public void setBrandHallLogo(String brandHallLogo) {
        this.brandHallLogo = brandHallLogo;
    }

    public String getBrandHallName() {
        return brandHallName;
    }

    public void setBrandHallName(String brandHallName) {
        this.brandHallName = brandHallName;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getNewHouseCount() {
        return newHouseCount;
    }

    public void setNewHouseCount(int newHouseCount) {
        this.newHouseCount = newHouseCount;
    }

    public int getPlotCount() {
        return plotCount;
    }

    public void setPlotCount(int plotCount) {
        this.plotCount = plotCount;
    }

    public String getSellPhone() {
        return sellPhone;
    }

    public void setSellPhone(String sellPhone) {
        this.sellPhone = sellPhone;
    }

    /**
     * Returns null if never set; BrandIndexFragment.loadData treats a null list and an empty one
     * alike by adding no rows for it.
     */
    public List<HomePageNewHouseResponseList.DataBean> getNewHouseList() {
        return newHouseList;
    }

    public void setNewHouseList(List<HomePageNewHouseResponseList.DataBean> newHouseList) {
        this.newHouseList = newHouseList;
    }

    public List<DynamicBean.NewsListForApp> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<DynamicBean.NewsListForApp> newsList) {
        this.newsList = newsList;
    }
}
