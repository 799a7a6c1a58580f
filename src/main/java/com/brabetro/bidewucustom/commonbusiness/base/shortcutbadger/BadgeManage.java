/*
 * Keeps the launcher badge count in private preferences and broadcasts it to the launcher.
 * setBadgeCount stores the count and then sends it, while updateBadge re-sends whatever was last
 * stored.
 */
package com.brabetro.bidewucustom.commonbusiness.base.shortcutbadger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Launcher icon badge: the count pushed by the server is kept and sent to the launcher with the
 * common BADGE_COUNT_UPDATE broadcast; updateBadge sends the kept count again.
 */
public class BadgeManage {
    private static final String PREFS = "app_badge";
    private static final String KEY_COUNT = "badge_count";

    public static void setBadgeCount(Context context, int count) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Negative counts are clamped to 0 before both the store and the broadcast, so -3 becomes
        // 0. The broadcast uses the clamped value directly rather than reading it back after
        // apply.
        prefs.edit().putInt(KEY_COUNT, Math.max(0, count)).apply();
        sendBadge(context, Math.max(0, count));
    }

    public static void updateBadge(Activity activity) {
        // Sends 0 when no count has been stored yet.
        sendBadge(activity, activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_COUNT, 0));
    }

    private static void sendBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The broadcast needs the launcher activity's class name, so nothing is sent when the
        // package has no launch intent or that intent has no component.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
