/*
 * Joins up to three text parts with two spaces between them, skipping null or empty parts so that
 * no separator doubles or dangles.
 */
package com.brabetro.bidewucustom.brandmodel.util;

import android.text.TextUtils;

public class BrandBidewuUtil {
    public  static String joinWithSpaces(String topicName, String source, String publishDay)
    {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(topicName))
            sb.append(topicName);
        // A separator is added only when text precedes and the next part is present. For example,
        // ("", "A", "B") skips the first part and yields "A  B".
        if (sb.length() > 0 && !TextUtils.isEmpty(source))
            sb.append("  ");
        if (!TextUtils.isEmpty(source))
            sb.append(source);
        if (sb.length() > 0 && !TextUtils.isEmpty(publishDay))
            sb.append("  ");
        if (!TextUtils.isEmpty(publishDay))
            sb.append(publishDay);
        return sb.toString();
    }
}
