// Stand-in for Umeng analytics (com.umeng.analytics), an analytics host: plain stand-in. The served
// com.umeng.umsdk:analytics 8.0.0 cannot run beside the served common 1.5.4 (it needs
// com.umeng.commonsdk classes that common 1.5.4 lacks), so page visits are accepted here and sent nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
