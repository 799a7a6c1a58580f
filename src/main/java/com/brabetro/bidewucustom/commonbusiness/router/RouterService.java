package com.brabetro.bidewucustom.commonbusiness.router;

import com.baronzhang.android.router.annotation.router.FullUri;
import com.baronzhang.android.router.annotation.router.IntentExtrasParam;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;

import java.io.Serializable;

/**
 * This is only a contract, so a caller must obtain an implementation from the router before
 * calling any method. Renaming an extra key or an address here changes what the target screen
 * receives.
 */
public interface RouterService {
    @FullUri("dfrouter://com.bidewu/find/searchandrecommendactivity")
    void openSearchAndRecommend(@IntentExtrasParam("type") String type);

    /**
     * This detail jump and the ones below take an id plus source and cityDomain, all as strings.
     * Extra keys are case-sensitive, so "cityDomain" must match the reader letter for letter.
     */
    @FullUri("dfrouter://com.bidewu/find/plotdetailinfoactivity")
    void openCommunityDetail(@IntentExtrasParam("plotId") String plotId, @IntentExtrasParam("source") String source, @IntentExtrasParam("cityDomain") String cityDomain);

    /**
     * newCode is a boxed Integer, so a caller may pass null here, unlike the int parameters
     * elsewhere.
     */
    @FullUri("dfrouter://com.bidewu/find/newhousedetailactivity")
    void openNewHouseDetail(@IntentExtrasParam("newCode") Integer newCode, @IntentExtrasParam("source") String source, @IntentExtrasParam("cityDomain") String cityDomain);

    /**
     * This has the same address as openNewHouseListByResource below. This variant also sends a
     * HouseListRequest under "HouseListRequest", while the other sends only "resource".
     */
    @FullUri("dfrouter://com.bidewu/find/newhouselistactivity")
    void openNewHouseList(@IntentExtrasParam("HouseListRequest") HouseListRequest request, @IntentExtrasParam("resource") String resource);

    @FullUri("dfrouter://com.bidewu/find/newhouselistactivity")
    void openNewHouseListByResource(@IntentExtrasParam("resource") String resource);

    /**
     * type travels as a string, and MainActivity passes enum names, so
     * HouseTypeEnum.RENT_HOUSE.name() arrives as "RENT_HOUSE". openAllHouseListWithHead targets
     * the same screen and adds the boolean "is_show_head".
     */
    @FullUri("dfrouter://com.bidewu/find/allhouselistactivity")
    void openAllHouseList(@IntentExtrasParam("type") String type, @IntentExtrasParam("HouseListRequest") HouseListRequest request, @IntentExtrasParam("resource") String resource);

    @FullUri("dfrouter://com.bidewu/find/allhouselistactivity")
    void openAllHouseListWithHead(@IntentExtrasParam("type") String type, @IntentExtrasParam("is_show_head") boolean is_show_head, @IntentExtrasParam("HouseListRequest") HouseListRequest request, @IntentExtrasParam("resource") String resource);

    /**
     * This path is spelled with capitals, unlike most addresses here, as is the map path further
     * down, so copy it exactly.
     */
    @FullUri("dfrouter://com.bidewu/find/SecHouseDetailActivity")
    void openSecondHouseDetail(@IntentExtrasParam("houseId") String houseId, @IntentExtrasParam("source") String source, @IntentExtrasParam("cityDomain") String cityDomain);

    @FullUri("dfrouter://com.bidewu/find/renthousedetailactivity")
    void openRentHouseDetail(@IntentExtrasParam("houseId") String houseId, @IntentExtrasParam("source") String source, @IntentExtrasParam("cityDomain") String cityDomain);

    @FullUri("dfrouter://com.bidewu/find/searchresultactivity")
    void openSearchResult(@IntentExtrasParam("HouseListRequest") HouseListRequest request);

    /**
     * Three methods point at the community list. This one sends only "source". The next one and
     * openCommunityListWithRequest both send "HouseListRequest" and "source" under identical keys.
     */
    @FullUri("dfrouter://com.bidewu/find/communitylistactivity")
    void openCommunityList(@IntentExtrasParam("source") String source);

    @FullUri("dfrouter://com.bidewu/find/communitylistactivity")
    void openCommunityList(@IntentExtrasParam("HouseListRequest") HouseListRequest request, @IntentExtrasParam("source") String source);

