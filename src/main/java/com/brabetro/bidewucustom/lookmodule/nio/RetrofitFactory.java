/*
 * Lazily built singleton that creates the APIRequest proxy once from the inherited retrofit
 * instance and hands the same proxy to every caller.
 */
package com.brabetro.bidewucustom.lookmodule.nio;

import com.brabetro.bidewucustom.commonbusiness.network.http.BaseRetrofitFactory;
import com.brabetro.bidewucustom.lookmodule.nio.api.APIRequest;

public class RetrofitFactory extends BaseRetrofitFactory {

    /**
     * volatile lets the double-checked lock in initRetrofit publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitFactory instance;
    /**
     * Static, yet assigned only in the constructor, so it stays null until initRetrofit has run
     * once.
     */
    private static APIRequest apiRequest;

    private RetrofitFactory() {
        apiRequest = retrofit.create(APIRequest.class);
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

    public APIRequest getApiRequest() {
        return apiRequest;
    }

}
