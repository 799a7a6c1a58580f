package com.brabetro.bidewucustom.commonbusiness.base.view.redsopt;

import android.view.View;

/**
 * Shows an unread count on a badge: "99+" above 99; 0 is a plain dot (the my tab's flag), below
 * 0 hidden.
 */
public class UnreadMsgHuBanUtils {

    public static void setCount(BidewuRedView view, int count) {
        if (view == null) {
            return;
        }
        if (count < 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(count == 0 ? "" : count > 99 ? "99+" : String.valueOf(count));
    }
}
