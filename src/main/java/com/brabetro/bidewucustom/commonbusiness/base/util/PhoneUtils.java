package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls: opens the dialer with the number filled in (the user presses call).
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static void dial(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApplication().startActivity(intent);
    }

    public static void callPhone(String phoneNumber) {
        dial(phoneNumber);
    }

    public static void call(String phoneNumber) {
        dial(phoneNumber);
    }
}
