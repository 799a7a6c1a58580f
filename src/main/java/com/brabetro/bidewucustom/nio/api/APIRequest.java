/*
 * A Retrofit interface with one GET call that sends positionId as a query parameter and emits the
 * whole Response holding an AppAdvertBean.
 */
package com.brabetro.bidewucustom.nio.api;

import com.brabetro.bidewucustom.lookmodule.bean.AppAdvertBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIRequest {
   @GET("/cmsv2/jsapi/beforeNewJsonV2")
   Observable<Response<AppAdvertBean>> getAppAdvert(@Query("positionId") Integer positionId);
}
