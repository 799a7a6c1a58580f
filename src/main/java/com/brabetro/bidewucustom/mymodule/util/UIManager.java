/*
 * Starts the screens of this module, each from its own method that builds an explicit Intent for
 * one activity class, puts the values that screen needs into extras under fixed string keys, and
 * launches it. The instance methods are reached through a lazily created singleton and, apart from
 * startMainActivity, take an Activity; two of them use startActivityForResult so the caller's
 * onActivityResult gets the supplied request code. The static methods accept any Context. The
 * extra keys are the only link to the receiving screens, so a key renamed here must be renamed
 * where it is read.
 */
package com.brabetro.bidewucustom.mymodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.mymodule.MainActivity;
import com.brabetro.bidewucustom.mymodule.activity.AboutInfoActivity;
import com.brabetro.bidewucustom.mymodule.activity.BindingPhoneSucessActivity;
import com.brabetro.bidewucustom.mymodule.activity.CalculationResultActivity;
import com.brabetro.bidewucustom.mymodule.activity.ConcernActivity;
import com.brabetro.bidewucustom.mymodule.activity.EvaluationActivity;
import com.brabetro.bidewucustom.mymodule.activity.FavoriteActivity;
import com.brabetro.bidewucustom.mymodule.activity.MortgageCalculatorResultActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyBrowseRecordActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyCouponsActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyCouponsExplainActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyNewsHouseCounselorActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyNewsHouseEmptyActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyNewsHouseServiceActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyNewsHouseServiceDetailActivity;
import com.brabetro.bidewucustom.mymodule.activity.MySearchRecordActivity;
import com.brabetro.bidewucustom.mymodule.activity.PurchaseProcessActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserReportAddSuccessActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserReportExplaiActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserReportInfoActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserReportListActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserSettingActivity;
import com.brabetro.bidewucustom.mymodule.activity.WeChartBindingPhoneActivity;
import com.brabetro.bidewucustom.mymodule.bean.MortgageBean;

/**
 * ui管理工具类
 */
public class UIManager extends BaseUIManager {


    /**
     * Stays null until the first getInstance call creates it.
     */
    private static UIManager instance;

