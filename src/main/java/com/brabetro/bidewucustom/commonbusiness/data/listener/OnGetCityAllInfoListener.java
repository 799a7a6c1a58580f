/*
 * Callback that receives a loaded city information bean with a hasCache flag, or an ApiException
 * when loading fails.
 */
package com.brabetro.bidewucustom.commonbusiness.data.listener;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityAllInfoBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;

public interface OnGetCityAllInfoListener {

    void onCityAllInfoLoaded(GetCityAllInfoBean cityAllInfoBean, boolean hasCache);

    void onError(ApiException error);
}