    /**
     * Coordinates go under the short keys "lat" and "lon", whereas openPanoramicView uses
     * "latitude" and "longitude". The title is stored under "name".
     */
    @FullUri("dfrouter://com.bidewu/find/HouseDetailMapActivity")
    void openHouseDetailMap(@IntentExtrasParam("lat") double latitude, @IntentExtrasParam("lon") double longitude, @IntentExtrasParam("name") String title, @IntentExtrasParam("index") int index);

    /**
     * Keys here are upper case, unlike the rest. houseDataList is typed only as Serializable, so
     * any serializable object compiles, and the receiver has to cast it back to the type it
     * expects.
     */
    @FullUri("dfrouter://com.bidewu/find/douhousedetaillistactivity")
    void openDouHouseDetailList(@IntentExtrasParam("HOUSETYPE") int houseType, @IntentExtrasParam("POSITION") int position, @IntentExtrasParam("TOTALNUM") int totalNum, @IntentExtrasParam("HOUSEDATALIST") Serializable houseDataList, @IntentExtrasParam("HOUSEREQUESTDATA") HouseListRequest houseRequestData);

    @FullUri("dfrouter://com.bidewu/find/newhousedetailreviewmyactivity")
    void openNewHouseDetailReview();

    @FullUri("dfrouter://com.bidewu/find/communitylistactivity")
    void openCommunityListWithRequest(@IntentExtrasParam("HouseListRequest") HouseListRequest request, @IntentExtrasParam("source") String source);

    /**
     * Two entries reach this notice screen: this one sends an int "type", and openNewSellHouseList
     * sends no extras.
     */
    @FullUri("dfrouter://com.bidewu/im/notice/newsellhouseactivity")
    void openNewSellHouseNews(@IntentExtrasParam("type") int type);

    @FullUri("dfrouter://com.bidewu/im/notice/newsellhouseactivity")
    void openNewSellHouseList();

    @FullUri("dfrouter://com.bidewu/im/notice/searchsubactivity")
    void openSearchSub();

    @FullUri("dfrouter://com.bidewu/im/notice/newslistactivity")
    void openNewsList();

    @FullUri("dfrouter://com.bidewu/im/notice/newsthemeactivity")
    void openNewsTheme();

    @FullUri("dfrouter://com.bidewu/im/conversation/conversationimactivity")
    void openConversation();

    @FullUri("dfrouter://com.bidewu/brand/activity/brandtheorylistactivity")
    void openBrandTheoryList();

    @FullUri("dfrouter://com.bidewu/brand/activity/brandtheoryactivity")
    void openBrandTheory(@IntentExtrasParam("brandHallId") String brand_hall_id, @IntentExtrasParam("cityDomain") String cityDomain);

    @FullUri("dfrouter://com.bidewu/brand/activity/housemasterlistactivity")
    void openHouseMasterList();

    @FullUri("dfrouter://com.bidewu/index/cityhousesecondhouselistactivity")
    void openCitySecondHandList();

    /**
     * Three methods share the map finder address. This one sends "type", a Serializable
     * "customReq", the index under "position", and "source". openMapHouseFilter sends
     * "houseFilterReq" instead, and openMapHouseFinderByType sends only "type" and "source".
     */
    @FullUri("dfrouter://com.bidewu/map/maphousefinderactivity")
    void openMapHouseFinder(@IntentExtrasParam("type") String type, @IntentExtrasParam("customReq") Serializable customReq, @IntentExtrasParam("position") int index, @IntentExtrasParam("source") String source);

    @FullUri("dfrouter://com.bidewu/map/maphousefinderactivity")
    void openMapHouseFilter(@IntentExtrasParam("type") String type, @IntentExtrasParam("houseFilterReq") Serializable houseFilterReq, @IntentExtrasParam("source") String source);

    /**
     * The rent and buy customize jumps send the same three extras under the same keys, with the
     * request under "PrivateCustomizeRequest".
     */
    @FullUri("dfrouter://com.bidewu/index/renthousecustomizeactivity")
    void openRentHouseCustomize(@IntentExtrasParam("PrivateCustomizeRequest") PrivateCustomizeRequest customizeRequest, @IntentExtrasParam("tabIndex") int tabIndex, @IntentExtrasParam("source") String source);

    @FullUri("dfrouter://com.bidewu/index/buyhousecustomizeactivity")
    void openBuyHouseCustomize(@IntentExtrasParam("PrivateCustomizeRequest") PrivateCustomizeRequest customizeRequest, @IntentExtrasParam("tabIndex") int tabIndex, @IntentExtrasParam("source") String source);

