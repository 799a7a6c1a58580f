/*
 * Provides an abstract activity base that wraps its content in a SwipeBackDialogLayout for gesture
 * back-swiping. onCreate makes the window transparent and builds the layout. onPostCreate attaches
 * that layout after the subclass has set its content and applies the full-screen edge level.
 * findViewById also searches the swipe layout. The background resource stored here is read by
 * SwipeBackDialogFragment when it picks a content background.
 */
package com.brabetro.bidewucustom.mymodule.swipebackfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;

/**
 * SwipeBackActivity  手势侧滑
 */

public abstract class SwipeBackActivity extends BaseActivity {

    private SwipeBackDialogLayout swipeLayout;
    /**
     * A value of 0 means none has been set; SwipeBackDialogFragment then falls back to the theme's
     * window background.
     */
    private int backgroundRes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwipeLayout();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Attachment happens in onPostCreate, after the subclass's onCreate has called
        // setContentView, so the layout wraps the real content.
        swipeLayout.attachToActivity(this);

        //默认整体手势
        setEdgeLevel(SwipeBackDialogLayout.EdgeLevel.MAX);
    }

    @Override
    public View findViewById(int id) {
        // If the normal lookup fails, the search falls back to the swipe layout. When the layout
        // is still null, a null result is returned unchanged.
        View v = super.findViewById(id);
        if (v == null && swipeLayout != null)
            return swipeLayout.findViewById(id);
        return v;
    }

    void initSwipeLayout() {
        // A transparent window with no decor background lets whatever lies beneath show through as
        // the page is swiped away.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //透明背景
        getWindow().getDecorView().setBackgroundDrawable(null);
        swipeLayout = new SwipeBackDialogLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeLayout.setLayoutParams(params);
    }

    /**
     * swipeLayout is created in onCreate, so calling this earlier throws NullPointerException.
     */
    protected void setEdgeLevel(SwipeBackDialogLayout.EdgeLevel edgeLevel) {
        swipeLayout.setEdgeLevel(edgeLevel);
    }

    protected void setEdgeLevelValue(int edgeLevel) {
        swipeLayout.setEdgeLevel(edgeLevel);
    }

    public SwipeBackDialogLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void setGestureEnabled(boolean enabled) {
        swipeLayout.setEnableGesture(enabled);
    }

    /**
     * 回退栈中是否最多只有一个 Fragment
     */
    public boolean isRootFragment() {
        // For example, 0 or 1 back-stack entries return true, and 2 return false.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        return count <= 1;
    }

    /**
     * Set the background resource.
     */
    protected void setBackgroundRes(@DrawableRes int res) {
        backgroundRes = res;
    }

    /**
     * Package-private; SwipeBackDialogFragment.applyBackgroundDrawable reads it from the host
     * activity.
     */
    int getBackgroundRes() {
        return backgroundRes;
    }
}
