/*
 * Reads the screen's pixel width and height from the context's display metrics, and the status bar
 * height from the platform's "status_bar_height" dimension resource.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen and status bar sizes in px.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such resource, so the status bar height
        // then falls back to 0 px.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
