/*
 * Lazily created singleton that builds the APIRequest service from the Retrofit instance its base
 * class sets up.
 */
package com.brabetro.bidewucustom.mymodule.nio;

import com.brabetro.bidewucustom.commonbusiness.network.http.BaseRetrofitFactory;
import com.brabetro.bidewucustom.mymodule.nio.api.APIRequest;

public class RetrofitFactory extends BaseRetrofitFactory {
    /**
     * volatile lets the double-checked locking in initRetrofit publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitFactory instance;
    private static APIRequest apiRequest;

    private RetrofitFactory() {
        super();
        // The static apiRequest is assigned only here, so it stays null until initRetrofit has run
        // once.
        apiRequest = retrofit.create(APIRequest.class);
    }

    public static RetrofitFactory initRetrofit() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null)
                    instance = new RetrofitFactory();
            }
        }
        return instance;
    }


    public APIRequest getApiRequest() {
        return apiRequest;
    }
}
