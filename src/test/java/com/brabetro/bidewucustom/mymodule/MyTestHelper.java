package com.brabetro.bidewucustom.mymodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.testsupport.Views;
import com.brabetro.standin.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Helpers of the mymodule tests: calls to the stand-in server, login, list rows and dialogs. */
final class MyTestHelper {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private MyTestHelper() {
    }

    /** Starts a screen as the program does (created, started, resumed); closeAll ends it. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return track(intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent)).setup().get();
    }

    /** A screen the test leads through its lifecycle itself; closeAll ends it if the test did not. */
    static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /** Ends the screens a test opened, newest first, so their event-bus subscriptions end with them. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = OPENED.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    /** A call to the stand-in server as another screen would make it; the answer's JSON. */
    static JsonObject call(String path, String json, String token) throws IOException {
        Request.Builder b = new Request.Builder().url(StandInServer.baseUrl() + path);
        if (json != null) {
            b.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        if (token != null) {
            b.header("token", token);
        }
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    /** The texts of the TextViews of every row the list shows. */
    static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Views.collect(list.getChildAt(i), out);
        }
        return out;
    }


    /** Drags the list to its end, as a user does to see more: the list asks for its next page if it has one. */
    static void dragToEnd(RecyclerView list) {
        rowTexts(list);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrolled(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the view of that id in the list row that shows the text. */
    static void tapRow(RecyclerView list, String text, int id) {
        row(list, text).findViewById(id).performClick();
    }

    /** Taps the list row that shows the text (its content, in a list of swipe-menu rows). */
    static void tapRow(RecyclerView list, String text) {
        View row = row(list, text);
        View content = row.findViewById(R.id.swipe_content);
        (content == null ? row : ((ViewGroup) content).getChildAt(0)).performClick();
    }

    private static View row(RecyclerView list, String text) {
        rowTexts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            Views.collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the first swipe-menu button of the row at a position (as after swiping it open). */
    static void tapSwipeMenu(RecyclerView list, int position) {
        rowTexts(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        SwipeMenuLayout swipe = (SwipeMenuLayout) row;
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        ((ViewGroup) find(row)).getChildAt(0).performClick();
    }

    private static SwipeMenuView find(View v) {
        if (v instanceof SwipeMenuView && ((SwipeMenuView) v).getChildCount() > 0) {
            return (SwipeMenuView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SwipeMenuView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Confirms the dialog shown last (its positive button). */
    static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
