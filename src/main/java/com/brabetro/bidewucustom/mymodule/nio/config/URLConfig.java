/*
 * Holds the relative endpoint paths and one H5 page address that this module's network code uses,
 * grouped by feature area: reports, service process, user management, favorites and subscriptions,
 * marketing activities, houses, and identity verification. Each value is a plain string used
 * exactly as written. Most paths start with a slash, but jsapiNewJsonUrl and the service-process
 * group do not, so the caller that joins them to a base URL decides how they combine. Only
 * safeVerifyPageUrl is a full address, built from HttpConfig.h5BaseUrl.
 */
package com.brabetro.bidewucustom.mymodule.nio.config;

import com.brabetro.bidewucustom.commonbusiness.network.http.config.HttpConfig;

/**
 * Every field in an interface is implicitly public, static and final, so callers read these as
 * URLConfig.name and nothing can reassign them.
 */
public interface URLConfig {


    /**
     * The two report endpoints here are served by agentv2, while the statistics query goes to
     * searchapiv2, so the three paths share no common prefix.
     */
    String insertReportInfoUrl = "/agentv2/rest/report/insertReportInfo"; //插入报备单
    String queryReportInfoListUrl = "/agentv2/rest/report/queryReportInfoList"; //查询报备列表
    String queryReportStatisticsUrl = "/searchapiv2/rest/report/queryReportStatistics"; //查询报备统计


    /**
     * This path and the service-process group below have no leading slash, unlike the user and
     * favorite paths; keep each one as written when adding neighbours.
     */
    String jsapiNewJsonUrl = "cmsv2/jsapi/newJsonV2";  //新版JSON

    /** 服务流程 **/
    String getProcessUrl = "searchapiv2/rest/service/getprocess";  //获取流程列表
    String getProcessInfoUrl = "searchapiv2/rest/service/getprocessinfo";   //获取流程详情
    String getServiceProcessUrl = "searchapiv2/rest/service/getserviceprocess";  //获取服务流程
    String saveAssessUrl = "searchapiv2/rest/service/saveAssess";  //保存评价
    String checkUnReadUrl = "searchapiv2/rest/service/checkUnRead";  //查询是否有未读
    String getCounselorUrl = "searchapiv2/rest/service/getCounselor";  //获取顾问

    /**
     * This value is not a path at all, unlike every other field here.
     */
    String demoUrl = "demo_url";


    /** 用户管理 **/
    String getUserCacheUrl = "/searchapiv2/rest/userbasic/getUserCache"; //从缓存获取用户信息
    String queryUserBasicUrl = "/searchapiv2/rest/userbasic/queryUserBasic"; //获取用户基本信息
    String queryUserBasicByRcIdUrl = "/searchapiv2/rest/userbasic/queryUserBasicByRcId"; //根据融云Id获取用户基本信息
    String updateUserAvatarUrl = "/searchapiv2/rest/userbasic/updateUserAvatar"; //更新用户头像
    String userVerifyCodeLoginUrl = "/searchapiv2/rest/userbasic/userVerifyCodeLogin"; //验证码登录
    String weixinLoginUrl = "/searchapiv2/rest/userbasic/weixinLogin"; //微信登录
    String unbindWeixinUrl = "/searchapiv2/rest/userbasic/unbindweixin"; //微信解绑
    String sendLoginVerifyCodeUrl = "/searchapiv2/rest/userbasic/sendLoginVerifyCode"; //发送登录验证码
    String logoutUrl = "/searchapiv2/rest/userbasic/logout"; //退出登录


    /** 收藏、关注 **/
    //房源收藏
    String queryFavoriteHouseListUrl = "/searchapiv2/rest/favorite/queryFavoriteHouseList"; //收藏房源列表
    /**
     * These two invitation endpoints are listed under the favorites heading, but their paths use
     * the invitation resource, not favorite.
     */
    String getInvitationUrl = "/searchapiv2/rest/invitation/getInvitation"; //获取邀请信息
    String saveInviteHistoryUrl = "/searchapiv2/rest/invitation/saveInviteHistory"; //保存邀请记录
    //新闻收藏
    String queryNewsFavoriteListUrl = "/cmsv2/rest/favorite/news/queryNewsFavoriteList"; //获取新闻收藏列表
    /**
     * Although it is grouped with the news favorites, this count goes to the searchapiv2 userbasic
     * service, and its path segment starts with a capital letter.
     */
    String userSubscribeEtcCountResponseUrl = "/searchapiv2/rest/userbasic/UserSubscribeEtcCountResponse"; //获取用户订阅等数量
    String queryFavoriteChannelListUrl = "/cmsv2/rest/favorite/news/queryFavoriteChannelList"; //获取个人媒体收藏列表
    String addChannelFavoriteUrl = "/cmsv2/rest/favorite/news/addChannelFavorite"; //添加媒体收藏
    String deleteChannelFavoriteUrl = "/cmsv2/rest/favorite/news/deleteChannelFavorite"; //删除媒体收藏
    String addNewsFavoriteUrl = "/cmsv2/rest/favorite/news/addNewsFavorite";  //添加新闻收藏
    String deleteNewsFavoriteUrl = "/cmsv2/rest/favorite/news/deleteNewsFavorite";  //删除新闻收藏

    /**
     * The read-count endpoint and the detail endpoint are separate calls; opening a detail does
     * not increase the count by itself.
     */
    String addReadV2Url = "/cmsv2/cmsapp/addReadV2"; //新版新闻详情点击计数增加阅读数
    String newsDetailV2Url = "/cmsv2/cmsapp/newsDetailV2";  //新版新闻详情加载
    String listSubscribeUrl = "/searchapiv2/rest/subscribe/listSubscribe"; //获取用户已订阅列表
    String deleteSubscribeUrl = "/searchapiv2/rest/subscribe/deleteSubscribe"; //取消订阅


    /** 营销活动 **/
    String queryActivityMsgUrl = "/searchapiv2/rest/newhouse/queryActivityMsg";  //获取活动信息

    /** 房源相关 **/
    String cancelFavoriteHouseUrl = "/searchapiv2/rest/favorite/cancelFavoriteHouse"; //取消房源收藏


    /** 身份验证 **/
    String safeVerifyPageUrl = HttpConfig.h5BaseUrl + "safe-verify.html";  //安全验证H5页面

}
