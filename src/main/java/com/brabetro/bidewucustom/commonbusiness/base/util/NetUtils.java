/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and a
 * coarse type label. Several public methods are aliases for the same check.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Network state.
 */
public final class NetUtils {

    private NetUtils() {
    }

    /**
     * Each constant carries a display label that getNetWork returns.
     */
    public enum NetworkType {
        NETWORK_WIFI("WIFI"), NETWORK_4G("4G"), NETWORK_3G("3G"), NETWORK_2G("2G"),
        NETWORK_UNKNOWN("UNKNOWN"), NETWORK_NO("NONE");

        private final String netWork;

        NetworkType(String netWork) {
            this.netWork = netWork;
        }

        public String getNetWork() {
            return netWork;
        }
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service yields null, which callers treat the same as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context counts as not connected.
        if (context == null) {
            return false;
        }
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static void openNetworkSettings(Activity activity) {
        // Opens the system wireless settings screen so the user can turn a network on.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static NetworkType getNetWorkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // No active network, or one that is not yet connected, is reported as NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Connected networks that are neither Wi-Fi nor mobile, such as ethernet, fall to
        // NETWORK_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // The five listed subtypes are 2G and LTE is 4G. Every other mobile subtype, including
        // unknown ones and those newer than LTE, is reported as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            default:
                return NetworkType.NETWORK_3G;
        }
    }

    public static NetworkType getNetState(Context context) {
        return getNetWorkType(context);
    }
}
