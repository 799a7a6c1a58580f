package com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens showing an unread count; notifyObservers tells each the current total, on the main
 * thread.
 */
public class MsgNumObserverManager {

    private static MsgNumObserverManager instance;
    private final List<MsgNumObserverListener> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MsgNumObserverManager getInstance() {
        if (instance == null) {
            instance = new MsgNumObserverManager();
        }
        return instance;
    }

    public synchronized void addObserver(MsgNumObserverListener observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(MsgNumObserverListener observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyObservers();
                }
            });
            return;
        }
        int total = MsgNumUtil.getInstance().getTotalCount();
        List<MsgNumObserverListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (MsgNumObserverListener observer : copy) {
            observer.observerMsgNumUpdate(total);
        }
    }
}
