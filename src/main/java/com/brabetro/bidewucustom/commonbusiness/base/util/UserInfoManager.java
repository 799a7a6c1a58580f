package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;

/**
 * The logged-in user, kept as JSON in the default preferences ("user_info") beside the
 * "is_login" flag that the login and logout screens set. No stored user means not logged in.
 */
public class UserInfoManager {

    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_IS_LOGIN = "is_login";

    private static volatile UserInfoManager instance;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    /** The stored user, read afresh, or null when nobody is logged in. */
    public synchronized UserInfoBean getUserInfo() {
        String json = SPUtils.getDefaultInstance().getString(KEY_USER_INFO);
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, UserInfoBean.class);
    }

    public synchronized void setUserInfo(UserInfoBean userInfoBean) {
        UserInfoBean old = getUserInfo();
        // A profile update (avatar, name) comes without the login token: keep the session's one.
        if (userInfoBean != null && old != null && TextUtils.isEmpty(userInfoBean.token)) {
            userInfoBean.token = old.token;
        }
        SPUtils.getDefaultInstance().putString(KEY_USER_INFO, userInfoBean == null ? "" : GsonUtils.toJson(userInfoBean));
    }

    public void saveUserInfo(UserInfoBean userInfoBean) {
        setUserInfo(userInfoBean);
    }

    public synchronized void clearUserInfo() {
        SPUtils.getDefaultInstance().remove(KEY_USER_INFO);
    }

    public boolean isLogin() {
        return getUserInfo() != null;
    }

    public String getUserId() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.userId;
    }

    public String getUserName() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.userName;
    }

    public String getUserToken() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.token;
    }

    public String getUserAvatar() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.avatar;
    }

    public String getUserOnlySign() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.userOnlySign;
    }

    public String getUserPhone() {
        UserInfoBean bean = getUserInfo();
        return bean == null ? "" : bean.userPhone;
    }

    public boolean isWxBind() {
        UserInfoBean bean = getUserInfo();
        return bean != null && bean.isWxBind;
    }
}
