/*
 * Opens and hides the soft keyboard through InputMethodManager, and reports the keyboard's height
 * by measuring the window's visible frame on each global layout. At most one layout listener per
 * activity is kept in a weak map, so a later registration or unregister can find and remove it.
 * Many public methods are aliases that forward to one implementation.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.WeakHashMap;

/**
 * Soft keyboard: open, close, and a listener told the keyboard's height when it shows or hides.
 */
public final class KeyBoardUtils {

    /**
     * Keyed by activity with weak keys, holding the single layout listener registered for that
     * activity.
     */
    private static final WeakHashMap<Activity, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners = new WeakHashMap<>();

    private KeyBoardUtils() {
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Callable from any thread (the search screens call it from a Timer): it runs on the view's own. */
    public static void openKeyboard(final EditText editText, final Context context) {
        // Posting runs the focus and show steps on the view's thread, after the messages already
        // queued for it.
        editText.post(new Runnable() {
            @Override
            public void run() {
                // The view is made focusable before requestFocus, so the focus request can succeed
                // and showSoftInput has a focused view to attach to.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void showKeyBoard(EditText editText, Context context) {
        openKeyboard(editText, context);
    }

    public static void closeKeyboard(EditText editText, Context context) {
        imm(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyBoard(EditText editText, Context context) {
        closeKeyboard(editText, context);
    }

    /** Opens the keyboard when it is hidden, hides it when it shows. */
    public static void toggleSoftInput(EditText editText, Context context) {
        editText.requestFocus();
        // SHOW_FORCED asks the system to flip the keyboard's current state, focusing the field
        // first so an opened keyboard targets it.
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeKeyboard(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies a window token for the hide
            // call.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void closeSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    /** Reports the keyboard height (0 when hidden) each time it changes. */
    public static void registerSoftInputChangedListener(final Activity activity, final OnSoftInputChangedListener listener) {
        // Any earlier listener for this activity is removed first, so repeated registrations never
        // stack listeners.
        unregisterSoftInputChangedListener(activity);
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout always reports, even when the height is 0.
            private int lastHeight = -1;
            private int rootHeight = -1;
            // Starts at MAX_VALUE so the first gap measured becomes the baseline.
            private int baseGap = Integer.MAX_VALUE;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int rootH = activity.getWindow().getDecorView().getRootView().getHeight();
                // A change in root height, for example after rotation, resets the baseline so the
                // old navigation-bar gap is not reused.
                if (rootH != rootHeight) {
                    rootHeight = rootH;
                    baseGap = Integer.MAX_VALUE;
                }
                // The gap is the space between the bottom of the visible frame and the bottom of
                // the root view, clamped to at least 0.
                int gap = Math.max(0, rootH - r.bottom);
                // The smallest gap seen at this root height is the navigation bar (keyboard hidden).
                baseGap = Math.min(baseGap, gap);
                // For example, with a root of 2000 px and a visible bottom of 1880, the gap is 120
                // and becomes the baseline, so the height is 0. When the keyboard raises the
                // visible bottom to 1100, the gap is 900 and 780 is reported. Closing the keyboard
                // reports 0 again.
                int height = gap - baseGap;
                // Only changes are reported, so repeated layouts at the same height do not call
                // the listener.
                if (height != lastHeight) {
                    lastHeight = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutListeners.put(activity, layoutListener);
    }

    public static void addOnSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        registerSoftInputChangedListener(activity, listener);
    }

    public static void addSoftInputListener(Activity activity, OnSoftInputChangedListener listener) {
        registerSoftInputChangedListener(activity, listener);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        // remove returns null for an activity with no registered listener, which makes this a
        // no-op.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = layoutListeners.remove(activity);
        if (layoutListener != null) {
            activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public static void removeSoftInputListener(Activity activity) {
        unregisterSoftInputChangedListener(activity);
    }
}
