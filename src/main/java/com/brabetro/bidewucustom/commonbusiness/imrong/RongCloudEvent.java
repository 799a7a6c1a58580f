/*
 * Registers one shared object with Rong IM as its receive, send and connection-status listener;
 * the object itself only logs. init() builds it with double-checked locking on the volatile field,
 * so concurrent first calls create a single instance, and the constructor registers the listeners.
 * getInstance() returns null until init() has run. onReceived and onSent return false, and onSend
 * hands back the same message unchanged.
 */
package com.brabetro.bidewucustom.commonbusiness.imrong;

import android.content.Context;

import com.brabetro.bidewucustom.commonbusiness.base.util.Print;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class RongCloudEvent implements RongIM.OnSendMessageListener, RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {

    private static volatile RongCloudEvent instance;

    private final Context context;

    @Override
    public boolean onReceived(Message message, int i) {
        Print.logDebug("RongIM", "onReceived");
        return false;
    }

    public static void init(Context context) {

        if (instance == null) {

            synchronized (RongCloudEvent.class) {

                if (instance == null) {

                    instance = new RongCloudEvent(context);
                }
            }
        }
    }

    private RongCloudEvent(Context context) {
        this.context = context;
        registerListeners();
    }

    public static RongCloudEvent getInstance() {

        return instance;
    }

    private void registerListeners() {
        RongIM.getInstance();
        RongIM.setOnReceiveMessageListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.setConnectionStatusListener(this);
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        Print.logDebug("RongIM", "onChanged ConnectionStatus:" + connectionStatus.name());
    }

    @Override
    public Message onSend(Message message) {
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }
}
