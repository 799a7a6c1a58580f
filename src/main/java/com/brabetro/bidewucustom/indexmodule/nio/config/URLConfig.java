/*
 * Collects the request paths for the index module's remote calls as String constants of an
 * interface. Each one is therefore implicitly public, static and final, and can be read as
 * URLConfig.name without an instance. Most paths belong to the searchapiv2 group, split into
 * sub-groups such as report, newHouse or newhouse, esf, rent, plot, subscribe and homePage, and
 * the rest fall under agentv2 and cmsv2. None of them carries a scheme or host, so a caller has to
 * join each one to a base address before making a request. demoUrl holds the plain token demo_url
 * rather than a path.
 */
package com.brabetro.bidewucustom.indexmodule.nio.config;

/**
 * URL配置类
 */
public interface URLConfig {
    /**
     * 获取城市话题列表
     */
    String cityTopicsPath = "agentv2/rest/getCityTopics";
    /**
     * 根据id获取广告推荐新盘
     */
    String recommendAdNewHousePath = "searchapiv2/rest/newHouse/getAdRecommendNewHouseByIds";
    /**
     * 首页行情
     */
    String reportCityForHomePath = "searchapiv2/rest/report/selectReportCityForHP";

    /**
     * 首页更多新盘
     */
    String recommendNewHousePath = "searchapiv2/rest/newHouse/getRecommendNewHouse";
    /**
     * 获取新房首页数据
     */
    String newHouseIndexPath = "searchapiv2/rest/newhouse/getNewHouseIndex";
    /**
     * 演示环境
     */
    String demoUrl = "demo_url";
    /**
     * 行情报告-概括数据
     */
    String reportCityPath = "/searchapiv2/rest/report/selectReportCity";
    /**
     * 行情报告-五大指标-最新优惠
     */
    String reportNewPreferentialPath = "/searchapiv2/rest/report/selectReportNewPreferentialList";
    /**
     * 行情报告-楼盘热销排行榜
     */
    String reportEsfProjHotPath = "/searchapiv2/rest/report/selectReportEsfProjHotList";
    /**
     * 行情报告-区域市场热度排行榜
     */
    String reportAreaHotPath = "/searchapiv2//rest/report/selectReportAreaHotList";
    /**
     * 获取收藏租房的房源列表偏好
     */
    String rentFavoritePath = "searchapiv2/rest/rent/getRentByUserFavorite";
    /**
     * 查询用户订制条件的楼盘列表数据
     */
    String plotRecommendPath = "searchapiv2/rest/plot/getPlotByRecommendCondition";
    /**
     * 获取个性化定制新房数据
     */
    String customNewHousePath = "searchapiv2/rest/newhouse/getCustomNewHouseRecommend";
    /**
     * 获取首页推荐二手房专题
     */
    String recommendTopicPath = "searchapiv2/rest/esf/getRecommendTopic";
    /**
     * 首页猜你喜欢推荐二手房列表
     */
    String recommendEsfPath = "searchapiv2/rest/esf/getRecommendEsf5";
    /**
     * 保存首页报告
     */
    String saveHomeReportPath = "searchapiv2/rest/findhouse/byHouseReport/saveHomePageReport";
    /**
     * 保存房产话题订阅
     */
    String saveTopicSubscribePath = "searchapiv2/rest/subscribe/saveTopicSubscribe";
    /**
     * 删除订阅
     */
    String deleteSubscribePath = "searchapiv2/rest/subscribe/deleteSubscribe";
    /**
     * 获取房产报告-新房行情-区域热点、点击此列表
     */
    String reportNewGuidePopularPath = "searchapiv2/rest/report/selectReportNewGuidePopularList";
    /**
     * 获取房产报告-新房行情-重点楼盘销售排行榜
     */
    String reportNewGuideSalesPath = "searchapiv2/rest/report/selectReportNewGuideSalesList";
    /**
     * 获取房产报告-新房行情-重点楼盘关注榜
     */
    String reportNewGuideAttentionPath = "searchapiv2/rest/report/selectReportNewGuideAttentionList";
    /**
     * 获取房产报告-新房行情-重点楼盘热销排行榜
     */
    String reportNewGuideHotPath = "searchapiv2/rest/report/selectReportNewGuideHotList";

    /**
     * 获取自定义条件
     */
    String customConditionPath = "searchapiv2/rest/homePage/getCustomCondition";
    /**
     * 二手房个性化地图列表
     */
    String esfCustomConditionDetailsPath = "searchapiv2/rest/esf/getEsfCustomConditionDetails";
    /**
     * Path in the searchapiv2 rent group ending in getHouseCountByCondition; like its neighbours
     * it is relative and needs a base address before use.
     */
    String houseCountByConditionPath = "searchapiv2/rest/rent/getHouseCountByCondition";
    /**
     * 二手房首页猜你喜欢
     */
    String esfGuessListPath = "searchapiv2/rest/esf/getGuessList";
    /**
     * 租房首页猜你喜欢
     */
    String rentGuessListPath = "searchapiv2/rest/rent/getGuessList";
    /**
     * 新房首页猜你喜欢
     */
    String newHouseGuessListPath = "searchapiv2/rest/newhouse/getGuessList";

    /**
     * 获取首页资讯列表
     */
    String updateNewsListPath = "cmsv2/cmsapp/updateNewsListForWap";

    /**
     * 获取jsData
     */
    String newJsonPath = "cmsv2/jsapi/newJsonV2";
    /**
     * 定制资讯接口
     */
    String customerNewsPath="cmsv2/cmsapp/getCustomerZitionNews";


}
