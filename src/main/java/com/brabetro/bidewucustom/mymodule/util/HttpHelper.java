/*
 * Exposes the base URL from HttpConfig so this module's utilities can build request URLs from it.
 */
package com.brabetro.bidewucustom.mymodule.util;

import com.brabetro.bidewucustom.commonbusiness.network.http.config.HttpConfig;

public class HttpHelper {
    public static String getBaseUrl() {
        return HttpConfig.BASE_URL;
    }
}
