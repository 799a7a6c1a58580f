/*
 * Shows toasts and keeps at most one of them on screen. Every overload ends in showToast(Context,
 * String, int), which cancels the toast shown before, builds a new one on the application context
 * and stores it in the static field. A null context or an empty message shows nothing, and
 * resource ids are resolved to strings first.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts. A duration argument of Toast.LENGTH_LONG (1) shows a long toast, any other value a
 * short one.
 */
public class ToastUtil {

    /**
     * The last toast shown, shared by all callers; it is replaced on each call so that the next
     * call can cancel it.
     */
    private static Toast toast;

    public static void showToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Building on the application context means the static field holds no reference to the
        // calling activity.
        toast = Toast.makeText(context.getApplicationContext(), msg,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * A string resource that resolves to an empty string is still dropped by the message check in
     * the String overload.
     */
    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            showToast(context, context.getString(resId), duration);
        }
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void show(Context context, String msg, int duration) {
        showToast(context, msg, duration);
    }

    public static void show(Context context, int resId, int duration) {
        showToast(context, resId, duration);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(Context context, int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /** The message with the server's error code, e.g. "已下架(30002)". */
    public static void showWithCode(Context context, String msg, int code) {
        showToast(context, msg + "(" + code + ")", Toast.LENGTH_SHORT);
    }
}
