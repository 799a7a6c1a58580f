/*
 * Lazily creates one shared factory that turns the module's Retrofit instance into an APIRequest
 * client. initRetrofit uses double-checked locking, and the volatile field makes a fully
 * constructed instance visible to other threads.
 */
package com.brabetro.bidewucustom.mapmodule.nio;

import com.brabetro.bidewucustom.commonbusiness.network.http.BaseRetrofitFactory;
import com.brabetro.bidewucustom.mapmodule.nio.api.APIRequest;

public class RetrofitFactory extends BaseRetrofitFactory {
    private static volatile RetrofitFactory instance = null;
    private static APIRequest apiRequest;

    private RetrofitFactory() {
        super();
        // retrofit is the field inherited from BaseRetrofitFactory.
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
