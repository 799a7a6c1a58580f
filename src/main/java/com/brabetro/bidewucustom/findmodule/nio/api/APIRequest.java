/*
 * Declares the search API endpoints as a Retrofit service: listings and details for second-hand,
 * new and rental houses, plots, favorites, reviews, price fold lines, keyword suggestions and
 * search tags. RetrofitFactory turns the interface into a working client with retrofit.create.
 * Every method returns an Observable of the full Response, so the status code and the parsed body
 * arrive together. Several paths are shared by two methods that differ only in parameters or in
 * the bean the reply is parsed into, such as cancelFavoriteHouse, getFoldLineInfoIos,
 * getEsfByPlotsIdAndRoom and addNewHouseFavorite. getUserReviewList is overloaded: the version
 * with newcode calls queryUserCommentList and the one without calls queryMyCommentList.
 */
package com.brabetro.bidewucustom.findmodule.nio.api;

import com.google.gson.JsonArray;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.findmodule.bean.AddCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.AddReviewBean;
import com.brabetro.bidewucustom.findmodule.bean.AddReviewResultBean;
import com.brabetro.bidewucustom.findmodule.bean.CancelCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CollectResponseEntity;
import com.brabetro.bidewucustom.findmodule.bean.HouseCountEntity;
import com.brabetro.bidewucustom.findmodule.bean.IsAttendeActivityBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseCommentsResult;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.ChangeFavoriteResponseBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseConsultantBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseDynamicBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutCountBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutTypeEntity;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseReviewResponseBean;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailHouseResponse;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailRentHouseNumResponse;
import com.brabetro.bidewucustom.findmodule.bean.RentDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.RentDetailSimilaEntity;
import com.brabetro.bidewucustom.findmodule.bean.ReviewProjdealBean;
import com.brabetro.bidewucustom.findmodule.bean.SecHouseDetailEntity;
import com.brabetro.bidewucustom.findmodule.bean.SecHouseDetailSimilarBean;
import com.brabetro.bidewucustom.findmodule.bean.SecHouseReviewBean;
import com.brabetro.bidewucustom.findmodule.bean.SubmitDataResponse;
import com.brabetro.bidewucustom.findmodule.bean.SubmitRequest;
import com.brabetro.bidewucustom.findmodule.bean.UploadImgReview;
import com.brabetro.bidewucustom.findmodule.bean.UserActivityInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.UserReviewBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotAroundInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailRentHouseResponse;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotReviewInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.KeywordResponseResult;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.SecondAdviseBean;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.ThirdAdviseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface APIRequest {

    /**
     * 二手房列表请求
     */
    @POST("searchapiv2/rest/esf/getSellHouseList")
    Observable<Response<SellHouseSearchResponse>> getSellHouseList(@Body HouseListRequest request);

    /**
     * 新房列表请求
     */
    @POST("searchapiv2/rest/newhouse/getNewHouseList")
    Observable<Response<HomePageNewHouseResponseList>> getNewHouseList(@Body HouseListRequest request);


    /**
     * 查询用户是否参加楼盘活动
     */
    @POST("searchapiv2/rest/newhouse/isAttendedActivity")
    Observable<Response<IsAttendeActivityBean>> isAttendActivity(@Body NewHouseActivityRequestBean bean);

    /**
     * 用户报名楼盘活动
     */
    @POST("searchapiv2/rest/newhouse/saveUserActivityMsg")
    Observable<Response<SubmitDataResponse>> submitActivity(@Body SubmitRequest param);


    /**
     * 查询楼盘信息
     */
    @GET("searchapiv2/rest/newhouse/getDetailByNewCode")
    Observable<Response<NewHouseDetailEntity>> getNewHouseDetail(@Query("newCode") Integer newCode);

    /**
     * 查询楼盘户型数量
     */
    @GET("searchapiv2/rest/newhouse/getLayoutCountByNewHouseId")
    Observable<Response<NewHouseLayoutCountBean>> getLayoutCount(@Query("newCode") int newCode,
                                                                             @Query("room") int room);


    /**
     * 查询楼盘户型信息
     */
    @GET("searchapiv2/rest/newhouse/getLayoutByNewHouseId")
    Observable<Response<NewHouseLayoutTypeEntity>> getNewHouseLayoutType(@Query("newCode") Integer newCode, @Query("room") Integer room);



    /**
     * 查询楼盘动态
     */
    @GET("searchapiv2/rest/newhouse/getNewHouseDynamic")
    Observable<Response<NewHouseDynamicBean>> getNewHouseDynamic(@Query("newCode") Integer newCode,
                                                                      @Query("pageSize") Integer pageSize,
                                                                      @Query("pageNum") Integer pageNum);


    /**
     * 模糊查询房源找房UI界面的文本
     */
    @GET("searchapiv2/rest/getHouseCount")
    Observable<Response<HouseCountEntity>> getHouseCount(@Query("keyword") String keyword);

    /**
     * Sends every map entry as its own query parameter, so the caller decides which keys go out,
     * and an empty map sends the bare path. Retrofit rejects a null key or value rather than
     * sending it, so drop absent values from the map before calling. The reply is parsed into
     * KeywordResponseResult.
     */
    @GET("searchapiv2/rest/suggest/getSuggestByKeyword")
    Observable<Response<KeywordResponseResult>> getKeywordSuggest(@QueryMap Map<String, String> map);


    /**
     * 查询户型详情信息
     */
    @GET("searchapiv2/rest/newhouse/getNewHouseLayoutDetailByLayoutId")
    Observable<Response<NewHouseLayoutDetailBean>> getLayoutDetail(@Query("layoutId")Integer layoutId);

    /**
     * 取消新房收藏
     */
    @POST("searchapiv2/rest/favorite/cancelFavoriteHouse")
    Observable<Response<ChangeFavoriteResponseBean>> cancelFavorite(@Body CancelFavoriteHouseRequestBean bean);


    /**
     * 收藏设置的新房设置
     */
    @POST("searchapiv2/rest/favorite/newhouse/addNewHouseFavorite")
    Observable<Response<ChangeFavoriteResponseBean>> addFavorite(@Body NewHouseAddFavoriteRequestBean bean);

    @Multipart
    @POST("searchapiv2/rest/newhouse/uploadCommentPic")
    Observable<Response<UploadImgReview>> uploadReviewImage(@Part MultipartBody.Part body);


    /**
     * 插入用户评论  结果
     */
    @POST("searchapiv2/rest/newhouse/addUserComment")
    Observable<Response<AddReviewResultBean>> addReview(@Body AddReviewBean beanResult);



    /**
     * 删除用户评论
     */
    @POST("searchapiv2/rest/newhouse/deleteUserComment")
    Observable<Response<AddReviewResultBean>> deleteUserReview(@Query("id") int id);


    /**
     * 房南趋势图的接口
     */
    @GET("searchapiv2/rest/plot/getFoldLineInfoIos")
    Observable<Response<JsonArray>> getPlotFoldLineByDistrict(@Query("newcode") int newcode, @Query("type") int type, @Query("districtId") String districtId);


    /**
     * 租房列表房源筛选结果
     */
    @POST("searchapiv2/rest/rent/getRentHouseSearchList")
    Observable<Response<RentHouseResponse>> getRentHouseList(@Body HouseListRequest request);


    /**
     * 根据出租房源id查出租房详情
     */
    @GET("searchapiv2/rest/rent/getRentDetailByRentId")
    Observable<Response<RentDetailEntity>> getRentHouseDetail(@Query("rentId") String rentId);


    /**
     * 租房收藏
     */
    @POST("searchapiv2/rest/favorite/rent/addRentFavorite")
    Observable<Response<CollectResponseEntity>> addRentFavorite(@Body AddCollectEntity param);



    /**
     * 小区筛选
     */
    @POST("searchapiv2/rest/plot/getPlotListByRequirement")
    Observable<Response<CommunityListResultBean>> getPlotListByRequirement(@Body HouseListRequest request);



    /**
     * 小区详情
     */
    @GET("searchapiv2/rest/plot/getPlotDetailByPlotId")
    Observable<Response<PlotDetailBean>> getPlotDetail(@Query("plotId") String plotId);




    /**
     * 热门小区接口
     */
    @GET("searchapiv2/rest/plot/getHotPlotByHouseType")
    Observable<Response<SecondAdviseBean>> getHotPlotList(@QueryMap Map<String, String> map);

    /**
     * 搜索标签
     */
    @GET("searchapiv2/rest/suggest/selectSearchTagsByCityIdAndType")
    Observable<Response<ThirdAdviseBean>> getSearchTags(@QueryMap Map<String, String> map);

    /**
     * 小区周边信息
     */
   @GET("searchapiv2/rest/plot/getAroundInfoByPlotId")
    Observable<Response<PlotAroundInfoBean>> getPlotAroundInfo(@Query("plotId") int plotId);


    /**
     * 小区均价走势
     */
    @GET("searchapiv2/rest/plot/getFoldLineInfoIos")
    Observable<Response<JsonArray>> getPlotFoldLineInfo(@Query("newcode") int newcode, @Query("type") int type, @Query("districtId") String districtId);



    /**
     * 小区的二手房列表
     */
    @GET("searchapiv2/rest/plot/getEsfByPlotsIdAndRoom")
    Observable<Response<SellHouseSearchResponse>> getPlotSellHouses(@Query("plotId") int plotId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);




    /**
     * 小区界面的二手房户型接口
     */
    @GET("searchapiv2/rest/plot/getEsfByPlotsIdAndRoom")
    Observable<Response<SellHouseSearchResponse>> getPlotSellHousesByRoom(@Query("plotId") int plotId, @Query("room") String room,
                                                                              @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 二手房详情
     */
    @GET("searchapiv2/rest/esf/getSellHouseByHouseId")
    Observable<Response<SecHouseDetailEntity>> getSellHouseDetail(@Query("houseId") String houseId);


    /**
     * 小区点评
     */
    @GET("/searchapiv2/rest/plot/getReviewById")
    Observable<Response<SecHouseReviewBean>> getPlotReview(@Query("plotId") String plotId);

    /**
     * 相似二手房推荐
     */
    @GET("/searchapiv2/rest/esf/getSimilarSellHouseList")
    Observable<Response<SecHouseDetailSimilarBean>> getSimilarSellHouses(@QueryMap Map<String, String> map);


    /**
     * 楼盘评论
     */
    @GET("searchapiv2/rest/newhouse/queryNewHouseComments")
    Observable<Response<NewHouseCommentsResult>> getNewHouseComments(@Query("newcode") int newcode);

    /**
     * 楼盘用户点评列表
     */
    @GET("searchapiv2/rest/newhouse/queryUserCommentList")
    Observable<Response<UserReviewBean>> getUserReviewList(@Query("newcode") Integer newcode,
                                                          @Query("pageSize") Integer pageSize,
                                                          @Query("pageNum") Integer pageNum);


    /**
     * Same path as getPlotReview, but the reply is parsed into PlotReviewInfoBean. This path
     * resolves against the base URL, while that one starts with "/" and resolves from the host
     * root.
     */
    @GET("searchapiv2/rest/plot/getReviewById")
    Observable<Response<PlotReviewInfoBean>> getPlotReviewInfo(@Query("plotId") String plotId);



    /**
     * 用户信息
     */
    @GET("searchapiv2/rest/newhouse/queryUserMsg")
    Observable<Response<UserActivityInfoBean>> getUserActivityInfo(@Query("userId") String userId);



    /**
     * 添加二手房收藏
     */
    @POST("searchapiv2/rest/favorite/esf/addEsfFavorite")
    Observable<Response<CollectResponseEntity>> addSellHouseFavorite(@Body AddCollectEntity param);


    /**
     * 取消收藏
     */
    @POST("searchapiv2/rest/favorite/cancelFavoriteHouse")
    Observable<Response<CollectResponseEntity>> cancelFavorite(@Body CancelCollectEntity param);


    /**
     * 相似租房
     */
    @POST("searchapiv2/rest/rent/getSimilarRentHouseList")
    Observable<Response<RentHouseResponse>> getSimilarRentHouses(@Body RentDetailSimilaEntity param);


    /**
     * 我的点评列表
     */
    @GET("searchapiv2/rest/newhouse/queryMyCommentList")
    Observable<Response<UserReviewBean>> getUserReviewList(@Query("pageSize") Integer pageSize,
                                                                  @Query("pageNum") Integer pageNum);

    /**
     * Posts the same HouseListRequest body as getNewHouseList and parses the reply into the same
     * HomePageNewHouseResponseList, so one observer type handles both. Only the listNewHouseStroll
     * path differs. Filter fields set on the request are serialized as they stand, because nothing
     * here alters the body.
     */
    @POST("searchapiv2/rest/newhouse/listNewHouseStroll")
    Observable<Response<HomePageNewHouseResponseList>> listNewHouseStroll(@Body HouseListRequest request);

    /**
     * 用户评论
     */
    @GET("searchapiv2/rest/newhouse/getNewHouseReviewList")
    Observable<Response<NewHouseReviewResponseBean>> getNewHouseReviews(@Query("newCode") Integer newCode,
                                                                                          @Query("pageSize") Integer pageSize,
                                                                                          @Query("pageNum") Integer pageNum);


    /**
     * 添加小区收藏
     */
    @POST("searchapiv2/rest/favorite/plots/addPlotsFavorite")
    Observable<Response<CollectResponseEntity>> addPlotFavorite(@Body AddCollectEntity param);

    /**
     * 添加新房收藏
     */
    @POST("searchapiv2/rest/favorite/newhouse/addNewHouseFavorite")
    Observable<Response<CollectResponseEntity>> addNewHouseCollect(@Body AddCollectEntity param);



    /**
     * 新房置业顾问列表
     */
    @GET("searchapiv2/rest/newhouse/getNewHouseHeaderList")
    Observable<Response<NewHouseConsultantBean>> getConsultantList(@Query("pageSize") Integer pageSize,
                                                                    @Query("pageNum") Integer pageNum);



    /**
     * Pages through the reviews for one project by newcode, spelled in lower case here as in
     * getNewHouseComments, while getNewHouseReviews uses newCode. pageSize and pageNum are boxed
     * Integers, so passing null for either drops that parameter from the URL instead of sending a
     * value.
     */
    @GET("searchapiv2/rest/newhouse/queryProjDealReviewList")
    Observable<Response<ReviewProjdealBean>> getProjdealReviewList(@Query("newcode") Integer newcode,
                                                                        @Query("pageSize") Integer pageSize,
                                                                        @Query("pageNum") Integer pageNum);


    /**
     * 小区的租房列表
     */
    @GET("searchapiv2/rest/plot/getRentOfPlotByPlotId")
    Observable<Response<PlotDetailRentHouseResponse>> getPlotRentHouses(@QueryMap Map<String, String> map);

    /**
     * 小区的二手房列表
     */
    @GET("searchapiv2/rest/plot/getPlotsEsfList")
    Observable<Response<PlotDetailHouseResponse>> getPlotSellHouseList(@Query("plotId") String plotId);

    /**
     * 小区的租房数量
     */
    @GET("searchapiv2/rest/plot/queryRentNumByPlotId")
    Observable<Response<PlotDetailRentHouseNumResponse>> getPlotRentHouseCount(@Query("plotId") String plotId);

}
