/*
 * Opens the index module's screens. Each method builds an explicit Intent for one activity class,
 * adds any extras under fixed string keys, and starts it from the Context or Activity it is given.
 * The single instance holds no state, so the methods can be called in any order.
 */
package com.brabetro.bidewucustom.indexmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.indexmodule.MainActivity;
import com.brabetro.bidewucustom.indexmodule.activity.BuyHouseCustomizeActivity;
import com.brabetro.bidewucustom.indexmodule.activity.CityHouseBuinessHouseListActivity;
import com.brabetro.bidewucustom.indexmodule.activity.CityHouseMarketActivity;
import com.brabetro.bidewucustom.indexmodule.activity.CityHouseNewHouseListActivity;
import com.brabetro.bidewucustom.indexmodule.activity.CityHouseSecondHouseListActivity;
import com.brabetro.bidewucustom.indexmodule.activity.MyCustomConditionActivity;
import com.brabetro.bidewucustom.indexmodule.activity.NewHouseHomeActivity;
import com.brabetro.bidewucustom.indexmodule.activity.RecommendedHouselistActivity;
import com.brabetro.bidewucustom.indexmodule.activity.RentHouseCustomizeActivity;

public class UIManager extends BaseUIManager {

    /**
     * Created on the first getInstance call and kept in this static field afterwards; every later
     * call returns the same object.
     */
    private static UIManager instance;

    private UIManager(){

    }

    public static UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    //启动主页面
    public void startMainActivity(Context activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * 城市房市
     * @param activity
     */
    public void startCityHouseMarketActivity(Context activity) {
        activity.startActivity(new Intent(activity, CityHouseMarketActivity.class));
    }

    /**
     * 新房列表
     * @param activity
     */
    public void startNewHouseListActivity(Activity activity) {
        Intent i = new Intent(activity, CityHouseNewHouseListActivity.class);
        activity.startActivity(i);
    }

    /**
     * 二手房列表
     * @param activity
     */
    public void startSecondHouseListActivity(Activity activity) {
        Intent i = new Intent(activity, CityHouseSecondHouseListActivity.class);
        activity.startActivity(i);
    }

    /**
     * 商业写作办公列表
     * @param activity
     */
    public void startBusinessHouseListActivity(Activity activity) {
        Intent i = new Intent(activity, CityHouseBuinessHouseListActivity.class);
        activity.startActivity(i);
    }

    public void startRecommendedHouseList(Activity activity, int flagDate,String title){
        // The screen receives flagDate under "flag_date" and title under "title". Any code reading
        // them must use these exact key strings.
        Intent intent = new Intent(activity, RecommendedHouselistActivity.class);
        intent.putExtra("flag_date",flagDate);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    /**
     * 新房首页
     * @param context
     */
    public void startNewHouseHomeActivity(Context context) {
        Intent intent = new Intent(context, NewHouseHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 买房个性化着陆页面
     * @param context
     * @param key
     * @param value
     */
    public void startBuyHouseCustomize(Context context, PrivateCustomizeRequest key, String value) {
        // key travels under "PrivateCustomizeRequest" and value under "source". Passing a
        // PrivateCustomizeRequest to putExtra needs it to be one of the types Intent accepts, such
        // as Parcelable or Serializable.
        Intent intent = new Intent(context, BuyHouseCustomizeActivity.class);
        intent.putExtra("PrivateCustomizeRequest", key);
        intent.putExtra("source", value);
        context.startActivity(intent);
    }

    /**
     * 租房个性化着陆页面
     * @param context
     * @param key
     * @param value
     */
    public void startRentHouseCustomize(Context context, PrivateCustomizeRequest key, String value){
        // Uses the same two extra keys as startBuyHouseCustomize, so both customize screens
        // receive the request and source in the same form.
        Intent intent = new Intent(context, RentHouseCustomizeActivity.class);
        intent.putExtra("PrivateCustomizeRequest", key);
        intent.putExtra("source", value);
        context.startActivity(intent);
    }

    /**
     *  我的个性化定制
     * @param context
     */
    public void startMyCustomCondition(Context context,PrivateCustomizeRequest key){
        // Sends the request under the same key as the customize screens, plus a fixed true value
        // under "isGif".
        Intent intent = new Intent(context, MyCustomConditionActivity.class);
        intent.putExtra("PrivateCustomizeRequest",key);
        intent.putExtra("isGif",true);
        context.startActivity(intent);
    }


    /**
     * Overrides BaseUIManager's method with an empty body, so calling it on this manager has no
     * effect.
     */
    @Override
    public void noOp(Context context) {

    }
}
