/*
 * Runs a sign-in screen with two paths: phone number plus SMS code, or WeChat authorization.
 * Typing in the two fields updates the cached text and enables or disables the login button. The
 * get-code button first shows a web verification page; that page's script calls verifyPass, which
 * requests the SMS code and starts a 60-second resend countdown. The phone path sends the number
 * and code, and the WeChat path sends the unionid. Both share one progress dialog and end in
 * userLoginSuccess, which stores the session, connects the chat client, notifies listeners and
 * closes the screen.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baronzhang.android.router.RouterInjector;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.constant.ZhuGeTrackConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.AppUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.RegexUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUserInfo;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.UserVerifyCodeRequest;
import com.brabetro.bidewucustom.mymodule.bean.VerifyCodeBean;
import com.brabetro.bidewucustom.mymodule.bean.VerifyCodeBeanResponseBean;
import com.brabetro.bidewucustom.mymodule.bean.WeiXinLoginBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.nio.config.URLConfig;
import com.brabetro.bidewucustom.mymodule.util.EventBusManage;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 用户登录
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag passed to Print when the verification-code request succeeds or fails.
     */
    String TAG = "UserLoginActivity";

    ImmersionBar immersionBar;

    EditText etPhone;//手机号

    CheckBox my_login_checkbox;

    TextView user_agreement;

    TextView wechart_login;

    TextView tv_user_login;

    EditText etCode;//验证码

    TextView tvGetCode;//获取验证码

    ProgressDialog progressDialog;

    private WebView webview;

    /**
     * Request code for the phone-binding screen; onActivityResult closes this screen only when a
     * RESULT_OK comes back with this same code.
     */
    int requestCodeBindPhone = 1000;

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.my_user_login_activity_main;
    }

    @Override
    public void initView() {
        // Router injection runs before any view lookup, so injected fields exist by the time the
        // rest of setup runs.
        RouterInjector.inject(this);
        etPhone = findViewById(R.id.et_phone);
        my_login_checkbox = findViewById(R.id.my_login_checkbox);
        user_agreement = findViewById(R.id.user_agreement);
        wechart_login = findViewById(R.id.wechart_login);
        tv_user_login = findViewById(R.id.tv_user_login);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        webview = findViewById(R.id.verify_webview);
        // The agreement box starts ticked; the login click still checks it and refuses to continue
        // if the user unticks it.
        my_login_checkbox.setChecked(true);

        // Records an exposure event. Its source is the shared defaultValueB when a caller set one,
        // otherwise "我的"; for example, an empty value gives source "我的".
        ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_登录")
                .setExposureTime()
                .setSource(TextUtils.isEmpty(ZhuGeTrackConstant.defaultValueB) ? "我的" : ZhuGeTrackConstant.defaultValueB)
                .setCityName("")
                .build());
        // Clearing the shared source after use means a later opening with no new source set falls
        // back to "我的" instead of reusing a stale one.
        ZhuGeTrackConstant.defaultValueB = "";


    }

    /**
     * Latest text of the phone field and the code field, kept by the two watchers below and read
     * by judeTexeLoginState; both stay null until the user first types.
     */
    CharSequence phone_char, code_char;

    /**
     * Watches the code field; every callback overwrites code_char, so the value left after
     * afterTextChanged is the final text as a String.
     */
    TextWatcher phoneCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s != null) {
                code_char = s;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                code_char = s;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                code_char = s.toString();
            }
            // Re-evaluated on every edit so the login button follows the code field as it changes.
            judeTexeLoginState();


        }
    };
    /**
     * Watches the phone field, keeps phone_char current and shows the get-code button only at
     * exactly 11 characters.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s != null) {
                phone_char = s;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                phone_char = s;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                phone_char = s.toString();
            }

            // At 11 characters the get-code button appears; deleting one character hides it again,
            // so a code can only be requested for a full-length number.
            if (s.length() == 11) {
                tvGetCode.setVisibility(View.VISIBLE);
            } else {
                tvGetCode.setVisibility(View.GONE);
            }
            judeTexeLoginState();
        }
    };

    /**
     * Enables the login button only when the phone text is exactly 11 characters and the code text
     * is non-empty. For example, a 10-digit number with code "1234" leaves it disabled. The
     * agreement checkbox does not take part here; it is checked only when login is tapped.
     */
    public void judeTexeLoginState() {
        if (phone_char != null && phone_char.toString().length() == 11 && code_char != null && code_char.toString().length() > 0) {
            tv_user_login.setEnabled(true);
        } else {
            tv_user_login.setEnabled(false);
        }

    }

    @Override
    public void setData() {
        // JavaScript must be on for the verification page to run its script and reach the bridge
        // registered under the name "jsObj".
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new VeriryJSInterface(), "jsObj");
        // Loading each requested URL in this same WebView and returning true keeps the
        // verification flow inside the embedded page instead of handing links to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The user agent joins a fixed prefix with the app's version name, so the page receives a
        // string that identifies this app and its version.
        webview.getSettings().setUserAgentString("dongfangdi_android_3.2.4_" + AppUtils.getVersionName(UserLoginActivity.this));
    }

    private class VeriryJSInterface {
        @JavascriptInterface
        public void verifyPass(String jsonParam) {

            // Bridge calls arrive on a WebView background thread, so hiding the view and starting
            // the request are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.setVisibility(View.GONE);
                    // The JSON the page sends is parsed into a VerifyCodeBean, which becomes the
                    // body of the SMS-code request once the phone number and type are added.
                    VerifyCodeBean verifyCodeBean = GsonUtils.fromJson(jsonParam, VerifyCodeBean.class);
                    getPhoneCode(verifyCodeBean);
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the keyboard each time the screen comes to the front.
        KeyBoardUtils.hideSoftInput(this);
    }

    @Override
    public void addListener() {
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        wechart_login.setOnClickListener(this);
        tv_user_login.setOnClickListener(this);
        etPhone.addTextChangedListener(phoneWatcher);
        etCode.addTextChangedListener(phoneCodeWatcher);
        // Ticking or unticking the agreement box re-runs the button check, although that check
        // looks only at the two text fields.
        my_login_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judeTexeLoginState();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Requesting a code checks, in order: the phone field is non-empty, the network is up and
        // the number matches the mobile pattern. Only then does the verification page appear; the
        // SMS request itself waits for verifyPass.
        if (v.getId() == R.id.tv_get_code) {//获取 验证码
            if (verifyIntPutError(false)) {
                return;
            }
            if (NetUtils.isNetworkConnected(UserLoginActivity.this)) {
                if (RegexUtils.isMobile(etPhone.getText().toString())) {
                    webview.setVisibility(View.VISIBLE);
                    webview.loadUrl(URLConfig.safeVerifyPageUrl);
                } else {
                    ToastUtil.showToastRes(this, R.string.my_intput_correct_phone_error, Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtil.showToastRes(this, R.string.my_net_work_error, Toast.LENGTH_SHORT);
            }

        } else if (v.getId() == R.id.img_close) {
            finish();
        } else if (v.getId() == R.id.tv_user_login) {

            // Login checks, in order: the agreement box, both fields non-empty, the network, then
            // the mobile pattern. The first failing check shows its toast and stops.
            if (!my_login_checkbox.isChecked()) {
                ToastUtil.showToast(this, "请勾选用户使用协议", 1000);
                return;
            }

            if (verifyIntPutError(true)) {
                return;
            }
            if (NetUtils.isNetworkConnected(UserLoginActivity.this)) {
                if (RegexUtils.isMobile(etPhone.getText().toString())) {
                    userLogin();
                } else {
                    ToastUtil.showToastRes(this, R.string.my_intput_correct_phone, Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtil.showToastRes(this, R.string.my_net_work_error, Toast.LENGTH_SHORT);
            }
        } else if (v.getId() == R.id.wechart_login) {//微信登录


            //判断是否安装微信
            if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.showToast(this, "请先安装微信", Toast.LENGTH_SHORT);
                return;
            }
            // Asks the library to remove any stored WeChat authorization before requesting the
            // profile, so each sign-in starts a new authorization.
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, delAuthListener);

            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);


        }


    }

    /**
     * Callbacks for removing the stored authorization; every method is empty, so that step's
     * outcome is not acted on.
     */
    UMAuthListener delAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Receives the WeChat profile. Only a completed WEIXIN result starts the server login; an
     * error or a cancel shows a short toast and nothing more.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            if (SHARE_MEDIA.WEIXIN == platform) {
                // The avatar URL and screen name are not sent to the server here; weixinLogin
                // keeps them only so it can pass them on to the phone-binding screen.
                String HeadPhoto = data.get("profile_image_url");//头像
                String unionid = data.get("unionid");
                String UserName = data.get("screen_name");
                weixinLogin(unionid, HeadPhoto, UserName);


            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            ToastUtil.showToastRes(UserLoginActivity.this, R.string.my_login_auth_error, 500);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            ToastUtil.showToastRes(UserLoginActivity.this, R.string.my_login_auth_cancel, 500);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorization results come back through this callback, so they are forwarded to the
        // share library before this screen checks its own request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeBindPhone) {//绑定微信手机成功
                finish();
            }
        }
    }

    /**
     * Returns true when input is missing, after it has shown the matching toast. When isLogin is
     * false only the phone field is checked. For example, an empty phone field with any code gives
     * true, and a filled phone field with an empty code gives false when requesting a code but
     * true when logging in.
     */
    boolean verifyIntPutError(boolean isLogin) {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.showToastRes(this, R.string.my_intput_correct_phone, Toast.LENGTH_SHORT);
            return true;
        } else {
            if (!isLogin) {
                return false;
            }
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtil.showToastRes(this, R.string.my_intput_correct_verify_code, Toast.LENGTH_SHORT);
                return true;
            }
            return false;

        }


    }

    /**
     * 获取 验证码
     */
    void getPhoneCode(VerifyCodeBean verifyCodeBean) {
        // The phone number and type 0 are added to the bean the verification page produced, so its
        // verification data and the number travel in one request.
        verifyCodeBean.setPhone(etPhone.getText().toString());
        verifyCodeBean.setType(0);
        RetrofitFactory.initRetrofit().getApiRequest()
                .getVerifyCode(verifyCodeBean)
                .compose(setThread())
                .subscribe(new BaseObserver<VerifyCodeBeanResponseBean>() {
                    @Override
                    protected void onSuccess(VerifyCodeBeanResponseBean s) throws Exception {
                        ToastUtil.showToast(UserLoginActivity.this, "获取验证码成功", Toast.LENGTH_SHORT);
                        // The 60-second resend countdown starts only after the server accepts the
                        // request; a failure leaves the button clickable.
                        startTimer();
                        Print.logDebugWithTrace(TAG, TAG, "s:" + s);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        Print.logDebugWithTrace(TAG, TAG, "onError:" + e.getMessage());
                        ToastUtil.showToast(UserLoginActivity.this, "获取验证码失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        // The base handling runs first, then the server's own message is shown as
                        // a toast.
                        super.onCodeError(codeErrorBean);
                        ToastUtil.showToast(UserLoginActivity.this, codeErrorBean.message, Toast.LENGTH_SHORT);
                    }
                });

    }

    /**
     * 用户登录
     */
    void userLogin() {
        // The dialog is shown before the request; onSuccess, onFailure and onCodeError each hide
        // it again.
        showProgressBar();
        UserVerifyCodeRequest userVerifyCodeRequest = new UserVerifyCodeRequest();
        userVerifyCodeRequest.setUserPhone(etPhone.getText().toString());
        userVerifyCodeRequest.setVerifyCode(etCode.getText().toString());
        // Identity type 1 with type "0" is the fixed pair this request sends for phone-and-code
        // login.
        userVerifyCodeRequest.setIdentityType(1);
        userVerifyCodeRequest.setType("0");


        RetrofitFactory.initRetrofit().getApiRequest()
                .verifyCodeLogin(userVerifyCodeRequest)
                .compose(setThread())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean s) throws Exception {
                        hideProgressBar();
                        // A null body still hides the dialog but does not log in or record an
                        // event, so the screen stays open.
                        if (s != null) {

                            userLoginSuccess(s);

                            ZhuGeTrack.getInstance().trackBean(UserLoginActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_登录_登录")
                                    .setLoginType("手机号")
                                    .setOperatingTime()
                                    .setLoginName("1")
                                    .build());


                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        ToastUtil.showToast(UserLoginActivity.this, "用户登录失败", Toast.LENGTH_SHORT);
                        hideProgressBar();

                        ZhuGeTrack.getInstance().trackBean(UserLoginActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_登录_登录")
                                .setLoginType("手机号")
                                .setOperatingTime()
                                .setLoginName("0")
                                .build());
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        super.onCodeError(codeErrorBean);
                        ZhuGeTrack.getInstance().trackBean(UserLoginActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_登录_登录")
                                .setLoginType("手机号")
                                .setOperatingTime()
                                .setLoginName("0")
                                .build());
                        hideProgressBar();
                        ToastUtil.showToast(UserLoginActivity.this, codeErrorBean.message, 500);
                    }
                });

    }

    /**
     * Sends only the unionid to the server. The head photo and user name are held by the callbacks
     * for the case where the server asks for a phone number to be bound.
     */
    void weixinLogin(String unionId, String HeadPhoto, String UserName) {

        showProgressBar();
        WeiXinLoginBean weiXinLoginBean = new WeiXinLoginBean();
        weiXinLoginBean.setUnionid(unionId);
        RetrofitFactory.initRetrofit().getApiRequest()
                .loginByWeiXin(weiXinLoginBean)
                .compose(setThread())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean s) throws Exception {
                        hideProgressBar();
                        if (s != null) {

                            // The success event here is recorded before userLoginSuccess, which
                            // finishes the activity.
                            ZhuGeTrack.getInstance().trackBean(UserLoginActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_登录_登录")
                                    .setLoginType("微信")
                                    .setOperatingTime()
                                    .setLoginName("1")
                                    .build());
                            userLoginSuccess(s);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                        // The exception's display message is shown to the user, unlike the phone
                        // path, which shows a fixed text.
                        ToastUtil.showToast(UserLoginActivity.this, e.getDisplayMessage(), 500);
                        ZhuGeTrack.getInstance().trackBean(UserLoginActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_登录_登录")
                                .setLoginType("微信")
                                .setOperatingTime()
                                .setLoginName("0")
                                .build());
                        hideProgressBar();
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        super.onCodeError(codeErrorBean);
                        hideProgressBar();
                        ZhuGeTrack.getInstance().trackBean(UserLoginActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_登录_登录")
                                .setLoginType("微信")
                                .setOperatingTime()
                                .setLoginName("0")
                                .build());
                        // Code 30010 opens the binding screen with the WeChat data and
                        // requestCodeBindPhone, and no error toast is shown. A RESULT_OK from that
                        // screen closes this activity in onActivityResult.
                        if (codeErrorBean.code == 30010) {//跳转到绑定手机页面
                            UIManager.getInstance().startWeChatBindingPhoneActivity(UserLoginActivity.this, unionId, HeadPhoto, UserName, requestCodeBindPhone);
                            return;
                        }
                        ToastUtil.showToast(UserLoginActivity.this, codeErrorBean.message, 500);
                    }
                });

    }

    /**
     * Shared finish for both login paths. It saves the logged-in flag, stores the returned user,
     * registers the user with the chat client, connects it with the returned token and sets the
     * push alias from the user's unique sign. It then posts event 1, identifies the user for
     * analytics, notifies login observers, sends a data-track event, clears the shared app key and
     * closes the screen.
     */
    void userLoginSuccess(UserInfoBean s) {

        ToastUtil.showToast(UserLoginActivity.this, "用户登录成功", Toast.LENGTH_SHORT);
        SPUtils.getDefaultInstance().putBoolean("is_login", true);
        // The user object is stored before any notification below is sent, so the stored user has
        // already been replaced when the event is posted and the observers are notified.
        UserInfoManager.getInstance().setUserInfo(s);
        RongIMUserInfo.getInstance().addUserInfo(s.userOnlySign, s.userName, s.avatar);
        RongIMUtlis.getInstance().connect(s.rongCloudToken);
        RongIMUtlis.getInstance().setPushAlias(s.userOnlySign);
        EventBusManage.postEvent(1, "");
        ZhuGeTrack.getInstance().identifyUser(UserLoginActivity.this);
        UserLoginObserverManager.getInstance().notifyUserLoginChanged(true);
        HttpDataTrack.getInstance().sendDataTrack("C端-登录app");
        ZhuGeTrackConstants.appKey = "";
        // Closing comes last, so every notification above is sent while the activity still exists.
        UserLoginActivity.this.finish();
    }

    /**
     * Resend countdown; it is kept in a field so onDestroy can cancel it.
     */
    CountDownTimer timer;

    void startTimer() {
        // The get-code button switches to its greyed background and text color for the whole
        // countdown, and onFinish restores both.
        tvGetCode.setBackgroundResource(R.mipmap.my_zw_oz_zsdotcodes);
        tvGetCode.setTextColor(getResources().getColor(R.color.my_color_A8A8A8));
        // Counts 60,000 ms in 1,000 ms ticks. Integer division drops the fraction, so 45,800 ms
        // left shows "45s后重新获取".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                tvGetCode.setText(millisUntilFinished / 1000 + "s后重新获取");
                // Keeping the button unclickable on every tick stops a new code request until
                // onFinish makes it clickable again.
                tvGetCode.setClickable(false);

            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);
                tvGetCode.setBackgroundResource(R.drawable.my_user_login_code_btn_bg);
                tvGetCode.setTextColor(getResources().getColor(R.color.my_color_282828));
            }
        };
        timer.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen leaves the foreground.
        KeyBoardUtils.closeSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops later ticks from updating the button after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        // The dialog is dismissed and dropped so no window stays attached to a destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Creates the dialog once and reuses it; it cannot be cancelled by the user, so it stays up
     * until a request callback hides it. Any exception from showing it is ignored, and the request
     * goes on without a dialog.
     */
    public void showProgressBar() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("登录中");
            }
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Cancels the dialog only while it is showing, and keeps the instance so the next
     * showProgressBar reuses it.
     */
    public void hideProgressBar() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
        }
    }
}
