/*
 * Holds string parameters, one per page slot, for network requests. Every field starts as an empty
 * string, so a fresh instance has no null fields, and fields that no deserialized source sets keep
 * that empty value. The five numbered topic slots run from newHouseTopic through newHouseTopic2 up
 * to newHouseTopic5, declared here in descending order.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import java.io.Serializable;

public class Pids implements Serializable {
    //网络请求的参数集合
    public String homeBanner = "";

    public String homeSearchKeyword = "";

    public String homeSearchPop = "";

    public String newHouseTopic5 = "";

    public String newHouseTopic4 = "";

    public String newHouseTopic3 = "";

    public String newHouseTopic2 = "";

    public String newHouseTopic = "";

    public String newHouseBanner = "";

    public String newHouseList = "";

    public String newHouseHengQie = "";

    public String myCenter = "";

    public String homeYouxuanRentHouse = "";

    public String homeYouxuanSellHouse = "";

    public String homeYouxuan = "";

    public String specialTags = "";

    public String newHouseSpecialTags = "";

    public String specialTopics = "";

    public String newHouseRecommend = "";

    public String newHouseSearchKeyword = "";

    //二手房广告图
    public String sellHouseBanner = "";
    //二手房列表
    public String sellHouseTopic = "";
    //租房广告图
    public String rentHouseBanner = "";
    //租房列表
    public String rentHouseTopic = "";
    //小区广告图
    public String plotBanner = "";
    //小区列表信息
    public String plotTopic = "";
    //租房搜索框展示的热词
    public String rentHouseSearchKeyword = "";
    //二手房搜索框展示热词
    public String sellHouseSearchKeyword = "";
    //小区搜索框展示热词
    public String plotSearchKeyword = "";

    public String opening = "";

    public String homeRecommendHouse = "";

    public String brandBanner = "";

}
