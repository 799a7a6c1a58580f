package com.brabetro.bidewucustom.brandmodel.util;

import android.text.TextUtils;

public class BrandBidewuUtil {
    /**
     * Joins the non-empty parts with two spaces and no leading gap, e.g. ("A", null, "C") gives "A
     * C"; all empty gives "".
     */
    public  static String joinWithSpaces(String city, String broker, String brandName)
    {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(city))
            sb.append(city);
        if (sb.length() > 0 && !TextUtils.isEmpty(broker))
            sb.append("  ");
        if (!TextUtils.isEmpty(broker))
            sb.append(broker);
        if (sb.length() > 0 && !TextUtils.isEmpty(brandName))
            sb.append("  ");
        if (!TextUtils.isEmpty(brandName))
            sb.append(brandName);
        return sb.toString();
    }
}
