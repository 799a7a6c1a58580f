/*
 * Lazily creates one shared factory under double-checked locking and builds the APIRequest client
 * once from the inherited retrofit instance.
 */
package com.brabetro.bidewucustom.immodule.nio;

import com.brabetro.bidewucustom.commonbusiness.network.http.BaseRetrofitFactory;
import com.brabetro.bidewucustom.immodule.nio.api.APIRequest;

public class RetrofitFactory extends BaseRetrofitFactory {
    private static volatile RetrofitFactory instance;
    /**
     * Written only by the private constructor, which runs once under the lock, so every caller of
     * getApiRequest shares one client.
     */
    private static APIRequest mApiRequest;

    private RetrofitFactory() {
        mApiRequest = retrofit.create(APIRequest.class);
    }

    public static RetrofitFactory initRetrofit() {

        if (null == instance) {
            synchronized (RetrofitFactory.class) {
                if (null == instance) {
                    instance=new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    public APIRequest getApiRequest() {
        return mApiRequest;
    }
}
