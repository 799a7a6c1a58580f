/*
 * Holds process-wide, mutable static strings that describe analytics context. All of them start
 * empty, and any code can read or overwrite them between tracking calls.
 */
package com.brabetro.bidewucustom.commonbusiness.base.zhuge;

public class ZhuGeTrackConstant {
    public static String defaultValueA = "";
    public static String defaultValueB = "";

    /** Context of the events being tracked (where a login, a detail page... came from). */
    public static String loginSource = "";
    /**
     * These are plain static fields with no synchronization, so the most recent write wins and no
     * earlier value is kept.
     */
    public static String sourceAction = "";
    public static String sourcePage = "";
    public static String currentAction = "";
    public static String operationName = "";
    public static String operationType = "";
    public static String trackActionName = "";
    public static String houseDetailSource = "";
    public static String customizeSource = "";
    public static String articleEntrance = "";
    public static String channel = "";
    public static String appKey = "";
    public static String userId = "";
    public static String userName = "";
}
