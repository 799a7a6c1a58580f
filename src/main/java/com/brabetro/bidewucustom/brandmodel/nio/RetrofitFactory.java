/*
 * Lazily builds one shared factory with double-checked locking and creates the APIRequest proxy
 * from the inherited retrofit instance during construction. Callers reach the brand endpoints
 * through initRetrofit().getApiRequest().
 */
package com.brabetro.bidewucustom.brandmodel.nio;

import com.brabetro.bidewucustom.brandmodel.nio.api.APIRequest;
import com.brabetro.bidewucustom.commonbusiness.network.http.BaseRetrofitFactory;

public class RetrofitFactory extends BaseRetrofitFactory {
    private static volatile RetrofitFactory instance;
    /**
     * This is static but assigned in the private constructor, so it stays null until initRetrofit
     * has run once.
     */
    private static APIRequest apiRequest;

    private RetrofitFactory() {
        super();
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
