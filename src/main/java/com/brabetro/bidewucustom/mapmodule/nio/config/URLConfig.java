/*
 * Collects the server paths used in APIRequest's annotations; they are compile-time constants, as
 * Java annotation values require.
 */
package com.brabetro.bidewucustom.mapmodule.nio.config;

public interface URLConfig {
    /**
     * Every other path is built by prefixing this one, so changing it moves all of them; its
     * leading "/" makes Retrofit resolve each path from the host root.
     */
    String BASE_PATH = "/searchapiv2";     //公共路径
    String NEW_HOUSE_DISTRICT_URL = BASE_PATH + "/rest/map/newhouse/district/search";  //获取地图上一级的区域数据
    String NEW_HOUSE_BUILD_URL = BASE_PATH + "/rest/map/newhouse/build/search";        //获取地图上三级的楼盘数据
    String ESF_SEARCH_URL = BASE_PATH + "/rest/map/esf/search";
    String ESF_SUBWAY_URL = BASE_PATH + "/rest/map/esf/subway";
    /**
     * Serves both the rental district request and the rental subway request.
     */
    String RENT_SEARCH_URL = BASE_PATH + "/rest/map/rent/search";
    String ESF_LIST_URL = BASE_PATH + "/rest/map/esf/list";   //二手房列表
    String RENT_OF_PLOT_URL = BASE_PATH + "/rest/map/rent/getRentOfPlot";   //租房列表
    String ESF_CIRCLE_LIST_URL = BASE_PATH + "/rest/map/esf/circlelist";   //获取小区列表
    String NEW_HOUSE_SUBWAY_URL = BASE_PATH + "/rest/map/newhouse/subway/search" ;   //获取地图上三级的地铁站数据
    String RENT_COMMUTE_SEARCH_URL = BASE_PATH + "/rest/rent/getRentHouseCommuteSearchList" ;   // 租房上下班搜索
    String CANCEL_FAVORITE_HOUSE_URL = BASE_PATH + "/rest/favorite/cancelFavoriteHouse" ;       // 取关房源

    /**
     * The three add-favorite paths differ by housing type, while cancelling uses the single
     * CANCEL_FAVORITE_HOUSE_URL.
     */
    String ADD_PLOTS_FAVORITE_URL = BASE_PATH + "/rest/favorite/plots/addPlotsFavorite";
    String ADD_NEW_HOUSE_FAVORITE_URL = BASE_PATH + "/rest/favorite/newhouse/addNewHouseFavorite";
    String ADD_RENT_FAVORITE_URL = BASE_PATH + "/rest/favorite/rent/addRentFavorite";
}
