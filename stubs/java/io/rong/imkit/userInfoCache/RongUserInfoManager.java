// Stand-in for RongCloud IM 2.x (io.rong.imkit.userInfoCache): the kit's user info cache. A miss
// asks the user info provider on the main thread's next turn and caches a non-null answer.
package io.rong.imkit.userInfoCache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> cache = new LinkedHashMap<>();
    private final Set<String> asking = new HashSet<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The cached info, or null while the provider (if any) is asked for it. */
    public UserInfo getUserInfo(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        synchronized (this) {
            UserInfo info = cache.get(userId);
            if (info != null || RongIM.getUserInfoProvider() == null || !asking.add(userId)) {
                return info;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (RongUserInfoManager.this) {
                    asking.remove(userId);
                }
                RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
                UserInfo info = provider == null ? null : provider.getUserInfo(userId);
                if (info != null) {
                    RongIM.getInstance().refreshUserInfoCache(info);
                }
            }
        });
        return null;
    }

    public void setUserInfo(UserInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUserId())) {
            return;
        }
        synchronized (this) {
            cache.put(info.getUserId(), info);
        }
    }

    public void clear() {
        synchronized (this) {
            cache.clear();
        }
    }
}
