/*
 * Lazily creates one shared factory whose constructor turns the inherited retrofit into an
 * APIRequest proxy; callers get it through initRetrofit, then getApiRequest.
 */
package com.brabetro.bidewucustom.nio;

import com.brabetro.bidewucustom.commonbusiness.network.http.BaseRetrofitFactory;
import com.brabetro.bidewucustom.nio.api.APIRequest;

public class RetrofitFactory extends BaseRetrofitFactory {
    private static volatile RetrofitFactory instance;
    private static APIRequest apiRequest;

    public static RetrofitFactory initRetrofit() {
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                // The second null check runs under the lock, so two threads that both passed the
                // first check cannot each build an instance.
                if (instance == null) {
                    instance = new RetrofitFactory();
                }
            }
        }
        return instance;
    }

    private RetrofitFactory() {
        super();
        apiRequest = retrofit.create(APIRequest.class);
    }


    public APIRequest getApiRequest() {
        return apiRequest;
    }

}
