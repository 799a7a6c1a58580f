/*
 * Watches connectivity broadcasts and posts a single EventBus event each time the state changes
 * from disconnected to connected.
 */
package com.brabetro.bidewucustom.commonbusiness.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts "4001" (reload location and city data) when the network comes back.
 */
public class NetStatusReceiver extends BroadcastReceiver {

    public static final String EVENT_NETWORK_BACK = "4001";

    /**
     * Starts true, so the first broadcast after registration posts nothing even when connected.
     * Only a later change from false to true posts the event.
     */
    private boolean wasConnected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean connected = NetUtils.isNetworkConnected(context);
        if (connected && !wasConnected) {
            EventBus.getDefault().post(new OtcMessageEvent(EVENT_NETWORK_BACK));
        }
        // Updated on every connectivity broadcast, so a repeated "connected" broadcast does not
        // post a second event.
        wasConnected = connected;
    }
}
