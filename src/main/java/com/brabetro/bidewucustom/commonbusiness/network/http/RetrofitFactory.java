package com.brabetro.bidewucustom.commonbusiness.network.http;

import com.brabetro.bidewucustom.commonbusiness.network.http.api.APIFunction;

/**
 * The shared endpoints of commonbusiness ({@link APIFunction}).
 */
public class RetrofitFactory extends BaseRetrofitFactory {

    private static volatile RetrofitFactory instance;
    private static APIFunction apiFunction;

    private RetrofitFactory() {
        apiFunction = retrofit.create(APIFunction.class);
    }

    public static RetrofitFactory initRetrofit() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) {
                    instance = new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    public APIFunction getApiFunction() {
        return apiFunction;
    }
}
