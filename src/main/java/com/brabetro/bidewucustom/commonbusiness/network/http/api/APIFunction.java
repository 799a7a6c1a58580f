package com.brabetro.bidewucustom.commonbusiness.network.http.api;

import com.brabetro.bidewucustom.commonbusiness.data.bean.CollectIdListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.VersionInfoEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.im.ChatUserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityAllInfoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The shared (commonbusiness) endpoints: city lists, version check, IM contacts, uploads and the
 * user's favourite ids. Paths are relative to HttpConfig.BASE_URL.
 */
public interface APIFunction {

    String cityListPath = "searchapiv2/rest/city/getCityList";
    String cityAllInfoPath = "searchapiv2/rest/city/getCityAllInfo";
    String versionInfoPath = "searchapiv2/rest/app/getVersionInfo";
    String defaultChatUserPath = "agentv2/rest/chat/getDefaultChatUserInfo";
    String chatUserPath = "agentv2/rest/chat/getChatUserInfo";
    String uploadFilePath = "searchapiv2/rest/upload/uploadFile";
    String uploadFilesPath = "searchapiv2/rest/upload/uploadFiles";
    String favoriteIdsPath = "searchapiv2/rest/favorite/getFavoriteIds";

    @GET(cityListPath)
    Observable<Response<GetCityBean>> requestCityList(@Query("port") int port);

    @GET(cityAllInfoPath)
    Observable<Response<GetCityAllInfoBean>> requestCityAllInfo(@Query("cityId") int cityId);

    /** platform: 0 Android; versionCode: the app's own version code. */
    @GET(versionInfoPath)
    Observable<Response<VersionInfoEntity>> getVersionInfo(@Query("platform") int platform, @Query("versionCode") int versionCode);

    @GET(defaultChatUserPath)
    Observable<Response<ChatUserInfoBean>> getDefaultChatUserInfo();

    @GET(chatUserPath)
    Observable<Response<ChatUserInfoBean>> getChatUserInfo(@Query("rcId") String rcId);

    @Multipart
    @POST(uploadFilePath)
    Observable<Response<JsonElement>> uploadFile(@Part MultipartBody.Part file);

    @Multipart
    @POST(uploadFilesPath)
    Observable<Response<JsonElement>> uploadFiles(@Part List<MultipartBody.Part> files);

    /** The ids of the logged-in user's favourite houses and communities. */
    @GET(favoriteIdsPath)
    Observable<Response<CollectIdListEntity>> request();

    /** The content of an ad position; the map holds positionId and the other query values. */
    @GET("cmsv2/jsapi/newJsonV2")
    Observable<Response<AdEntity>> queryAd(@QueryMap Map<String, String> params);
}
