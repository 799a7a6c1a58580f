/*
 * Declares three public string constants that serve as keys, one of them named for search history.
 */
package com.brabetro.bidewucustom.findmodule.constant;

/**
 * description ：常量管理
 */
public class SharedConstants {
    public static final String DEMO = "demo";
    public static final String SEARCH_HISTORY_KEY = "searchHistory";
    public static final String DOU_DETAIL_SHOW_GUIDER = "DOUDETAISHOWGUIDER";

}
