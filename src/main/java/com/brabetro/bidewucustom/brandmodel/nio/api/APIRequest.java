/*
 * Declares the brand-hall endpoints as Retrofit GET calls. Each one returns an RxJava Observable
 * of the raw Retrofit Response, so status and body are both available downstream. Paths come from
 * URLConfig constants and every argument goes into the query string: brandHallId names the hall,
 * and the paged calls add pageNum and pageSize.
 */
package com.brabetro.bidewucustom.brandmodel.nio.api;

import com.brabetro.bidewucustom.brandmodel.bean.BrandFavoriteBean;
import com.brabetro.bidewucustom.brandmodel.bean.BrandInfoBean;
import com.brabetro.bidewucustom.brandmodel.bean.BrandListBean;
import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;
import com.brabetro.bidewucustom.brandmodel.nio.config.URLConfig;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIRequest {
    @GET(URLConfig.brandListInfoPath)
    Observable<Response<BrandListBean>> getBrandListInfo();

    @GET(URLConfig.brandInfoPath)
    Observable<Response<BrandInfoBean>> getBrandInfo(@Query("brandHallId") String id);

    @GET(URLConfig.newHousePath)
    Observable<Response<HomePageNewHouseResponseList>> getBrandNewHouses(@Query("brandHallId") String id, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET(URLConfig.newsListPath)
    Observable<Response<DynamicBean>> getBrandNews(@Query("brandHallId") String id, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * Favourites are created and deleted with GET, so the change is carried only by the
     * brandHallId query value.
     */
    @GET(URLConfig.createFavoritePath)
    Observable<Response<BrandFavoriteBean>> createFavoriteBrand(@Query("brandHallId") String id);

    /**
     * Plots use boxed paging parameters, like the news call and unlike the new-house call.
     */
    @GET(URLConfig.plotPath)
    Observable<Response<CommunityListResultBean>> getBrandPlots(@Query("brandHallId") String id, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    @GET(URLConfig.deleteFavoritePath)
    Observable<Response<BrandFavoriteBean>> deleteFavoriteBrand(@Query("brandHallId") String id);
}
