/*
 * Declares the index module's HTTP endpoints as a Retrofit interface; RetrofitFactory turns it
 * into a live proxy and RequestFactory wraps a subset of its methods. Paths without a leading
 * slash resolve against the base URL, while those starting with a slash resolve from the host
 * root. Every method except postDemo returns an RxJava Observable of a Retrofit Response, so
 * callers see the status and headers, and a non-2xx status arrives as a Response rather than as a
 * stream error. Request data travels as query strings, query maps, a header or a converted body
 * object, depending on the endpoint.
 */
package com.brabetro.bidewucustom.indexmodule.nio.api;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;
import com.brabetro.bidewucustom.indexmodule.bean.CityHouseMarketBean;
import com.brabetro.bidewucustom.indexmodule.bean.CustomMapRentBean;
import com.brabetro.bidewucustom.indexmodule.bean.CustomMapSecHouseBean;
import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.brabetro.bidewucustom.indexmodule.bean.IndexMarketInfoBean;
import com.brabetro.bidewucustom.indexmodule.bean.NewHouseHomeBean;
import com.brabetro.bidewucustom.indexmodule.bean.NewsListRefreshResponse;
import com.brabetro.bidewucustom.indexmodule.bean.PrivateCustomizeHomeRequest;
import com.brabetro.bidewucustom.indexmodule.bean.ReponseFilterNum;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.AttentionListBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.HotHouseListBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.PopularListBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportAreaHotListBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportEsfProjHotListBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportNewPreferentialListBean;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.SalesListBean;
import com.brabetro.bidewucustom.indexmodule.bean.customize.AddSubscribeReq;
import com.brabetro.bidewucustom.indexmodule.bean.customize.AddSubscribeRes;
import com.brabetro.bidewucustom.indexmodule.bean.customize.CityTopSRes;
import com.brabetro.bidewucustom.indexmodule.bean.customize.IndexNewHouseListRequest;
import com.brabetro.bidewucustom.indexmodule.bean.customize.IndexSellRequest;
import com.brabetro.bidewucustom.indexmodule.bean.customize.NewHouseRecommentEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.NewsListRefreshRes;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PlotDetailsFewDoListEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.RecommendTopicDomain;
import com.brabetro.bidewucustom.indexmodule.bean.customize.SaveReportRes;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.HomePagerNewHouseResList;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.NewHouseHomeTypeList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface APIRequest {

    @POST("Demo地址")
    Observable<Object> postDemo(@Query("demo") String page);
    /**
     * The position id goes into the query string as given; Retrofit leaves the parameter out
     * entirely when it is null.
     */
    @GET("cmsv2/jsapi/newJsonV2")
    Observable<Response<IndexBannerResponseBean>> queryAd(@Query("positionId") String positionId);

    /**
     * RequestFactory.getCustomizeNews fills cityId from the current city on every call, so its
     * callers only supply districtIds.
     */
    @GET("cmsv2/cmsapp/getCustomerZitionNews")
    Observable<Response<NewsListRefreshRes>> getCustomerNews(@Query("cityId") String cityId, @Query("districtIds") String districtIds);
    @GET("agentv2/rest/getCityTopics")
    Observable<Response<CityTopSRes>> getCityTopics(@Query("cityId") String cityId);
    /**
     * All four filters are strings; any that is null is left out of the URL rather than sent
     * empty, so the server sees only the filters the caller set.
     */
    @GET("searchapiv2/rest/newHouse/getRecommendNewHouse")
    Observable<Response<NewHouseHomeTypeList>> getRecommendNewHouses(@Query("newHouseIds") String newHouseIds, @Query("districtId") String districtId, @Query("avgPrice") String avgPrice, @Query("totalPrice") String totalPrice);
    /**
     * Shares its path with getHomeCustomCondition; the two differ only in the body class that is
     * serialized, so the same endpoint receives two body shapes.
     */
    @POST("searchapiv2/rest/homePage/getCustomCondition")
    Observable<Response<ReponseFilterNum>> getCustomCondition(@Body PrivateCustomizeRequest privateCustomizeRequest);
    @POST("searchapiv2/rest/homePage/getCustomCondition")
    Observable<Response<ReponseFilterNum>> getHomeCustomCondition(@Body PrivateCustomizeHomeRequest privateCustomizeHomeRequest);
    @POST("searchapiv2/rest/subscribe/saveTopicSubscribe")
    Observable<Response<AddSubscribeRes>> saveTopicSubscribe(@Body AddSubscribeReq addSubscribeReq);
    /**
     * Removes a subscription by id through a GET; the response body is the generic BaseEntity type
     * rather than a dedicated result class.
     */
    @GET("searchapiv2/rest/subscribe/deleteSubscribe")
    Observable<Response<BaseEntity>> deleteSubscribe(@Query("id") String id);
    @GET("searchapiv2/rest/newHouse/getAdRecommendNewHouseByIds")
    Observable<Response<HomePagerNewHouseResList>> getAdRecommendNewHouses(@Query("newHouseIds") String newHouseIds);
    @GET("searchapiv2/rest/newhouse/getNewHouseIndex")
    Observable<Response<NewHouseHomeBean>> getNewHouseIndex();

    /**
     * The leading slash makes this path resolve from the host root, dropping any path part of the
     * base URL; the city travels as a "city" request header, not as a query parameter.
     */
    @GET("/searchapiv2/rest/report/selectReportCity")
    Observable<Response<CityHouseMarketBean>> getCityHouseMarket(@Header("city") String city);
    /**
     * Unlike getCityHouseMarket, these report list calls, down to getMarketInfo, pass no city or
     * other argument of their own.
     */
    @GET("searchapiv2/rest/report/selectReportNewGuideAttentionList")
    Observable<Response<AttentionListBean>> getAttentionList();
    @GET("searchapiv2/rest/report/selectReportNewGuideSalesList")
    Observable<Response<SalesListBean>> getSalesList();
    @GET("/searchapiv2//rest/report/selectReportAreaHotList")
    Observable<Response<ReportAreaHotListBean>> getReportAreaHotList();
    @GET("searchapiv2/rest/report/selectReportNewGuideHotList")
    Observable<Response<HotHouseListBean>> getHotHouseList();
    @GET("searchapiv2/rest/report/selectReportNewGuidePopularList")
    Observable<Response<PopularListBean>> getPopularList();
    /**
     * Like getCityHouseMarket, this call and getReportEsfProjHot begin with a slash and so resolve
     * from the host root.
     */
    @GET("/searchapiv2/rest/report/selectReportNewPreferentialList")
    Observable<Response<ReportNewPreferentialListBean>> getNewPreferentialList();
    @GET("/searchapiv2/rest/report/selectReportEsfProjHotList")
    Observable<Response<ReportEsfProjHotListBean>> getReportEsfProjHot();
    @GET("searchapiv2/rest/report/selectReportCityForHP")
    Observable<Response<IndexMarketInfoBean>> getMarketInfo();

    /**
     * The recommendation and report calls below take nested request classes of
     * PrivateCustomizeRequest as bodies; RequestFactory pulls some of them out of a full
     * PrivateCustomizeRequest before calling.
     */
    @POST("searchapiv2/rest/plot/getPlotByRecommendCondition")
    Observable<Response<PlotDetailsFewDoListEntity>> queryRecommendPlots(@Body PrivateCustomizeRequest.GetPlotByRecommendCondition getPlotByRecommendCondition);
    @POST("searchapiv2/rest/esf/getRecommendEsf5")
    Observable<Response<SellHouseSearchResponse>> queryRecommendSecondHouses(@Body PrivateCustomizeRequest.GetRecommendEsf5 getRecommendEsf5);

    @POST("searchapiv2/rest/esf/getRecommendTopic")
    Observable<Response<RecommendTopicDomain>> queryRecommendTopics(@Body PrivateCustomizeRequest.GetRecommendTopic getRecommendTopic);

    @POST("searchapiv2/rest/rent/getRentByUserFavorite")
    Observable<Response<RentHouseResponse>> queryRentByUserFavorite(@Body PrivateCustomizeRequest.GetRentByUserFavorite getRentByUserFavorite);

    @POST("searchapiv2/rest/findhouse/byHouseReport/saveHomePageReport")
    Observable<Response<SaveReportRes>> saveHomePageReport(@Body PrivateCustomizeRequest.SaveHomePageReport saveHomePageReport);

    /**
     * Unlike the calls above, this call and getCustomRentHouse send the whole
     * PrivateCustomizeRequest as the body, not a nested part of it.
     */
    @POST("searchapiv2/rest/esf/getEsfCustomConditionDetails")
    Observable<Response<CustomMapSecHouseBean>> getCustomSecHouse(@Body PrivateCustomizeRequest getEsfCustomDetails);

    @POST("searchapiv2/rest/rent/getHouseCountByCondition")
    Observable<Response<CustomMapRentBean>> getCustomRentHouse(@Body PrivateCustomizeRequest getRentHouseCount);

    /**
     * Each map entry becomes one query parameter converted to text; Retrofit rejects a null key or
     * value with an IllegalArgumentException, so empty filters must be left out of the map rather
     * than set to null.
     */
    @GET("searchapiv2/rest/rent/getGuessList")
    Observable<Response<RentHouseResponse>> searchRentHouses(@QueryMap Map<String, Object> options);

    /**
     * The new-house and second-hand guess lists are POSTs with typed bodies, while the rent guess
     * list above is a GET driven by a query map.
     */
    @POST("searchapiv2/rest/newhouse/getGuessList")
    Observable<Response<HomePageNewHouseResponseList>> searchNewHouses(@Body IndexNewHouseListRequest homeRecommendNewHouseRequest);

    @POST("searchapiv2/rest/esf/getGuessList")
    Observable<Response<SellHouseSearchResponse>> searchSellHouses(@Body IndexSellRequest homeRecommendNewHouseRequest);
    /**
     * Follows the same query-map rules as searchRentHouses: one parameter per entry, and no null
     * keys or values.
     */
    @GET("searchapiv2/rest/newhouse/getCustomNewHouseRecommend")
    Observable<Response<NewHouseRecommentEntity>> getCustomNewHouseRecommend(@QueryMap Map<String, Object> options);

    /**
     * The Java parameter named offset is sent under the name pageNum. For example, getNewsList(10,
     * 2, t) sends pageSize=10&pageNum=2&type=t.
     */
    @GET("cmsv2/cmsapp/updateNewsListForWap")
    Observable<Response<NewsListRefreshResponse>> getNewsList(@Query("pageSize") int pageSize, @Query("pageNum") int offset, @Query("type") int type);
}