    @FullUri("dfrouter://com.bidewu/index/mycustomconditionactivity")
    void openMyCustomCondition(@IntentExtrasParam("PrivateCustomizeRequest") PrivateCustomizeRequest customizeRequest, @IntentExtrasParam("isGif") boolean isGif);

    @FullUri("dfrouter://com.bidewu/map/maphousefinderactivity")
    void openMapHouseFinderByType(@IntentExtrasParam("type") String type, @IntentExtrasParam("source") String source);

    @FullUri("dfrouter://com.bidewu/im/activity/concernactivity")
    void openConcern();

    @FullUri("dfrouter://com.bidewu/im/activity/favoriteactivity")
    void openFavorite();

    @FullUri("dfrouter://com.bidewu/my/notice/userloginactivity")
    void openUserLogin();

    /**
     * All three main-screen entries send "currentPage". The news variant adds "messageType",
     * "newsId" and "newsImgUrl", and the content variant adds "messageType" and "contentUrl".
     */
    @FullUri("dfrouter://com.bidewu/app/mainactivity")
    void openMainPage(@IntentExtrasParam("currentPage") int currentPage);

    @FullUri("dfrouter://com.bidewu/app/mainactivity")
    void openMainNewsPage(@IntentExtrasParam("currentPage") int currentPage, @IntentExtrasParam("messageType") int type, @IntentExtrasParam("newsId") int newsId, @IntentExtrasParam("newsImgUrl") String newsImgUrl);

    @FullUri("dfrouter://com.bidewu/app/mainactivity")
    void openMainContentPage(@IntentExtrasParam("currentPage") int currentPage, @IntentExtrasParam("messageType") int type, @IntentExtrasParam("contentUrl") String contentUrl);

    @FullUri("dfrouter://com.bidewu/newhouse")
    void openLopPage();

    /**
     * The parameter is named topicId, but its value is stored under "specialId". The key, not the
     * Java name, is what reaches the screen.
     */
    @FullUri("dfrouter://com.bidewu/look/activity/themedetailsactivity")
    void openThemeDetails(@IntentExtrasParam("specialId") int topicId);

    @FullUri("dfrouter://com.bidewu/look/activity/topictnfolistactivity")
    void openTopicList(@IntentExtrasParam("topicId") Integer topicId);

    @FullUri("dfrouter://com.bidewu/look/activity/looknewsgraphicactivity")
    void openLookNewsGraphic(@IntentExtrasParam("newsId") Integer newsId, @IntentExtrasParam("imgUrl") String image_url);

    /**
     * Both video jumps use "videp_path", "covertUrl" and "ids" as written. The share image goes
     * under "share_image" here but under "imgurl_share" in openHorizontalVideo.
     */
    @FullUri("dfrouter://com.bidewu/look/activity/lookverticalscreenvideoactivity")
    void openVerticalVideo(@IntentExtrasParam("videp_path") String videp_path, @IntentExtrasParam("covertUrl") String covertUrl, @IntentExtrasParam("ids") Integer ids, @IntentExtrasParam("share_image") String shareImage);

    @FullUri("dfrouter://com.bidewu/look/activity/lookhorizontalscreenvideoactivity")
    void openHorizontalVideo(@IntentExtrasParam("videp_path") String videp_path, @IntentExtrasParam("covertUrl") String covertUrl, @IntentExtrasParam("ids") Integer ids, @IntentExtrasParam("imgurl_share") String shareImage);

    @FullUri("dfrouter://com.bidewu/look/activity/newsrecommendactivity")
    void openNewsRecommend();

    @FullUri("dfrouter://com.bidewu/my/activity/adduserreportactivity")
    void openAddUserReport(@IntentExtrasParam("houseType") int houseType, @IntentExtrasParam("houseId") String houseId, @IntentExtrasParam("houseName") String houseName);

    @FullUri("dfrouter://com.bidewu/my/activity/mynewshouseservicedetailactivity")
    void openNewHouseService(@IntentExtrasParam("id") String id);

    @FullUri("dfrouter://com.bidewu/my/activity/mortgagecalculatoractivity")
    void openMortgageCalculator();

    @FullUri("dfrouter://com.bidewu/my/activity/mynewshousecounseloractivity")
    void openConsultantService(@IntentExtrasParam("userId") String userId);

    @FullUri("dfrouter://com.bidewu/my/activity/panoramicviewactivity")
    void openPanoramicView(@IntentExtrasParam("latitude") double latitude, @IntentExtrasParam("longitude") double longitude);

    @FullUri("dfrouter://com.bidewu/map/maptongqinactivity")
    void openTongqinMap();
}
