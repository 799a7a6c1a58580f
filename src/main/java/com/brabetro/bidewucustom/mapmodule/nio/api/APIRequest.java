/*
 * Declares the map module's HTTP endpoints as a Retrofit interface. It covers map searches by
 * district, subway station and building for new, second-hand and rental housing, house and
 * community lists, code login, a rental commute search, and adding or cancelling favorites. GET
 * calls take a @QueryMap, and each entry becomes one query parameter. POST calls send a request
 * object as the body, converted by the converter the Retrofit instance carries. Every call returns
 * an RxJava Observable of a Retrofit Response.
 */
package com.brabetro.bidewucustom.mapmodule.nio.api;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.mapmodule.bean.CollectResponseBean;
import com.brabetro.bidewucustom.mapmodule.bean.DistrictkBean;
import com.brabetro.bidewucustom.mapmodule.bean.LoginRequest;
import com.brabetro.bidewucustom.mapmodule.bean.MapRequestBody;
import com.brabetro.bidewucustom.mapmodule.bean.MultCommunityBean;
import com.brabetro.bidewucustom.mapmodule.bean.NewHouseBuildBean;
import com.brabetro.bidewucustom.mapmodule.bean.RentHouseBean;
import com.brabetro.bidewucustom.mapmodule.bean.SecHouseBean;
import com.brabetro.bidewucustom.mapmodule.bean.StationListBean;
import com.brabetro.bidewucustom.mapmodule.bean.SubwayDataBean;
import com.brabetro.bidewucustom.mapmodule.bean.TraficSearchBean;
import com.brabetro.bidewucustom.mapmodule.nio.config.URLConfig;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Because each result is wrapped in Response, a non-2xx HTTP status still arrives through onNext
 * with its code and error body; only transport or conversion failures reach onError, so callers
 * must check isSuccessful themselves. Every path starts with "/", which Retrofit resolves against
 * the host of the base URL, dropping any path the base URL has. verifyCodeLogin uses a literal
 * path rather than a URLConfig constant. getRentHouseDistrict and getRentHouseSubway share
 * RENT_SEARCH_URL and differ only in the response type they parse.
 */
public interface APIRequest {

    /**
     * 获取地图上一级的区域数据
     */
    @GET(URLConfig.NEW_HOUSE_DISTRICT_URL)
    Observable<Response<DistrictkBean>> getNewHouseDistrict(@QueryMap Map<String, Object> params);

    /**
     * 获取地图上三级的地铁站数据
     */
    @GET(URLConfig.NEW_HOUSE_SUBWAY_URL)
    Observable<Response<StationListBean>> getNewHouseSubway(@QueryMap Map<String, Object> params);

    /**
     * 获取地图上三级的楼盘数据
     */
    @GET(URLConfig.NEW_HOUSE_BUILD_URL)
    Observable<Response<NewHouseBuildBean>> getNewHouseBuilds(@QueryMap Map<String, Object> params);

    /**
     * 获取地图上一级二手房的区域数据
     */
    @GET(URLConfig.ESF_SEARCH_URL)
    Observable<Response<DistrictkBean>> getSecHouseDistrict(@QueryMap Map<String, Object> params);

    /**
     * 获取二手房的地铁站数据
     */
    @GET(URLConfig.ESF_SUBWAY_URL)
    Observable<Response<SubwayDataBean>> getSecHouseSubway(@QueryMap Map<String, Object> params);

    /**
     * 获取地图上一级租房的区域数据
     */
    @GET(URLConfig.RENT_SEARCH_URL)
    Observable<Response<DistrictkBean>> getRentHouseDistrict(@QueryMap Map<String, Object> params);

    /**
     * 获取租房的地铁站数据
     */
    @GET(URLConfig.RENT_SEARCH_URL)
    Observable<Response<StationListBean>> getRentHouseSubway(@QueryMap Map<String, Object> params);


    /**
     * 二手房列表
     */
    @GET(URLConfig.ESF_LIST_URL)
    Observable<Response<SecHouseBean>> getSecHouseList(@QueryMap Map<String, Object> params);

    /**
     * 租房列表
     */
    @GET(URLConfig.RENT_OF_PLOT_URL)
    Observable<Response<RentHouseBean>> getRentHouseList(@QueryMap Map<String, Object> params);

    /**
     * 获取小区列表
     */
    @GET(URLConfig.ESF_CIRCLE_LIST_URL)
    Observable<Response<MultCommunityBean>> getMultiCommunityHouses(@QueryMap Map<String, Object> params);

    /**
     * 验证码登录
     */
    @POST("/searchapiv2/rest/userbasic/userVerifyCodeLogin")
    Observable<Response<UserInfoBean>> verifyCodeLogin(@Body LoginRequest params);

    /**
     * 租房上下班搜索
     */
    @POST(URLConfig.RENT_COMMUTE_SEARCH_URL)
    Observable<Response<TraficSearchBean>> getTraficHouseList(@Body HouseListRequest params);

    /**
     * 取消收藏
     */
    @POST(URLConfig.CANCEL_FAVORITE_HOUSE_URL)
    Observable<Response<CollectResponseBean>> cancelCollect(@Body MapRequestBody params);

    /**
     * 收藏小区
     */
    @POST(URLConfig.ADD_PLOTS_FAVORITE_URL)
    Observable<Response<CollectResponseBean>> collectCommunity(@Body MapRequestBody params);

    /**
     * 收藏新房
     */
    @POST(URLConfig.ADD_NEW_HOUSE_FAVORITE_URL)
    Observable<Response<CollectResponseBean>> collectNewHouse(@Body MapRequestBody params);

    /**
     * 收藏租房
     */
    @POST(URLConfig.ADD_RENT_FAVORITE_URL)
    Observable<Response<CollectResponseBean>> addRentFavorite(@Body MapRequestBody params);
}
