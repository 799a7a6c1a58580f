/*
 * Returns the application context cached in AppConstants.application. When that field is unset, it
 * looks the context up by reflection on the platform's ActivityThread and caches the result there.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;

/**
 * The application context for utilities that are called without one.
 */
public final class Utils {

    private Utils() {
    }

    @SuppressLint("PrivateApi")
    public static Context getApplication() {
        if (AppConstants.application != null) {
            return AppConstants.application;
        }
        try {
            // If the reflection throws or yields null, the stack trace is printed, the cached
            // field stays unset and null is returned.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                AppConstants.application = ((Application) app).getApplicationContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppConstants.application;
    }
}
