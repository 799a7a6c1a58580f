/*
 * Collects fixed string keys under which home-page data and the chosen city are cached, one key
 * per kind of data. Each value must stay unique, because two constants with the same string would
 * read and write the same cache entry. Renaming a value means data saved under the old string will
 * no longer be found through the new key.
 */
package com.brabetro.bidewucustom.indexmodule.constant;

public class SharedConstants {
    public static final String DEMO = "demo";

    /**
     * 缓存首页所有数据
     */
    public static final String HOME_DATA_CACHE = "home_data_cache";
    /**
     * banner数据
     */
    public static final String HOME_DATA_CACHE_BANNER = "home_data_cache_banner";
    /**
     * 新闻列表数据
     */
    public static final String HOME_DATA_CACHE_NEWS_LIST = "home_data_cache_news_list";
    /**
     * A separate entry from HOME_SMALL_CITY_CACHE and HOME_SMALL_CITY_BEAN_INFO_CACHE below.
     */
    public static final String HOME_DATA_CACHE_CITY_INFO = "home_data_cache_city_info";
    /**
     * 优选卖房数据
     */
    public static final String HOME_DATA_CACHE_OPTIMIZE_SELL = "home_data_cache_optimize_sell";
    /**
     * 优选新房数据
     */
    public static final String HOME_DATA_CACHE_OPTIMIZE_NEWS = "home_data_cache_optimize_news";
    /**
     * 优选租房数据
     */
    public static final String HOME_DATA_CACHE_OPTIMIZE_RENT = "home_data_cache_optimize_rent";

    /**
     * These three keys differ from the OPTIMIZE keys above, so they name separate entries even
     * where the data kinds look alike.
     */
    public static final String HOME_DATA_CACHE_SELL_HOUSE = "home_data_cache_sell_house";
    public static final String HOME_DATA_CACHE_NEWS_HOUSE = "home_data_cache_news_house";
    public static final String HOME_DATA_CACHE_RENT_HOUSE = "home_data_cache_rent_house";


    public static final String HOME_DATA_CACHE_TOPIC = "home_data_cache_topic";
    public static final String HOME_DATA_CACHE_SPECIAL = "home_data_cache_special";

    public static final String HOME_DATA_CACHE_SEARCH_KEYWORD = "home_data_cache_search_keyword";
    /**
     * The four ding keys are separate entries, and nothing here links them, so code that changes
     * one must keep the others in step itself.
     */
    public static final String HOME_DATA_CACHE_DING_DATE = "home_data_cache_ding_date";
    public static final String HOME_DATA_CACHE_DING_CURRENT_DATE_NUM = "home_data_cache_ding_current_date_num";
    public static final String HOME_DATA_CACHE_DING_CURRENT_CLOSE_DATE = "home_data_cache_ding_current_close_date";
    public static final String HOME_DATA_CACHE_DING_CURRENT_IS_CLOSE = "home_data_cache_ding_current_is_close";

    /**
     * 缓存城市
     */
    public static final String HOME_SMALL_CITY_CACHE = "home_small_city_cache";
    /**
     * Kept apart from HOME_SMALL_CITY_CACHE, so the two values can be written and cleared
     * independently.
     */
    public static final String HOME_SMALL_CITY_BEAN_INFO_CACHE = "home_small_city_bean_info_cache";

}
