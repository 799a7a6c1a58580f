package com.brabetro.bidewucustom.commonbusiness.imrong.pushobserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that refresh when a push message arrives.
 */
public class UmPushObserverManager {

    private static UmPushObserverManager instance;
    private final List<UmPushObserverListener> observers = new ArrayList<>();

    public static synchronized UmPushObserverManager getInstance() {
        if (instance == null) {
            instance = new UmPushObserverManager();
        }
        return instance;
    }

    public synchronized void addObserver(UmPushObserverListener observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(UmPushObserverListener observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        List<UmPushObserverListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (UmPushObserverListener observer : copy) {
            observer.onPushReceived();
        }
    }
}
