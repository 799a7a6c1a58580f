/*
 * Opens the find module's screens. Most methods build an Intent for one Activity, put their
 * arguments in as extras under fixed string keys and start it, while a few hand off to the
 * Router's RouterService for the house list and login screens. The keys are plain literals, so
 * each must match what the target Activity reads, spelling included. Most launchers are static,
 * and the rest need the single instance from getInstance. One launcher passes its list through the
 * static HouseListTempData holder, and the for-result search launcher tags its Intent with the two
 * public key constants at the end.
 */
package com.brabetro.bidewucustom.findmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.HouseListTempData;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.MainActivity;
import com.brabetro.bidewucustom.findmodule.activity.CommunityListActivity;
import com.brabetro.bidewucustom.findmodule.activity.DouHouseDetailListActivity;
import com.brabetro.bidewucustom.findmodule.activity.FindHomeActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailConsultantActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailDynamicActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailReviewActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailReviewAddActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseListActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseTypeListActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHuoseTypeDetailsActivity;
import com.brabetro.bidewucustom.findmodule.activity.PlotDetailHouseListActivity;
import com.brabetro.bidewucustom.findmodule.activity.PlotDetailReViewInfoActivity;
import com.brabetro.bidewucustom.findmodule.activity.RentHouseDeviceDetailActivity;
import com.brabetro.bidewucustom.findmodule.activity.SearchAndRecommendActivity;
import com.brabetro.bidewucustom.findmodule.activity.SearchResultActivity;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseActivityRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.CancelFavoriteHouseRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseAddFavoriteRequestBean;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail.NewHouseLayoutTypeEntity;
import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 目前只负责app内页面间跳转和跳转传值
 */

public class UIManager extends BaseUIManager {
    /**
     * The one shared instance, left null until the first getInstance call creates it.
     */
    private static UIManager instance;

    /**
     * Private, so getInstance is the only way to get an instance; the static launchers below need
     * none at all.
     */
    private UIManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    public void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * The list goes through HouseListTempData.dataList rather than the Intent. It is filled
     * before startActivity, so it is in place when the screen opens. A null datas throws before
     * anything starts.
     */
    public void startDouHouseDetailList(Activity activity, ImageView view, int position, Integer total, List datas, HouseListRequest request, int modelType) {
        // The screen type, start index and total travel as extras, while the list itself goes
        // through the static holder below.
        Intent intent = new Intent(activity, DouHouseDetailListActivity.class);
        intent.putExtra("HOUSETYPE", modelType);
        intent.putExtra("POSITION", position);
        // total is an Integer, so Java picks the putExtra(String, Serializable) overload without
        // unboxing; a null total is stored as null instead of throwing here.
        intent.putExtra("TOTALNUM", total);
        // A new list replaces whatever an earlier launch left, so items from a previous call never
        // mix in. The copy is shallow: later adds or removes on datas don't reach it, but the
        // element objects are shared.
        HouseListTempData.dataList = new ArrayList<>();
        // datas is a raw List, so elements are copied as plain Objects by index in the same order;
        // three items become dataList entries 0 to 2.
        for (int i = 0; i < datas.size(); i++) {
            HouseListTempData.dataList.add(datas.get(i));
        }
        intent.putExtra("HOUSEREQUESTDATA", request);
        activity.startActivity(intent);
    }

    public void startFindHome(Activity activity) {
        activity.startActivity(new Intent(activity, FindHomeActivity.class));
    }

    /**
     * Only the keyword is set on a fresh HouseListRequest, and the result screen reads it back
     * under the key HouseListRequest.
     */
    public void startSearch(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra("HouseListRequest", new HouseListRequest().setKeyword(keyword));
        activity.startActivity(intent);
    }

    public void startNewHouseList(Activity activity, String keyword, String source) {
        Intent intent = new Intent(activity, NewHouseListActivity.class);
        intent.putExtra("HouseListRequest", new HouseListRequest().setKeyword(keyword));
        // source goes under the key resource here, while the community list launchers below use
        // source, so each target screen must read its own key.
        intent.putExtra("resource", source);
        activity.startActivity(intent);
    }

    /**
     * Goes through the Router instead of an Intent, so the target is reached through
     * RouterService.openAllHouseList and not a class reference. The house type is passed as the
     * enum constant's name, and a null houseTypeEnum throws at name() before anything opens.
     */
    public void startHouseSearch(Activity activity, HouseTypeEnum houseTypeEnum, String keyword, String source) {
        Router router = new Router(activity);
        router.create(RouterService.class).openAllHouseList(houseTypeEnum.name(), new HouseListRequest().setKeyword(keyword), source);
    }

