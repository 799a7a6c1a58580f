package com.brabetro.bidewucustom.commonbusiness.aliyun.utils;

import android.app.Activity;

/**
 * Screen sizes for laying out the video player.
 */
public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
