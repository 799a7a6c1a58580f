// Stand-in for ZhugeIO analytics (com.zhuge.analysis.stat), an analytics host: plain stand-in that
// accepts events and user identities; there is no analytics server to send them to.
package com.zhuge.analysis.stat;

import android.content.Context;

import java.util.HashMap;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void track(Context context, String eventName, HashMap<String, Object> properties) {
    }

    public void identify(Context context, String userId, HashMap<String, Object> properties) {
    }
}
