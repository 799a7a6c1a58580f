package com.brabetro.bidewucustom.commonbusiness.base.util.loginobserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that change with the login state (e.g. a detail page that reloads its favourite
 * state after the user logged in from it).
 */
public class UserLoginObserverManager {

    private static UserLoginObserverManager instance;
    private final List<UserLoginObserverListener> listeners = new ArrayList<>();

    public static synchronized UserLoginObserverManager getInstance() {
        if (instance == null) {
            instance = new UserLoginObserverManager();
        }
        return instance;
    }

    public synchronized void addListener(UserLoginObserverListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(UserLoginObserverListener listener) {
        listeners.remove(listener);
    }

    public void notifyUserLoginChanged(boolean isLogin) {
        List<UserLoginObserverListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (UserLoginObserverListener listener : copy) {
            listener.observerUserLoginUpdate(isLogin);
        }
    }
}
