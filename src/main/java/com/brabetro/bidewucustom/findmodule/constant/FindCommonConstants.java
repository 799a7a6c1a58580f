/*
 * Declares a single public string constant whose value is the same text as its name.
 */
package com.brabetro.bidewucustom.findmodule.constant;

/**
 * description ：常量管理
 */
public class FindCommonConstants {
    public static final String REVIEW_ADD_IMAGE = "REVIEW_ADD_IMAGE";
}
