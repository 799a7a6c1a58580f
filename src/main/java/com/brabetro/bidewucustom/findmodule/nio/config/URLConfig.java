/*
 * Holds the relative REST endpoint paths, grouped by the segment after searchapiv2/rest: plot,
 * newhouse, favorite, esf, rent and suggest. Fields declared in an interface are implicitly
 * public, static and final, so each entry is a compile-time string constant that any class can
 * read without creating an object. Several strings appear twice under different names. Most
 * entries begin with searchapiv2, but a few begin with a slash, so code that builds full URLs from
 * these receives both forms.
 */
package com.brabetro.bidewucustom.findmodule.nio.config;

public interface URLConfig {
    static final String plotReviewByIdPath = "searchapiv2/rest/plot/getReviewById";

    static final String plotFoldLineInfoPath = "searchapiv2/rest/plot/getFoldLineInfoIos";

    static final String plotAroundInfoPath = "searchapiv2/rest/plot/getAroundInfoByPlotId";

    static final String plotEsfByRoomPath = "searchapiv2/rest/plot/getEsfByPlotsIdAndRoom";

    static final String plotRentPath = "searchapiv2/rest/plot/getRentOfPlotByPlotId";

    static final String plotsEsfListPath = "searchapiv2/rest/plot/getPlotsEsfList";

    static final String plotRentNumPath = "searchapiv2/rest/plot/queryRentNumByPlotId";

    static final String newHouseReviewListPath = "searchapiv2/rest/newhouse/getNewHouseReviewList";

    static final String userCommentListPath = "searchapiv2/rest/newhouse/queryUserCommentList";

    static final String myCommentListPath = "searchapiv2/rest/newhouse/queryMyCommentList";

    static final String deleteUserCommentPath = "searchapiv2/rest/newhouse/deleteUserComment";

    static final String uploadCommentPicPath = "searchapiv2/rest/newhouse/uploadCommentPic";

    static final String projDealReviewListPath = "searchapiv2/rest/newhouse/queryProjDealReviewList";

    static final String addUserCommentPath = "searchapiv2/rest/newhouse/addUserComment";

    static final String newHouseCommentsPath = "searchapiv2/rest/newhouse/queryNewHouseComments";

    static final String newHouseHeaderListPath = "searchapiv2/rest/newhouse/getNewHouseHeaderList";

    static final String newHouseLayoutDetailPath = "searchapiv2/rest/newhouse/getNewHouseLayoutDetailByLayoutId";

    /**
     * Same string as addNewHouseFavoriteAltPath, so either name reaches the same endpoint.
     */
    static final String addNewHouseFavoritePath = "searchapiv2/rest/favorite/newhouse/addNewHouseFavorite";

    /**
     * Same string as cancelFavoriteAltPath. This one path is shared by every house kind, while
     * adding a favorite has a separate path for each kind.
     */
    static final String cancelFavoritePath = "searchapiv2/rest/favorite/cancelFavoriteHouse";

    static final String userMsgPath = "searchapiv2/rest/newhouse/queryUserMsg";

    static final String isAttendedActivityPath = "searchapiv2/rest/newhouse/isAttendedActivity";

    static final String saveUserActivityMsgPath = "searchapiv2/rest/newhouse/saveUserActivityMsg";

    /**
     * The only entry here with no searchapiv2 prefix and no slash.
     */
    static final String demoUrl = "demo_url";

    static final String sellHouseListPath = "searchapiv2/rest/esf/getSellHouseList";

    static final String rentHouseSearchPath = "searchapiv2/rest/rent/getRentHouseSearchList";

    static final String newHouseListPath = "searchapiv2/rest/newhouse/getNewHouseList";

    static final String newHouseStrollPath = "searchapiv2/rest/newhouse/listNewHouseStroll";

    static final String plotListByRequirementPath = "searchapiv2/rest/plot/getPlotListByRequirement";

    static final String suggestByKeywordPath = "searchapiv2/rest/suggest/getSuggestByKeyword";

    static final String hotPlotByHouseTypePath = "searchapiv2/rest/plot/getHotPlotByHouseType";

    static final String searchTagsPath = "searchapiv2/rest/suggest/selectSearchTagsByCityIdAndType";

    /**
     * Favorite additions insert one segment per house kind (esf, rent, newhouse, plots) before the
     * action name.
     */
    static final String addEsfFavoritePath = "searchapiv2/rest/favorite/esf/addEsfFavorite";

    static final String addRentFavoritePath = "searchapiv2/rest/favorite/rent/addRentFavorite";

    static final String addNewHouseFavoriteAltPath = "searchapiv2/rest/favorite/newhouse/addNewHouseFavorite";

    static final String addPlotsFavoritePath = "searchapiv2/rest/favorite/plots/addPlotsFavorite";

    static final String cancelFavoriteAltPath = "searchapiv2/rest/favorite/cancelFavoriteHouse";

    /**
     * The only entry that sits directly under rest, with no domain segment.
     */
    static final String houseCountPath = "searchapiv2/rest/getHouseCount";

    static final String rentDetailPath = "searchapiv2/rest/rent/getRentDetailByRentId";

    static final String newHouseDetailPath = "searchapiv2/rest/newhouse/getDetailByNewCode";

    static final String newHouseLayoutPath = "searchapiv2/rest/newhouse/getLayoutByNewHouseId";

    static final String newHouseDynamicPath = "searchapiv2/rest/newhouse/getNewHouseDynamic";

    static final String sellHouseDetailPath = "searchapiv2/rest/esf/getSellHouseByHouseId";

    /**
     * Starts with a slash, as plotReviewByIdAltPath does; every other entry starts with
     * searchapiv2.
     */
    static final String similarSellHouseListPath = "/searchapiv2/rest/esf/getSimilarSellHouseList";

    /**
     * Matches plotReviewByIdPath except for the leading slash.
     */
    static final String plotReviewByIdAltPath = "/searchapiv2/rest/plot/getReviewById";

    static final String similarRentHouseListPath = "searchapiv2/rest/rent/getSimilarRentHouseList";

    /**
     * The same string as plotFoldLineInfoPath.
     */
    static final String plotFoldLineInfoAltPath = "searchapiv2/rest/plot/getFoldLineInfoIos";

    static final String newHouseLayoutCountPath = "searchapiv2/rest/newhouse/getLayoutCountByNewHouseId";

    static final String plotDetailPath = "searchapiv2/rest/plot/getPlotDetailByPlotId";

}
