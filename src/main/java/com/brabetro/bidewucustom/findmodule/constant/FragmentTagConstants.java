package com.brabetro.bidewucustom.findmodule.constant;

/**
 * description ：常量管理
 */
public class FragmentTagConstants {
    //联想列表
    public static final String SEARCH_THINKING_TAG = "search thinking";
    //推荐列表
    public static final String SEARCH_RECOMMEND_TAG = "search recommend";
}
