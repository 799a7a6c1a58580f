package com.brabetro.bidewucustom.commonbusiness.network.http;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.network.http.config.HttpConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of every module's RetrofitFactory: {@link #retrofit} is ready when a subclass constructor
 * runs. All modules share one OkHttp client, which adds the logged-in user's token as the
 * {@code token} header and the chosen city's domain as the {@code city} header (the form of
 * indexmodule APIRequest.getCityHouseMarket), unless the call names its city itself.
 */
public class BaseRetrofitFactory {

    private static final int TIMEOUT_SECONDS = 15;
    private static Retrofit sharedRetrofit;

    protected Retrofit retrofit;

    public BaseRetrofitFactory() {
        retrofit = getRetrofit();
    }

    private static synchronized Retrofit getRetrofit() {
        if (sharedRetrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
            sharedRetrofit = new Retrofit.Builder()
                    .baseUrl(HttpConfig.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sharedRetrofit;
    }

    static class TokenInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = UserInfoManager.getInstance().isLogin() ? UserInfoManager.getInstance().getUserToken() : null;
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            String city = CityManager.getInstance().getCityDomain();
            if (request.header("city") == null && !TextUtils.isEmpty(city)) {
                request = request.newBuilder().header("city", city).build();
            }
            return chain.proceed(request);
        }
    }
}