    public void startCommunityListWithKeyword(Activity activity, String keyword, String source) {
        Intent intent = new Intent(activity, CommunityListActivity.class);
        intent.putExtra("HouseListRequest", new HouseListRequest().setKeyword(keyword));
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * Opens the same screen as above but with no HouseListRequest extra, so reading that key there
     * yields null.
     */
    public void startCommunityList(Activity activity, String source) {
        Intent intent = new Intent(activity, CommunityListActivity.class);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    public void startSearchAndRecommend(Context context, View view, HouseTypeEnum houseTypeEnum) {
        // The type is sent as the enum constant's name string, so the receiver has to convert it
        // back by name.
        Intent intent = new Intent(context, SearchAndRecommendActivity.class);
        intent.putExtra("type", houseTypeEnum.name());
        // context is cast to Activity for the shared element transition, so a non-Activity Context
        // throws ClassCastException. view is paired under the transition name searchtoolbar, and
        // the target layout needs a view with that name for the animation to link them.
        ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, "searchtoolbar").toBundle());
    }

    public void startSearchAndRecommendForResult(Activity context, View view, int requestCode, HouseTypeEnum houseTypeEnum, String keyword) {
        Intent intent = new Intent(context, SearchAndRecommendActivity.class);
        intent.putExtra("type", houseTypeEnum.name());
        // These two extras use the key constants at the end of the class: one marks the search
        // screen as opened for a result, and the other carries the keyword.
        intent.putExtra(returnPageExtra, "return");
        intent.putExtra(keywordExtra, keyword);
        // The result comes back to context's onActivityResult with the given requestCode.
        ActivityCompat.startActivityForResult(context, intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(context, view, "searchtoolbar").toBundle());
    }

    /**
     * Static, so callers use it without getInstance. id is an Integer and goes under newCode
     * through the Serializable overload, so a null id is passed through as null.
     */
    public static void startNewHouseDetail(Activity activity, Integer id) {
        Intent intent = new Intent(activity, NewHouseDetailActivity.class);
        intent.putExtra("newCode", id);
        activity.startActivity(intent);
    }

    public static void startRentHouseDeviceDetail(Context context, List<String> dataList) {
        Intent intent = new Intent(context, RentHouseDeviceDetailActivity.class);
        // putStringArrayListExtra needs an ArrayList, so the list is copied into one; a null
        // dataList throws NullPointerException in the copy.
        intent.putStringArrayListExtra("deviceList", new ArrayList<>(dataList));
        context.startActivity(intent);
    }

    /**
     * Hands over the entity, phone number and favorite beans the caller already holds. cancelBean
     * goes under the key cancleBean, and the receiver must use that exact spelling.
     */
    public static void startNewHouseTypeList(NewHouseDetailEntity myEntity, NewHouseActivityRequestBean activityRequestBean, String switchboard, Context context, Integer newCode, ArrayList<NewHouseLayoutTypeEntity.NewHouseLayoutDo> data, CancelFavoriteHouseRequestBean cancelBean, NewHouseAddFavoriteRequestBean requestBean) {
        Intent mIntent = new Intent(context, NewHouseTypeListActivity.class);
        mIntent.putExtra("newCode", newCode);
        mIntent.putExtra("callPhonestr", switchboard);
        mIntent.putExtra("cancleBean", cancelBean);
        mIntent.putExtra("requestBean", requestBean);
        mIntent.putExtra("activityRequestBean", activityRequestBean);
        // ArrayList has no putExtra overload of its own, so data goes in as Serializable, and each
        // layout element must be Serializable when the Intent is marshalled.
        mIntent.putExtra("data", data);
        mIntent.putExtra("entity", myEntity);

        context.startActivity(mIntent);
    }

    /**
     * Unlike the type list launcher, this one puts the entity under myEntity, the phone under
     * salePhone and the tab titles under listBar.
     */
    public static void startNewHouseDetailReview(NewHouseAddFavoriteRequestBean requestBean, CancelFavoriteHouseRequestBean cancelBean, NewHouseActivityRequestBean activityRequestBean, NewHouseDetailEntity myEntity, String salePhone, Context context, int newCode, int reviewType, ArrayList<String> tabs) {
        Intent mIntent = new Intent(context, NewHouseDetailReviewActivity.class);
        mIntent.putExtra("newCode", newCode);
        mIntent.putExtra("requestBean", requestBean);

        mIntent.putExtra("activityRequestBean", activityRequestBean);
        mIntent.putExtra("cancleBean", cancelBean);
        mIntent.putExtra("myEntity", myEntity);
        mIntent.putExtra("salePhone", salePhone);

        mIntent.putExtra("reviewType", reviewType);

        mIntent.putStringArrayListExtra("listBar", tabs);
        context.startActivity(mIntent);
    }

