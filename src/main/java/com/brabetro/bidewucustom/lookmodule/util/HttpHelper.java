/*
 * Exposes the base URL from HttpConfig to the page-URL builders.
 */
package com.brabetro.bidewucustom.lookmodule.util;

import com.brabetro.bidewucustom.commonbusiness.network.http.config.HttpConfig;

public class HttpHelper {
    /*
     * 获取服务器地址
     * */
    public static String getBaseUrl(){
        return HttpConfig.BASE_URL;
    }
}
