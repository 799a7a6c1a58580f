/*
 * Keeps at most one platform progress dialog on screen through a static reference: show cancels
 * any visible dialog before creating a new one, and dismiss cancels it and clears the reference.
 */
package com.brabetro.bidewucustom.commonbusiness.network.widget;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度框
 */
public class ProgressDialog {
    /**
     * Holds the Context passed to show until dismiss sets this back to null.
     */
    private static android.app.ProgressDialog dialog;

    public static void show(Context mContext, boolean cancelable, String message) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = new android.app.ProgressDialog(mContext);
            dialog.setCancelable(cancelable);
            dialog.setMessage(message);
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Acts only while the cancelled dialog is still the stored one, so the
                    // listener of a replaced dialog leaves the newer dialog alone.
                    if (ProgressDialog.dialog == dialog) {
                        ProgressDialog.dialog.cancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 销毁
     */
    public static void dismiss() {
        // The reference is cleared after cancelling, so the field no longer points at the closed dialog.
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = null;
    }

}