    /**
     * salephone goes under numberPhone here, while the other launchers use callPhonestr, salePhone
     * or PhoneNum, so each phone key fits only its own target screen.
     */
    public static void startNewHuoseTypeDetails(Integer newCode, NewHouseDetailEntity entity, NewHouseActivityRequestBean requestBean, String salephone, Context context, Integer layoutid, CancelFavoriteHouseRequestBean cancleBean, NewHouseAddFavoriteRequestBean favoriteRequestBean) {
        Intent intent = new Intent(context, NewHuoseTypeDetailsActivity.class);
        intent.putExtra("cancleBean", cancleBean);
        intent.putExtra("activityRequestBean", requestBean);
        intent.putExtra("myEntity", entity);
        intent.putExtra("newCode", newCode);
        intent.putExtra("numberPhone", salephone);
        intent.putExtra("requestBean", favoriteRequestBean);
        // layoutid is an Integer like newCode, so both go through the Serializable overload and
        // may be null.
        intent.putExtra("layoutId", layoutid);
        context.startActivity(intent);
    }

    /**
     * position is the index of the review section to scroll to.
     */
    public static void startPlotDetailReViewInfo(Context context, String plotId, String imgUrl, String title, String price, String sellNum, String rentNum, int position) {
        Intent intent = new Intent(context, PlotDetailReViewInfoActivity.class);
        intent.putExtra("plotId", plotId);
        intent.putExtra("imageUrl", imgUrl);
        intent.putExtra("plotName", title);
        intent.putExtra("price", price);
        intent.putExtra("sellNum", sellNum);
        intent.putExtra("rentNum", rentNum);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * plotId is an int here but a String in startPlotDetailReViewInfo, so the two screens must
     * read it with different getters.
     */
    public static void startPlotDetailHouseList(Context context, int type, String name, int plotId) {
        Intent intent = new Intent(context, PlotDetailHouseListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", name);
        intent.putExtra("plotId", plotId);
        context.startActivity(intent);
    }

    public static void startNewHouseDetailConsultant(Context context) {
        // No extras are set, so this screen gets no house id or data from the Intent.
        Intent mIntent = new Intent(context, NewHouseDetailConsultantActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * switchboard goes under PhoneNum, and cityDomain is sent to this screen only.
     */
    public static void startNewHouseDetailDynamic(NewHouseActivityRequestBean activityRequestBean, CancelFavoriteHouseRequestBean cancelBean,NewHouseAddFavoriteRequestBean requestBean, Context context, int newCode, String switchboard, String cityDomain, NewHouseDetailEntity myEntity) {
        Intent mIntent = new Intent(context, NewHouseDetailDynamicActivity.class);
        mIntent.putExtra("newCode", newCode);
        mIntent.putExtra("PhoneNum", switchboard);
        mIntent.putExtra("cityDomain", cityDomain);
        mIntent.putExtra("myEntity", myEntity);
        mIntent.putExtra("cancleBean", cancelBean);
        mIntent.putExtra("requestBean", requestBean);
        mIntent.putExtra("activityRequestBean", activityRequestBean);
        context.startActivity(mIntent);
    }

    public static void startNewHouseReviewAddOrLogin(Context context, int plotId) {
        // Login state is checked at call time. When the user is not logged in, only the login
        // screen opens through the Router, and this call does not start the review screen.
        if(UserInfoManager.getInstance().isLogin()){
            Intent intent = new Intent(context, NewHouseDetailReviewAddActivity.class);
            // plotId is stored under newsCode, not under the newCode key that the other new house
            // screens use.
            intent.putExtra("newsCode", plotId);
            context.startActivity(intent);
        }else{
            Router router = new Router(context);
            router.create(RouterService.class).openUserLogin();
        }
    }

    /**
     * Public so the search screen can read the same keys that startSearchAndRecommendForResult
     * writes.
     */
    public static final String keywordExtra = "KEYWORD";
    public static final String returnPageExtra = "RETURNPAGE";
}
