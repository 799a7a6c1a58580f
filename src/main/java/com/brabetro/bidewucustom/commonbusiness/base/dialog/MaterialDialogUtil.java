/*
 * Builds an AlertDialog, shows it at once and returns it so the caller can dismiss or keep it. The
 * two overloads only turn resource ids into strings before delegating.
 */
package com.brabetro.bidewucustom.commonbusiness.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Confirm dialogs with a message, a cancel and a confirm button. The listener hears which
 * button was pressed; the dialog closes either way.
 */
public class MaterialDialogUtil {

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * listener may be null. Cancelling with back or an outside tap closes the dialog without
     * calling either method, because only the two buttons report.
     */
    public static AlertDialog showConfirmDialog(Context context, String message, String cancel, String confirm,
                                                final OnDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before the callback, so the listener already sees the dialog
                        // closed.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .create();
        // Shown before returning, so the context must be able to host a window, such as a live
        // Activity.
        dialog.show();
        return dialog;
    }

    /** Message as text, button labels as string resources. */
    public static AlertDialog showConfirmDialogMixed(Context context, String message, int cancelRes, int confirmRes,
                                                     OnDialogClickListener listener) {
        // An unknown resource id throws Resources.NotFoundException before any dialog is built.
        return showConfirmDialog(context, message, context.getString(cancelRes), context.getString(confirmRes), listener);
    }

    /** Message and button labels as string resources. */
    public static AlertDialog showConfirmDialogRes(Context context, int messageRes, int cancelRes, int confirmRes,
                                                   OnDialogClickListener listener) {
        // Resolves all three strings first, then shows the same dialog as showConfirmDialog.
        return showConfirmDialog(context, context.getString(messageRes), context.getString(cancelRes),
                context.getString(confirmRes), listener);
    }
}
