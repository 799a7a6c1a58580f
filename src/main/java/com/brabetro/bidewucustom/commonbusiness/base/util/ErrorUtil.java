package com.brabetro.bidewucustom.commonbusiness.base.util;

/**
 * The local page a web view shows instead of a failed page.
 */
public final class ErrorUtil {

    private ErrorUtil() {
    }

    public static String getErrorUrl(int errorCode) {
        return "file:///android_asset/error.html?code=" + errorCode;
    }
}
