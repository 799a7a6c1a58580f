/*
 * Retrofit service interface covering account, favorite, new-house service, news, report, coupon
 * and splash-ad endpoints; Retrofit turns each method into an HTTP call, returned as an RxJava
 * Observable that sends nothing until subscribed. Most methods wrap the result in
 * retrofit2.Response, so subscribers get the HTTP status and headers along with the converted
 * body. queryUserBasicByRcId and postDemo emit the body alone. Paths that start with a slash
 * replace the base URL's path, while paths without one are appended to it. Query parameters typed
 * Integer are dropped from the URL when null; int parameters are always sent.
 */
package com.brabetro.bidewucustom.mymodule.nio.api;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.mymodule.bean.CancelMyFavoriteBean;
import com.brabetro.bidewucustom.mymodule.bean.ConcernColumnResponse;
import com.brabetro.bidewucustom.mymodule.bean.EmptyBean;
import com.brabetro.bidewucustom.mymodule.bean.LogoutBean;
import com.brabetro.bidewucustom.mymodule.bean.MessageBean;
import com.brabetro.bidewucustom.mymodule.bean.MyConcernThemeListBean;
import com.brabetro.bidewucustom.mymodule.bean.MyCouponsBean;
import com.brabetro.bidewucustom.mymodule.bean.MyUserCollectionBean;
import com.brabetro.bidewucustom.mymodule.bean.NewHouseServiceAssessRequest;
import com.brabetro.bidewucustom.mymodule.bean.NewHouseServiceAssessResponse;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceCounselorBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceDefaultBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceProcessBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsHouseServiceUnReadBean;
import com.brabetro.bidewucustom.mymodule.bean.NewsListRefreshResponse;
import com.brabetro.bidewucustom.mymodule.bean.PostUserInvitationBean;
import com.brabetro.bidewucustom.mymodule.bean.UserInvitationCodeBean;
import com.brabetro.bidewucustom.mymodule.bean.UserInvitationResponseBean;
import com.brabetro.bidewucustom.mymodule.bean.UserLoginResponse;
import com.brabetro.bidewucustom.mymodule.bean.UserVerifyCodeRequest;
import com.brabetro.bidewucustom.mymodule.bean.VerifyCodeBean;
import com.brabetro.bidewucustom.mymodule.bean.VerifyCodeBeanResponseBean;
import com.brabetro.bidewucustom.mymodule.bean.WeiXinLoginBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.AdvertisBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyFavoriteListBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.ReportInfoListBean;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.mymodule.bean.news.MyChannelRequest;
import com.brabetro.bidewucustom.mymodule.bean.news.MyNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.mymodule.bean.report.PostReportBean;
import com.brabetro.bidewucustom.mymodule.bean.report.ReportInfoListRequest;
import com.brabetro.bidewucustom.mymodule.bean.report.ReportStatisticsResponse;
import com.brabetro.bidewucustom.mymodule.bean.report.ResponseAddReportBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIRequest {

    /**
     * 登陆
     *
     * @param userVerifyCodeRequest
     * @return
     */
    @POST("/searchapiv2/rest/userbasic/userVerifyCodeLogin")
    Observable<Response<UserInfoBean>> verifyCodeLogin(@Body UserVerifyCodeRequest userVerifyCodeRequest);

    /**
     * 用户资料 getUserCache
     *
     * @return
     */
    @GET("/searchapiv2/rest/userbasic/getUserCache")
    Observable<Response<UserLoginResponse>> fetchUserCache();

    /**
     * 查询收藏楼盘列表
     *
     * @return
     */
    @GET("/searchapiv2/rest/favorite/queryFavoriteHouseList")
    Observable<Response<MyFavoriteListBean>> fetchFavoriteHouseList(@Query("pageNum") int pageNum);

    /**
     * 取消收藏
     *
     * @return
     */
    @POST("/searchapiv2/rest/favorite/cancelFavoriteHouse")
    Observable<Response<MessageBean>> cancelFavoriteHouse(@Body CancelMyFavoriteBean bean);

    /**
     * 个人中心  查询我的收藏数量
     *
     * @return
     */
    @GET("/searchapiv2/rest/userbasic/UserSubscribeEtcCountResponse")
    Observable<Response<MyUserCollectionBean>> getUserCollectionInfo();

    /**
     * 处理发送验证码
     *
     * @param verifyCodeBean
     * @return
     */
    @POST("/searchapiv2/rest/userbasic/sendLoginVerifyCode")
    Observable<Response<VerifyCodeBeanResponseBean>> getVerifyCode(@Body VerifyCodeBean verifyCodeBean);

    /**
     * 个人中心查询用户资料
     *
     * @param userId
     * @return
     */
    @GET("/searchapiv2/rest/userbasic/queryUserBasic")
    Observable<Response<UserLoginResponse>> queryUserBasic(@Query(value = "userId") String userId);

    /**
     * 个人中心查询用户资料
     *
     * @param accId
     * @return
     */
    @GET("/searchapiv2/rest/userbasic/queryUserBasicByRcId")
    Observable<UserLoginResponse> queryUserBasicByRcId(@Query(value = "userId") String accId);

    /**
     * 登出接口
     *
     * @return
     */
    @Headers("Content-Type:application/json")
    @POST("/searchapiv2/rest/userbasic/logout")
    Observable<Response<LogoutBean>> logout();

    /**
     * The invitation record goes out as the JSON-or-other body produced by the Retrofit converter,
     * and the reply is converted to UserInvitationResponseBean inside the Response wrapper, so the
     * caller checks the status before reading the body.
     */
    @POST("/searchapiv2/rest/invitation/saveInviteHistory")
    Observable<Response<UserInvitationResponseBean>> postUserInvitation(@Body PostUserInvitationBean param);

    @Multipart
    @POST("/searchapiv2/rest/userbasic/updateUserAvatar")
    Observable<Response<UserInfoBean>> uploadUserAvatar(@Part MultipartBody.Part param);

    /**
     * Argument order matters: the first argument is sent as equipmentNo and
     * the second as userId. Both are Strings, so swapped arguments still compile without any
     * warning.
     */
    @GET("/searchapiv2/rest/invitation/getInvitation")
    Observable<Response<UserInvitationCodeBean>> getUserInvitationCode(@Query("equipmentNo") String equipmentNo, @Query("userId") String userId);

    /**
     * Takes no arguments, so the request carries no query string and, being a GET, no body; the
     * reply is read as EmptyBean inside the Response wrapper.
     */
    @GET("/searchapiv2/rest/userbasic/unbindweixin")
    Observable<Response<EmptyBean>> deleteBinding();

    /**
     * page is a boxed Integer, so null drops pageNum from the URL instead of sending it.
     * RequestFactory.fetchSubscribeList passes an int, which autoboxes to a non-null value, so
     * pageNum is always present on that route; for example page 2 yields ?pageNum=2.
     */
    @GET("/searchapiv2/rest/subscribe/listSubscribe")
    Observable<Response<MyConcernThemeListBean>> listSubscribe(@Query(value = "pageNum") Integer page);

    /**
     * The id travels as a query parameter on a GET, not in a body. Being a primitive int it is
     * always present, so id 15 gives ?id=15. RequestFactory.deleteSubscribe is the shown caller.
     */
    @GET("/searchapiv2/rest/subscribe/deleteSubscribe")
    Observable<Response<MessageBean>> deleteSubscribe(@Query("id") int id);

    /**
     * 微信用户登录
     *
     * @param bean
     * @return
     */

    @POST("/searchapiv2/rest/userbasic/weixinLogin")
    Observable<Response<UserInfoBean>> loginByWeiXin(@Body WeiXinLoginBean bean);

    /**
     * 新房服务进度查询
     */
    @GET("searchapiv2/rest/service/getprocessinfo")
    Observable<Response<NewsHouseServiceProcessBean>> getNewsHouseServiceProcess(@Query(value = "sid") int serviceFlag);

    /**
     * 查询流程以及时间
     */
    @GET("searchapiv2/rest/service/getprocess")
    Observable<Response<NewsHouseServiceBean>> getNewsHouseService(@Query(value = "phone") String phone);

    /**
     * 新房服务没有进度查询
     */
    @GET("searchapiv2/rest/service/getserviceprocess")
    Observable<Response<NewsHouseServiceDefaultBean>> getNewsHouseServiceDefault();

    /**
     * 查询是否新房服务未读信息
     *
     * @return
     */
    @GET("searchapiv2/rest/service/checkUnRead")
    Observable<Response<NewsHouseServiceUnReadBean>> getNewsHouseServiceUnRead(@Query(value = "phone") String phone);


    /**
     * 查询顾问
     *
     * @return
     */
    @GET("searchapiv2/rest/service/getCounselor")
    Observable<Response<NewsHouseServiceCounselorBean>> getCounselorInfo(@Query(value = "userId") String userId);

    /**
     * 提交新房服务评价
     *
     * @param bean
     * @return
     */
    @POST("searchapiv2/rest/service/saveAssess")
    Observable<Response<NewHouseServiceAssessResponse>> submitServiceAssess(@Body NewHouseServiceAssessRequest bean);

    //*************************************资讯**************************************************//

    /**
     * 添加频道收藏
     *
     * @param myChannelRequest
     * @return
     */
    @POST("/cmsv2/rest/favorite/news/addChannelFavorite")
    Observable<Response<ChangeFavoriteResponse>> addChannelFavorite(@Body MyChannelRequest myChannelRequest);

    /**
     * 删除频道收藏
     *
     * @param myChannelRequest
     * @return
     */
    @POST("/cmsv2/rest/favorite/news/deleteChannelFavorite")
    Observable<Response<ChangeFavoriteResponse>> deleteChannelFavorite(@Body MyChannelRequest myChannelRequest);

    /**
     * 查询频道收藏数据列表
     *
     * @param page
     * @return
     */
    @GET("/cmsv2/rest/favorite/news/queryFavoriteChannelList")
    Observable<Response<ConcernColumnResponse>> getConcernColumnList(@Query(value = "pageNum") Integer page);

    /**
     * 添加资讯收藏
     *
     * @param myNewsCollectRequest
     * @return
     */
    @POST("/cmsv2/rest/favorite/news/addNewsFavorite")
    Observable<Response<ChangeFavoriteResponse>> addNewsFavorite(@Body MyNewsCollectRequest myNewsCollectRequest);

    /**
     * 删除资讯收藏
     *
     * @param myNewsCollectRequest
     * @return
     */
    @POST("/cmsv2/rest/favorite/news/deleteNewsFavorite")
    Observable<Response<ChangeFavoriteResponse>> deleteNewsFavorite(@Body MyNewsCollectRequest myNewsCollectRequest);

    /**
     * 查询我的资讯收藏列表
     *
     * @return
     */
    @GET("/cmsv2/rest/favorite/news/queryNewsFavoriteList")
    Observable<Response<NewsListRefreshResponse>> getCollectNewsList(@Query("pageNum") Integer pageNum);

    /**
     * 查看资讯的详情
     *
     * @param id
     * @return
     */
    @GET("/cmsv2/cmsapp/newsDetailV2")
    Observable<Response<NewsDetailForAppResponse>> getNewsDetail(@Query("id") Integer id);

    @POST("/cmsv2/cmsapp/addReadV2")
    Observable<Response<Integer>> addRead(@Query("id") Integer id);


    //*************************************报备**************************************************//

    /**
     * 添加报备
     *
     * @param postReportBean
     * @return
     */
    @POST("/agentv2/rest/report/insertReportInfo")
    Observable<Response<ResponseAddReportBean>> addReport(@Body PostReportBean postReportBean);

    /**
     * 查询报备列表
     *
     * @param reportInfoListRequest
     * @return
     */
    @POST("/agentv2/rest/report/queryReportInfoList")
    Observable<Response<ReportInfoListBean>> getReportInfoList(@Body ReportInfoListRequest reportInfoListRequest);

    /**
     * 查询报备统计
     *
     * @return
     */
    @GET("/searchapiv2/rest/report/queryReportStatistics")
    Observable<Response<ReportStatisticsResponse>> getReportStatistics();


    //*************************************优惠券**************************************************//

    /**
     * 查询用户券列表
     *
     * @param pageNum
     * @param pageSize
     */
    @GET("/searchapiv2/rest/newhouse/queryActivityMsg")
    Observable<Response<MyCouponsBean>> getMyCoupons(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);


    //*************************************启动页广告**************************************************//
    @GET("cmsv2/jsapi/newJsonV2")
    Observable<Response<AdvertisBean>> getAdvertInfo(@Query("positionId") String adPositionId);

    /**
     * Returns Observable<Object> without the Response wrapper, so a non-2xx status surfaces as an
     * error on the Observable rather than as a value, and the body becomes whatever the converter
     * produces for Object.
     */
    @POST("Demo地址")
    Observable<Object> postDemo(@Query("demo") String demo);
}
