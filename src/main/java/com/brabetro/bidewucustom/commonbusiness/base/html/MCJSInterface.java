/*
 * Exposes native features to JavaScript in a WebView: device and user info as JSON strings, login,
 * sharing, title bar setup, page navigation, phone dialing, chat entry, event tracking and in-app
 * routing. Methods that touch page UI forward to an optional MCJSWebViewDelegate set after
 * construction, and do nothing or return false while none is set. Results go back to the page
 * through callWeb, which wraps a value in AndroidResult, serializes it to JSON and loads a
 * javascript: URL naming the page's callback on the UI thread. The constructor sets the WebView's
 * file access flags and builds the router service that login uses.
 */
package com.brabetro.bidewucustom.commonbusiness.base.html;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.AppUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NotProguard;
import com.brabetro.bidewucustom.commonbusiness.base.util.PhoneUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverListener;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.h5.CustomerIM;
import com.brabetro.bidewucustom.commonbusiness.data.bean.h5.HtmlTitleParamBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.h5.HtmlTitleShare;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;

import java.util.HashMap;

@NotProguard
public class MCJSInterface {
    private static final String TAG = MCJSInterface.class.getSimpleName();
    /**
     * Makes login register its observer once per instance, so every later login state change is
     * reported to the callback name from the first login call.
     */
    boolean isAddUserLoginListener = false;
    private final Activity mActivity;
    private final WebView mWebView;

    //H5 title的一些自定义功能 list： hasClientTitle  ->  1设置标题栏  2设置分享
    private MCJSWebViewDelegate mcjsWebViewDelegate;
    /**
     * Created in the constructor and used only by login to open the login screen.
     */
    private RouterService mRouterService;


