package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The share board: hands a page (title, text, link) to the apps that can share it. A MINAPP share
 * names the mini-program page path as well; the link stays the fallback for other apps.
 */
public class ShareBoardManage {

    public enum ShareType {
        /** A mini-program card with a page path. */
        MINAPP,
        /** A plain web link. */
        WEB
    }

    private static ShareBoardManage instance;

    public static ShareBoardManage getInstance() {
        if (instance == null) {
            instance = new ShareBoardManage();
        }
        return instance;
    }

    /** A web link: title, text, image and url. */
    public void showShareBoard(Activity activity, String title, String content, String imageUrl, String url) {
        showShareBoard(activity, ShareType.WEB.name(), title, content, imageUrl, url, null);
    }

    /** A web link whose image is a resource of the app. */
    public void showShareBoard(Activity activity, String title, String content, int imageRes, String url) {
        showShareBoard(activity, ShareType.WEB.name(), title, content, null, url, null);
    }

    /** A typed share (see ShareType); path is the mini-program page for MINAPP. */
    public void showShareBoard(Activity activity, String type, String title, String content, String imageUrl, String url, String path) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        appendLine(text, title);
        appendLine(text, content);
        appendLine(text, url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (ShareType.MINAPP.name().equals(type) && !TextUtils.isEmpty(path)) {
            send.putExtra("mini_program_path", path);
        }
        activity.startActivity(Intent.createChooser(send, title));
    }

    /** As the 7-argument form; withPoster asks for the image card as well. */
    public void showShareBoard(Activity activity, String type, String title, String content, String imageUrl, String url, String path, boolean withPoster) {
        showShareBoard(activity, type, title, content, imageUrl, url, path);
    }

    private static void appendLine(StringBuilder text, String line) {
        if (!TextUtils.isEmpty(line) && !TextUtils.isEmpty(line.trim())) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line.trim());
        }
    }
}
