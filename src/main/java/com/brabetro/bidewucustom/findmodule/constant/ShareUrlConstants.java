/*
 * Builds relative mini-app page paths with query strings for sharing house, new-house, rental,
 * plot and map pages. Every method except the map path reads the current city domain from the
 * CityManager singleton and appends it as a cityDomain parameter. Values are inserted as given by
 * String.format.
 */
package com.brabetro.bidewucustom.findmodule.constant;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;

/**
 * description ：分享路径管理
 */
public class ShareUrlConstants {

    public static String getHouseDetailUrl(String houseId) {
        String cityDomain = CityManager.getInstance().getCityDomain();
        // The house__type value differs per path: 2 here, 0 for new houses and 3 for rentals. Only
        // this path also embeds the current user id from UserInfoManager.
        String page = String.format("/pages/other/houseDetail/index/index?userId=%s&houseId=%s&house__type=2&cityDomain=%s"
                , UserInfoManager.getInstance().getUserId(), houseId, cityDomain);
        return page;
    }

    public static String getNewHouseDetailUrl(String houseId) {
        String cityDomain = CityManager.getInstance().getCityDomain();
        String page = String.format("/pages/other/houseDetail/newDetail/newDetail?houseId=%s&house__type=0&cityDomain=%s"
                ,houseId, cityDomain);
        return page;
    }

    public static String getRentDetailUrl(String houseId) {
        String cityDomain = CityManager.getInstance().getCityDomain();
        String page = String.format("/pages/other/houseDetail/rentDetail/rentDetail?houseId=%s&house__type=3&cityDomain=%s",
                houseId, cityDomain);
        return page;
    }

    public static String getPlotDetailUrl(int plotId) {
        String cityDomain = CityManager.getInstance().getCityDomain();
        // %d formats the int id, so a plotId of 42 yields plotId=42.
        String page = String.format("/pages/other/plotDetail/plotDetail?plotId=%d&cityDomain=%s", plotId, cityDomain);
        return page;
    }
    public static String getMapPageUrl(String location){
        // No city domain is added here; the location string goes into the query as passed.
        String page = String.format("/pages/other/houseDetail/mapPage/mapPage?location=%s", location);
        return page;
    }
}
