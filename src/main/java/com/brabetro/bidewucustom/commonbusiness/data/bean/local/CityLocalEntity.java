/*
 * Pairs the server's city-list bean with the inherited uid and local version.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.local;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;

public class CityLocalEntity extends BaseLocalEntity{
    public GetCityBean serverBean;
}
