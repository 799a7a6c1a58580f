/*
 * Binds a phone number to a third-party login: the user types a phone number, passes a
 * verification page, gets an SMS code, then submits both to log in. The text watchers keep
 * phone_char and code_char current so judeTexeLoginState can turn the submit button on or off.
 * Tapping the code button opens verify_webview. The page calls verifyPass through the "jsObj"
 * bridge, and that triggers getPhoneCode; on success a 60-second countdown locks the button.
 * Submitting runs userLogin with the unionid, avatar and userName taken from the launching Intent.
 * On success it stores the session, connects the IM client and opens a success screen, whose
 * RESULT_OK closes this one.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.AppUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RegexUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver.UserLoginObserverManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.HttpDataTrack;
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
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.nio.config.URLConfig;
import com.brabetro.bidewucustom.mymodule.util.EventBusManage;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.umeng.socialize.UMShareAPI;

public class WeChartBindingPhoneActivity extends BaseActivity implements View.OnClickListener{
    ImageView img_close;
    EditText binding_phone;
    EditText binding_edit_code;
    TextView binding_code,binding_text;
    CharSequence code_char,phone_char;
    /**
     * Request code for the success screen started after login; onActivityResult matches on this
     * value.
     */
    int requestCodeBindPhone = 10002;
    CountDownTimer timer;
    private WebView webview;
    /**
     * Read once from Intent extras in initView and sent unchanged with the login request; any
     * extra that is absent stays null.
     */
    String unionid,avatar,userName;
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true,0.2f).statusBarColor(R.color.my_color_white).init();
    }

    @Override
    public int getLayout() {
        return R.layout.my_we_chart_binding_phone_activity;
    }

    @Override
    public void initView() {
        img_close  = (ImageView)findViewById(R.id.img_close_bingd);
        binding_phone = (EditText)findViewById(R.id.binding_phone);
        binding_edit_code = (EditText)findViewById(R.id.binding_edit_code);
        binding_code = (TextView)findViewById(R.id.binding_code);
        binding_text = (TextView)findViewById(R.id.binding_text);
        webview = (WebView) findViewById(R.id.verify_webview);

        unionid       = getIntent().getStringExtra("unionid");
        avatar   = getIntent().getStringExtra("avatar");
        userName   = getIntent().getStringExtra("userName");

        img_close.setOnClickListener(this);
    }

    @Override
    public void setData() {
        // JavaScript must be on for the verification page to call back. The bridge is exposed as
        // window.jsObj, so the page has to call jsObj.verifyPass.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new VeriryJSInterface(), "jsObj");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The user agent is a fixed app prefix plus a device-specific suffix, so the server can
        // tell requests from this client apart.
        webview.getSettings().setUserAgentString("dongfangdi_android_3.2.4_"+AppUtils.getUserAgentSuffix(this));
    }

    /**
     * Only length is checked here: an 11-character phone and a code of at least one character
     * enable submit. For example, 10 digits keeps it disabled. Format is checked by
     * RegexUtils.isMobile only on click.
     */
    public void judeTexeLoginState(){
        if(phone_char != null && phone_char.toString().length() == 11 && code_char != null&& code_char.toString().length() >0){
            binding_text.setEnabled(true);
        }else{
            binding_text.setEnabled(false);
        }
    }

    @Override
    public void addListener() {
        binding_code.setOnClickListener(this);
        binding_text.setOnClickListener(this);
        binding_edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               if(s != null){
                   code_char = s;
               }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null){
                    code_char = s;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The afterTextChanged value is the one judeTexeLoginState reads, so code_char
                // ends up as a String of the current text.
                if(s != null){
                    code_char = s.toString();
                }
                judeTexeLoginState();
            }
        });
        binding_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(s != null){
                    phone_char = s;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s != null){
                    phone_char = s;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null){
                    phone_char = s.toString();
                }
                // The code button appears only at exactly 11 characters. Deleting one digit hides
                // it again.
                if(s.length() == 11){
                    binding_code.setVisibility(View.VISIBLE);
                }else{
                    binding_code.setVisibility(View.GONE);
                }
                judeTexeLoginState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Getting a code goes through the verification page first; the SMS request itself is sent
        // later from verifyPass.
        if(v.getId() == R.id.binding_code){
            if(verifyIntPutError(false)){
                return ;
            }
            if(NetUtils.isNetworkAvailable(this)){
                if(RegexUtils.isMobile(binding_phone.getText().toString())){
                    // The WebView stays visible until the page reports success through verifyPass,
                    // which hides it again.
                    webview.setVisibility(View.VISIBLE);
                    webview.loadUrl(URLConfig.safeVerifyPageUrl);
                }else{
                    ToastUtil.showToast(this,R.string.my_intput_correct_phone_error,Toast.LENGTH_SHORT);
                }
            }else {
                ToastUtil.showToast(this,R.string.my_net_work_error,Toast.LENGTH_SHORT);
            }
        }else if(v.getId() == R.id.img_close_bingd){
            finish();
        }else if (v.getId() == R.id.binding_text) {
            if(verifyIntPutError(true)){
                return ;
            }
            if(NetUtils.isNetworkAvailable(this)){
                if(RegexUtils.isMobile(binding_phone.getText().toString())) {
                    userLogin();
                }else{
                    ToastUtil.showToast(this,R.string.my_intput_correct_phone,Toast.LENGTH_SHORT);
                }
            }else {
                ToastUtil.showToast(this,R.string.my_net_work_error,Toast.LENGTH_SHORT);
            }
        }
    }
    /**
     * Returns true when it has already shown a toast, so callers just return. With isVerityCode
     * false only the phone is checked, so an empty code does not block the code request.
     */
    boolean verifyIntPutError(boolean isVerityCode){
        if(TextUtils.isEmpty(binding_phone.getText().toString())){
            ToastUtil.showToast(this,R.string.my_intput_correct_phone,Toast.LENGTH_SHORT);
            return true;
        }
        if(!isVerityCode){
            return false;
        }
        if(TextUtils.isEmpty(binding_edit_code.getText().toString())){
            ToastUtil.showToast(this,R.string.my_intput_correct_verify_code,Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * Mutates the bean parsed from the page's JSON, setting phone and type 1 on top of whatever
     * fields the page supplied, then sends it.
     */
    void getPhoneCode(VerifyCodeBean verifyCodeBean){
        verifyCodeBean.setPhone(binding_phone.getText().toString());
         verifyCodeBean.setType(1);
        RetrofitFactory.initRetrofit().getApiRequest().getVerifyCode(verifyCodeBean)
                .compose(setThread())
                .subscribe(new BaseObserver<VerifyCodeBeanResponseBean>() {
                    @Override
                    protected void onSuccess(VerifyCodeBeanResponseBean o) throws Exception {
                        ToastUtil.showToast(WeChartBindingPhoneActivity.this,"获取验证码成功",Toast.LENGTH_SHORT);
                        // The countdown starts only on success. On failure the button stays
                        // clickable, so the user can try again at once.
                        startTimer();
                    }
                    @Override
                    protected void onFailure(ApiException t) throws Exception {
                        ToastUtil.showToast(WeChartBindingPhoneActivity.this,"获取验证码失败",Toast.LENGTH_SHORT);
                    }
                });
    }

    void userLogin(){
        UserVerifyCodeRequest userVerifyCodeRequest = new UserVerifyCodeRequest();
        userVerifyCodeRequest.setUserPhone(binding_phone.getText().toString());
        userVerifyCodeRequest.setVerifyCode(binding_edit_code.getText().toString());
        // Identity type 4 and type "1" are fixed for this flow. Phone and code are read again from
        // the fields rather than from phone_char and code_char.
        userVerifyCodeRequest.setIdentityType(4);
        userVerifyCodeRequest.setUnionid(unionid);
        userVerifyCodeRequest.setAvatar(avatar);
        userVerifyCodeRequest.setUserName(userName);
        userVerifyCodeRequest.setType("1");
        RetrofitFactory.initRetrofit().getApiRequest().verifyCodeLogin(userVerifyCodeRequest)
                .compose(setThread())
                .subscribe(new BaseObserver<UserInfoBean>() {
                    @Override
                    protected void onSuccess(UserInfoBean o) throws Exception {
                            ToastUtil.showToast(WeChartBindingPhoneActivity.this,"用户登录成功",Toast.LENGTH_SHORT);
                        // The session is stored in order: login flag, then user info, then IM user
                        // data and connection with the returned token. After that come the event
                        // and analytics notifications.
                        SPUtils.getDefaultInstance().putBoolean("is_login",true);
                        UserInfoManager.getInstance().saveUserInfo(o);
                        RongIMUserInfo.getInstance().addUserInfo(o.userOnlySign,o.userName,o.avatar);
                        RongIMUtlis.getInstance().connect(o.rongCloudToken);
                        RongIMUtlis.getInstance().setPushAlias(o.userOnlySign);
                        // Posts event code 1 with an empty payload so EventBusManage subscribers
                        // can react to the new login.
                        EventBusManage.postEvent(1,"");
                        ZhuGeTrack.getInstance().identifyUser(WeChartBindingPhoneActivity.this);
                        UserLoginObserverManager.getInstance().notifyUserLoginChanged(true);
                        //手机号登录
                        HttpDataTrack.getInstance().sendDataTrack("C端-登录app");
                        // Started with requestCodeBindPhone. A RESULT_OK coming back to
                        // onActivityResult closes this screen as well.
                        UIManager.getInstance().startBindingPhoneSuccessActivity(WeChartBindingPhoneActivity.this,requestCodeBindPhone);
                    }
                    @Override
                    protected void onFailure(ApiException t) throws Exception {
                        ToastUtil.showToast(WeChartBindingPhoneActivity.this,"用户登录失败",Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        // The base class handling runs first, then the server's message is shown;
                        // 500 is passed as the toast duration argument.
                        super.onCodeError(codeErrorBean);
                        ToastUtil.showToast(WeChartBindingPhoneActivity.this,codeErrorBean.message,500);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the UMeng share SDK, whatever its request code, before the
        // bind-phone check below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for requestCodeBindPhone (10002) passes OK on to the caller and finishes.
        // Any other result leaves the screen open.
        if(resultCode == RESULT_OK && requestCode == requestCodeBindPhone){
            setResult(RESULT_OK);
            this.finish();
        }
    }

    /**
     * Grays the button, then counts down 60000 ms in 1000 ms ticks. The label uses integer
     * division, so 59400 ms left shows "59s后重新获取".
     */
    void startTimer(){
        binding_code.setBackgroundResource(R.mipmap.my_zw_oz_zsdotcodes);
        binding_code.setTextColor(getResources().getColor(R.color.my_color_A8A8A8));
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                binding_code.setText(millisUntilFinished / 1000 + "s后重新获取");
                // Disabling clicks on every tick blocks repeat SMS requests during the countdown;
                // onFinish turns clicks back on.
                binding_code.setClickable(false);
            }
            public void onFinish() {
                // Restores the label, clickability, background and text color that the start of
                // startTimer changed.
                binding_code.setText("获取验证码");
                binding_code.setClickable(true);
                binding_code.setBackgroundResource(R.drawable.my_user_login_code_btn_bg);
                binding_code.setTextColor(getResources().getColor(R.color.my_color_282828));
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from writing to views after the Activity is destroyed; clearing
        // the field drops the reference.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Its methods are called by the WebView on a background thread, not the UI thread. verifyPass
     * therefore posts its work with runOnUiThread before touching views.
     */
    private class VeriryJSInterface {
        @JavascriptInterface
        public void verifyPass(final  String string){
            WeChartBindingPhoneActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.setVisibility(View.GONE);
                    // The page's JSON string is turned into a VerifyCodeBean, which getPhoneCode
                    // then completes with phone and type.
                    VerifyCodeBean verifyCodeBean = GsonUtils.fromJson(string,VerifyCodeBean.class);
                    getPhoneCode(verifyCodeBean);
                }
            });
        }
    }
}