    /**
     * Private so the only instance comes from getInstance.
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

    /**
     * 启动首页
     *
     */
    public void startMainActivity(Context context) {
        // Started from a list row's context, the new screen opens in the caller's task with no
        // extra flags.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * 启动个人资料设置页
     *
     */
    public void startUserSettingActivity(Activity activity) {
        // Screens that need no arguments are started with a bare explicit Intent, so the target
        // reads nothing from extras.
        activity.startActivity(new Intent(activity, UserSettingActivity.class));
    }

    /**
     * 启动关于我们页面
     *
     * @param activity
     */
    public void startAboutInfoActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutInfoActivity.class));
    }

    /**
     * 启动我的收藏页面
     *
     * @param activity
     */
    public void startFavoriteActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FavoriteActivity.class));
    }

    /**
     * 启动我的关注页面
     *
     * @param activity
     */
    public void startConcernActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ConcernActivity.class));
    }

    /**
     * 启动我的优惠卷页面
     *
     * @param activity
     */
    public void startMyCouponsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyCouponsActivity.class));
    }

    /**
     * 启动我的搜索记录
     *
     * @param activity
     */
    public void startMySearchRecordActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MySearchRecordActivity.class));
    }

    /**
     * 启动我的浏览记录
     *
     * @param activity
     */
    public void startMyBrowseRecordActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyBrowseRecordActivity.class));
    }

    /**
     * 启动微信绑定手机号界面
     *
     * @param activity
     */
    public void startWeChatBindingPhoneActivity(Activity activity, String unionid, String avatar, String userName, int requestCode) {
        // The three strings travel under the keys "unionid", "avatar" and "userName"; the binding
        // screen has to read exactly these keys.
        Intent intent = new Intent(activity, WeChartBindingPhoneActivity.class);
        intent.putExtra("unionid", unionid);
        intent.putExtra("avatar", avatar);
        intent.putExtra("userName", userName);
        // Started for a result, so the outcome comes back to this activity's onActivityResult with
        // the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 绑定手机号成功界面
     *
     * @param activity
     * @param requestCode
     */
    public void startBindingPhoneSuccessActivity(Activity activity, int requestCode) {
        // Also started for a result, letting the caller react once the success screen finishes.
        activity.startActivityForResult(new Intent(activity, BindingPhoneSucessActivity.class), requestCode);
    }

    /**
     * 启动我的报备界面
     *
     */
    public void startUserReportListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UserReportListActivity.class));
    }

    /**
     * 房源报备界面
     * @param activity
     * @param housId
     * @param houseName
     * @param houseImgUrl
     * @param houseInfo
     * @param city
     * @param reportStatus 报备状态
     * @param houseType 房源类型
     * @param isReal 是否是真实房源
     */
    public void startUserReportInfoActivity(Activity activity, String housId,
                                            String houseName, String houseImgUrl, String houseInfo,
                                            String city, int reportStatus,int houseType ,int isReal) {
        // Eight extras go in: five strings, from housId to city, and three ints for the status,
        // type and real-listing flag, so the receiver reads those three with getIntExtra.
        Intent intent = new Intent(activity,UserReportInfoActivity.class);
        intent.putExtra("housId",housId);
        intent.putExtra("houseName",houseName);
        intent.putExtra("houseImgUrl",houseImgUrl);
        intent.putExtra("houseInfo",houseInfo);
        intent.putExtra("city",city);
        intent.putExtra("reportStatus",reportStatus);
        intent.putExtra("houseType",houseType);
        intent.putExtra("isReal",isReal);
        // Plain startActivity is used here, so no result returns to the caller.
        activity.startActivity(intent);
    }

    /**
     * 启动我的优惠卷说明界面
     * @param activity
     */
    public void startMyCouponsExplainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyCouponsExplainActivity.class));
    }

    /**
     * 启动报备成功界面
     *
     * @param activity
     */
    public void startUserReportAddSuccessActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UserReportAddSuccessActivity.class));
    }
    /**
     * 启动报备说明界面
     *
     * @param activity
     */
    public void startUserReportExplainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UserReportExplaiActivity.class));
    }



    /**
     * 启动我的新房服务
     *
     * @param context
     */
    public static void startMyNewsHouseServiceActivity(Context context) {
        // From here on the launchers are static and take any Context, so callers do not go through
        // getInstance.
        context.startActivity(new Intent(context, MyNewsHouseServiceActivity.class));
    }

    /**
     * 启动我的新房服务详情
     *
     * @param context
     * @param newsHouseId 新房服务id
     * @param cityFlag    城市标识
     */
    public static void startMyNewsHouseServiceDetailActivity(Context context, int newsHouseId, String cityFlag) {
        Intent intent = new Intent(context, MyNewsHouseServiceDetailActivity.class);
        // The key "id" carries the service id as an int and "city" carries the city flag as a
        // string.
        intent.putExtra("id", newsHouseId);
        intent.putExtra("city", cityFlag);
        context.startActivity(intent);
    }

    /**
     * 启动购房流程
     *
     * @param context
     */
    public static void startPurchaseProcessActivity(Context context) {
        context.startActivity(new Intent(context, PurchaseProcessActivity.class));
    }

    /**
     * The phone string is passed under "phone" for MyNewsHouseEmptyActivity to read.
     */
    public static void startMyNewsHouseEmptyActivity(Context context, String phone) {
        Intent intent = new Intent(context, MyNewsHouseEmptyActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 启动新房顾问界面
     *
     * @param context
     * @param userId  新房顾问id
     */
    public static void startMyNewsHouseCounselorActivity(Context context, String userId) {
        Intent intent = new Intent(context, MyNewsHouseCounselorActivity.class);
        // The counselor id travels as a string under "userId".
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 启动顾问评价界面
     *
     * @param sid 顾问id
     */
    public static void startEvaluationActivity(Context context, Integer sid) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        // Because sid is a boxed Integer, Java picks the Serializable overload of putExtra; the
        // stored value is still an Integer, and a null sid leaves the extra holding null.
        intent.putExtra("sid", sid);
        context.startActivity(intent);
    }

    /**
     * 启动房贷计算器的结果展示页面
     *
     * @param mortgageBean 房贷计算器参数实体类
     */
    public static void showMortgageResult(Context context, MortgageBean mortgageBean) {
        Intent intent = new Intent(context, MortgageCalculatorResultActivity.class);
        // putExtra accepts the bean only because MortgageBean is Serializable or Parcelable; the
        // result screen has to read it under the key "MortgageBean".
        intent.putExtra("MortgageBean", mortgageBean);
        context.startActivity(intent);
    }

    /**
     * 启动房贷计算器的结果展示页面(组合贷款)
     *
     * @param mortgageBean       第一笔贷款参数实体
     * @param secondMortgageBean 第二笔贷款参数实体
     */
    public static void showCombinationResult(Context context, MortgageBean mortgageBean, MortgageBean secondMortgageBean) {
        Intent intent = new Intent(context, MortgageCalculatorResultActivity.class);
        // Same screen as showMortgageResult: the first loan keeps the "MortgageBean" key, the
        // second adds "MortgageBean2", and isZuHe set to true marks the combined case; the
        // single-loan path sets no isZuHe, so the receiver's default decides it there.
        intent.putExtra("MortgageBean", mortgageBean);
        intent.putExtra("MortgageBean2", secondMortgageBean);
        intent.putExtra("isZuHe", true);
        context.startActivity(intent);
    }

    /**
     * 启动计算结果展示页面
     *
     * @param area       面积
     * @param price      价格
     * @param isFirst    是否首套房
     * @param isElevator 是否电梯
     */
    public static void startCalculationResultActivity(Context context,double area,double price,boolean isFirst,boolean isElevator){
        Intent intent = new Intent(context, CalculationResultActivity.class);
        // area and price go as double extras and the two flags as booleans, so the receiver needs
        // getDoubleExtra and getBooleanExtra with these same keys.
        intent.putExtra("area",area);
        intent.putExtra("price",price);
        intent.putExtra("isFirst",isFirst);
        intent.putExtra("isElevator",isElevator);
        context.startActivity(intent);
    }

}
