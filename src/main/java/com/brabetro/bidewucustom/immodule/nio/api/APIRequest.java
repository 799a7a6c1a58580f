package com.brabetro.bidewucustom.immodule.nio.api;

import com.brabetro.bidewucustom.immodule.bean.MsgPushInfoResponseBean;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeHouseBean;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeListBean;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeTopBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 所有的请求接口都在这里
 */

public interface APIRequest {


    /**
     * 获取推送列表信息
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/cmsv2/cmsapi/getAppPushListV2")
    Observable<Response<MsgNoticeListBean>> getAppPushList(@Query("pageNum")int pageNum,@Query("pageSize")int pageSize);


    /**
     * 获取主题消息
     * @param contentType
     * @return
     */
    @GET("/searchapiv2/rest/messagePush/getHouseTypeMessage/v2")
    Observable<Response<MsgPushInfoResponseBean>> getHouseTypeMessageV2(@Query("type") int contentType,@Query("lastMessageId")int lastMessageId);
    /**
     *获取主题信息
     */
    @GET("/searchapiv2/rest/messagePush/getHouseTypeMessage")
    Observable<Response<MsgPushInfoResponseBean>> getHouseTypeMessage(@Query("contentType") int contentType, @Query("lastMessageId") int lastMessageId);

    /**
     * 获取主页消息列表
     * @return
     */
    @GET("/searchapiv2/rest/messagePush/getHomeMessage")
    Observable<Response<MsgNoticeHouseBean>> getHomeMessage();

    /**
     * 根据用户Id获取新房,二手房,租房经纪人信息
     * @param rcId
     * @return
     */
    @GET("/v1.0.0/agent/getAgentShortInfoByRcId")
    Observable<ResponseBody> getAgentShortInfo(@Query("rcId") int rcId);


    /**
     * 获取主题
     * @param time
     * @return
     */
    @GET("/cmsv2/cmsapi/getTopTitleV2")
    Observable<Response<MsgNoticeTopBean>> getTopTitle(@Query("time") Integer time);
    /**
     * Demo用法
     * @param demo
     * @return
     */
    @POST("Demo地址")
    Observable<Object> postDemo(@Query("demo") String demo);
}
