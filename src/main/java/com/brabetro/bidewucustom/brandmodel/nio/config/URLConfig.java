/*
 * Holds the relative endpoint paths that APIRequest annotations use. As interface fields they are
 * compile-time constants, which annotations require. They have no leading slash, so Retrofit
 * resolves them against the base URL's path.
 */
package com.brabetro.bidewucustom.brandmodel.nio.config;

public interface URLConfig {
    String brandListInfoPath = "searchapiv2/rest/brand/queryBrandHallListInfo";
    String brandInfoPath = "searchapiv2/rest/brand/queryBrandHallInfo";

    String newHousePath = "searchapiv2/rest/brand/queryBrandHallNewHouse";

    String newsListPath = "searchapiv2/rest/brand/queryBrandHallNewsList";

    String createFavoritePath = "searchapiv2/rest/brand/createUserFavoriteBrand";

    String plotPath = "searchapiv2/rest/brand/queryBrandHallPlot";

    String deleteFavoritePath = "searchapiv2/rest/brand/deleteUserFavoriteBrand";
}
