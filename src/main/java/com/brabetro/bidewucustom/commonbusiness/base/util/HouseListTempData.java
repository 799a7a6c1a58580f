package com.brabetro.bidewucustom.commonbusiness.base.util;

import java.util.List;

/**
 * Hands a (large) house list from a list screen to the swipe detail screen without the Intent.
 */
public class HouseListTempData {
    public static List<Object> dataList;
}
