package com.brabetro.bidewucustom.main;

import android.app.Application;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.ActivityUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.imrong.CustomerServiceMessageItemProvider;
import com.brabetro.bidewucustom.commonbusiness.imrong.CustomizeMessageItemProvider;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongCloudEvent;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUserInfo;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUtlis;

import org.litepal.LitePal;

import io.rong.imkit.RongIM;

/**
 * The application: sets up what the screens expect before the first one starts (app context and
 * storage paths, the local database, IM with the app's message cards, analytics, map and
 * location), and reconnects IM for a user who is still logged in.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConstants.application = getApplicationContext();
        AppConstants.initStorageDirs();
        AppConstants.getDeviceCode();
        ActivityUtils.init(this);
        LitePal.initialize(this);
        initIM();
        ZhuGeTrack.getInstance().identifyUser(this);
        SDKInitializer.initialize(this);
        AppConstants.initLocation();
    }

    private void initIM() {
        RongIM.init(this);
        RongCloudEvent.init(this);
        RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
        RongIM.registerMessageTemplate(new CustomerServiceMessageItemProvider());
        RongIMUserInfo.init(this);
        RongIMUserInfo.getInstance().initUserInfoCache();
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.rongCloudToken)) {
            RongIMUtlis.getInstance().connect(user.rongCloudToken);
        }
    }

    /** Closes every screen and ends the process. */
    public void exitApp() {
        ActivityUtils.finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
