// Stand-in for SwipeBackHelper (com.jude.swipbackhelper): the swipe-back settings of one Activity and the layout
// that wraps its window content: a rightward drag starting in the left edge zone (or anywhere, with the edge
// percent at 1) moves the content with the finger; let go past a third of the width, it slides out, the
// listeners hear onScrollToClose and the Activity finishes; otherwise it slides back.
package com.jude.swipbackhelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {

    private static final float CLOSE_PERCENT = 0.33f;

    private final Activity activity;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private SwipeLayout layout;
    private boolean enable = true;
    private boolean disallowIntercept;
    private float edgePercent = 0.2f;
    private boolean closed;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /** Share of the width, from the left, where a swipe may start. */
    public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
        this.edgePercent = swipeEdgePercent;
        return this;
    }

    /** Whether the page below would move along; this stand-in moves only this page. */
    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        return this;
    }

    /** true: children get the touch first and the swipe starts only where they don't take it. */
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        listeners.add(listener);
        return this;
    }

    void attach() {
        if (layout != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout = new SwipeLayout(activity);
        layout.addView(content);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void scrollToFinishActivity() {
        if (closed || layout == null) {
            closeActivity();
            return;
        }
        settle(layout.getWidth());
    }

    private void closeActivity() {
        if (!activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    private void settle(final int to) {
        final View content = layout.getChildAt(0);
        content.animate().translationX(to).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                content.animate().setListener(null);
                if (to > 0) {
                    closed = true;
                    for (SwipeListener listener : new ArrayList<>(listeners)) {
                        listener.onScrollToClose();
                    }
                    closeActivity();
                }
            }
        }).start();
    }

    private class SwipeLayout extends FrameLayout {

        private final int touchSlop;
        private float downX;
        private float downY;
        private boolean tracking;
        private boolean dragging;

        SwipeLayout(Activity context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private boolean startDrag(MotionEvent ev) {
            float dx = ev.getX() - downX;
            if (tracking && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                downX = ev.getX();
            }
            return dragging;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!enable || closed) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    tracking = downX <= getWidth() * edgePercent;
                    if (tracking) {
                        for (SwipeListener listener : listeners) {
                            listener.onEdgeTouch();
                        }
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    return !disallowIntercept && startDrag(ev);
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!enable || closed) {
                return false;
            }
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                return tracking;
            }
            if (!dragging && !(action == MotionEvent.ACTION_MOVE && startDrag(ev))) {
                return tracking;
            }
            View content = getChildAt(0);
            if (action == MotionEvent.ACTION_MOVE) {
                float px = Math.max(0, ev.getX() - downX);
                content.setTranslationX(px);
                for (SwipeListener listener : listeners) {
                    listener.onScroll(px / getWidth(), (int) px);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                tracking = false;
                // Only the released position decides here, past CLOSE_PERCENT of the width; the
                // library's drag helper also closes the page on a rightward fling, however short
                // the drag.
                settle(content.getTranslationX() > getWidth() * CLOSE_PERCENT ? getWidth() : 0);
            }
            return true;
        }
    }
}
