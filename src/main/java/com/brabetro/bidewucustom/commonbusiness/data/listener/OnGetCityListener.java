/*
 * Callback that receives a loaded list of cities with a hasCache flag, or an ApiException when
 * loading fails.
 */
package com.brabetro.bidewucustom.commonbusiness.data.listener;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;

import java.util.List;

public interface OnGetCityListener {

    void onCityListLoaded(List<GetCityBean.CityList> cityList, boolean hasCache);

    void onError(ApiException error);
}
