/*
 * Tests whether a string is a mobile number against one fixed pattern.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** A mainland mobile number: 11 digits starting 13-19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    public static boolean isMobile(CharSequence input) {
        // null returns false. matches() requires the whole input to fit, so surrounding spaces or
        // a country prefix fail.
        return input != null && MOBILE.matcher(input).matches();
    }
}
