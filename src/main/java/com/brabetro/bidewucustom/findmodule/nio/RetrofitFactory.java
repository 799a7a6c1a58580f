/*
 * Lazily creates one shared factory, and its private constructor builds the APIRequest service
 * from the retrofit instance inherited from BaseRetrofitFactory. initRetrofit uses double-checked
 * locking on a volatile field, so concurrent first calls build only one instance. getApiRequest
 * then returns the service held in the static field.
 */
package com.brabetro.bidewucustom.findmodule.nio;

import com.brabetro.bidewucustom.commonbusiness.network.http.BaseRetrofitFactory;
import com.brabetro.bidewucustom.findmodule.nio.api.APIRequest;

public class RetrofitFactory extends BaseRetrofitFactory {

    private static volatile RetrofitFactory instance;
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
