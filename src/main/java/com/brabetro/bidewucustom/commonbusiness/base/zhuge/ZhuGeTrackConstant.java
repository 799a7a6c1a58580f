package com.brabetro.bidewucustom.commonbusiness.base.zhuge;

public class ZhuGeTrackConstant {
    /**
     * These are public, mutable, and empty by default, so any code can reassign them.
     */
    public static String defaultValueA = "";
    public static String defaultValueB = "";
}
