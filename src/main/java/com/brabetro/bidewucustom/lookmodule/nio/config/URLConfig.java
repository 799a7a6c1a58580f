/*
 * Holds relative endpoint paths as interface fields, which Java makes implicitly public static
 * final, so callers read them as constants without implementing the interface.
 */
package com.brabetro.bidewucustom.lookmodule.nio.config;

/**
 * Apart from demoUrl, each value is a path fragment rather than a full URL, so whatever issues the
 * request must combine it with a base address.
 */
public interface URLConfig {
    //测试url
    String demoUrl = "demo_url";
    //资讯列表URL
    String selectNewsListUrl = "/cmsv2/cmsapp/selectNewsList";
    //资讯详情URL
    String newsDetailUrl = "/cmsv2/cmsapp/newsDetailV2";
    //相关新闻推荐
    String recommendNewsRandomUrl = "/cmsv2/cmsapp/recommendNewsRandomFor5V2";
    //资讯收藏
    String addChannelFavoriteUrl="/cmsv2/rest/favorite/news/addChannelFavorite";
    //取消收藏
    String deleteChannelFavoriteUrl="/cmsv2/rest/favorite/news/deleteChannelFavorite";
    //新闻收藏
    String addNewsFavoriteUrl = "/cmsv2/rest/favorite/news/addNewsFavorite";
    //取消新闻收藏
    String deleteNewsFavoriteUrl = "/cmsv2/rest/favorite/news/deleteNewsFavorite";
    //收藏列表
    String queryChannelNewsListUrl = "/cmsv2/rest/favorite/news/queryChannelNewsList";
    //阅读量
    String  addReadUrl = "/cmsv2/cmsapp/addReadV2";
    String beforeNewJsonUrl = "/cmsv2/jsapi/beforeNewJsonV2";
    /**
     * From here down the paths have no leading slash, while the ones above start with one, so the
     * two groups can resolve differently against the same base address.
     */
    String sellHouseListUrl = "searchapiv2/rest/esf/getSellHouseList";
    String rentHouseSearchListUrl = "searchapiv2/rest/rent/getRentHouseSearchList";
    String newHouseListUrl ="searchapiv2/rest/newhouse/getNewHouseList";
    String specialByIdUrl = "cmsv2/cmsapp/getSpecialById";
    String newsBySpecialIdUrl = "cmsv2/cmsapp/getNewsBySpecialId";
    String queryChannelCateUrl = "cmsv2/cmsapp/queryChannelCate";
    //    加载专题的
    String specialByChannelIdUrl = "cmsv2/cmsapp/getSpecialByChannelId";
    String queryCmsNewsChannelListUrl = "cmsv2/cmsapp/queryCmsNewsChannelList";


}
