// Stand-in for ZhugeIO analytics (com.zhuge.analysis.stat), an analytics host: plain stand-in that
// accepts events and user identities and keeps the last ones in memory.
package com.zhuge.analysis.stat;

import android.content.Context;

import java.util.HashMap;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private String lastEvent;
    private HashMap<String, Object> lastProperties;
    private String userId;

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void track(Context context, String eventName, HashMap<String, Object> properties) {
        lastEvent = eventName;
        lastProperties = properties == null ? null : new HashMap<>(properties);
    }

    public synchronized void identify(Context context, String userId, HashMap<String, Object> properties) {
        this.userId = userId;
    }

    public synchronized String getLastEvent() {
        return lastEvent;
    }

    public synchronized HashMap<String, Object> getLastProperties() {
        return lastProperties;
    }

    public synchronized String getUserId() {
        return userId;
    }
}