    public MCJSInterface(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
        mWebView.getSettings().setAllowFileAccess(true); //设置可以访问文件
        // The two file-URL access setters exist only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //Android 4.1以上版本使用该方法关闭file协议页面的跨源访问
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false); //禁止file页面访问其他文件
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        }
        mRouterService = new Router(mActivity).create(RouterService.class);
    }

    /**
     * May be left null; every caller below checks for null before using it.
     */
    public void setMCJSWebViewDelegate(MCJSWebViewDelegate mcjsWebViewDelegate) {
        this.mcjsWebViewDelegate = mcjsWebViewDelegate;
    }

    @JavascriptInterface
    @NotProguard
    public String getClientInfo() {
        // statusHeight is turned into a string by concatenation, so a height of 72 is sent as "72"
        // like the other three fields.
        HashMap<String, String> data = new HashMap<>();

        //设备编号
        data.put("deviceId", AppUtils.getDeviceId());
        //平台
        data.put("platform", "Android");
        //应用版本
        data.put("version", AppUtils.getVersionName(AppConstants.application));
        //应用状态栏高度
        data.put("statusHeight", ScreenUtils.getStatusBarHeight(mActivity) + "");

        return GsonUtils.toJson(data);
    }

    @JavascriptInterface
    @NotProguard
    public boolean isLogin() {
        return UserInfoManager.getInstance().isLogin();
    }

    //2.请求 登录操作
    @JavascriptInterface
    @NotProguard
    public void login(final String callback) {
        //1.先监听登录状态; 2.跳转登录页面
        if (!isAddUserLoginListener) {
            // The listener stays registered, so it fires on each later login or logout, not only
            // on the result of this request.
            UserLoginObserverManager.getInstance().addListener(new UserLoginObserverListener() {
                @Override
                public void observerUserLoginUpdate(boolean isLogin) {
                    Print.logDebugWithTrace(TAG, "login", "登录状态：" + isLogin);
                    // A boolean has no matching overload, so it is boxed and goes through
                    // callWeb(String, Object); logging in sends {"status":1,"result":true}.
                    callWeb(callback, isLogin);
                }
            });
            isAddUserLoginListener = true;
        }

        // Sets a shared static tracking default before the login screen opens.
        ZhuGeTrackConstant.defaultValueB = "其他";
        mRouterService.openUserLogin();
    }

    //3.请求 获取用户信息
    @JavascriptInterface
    @NotProguard
    public String getUserInfo() {
        if (!UserInfoManager.getInstance().isLogin()) {
            // Logged-out users get null instead of a JSON object, so the page must check before
            // parsing.
            return null;
        }
        HashMap<String, Object> map = new HashMap();
        map.put("userId", UserInfoManager.getInstance().getUserId());
        map.put("username", UserInfoManager.getInstance().getUserName());
        map.put("userToken", UserInfoManager.getInstance().getUserToken());
        map.put("userAvatar", UserInfoManager.getInstance().getUserAvatar());
        return GsonUtils.toJson(map);
    }


    //4.请求 分享链接
    @JavascriptInterface
    @NotProguard
    public boolean shareUrl(String titleShareJson) {
        // The page can pass its undefined value as the literal text "undefined", which is treated
        // like an empty argument.
        if (TextUtils.isEmpty(titleShareJson) || "undefined".equals(titleShareJson)) {
            return false;
        }
        HtmlTitleShare share = GsonUtils.fromJson(titleShareJson, HtmlTitleShare.class);
        if (share == null) return false;
        // Returns true only when the share was parsed and handed to a delegate; it does not report
        // whether the share itself worked.
        if (mcjsWebViewDelegate != null) {
            mcjsWebViewDelegate.share(share);
            return true;
        } else {
            return false;
        }

    }

    //5.请求 打开URL-htmlString
    @JavascriptInterface
    @NotProguard
    public void openPublicHtmlActivity(String htmlString, String typeI) {
        HtmlUtils.HtmlActivityType type = HtmlUtils.HtmlActivityType.getTypeByEnumName(typeI);
        // A null or unknown type name falls back to the title-with-loading layout.
        if (type == null) type = HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE;
        BaseUIManager.getInstance().openHtmlActivity(mActivity, htmlString, type, "");
    }

    //6.请求 设置标题栏
    @JavascriptInterface
    @NotProguard
    public void hasClientTitle(boolean isAviable, String titleJson) {
        hasClientTitle(isAviable, titleJson, null);
    }

    @JavascriptInterface
    @NotProguard
    public void hasClientTitle(boolean isAviable, String titleJson, String callback) {
        Print.logDebugWithTrace(TAG, "hasClientTitle", "标题栏参数：" + isAviable + "-" + titleJson);
        //1.透传参数是否生效
        if (mcjsWebViewDelegate != null) {
            // Applied before the JSON checks, so the title bar flag changes even when titleJson is
            // empty or unparsable.
            mcjsWebViewDelegate.setHasClientTitle(isAviable);
        }


        //不传参数，无有用信息 直接返回
        if (TextUtils.isEmpty(titleJson) || "undefined".equals(titleJson)) {

            return;

        }


        //2.参数是否有效 解析参数
        HtmlTitleParamBean bean = GsonUtils.fromJson(titleJson, HtmlTitleParamBean.class);
        if (bean == null) return;
        // Title and share are applied independently; a field missing from the JSON leaves whatever
        // the delegate had before.
        if (bean.htmlTitle != null && mcjsWebViewDelegate != null) {
            mcjsWebViewDelegate.setHtmlTitle(bean.htmlTitle);
        }

        if (bean.htmlTitleShare != null && mcjsWebViewDelegate != null) {
            mcjsWebViewDelegate.setTitleShare(bean.htmlTitleShare);
        }

    }


    //7.请求 网页返回
    @JavascriptInterface
    @NotProguard
    public void htmlGoBack() {
        // JavaScript bridge methods run on a background thread, so the WebView navigation is
        // posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mcjsWebViewDelegate != null)
                    mcjsWebViewDelegate.goBack();
            }
        });
    }

    //8.请求 关闭当前h5页面
    @JavascriptInterface
    @NotProguard
    public void clientFinish() {
        mActivity.finish();
    }


    //9.请求 拨打电话
    @JavascriptInterface
    @NotProguard
    public void callPhone(final String phone) {
        // An empty number only shows a toast; no dialog opens.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mActivity, "电话号码无效");
            return;
        }

        // The number is shown in a confirm dialog and dialed only on confirm; cancel does nothing.
        MaterialDialogUtil.showConfirmDialogMixed(mActivity, phone, R.string.pickerview_cancel, R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                PhoneUtils.dial(phone);
            }

            @Override
            public void onCancel() {

            }
        });

    }


    //12.请求 进入自定义聊天
    @JavascriptInterface
    @NotProguard
    public void entryCustomerIM(String customerIMJson) {
        //整理数据
        if (!TextUtils.isEmpty(customerIMJson)) {
            Print.logDebugWithTrace(TAG, "entryCustomerIM", customerIMJson);

            // Fields are passed by position, with two empty strings fixed between contenturlstr
            // and messagetype.
            CustomerIM customerIM = GsonUtils.fromJson(customerIMJson, CustomerIM.class);


            // Sets a shared static tracking default before opening the chat.
            ZhuGeTrackConstant.defaultValueA = "其他";
            RongIMUtlis.startChatWithAgent(
                    mActivity,
                    customerIM.targetId,
                    customerIM.nickname,
                    customerIM.msgtype,
                    customerIM.titlestr,
                    customerIM.subtitlestr,
                    customerIM.pricestr,
                    customerIM.imageurlstr,
                    customerIM.contenturlstr,
                    "", "",
                    customerIM.messagetype,
                    customerIM.cityid,
                    customerIM.cityname,
                    customerIM.houseid
            );
        }
    }

    //13.请求 数据统计
    @JavascriptInterface
    @NotProguard
    public void statistic(String eventName, String params) {
        // An event name is required; params are passed unchanged to both trackers, the second with
        // an empty extra-property map.
        if (TextUtils.isEmpty(eventName)) return;
        ZhuGeTrack.getInstance().trackEvent(mActivity, eventName, "", params);
        HttpDataTrack.getInstance().sendDataTrack(eventName, new HashMap(), params);
    }

    //14.请求 内部路由跳转 路由路径
    @JavascriptInterface
    @NotProguard
    public void routerJump(String dfrouter) {
        if (TextUtils.isEmpty(dfrouter)) return;
        if (!dfrouter.contains("dfrouter:")) return;
        Print.logDebugWithTrace(TAG, "routerJump", dfrouter);
        RouterManager.getInstance().openRoute(mActivity, dfrouter, "网页");
    }


    /**
     * Turns the wrapper into JSON text for the string overload below.
     */
    private void callWeb(final String callback, AndroidResult query) {
        String queryB = GsonUtils.toJson(query);
        callWeb(callback, queryB);
    }

    private void callWeb(final String callback, final String queryB) {
        Runnable javaConnectWithJS = new Runnable() {
            public void run() {
                // With callback "onLogin" and result true this builds
                // javascript:onLogin('{"status":1,"result":true}'), so the page receives the JSON
                // as a string to parse.
                final String urlMC = "javascript:" + callback + "(" + "'" + queryB + "'" + ")";
                Print.logDebugWithTrace(TAG, "callWeb", "回调方法路径：" + urlMC);
                mWebView.loadUrl(urlMC);
            }
        };
        // loadUrl must run on the UI thread, while callers may be on the bridge thread or in a
        // login observer.
        mActivity.runOnUiThread(javaConnectWithJS);
    }

    /**
     * An int becomes the status with no result value, so callWeb(cb, 0) sends status 0.
     */
    public void callWeb(final String callback, int result) {
        AndroidResult androidResult = new AndroidResult(result);
        callWeb(callback, androidResult);
    }

    /**
     * Any non-int value is sent with status 1 and the value as result.
     */
    public void callWeb(final String callback, Object result) {
        AndroidResult androidResult = new AndroidResult(result);
        callWeb(callback, androidResult);
    }


    @JavascriptInterface
    @NotProguard
    public void showLoading(String loadingText) {
    }

    @JavascriptInterface
    @NotProguard
    public void closeLoading() {
    }

    //java -->js
    @NotProguard
    private class AndroidResult<T> {
        /**
         * status 1 marks a carried value; the int constructor lets callers send any other status.
         */
        public int status;
        public T result;

        AndroidResult(int status) {
            this.status = status;
            this.result = null;
        }

        AndroidResult(T result) {
            this.status = 1;
            this.result = result;
        }
    }

}
