/*
 * Declares the news tab's requests as a Retrofit service interface. Each method maps to a
 * URLConfig path and sends its arguments as query parameters, a request body or an apiCity header.
 * Each returns an RxJava Observable of the whole retrofit2 Response, and nothing is sent until
 * that Observable is subscribed. A non-2xx reply arrives as a Response rather than as an error, so
 * callers check isSuccessful and a possibly null body. A null Integer argument makes Retrofit
 * leave that query parameter out, and a List parameter is sent as one repeated parameter per
 * element. Several methods share a path and a signature and differ only in name.
 */
package com.brabetro.bidewucustom.lookmodule.nio.api;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.lookmodule.bean.AppAdvertBean;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.lookmodule.bean.LookChannelRequest;
import com.brabetro.bidewucustom.lookmodule.bean.LookNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsChannelBean;
import com.brabetro.bidewucustom.lookmodule.bean.NewsChannelTypeBean;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailHouseConditionsBean;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListRefreshResponse;
import com.brabetro.bidewucustom.lookmodule.bean.NewsTopicListInfoBean;
import com.brabetro.bidewucustom.lookmodule.bean.SpecialByChannel;
import com.brabetro.bidewucustom.lookmodule.bean.ThemeDetilsInfoBean;
import com.brabetro.bidewucustom.lookmodule.bean.ThemeHeadViewBean;
import com.brabetro.bidewucustom.lookmodule.nio.config.URLConfig;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The news tab's requests, on the paths of {@link URLConfig}.
 */
public interface APIRequest {

    /** 频道列表 */
    @GET(URLConfig.queryCmsNewsChannelListUrl)
    Observable<Response<List<NewsChannelBean>>> getNewsChannelList();

    /** 一页资讯: seed of the first item shown (0 on a fresh load), page size, page, range and channel */
    @GET(URLConfig.selectNewsListUrl)
    Observable<Response<NewsListRefreshResponse>> getNewsList(@Query("seed") int seed, @Query("pageSize") int pageSize,
                                                              @Query("pageNum") int pageNum, @Query("rangeType") int rangeType,
                                                              @Query("channelType") int channelType);

    /** 频道的专题 */
    @GET(URLConfig.specialByChannelIdUrl)
    Observable<Response<SpecialByChannel>> getSpecialByChannel(@Query("channelId") int channelId, @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize);

    /** 专题分类 */
    @GET(URLConfig.queryChannelCateUrl)
    Observable<Response<List<NewsChannelTypeBean>>> getNewsChannelTypes();

    /** 专题详情 */
    @GET(URLConfig.specialByIdUrl)
    Observable<Response<ThemeHeadViewBean>> getThemeHeadView(@Query("specialId") Integer specialId);

    /** 专题的资讯 */
    @GET(URLConfig.newsBySpecialIdUrl)
    Observable<Response<ThemeDetilsInfoBean>> getThemeCmsInfoList(@Query("specialId") Integer specialId, @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);

    /** 广告位 */
    @GET(URLConfig.beforeNewJsonUrl)
    Observable<Response<AppAdvertBean>> getAppAdvert(@Query("positionId") int positionId);

    /** 资讯详情 */
    @GET(URLConfig.newsDetailUrl)
    Observable<Response<NewsDetailForAppResponse>> getNewsDetail(@Query("id") Integer id);

    /** 视频详情 */
    @GET(URLConfig.newsDetailUrl)
    Observable<Response<NewsDetailForAppResponse>> getNewsDetailForApp(@Query("id") Integer id);

    /** 相关新闻推荐: news of the same topics, without the news itself */
    @GET(URLConfig.recommendNewsRandomUrl)
    Observable<Response<NewsListRefreshResponse>> getRecommendNewsList(@Query("topicId") List<Integer> topicIds, @Query("id") Integer id);

    /** 阅读量 +1; answers the new count */
    @POST(URLConfig.addReadUrl)
    Observable<Response<Integer>> addRead(@Query("id") Integer id);

    /**
     * Identical to addRead: a POST to addReadUrl with the id as a query parameter and no body.
     * Each subscription sends one more such request.
     */
    @POST(URLConfig.addReadUrl)
    Observable<Response<Integer>> updateReadNum(@Query("id") Integer id);

    /**
     * A third name for the same read-count request. Calling it and addRead for one view sends two
     * identical POSTs.
     */
    @POST(URLConfig.addReadUrl)
    Observable<Response<Integer>> updateNewsNum(@Query("id") Integer id);

    /** 新闻收藏 */
    @POST(URLConfig.addNewsFavoriteUrl)
    Observable<Response<ChangeFavoriteResponse>> addNewsFavorite(@Body LookNewsCollectRequest request);

    /**
     * Same path and the same LookNewsCollectRequest body as addNewsFavorite. A null request makes
     * Retrofit throw when the call is built.
     */
    @POST(URLConfig.addNewsFavoriteUrl)
    Observable<Response<ChangeFavoriteResponse>> addNewsCollect(@Body LookNewsCollectRequest request);

    /** 取消新闻收藏 */
    @POST(URLConfig.deleteNewsFavoriteUrl)
    Observable<Response<ChangeFavoriteResponse>> deleteNewsFavorite(@Body LookNewsCollectRequest request);

    /**
     * Same path and body as deleteNewsFavorite. Only the method name differs.
     */
    @POST(URLConfig.deleteNewsFavoriteUrl)
    Observable<Response<ChangeFavoriteResponse>> deleteNewsCollect(@Body LookNewsCollectRequest request);

    /** 关注栏目 */
    @POST(URLConfig.addChannelFavoriteUrl)
    Observable<Response<ChangeFavoriteResponse>> addChannelFavorite(@Body LookChannelRequest request);

    /** 取消关注栏目 */
    @POST(URLConfig.deleteChannelFavoriteUrl)
    Observable<Response<ChangeFavoriteResponse>> deleteChannelFavorite(@Body LookChannelRequest request);

    /** 栏目的资讯, with the topic and whether the user follows it */
    @GET(URLConfig.queryChannelNewsListUrl)
    Observable<Response<NewsTopicListInfoBean>> getTopicNewsList(@Query("topicId") int topicId, @Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize);

    /** 推荐房源 of an article */
    @POST(URLConfig.newHouseListUrl)
    Observable<Response<HomePageNewHouseResponseList>> getNewHouseList(@Body NewsDetailHouseConditionsBean conditions, @Header("apiCity") String apiCity);

    /**
     * Takes the same conditions body and apiCity header as getNewHouseList, with only the path and
     * reply type changed. Page number and size are the only parts of the bean a caller can change
     * before sending.
     */
    @POST(URLConfig.rentHouseSearchListUrl)
    Observable<Response<RentHouseResponse>> getRentHouseList(@Body NewsDetailHouseConditionsBean conditions, @Header("apiCity") String apiCity);

    /**
     * The apiCity header is passed on its own even though the bean has getApiCity. A null header
     * value makes Retrofit skip the header, while a null body makes it throw.
     */
    @POST(URLConfig.sellHouseListUrl)
    Observable<Response<SellHouseSearchResponse>> getSellHouseList(@Body NewsDetailHouseConditionsBean conditions, @Header("apiCity") String apiCity);
}
