package com.brabetro.bidewucustom.brandmodel.constant;

import com.brabetro.bidewucustom.commonbusiness.network.http.config.HttpConfig;

public class ShareUrlConstants {

    /**
     * 品牌馆分享的小程序地址
     *
     * @param id 品牌馆id
     * @return 字符串
     */
    public static String getBrandMiniProgramPath(String id) {
        // Example: id "12" gives "/pages/other/brand/brand?id=12". String.format writes a null id
        // as "null".
        return String.format("/pages/other/brand/brand?id=%s", id);
    }

    /**
     * 品牌馆分享网页的地址
     *
     * @param id  品牌馆id
     * @param env 环境变量
     * @return 字符串
     */
    public static String getBrandHallShareUrl(String id, String env) {
        // The result is the prefix, then env, then the path. Example: env "test" and id "12" give
        // the prefix followed by "test/brandHall?brandHallId=12".
        return String.format("%s%s/brandHall?brandHallId=%s", HttpConfig.SHARE_URL_PREFIX, env, id);
    }

}
