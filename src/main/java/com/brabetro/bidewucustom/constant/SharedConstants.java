/*
 * Gathers preference key names for splash, advert display and app start state as shared string
 * constants.
 */
package com.brabetro.bidewucustom.constant;

/**
 * 用于存放SharedPreference的key
 */
public class SharedConstants {

    public static final String SPLASH_PLAN_KEY = "save_app_splan";

    public static final String ADVERT_INFO_KEY = "save_app_advert_info";
    public static final String ADVERT_DISPLAY_TIME_KEY = "save_app_advert_display_time";
    public static final String ADVERT_DISPLAY_INDEX_KEY = "save_app_advert_display_index";

    /**
     * Renaming any of these keys leaves values saved under the old name unreachable.
     */
    public static final String APP_IS_START_KEY = "app_is_start";
    public static final String APP_CURRENT_VERSION_CODE_KEY = "app_current_version_code";
}
