/*
 * Provides one shared Retrofit-backed client for this module. initRetrofit lazily builds the
 * single instance, whose constructor creates the APIRequest proxy from the inherited retrofit
 * field. getApiRequest then hands that proxy to callers.
 */
package com.brabetro.bidewucustom.indexmodule.nio;

import com.brabetro.bidewucustom.commonbusiness.network.http.BaseRetrofitFactory;
import com.brabetro.bidewucustom.indexmodule.nio.api.APIRequest;

public class RetrofitFactory extends BaseRetrofitFactory {
    private static volatile RetrofitFactory instance;
    /**
     * Static, and assigned once when the single instance is constructed; callers read it only
     * through getApiRequest after initRetrofit.
     */
    private static APIRequest apiRequest;
    private RetrofitFactory(){
        apiRequest = retrofit.create(APIRequest.class);
    }

    // Lazily created singleton with double-checked locking
    public static RetrofitFactory initRetrofit(){
        if(instance == null){
            synchronized (RetrofitFactory.class){
                if(instance == null){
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
