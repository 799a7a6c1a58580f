package com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver;

/**
 * Told when the user logs in (true) or out (false).
 */
public interface UserLoginObserverListener {
    void observerUserLoginUpdate(boolean isLogin);
}
