/*
 * Wraps the server's full city-info bean together with the inherited uid and local version.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.local;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityAllInfoBean;

/**
 * 本地的数据
 */

public class CityAllInfoLocalEntity extends BaseLocalEntity{
    public GetCityAllInfoBean serverBean;
}
