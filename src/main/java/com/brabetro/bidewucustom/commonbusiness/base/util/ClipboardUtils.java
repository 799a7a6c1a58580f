/*
 * Reads and writes the system clipboard, getting the service from the given Context on every call.
 * copyText uses the older android.text.ClipboardManager; the methods that follow it use
 * android.content.ClipboardManager, which works with ClipData items.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

public class ClipboardUtils {
    /**
     * 将文本复制到剪贴板
     *
     * @param context Context
     * @param text    文本内容
     */
    public static void copyText(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }

    /**
     * 读取剪贴板文本
     *
     * @param context Context
     */
    public static void readText(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.getText();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyPlainText(Context context, String mPlainText) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is passed, so only the text is stored.
        ClipData clip = ClipData.newPlainText(null, mPlainText);
        clipboard.setPrimaryClip(clip);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static int getClipItemCount(Context context) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();

        // Returns 0 when the clipboard holds nothing.
        return clipData != null ? clipData.getItemCount() : 0;
    }

    /**
     * Returns the item at index as text, with coerceToText turning non-text items such as URIs or
     * intents into a string. Returns null when the clipboard is empty or index is not below the
     * item count. index must not be negative, as only the upper bound is checked.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getClipTextAt(Context context, int index) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > index) {
            return String.valueOf(clipData.getItemAt(index).coerceToText(context));
        }
        return null;
    }

    /**
     * Same as getClipTextAt with index 0.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getClipText(Context context) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            return String.valueOf(clipData.getItemAt(0).coerceToText(context));
        }
        return null;
    }
}
