// Stand-in for Umeng push (com.umeng.message): plain stand-in; the served com.umeng.umsdk:push 6.0.1 aar
// needs Taobao ACCS channel services and native libraries (libtnet, libcocklogic) that cannot run on the JVM.
// This device never registers with a push server: the registration id is "" and no message arrives.
// Aliases are kept in memory and each alias call succeeds.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    private final Map<String, String> aliases = new HashMap<>();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public String getRegistrationId() {
        return "";
    }

    public void setAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        synchronized (aliases) {
            aliases.put(aliasType, alias);
        }
        if (callback != null) {
            callback.onMessage(true, "");
        }
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        synchronized (aliases) {
            if (alias != null && alias.equals(aliases.get(aliasType))) {
                aliases.remove(aliasType);
            }
        }
        if (callback != null) {
            callback.onMessage(true, "");
        }
    }
}
