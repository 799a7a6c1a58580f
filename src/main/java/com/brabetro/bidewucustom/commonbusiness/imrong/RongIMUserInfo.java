/*
 * Resolves Rong IM user profiles (id, name, avatar) for chat display, keeping them in an in-memory
 * map keyed by Rong id and copying each into RongIM's own cache. A lookup checks the map first,
 * then the logged-in user's stored profile, and otherwise asks the server in the background,
 * returning null at once and filling the map when the reply arrives. init must run before
 * getInstance returns anything. initUserInfoCache must run before addUserInfo or updateUserInfo,
 * because both put into the map without checking it.
 */
package com.brabetro.bidewucustom.commonbusiness.imrong;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.im.ChatUserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.RetrofitFactory;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;

public class RongIMUserInfo {
    private final static String TAG = "UserInfoManager";
    private Context context;
    private static RongIMUserInfo instance;

    private LinkedHashMap<String, UserInfo> userInfoCache;

    /**
     * Subscribes on the RxJava io scheduler and delivers results on the Android main thread, so
     * the success callback below runs on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Replaces any earlier instance, and the new instance's map stays null until initUserInfoCache
     * is called.
     */
    public static void init(Context context) {
        instance = new RongIMUserInfo(context);

    }

    private RongIMUserInfo(Context context) {
        this.context = context;
    }

    public static RongIMUserInfo getInstance() {
        return instance;
    }

    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * Builds a new empty map, so calling it again drops every cached profile.
     */
    public void initUserInfoCache() {
        userInfoCache = new LinkedHashMap<String, UserInfo>();
    }

    /**
     * Empty id gives null. Otherwise the order is: cached entry, then the current user's own
     * profile, then a remote fetch. On the fetch path the method returns null and the profile only
     * shows up on a later call; for example, the first lookup of "u1" returns null and a lookup
     * after the reply returns the cached entry.
     */
    public UserInfo getUserInfo(String rongId) {
        if (TextUtils.isEmpty(rongId)) return null;
        UserInfo userInfo = null;
        if (userInfoCache != null) {
            userInfo = userInfoCache.get(rongId);
            if (userInfo == null) {
                //获取用户自己的信息
                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
                // Only the logged-in user's own id is built locally; equals is called on
                // userOnlySign, so it must be non-null here.
                if (userInfoBean != null && userInfoBean.userOnlySign.equals(rongId)) {
                    UserInfo ui = new UserInfo(userInfoBean.userOnlySign, userInfoBean.userName, Uri.parse(userInfoBean.avatar));
                    userInfoCache.put(userInfoBean.userOnlySign, ui);
                    RongIM.getInstance().setCurrentUserInfo(ui);
                    RongIM.getInstance().refreshUserInfoCache(ui);
                    return ui;
                }
            }
        }
        // A cache hit is pushed to RongIM again so its cache holds the same profile.
        if (userInfo != null) {
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            return userInfo;
        }
        RetrofitFactory.initRetrofit().getApiFunction().getChatUserInfo(rongId)
                .compose(applySchedulers())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        handleUserInfo((ChatUserInfoBean) o);
                    }

                    protected void handleUserInfo(ChatUserInfoBean bean) throws Exception {
                        if (bean != null) {
                            // The cache key is taken from the reply's rcId, turned into text by
                            // string concatenation, not from the requested rongId.
                            RongIMUserInfo.getInstance().updateUserInfo("" + bean.getRcId(), bean.getAgentName(), bean.getHeadPhoto());
                        }
                    }


                    // Failures are ignored and nothing is cached, so the next lookup of the same
                    // id asks the server again.
                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
        return userInfo;
    }

    /**
     * 增加资料卡，当用户资料卡改变时更新
     */
    public void addUserInfo(String rongId, String name, String headString) {
        // Overwrites any entry with the same id; it works the same way as updateUserInfo.
        UserInfo userInfo = new UserInfo(rongId, name, Uri.parse(headString));
        userInfoCache.put(userInfo.getUserId(), userInfo);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }


    /**
     * 增加融云用户的资料卡
     */
    public void updateUserInfo(String rongId, String name, String imageUrl) {
        UserInfo userInfo = new UserInfo(rongId, name, Uri.parse(imageUrl));
        userInfoCache.put(userInfo.getUserId(), userInfo);
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }
}
