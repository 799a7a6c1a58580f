package com.brabetro.bidewucustom.commonbusiness.network.http.config;

/**
 * 服务器地址配置.
 * Every base URL comes from one setting, the system property {@code bidewu.server}
 * (default {@code http://127.0.0.1:18090/}), and ends in "/".
 */
public class HttpConfig {

    private static final String SERVER = serverUrl();

    /** 接口根地址 */
    public static final String BASE_URL = SERVER;
    public static final String apiBaseUrl = SERVER;

    /** H5页面根地址 */
    public static final String H5_BASE_URL = SERVER + "h5/";
    public static final String h5BaseUrl = H5_BASE_URL;

    /** 分享网页地址前缀 */
    public static final String SHARE_URL_PREFIX = H5_BASE_URL + "share/";

    private static String serverUrl() {
        String url = System.getProperty("bidewu.server", "http://127.0.0.1:18090/");
        return url.endsWith("/") ? url : url + "/";
    }
}
