package com.brabetro.bidewucustom.lookmodule.swipebackfragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.swipebackfragment.SwipeBackDialogLayout;

/**
 * Base activity whose content is wrapped in a SwipeBackDialogLayout so it can be swiped away.
 */
public abstract class SwipeBackActivity extends BaseActivity {

    private SwipeBackDialogLayout swipeBackLayout;
    /**
     * 0 is never a valid resource id, so it stands for "no drawable set".
     */
    private int drawableRes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so swipeBackLayout is still null during anything the base
        // class does in its onCreate.
        setupSwipeLayout();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Attached in onPostCreate, after the subclass's onCreate has set its content view.
        swipeBackLayout.attachToActivity(this);
        // This resets the edge level to MAX on every onPostCreate. A subclass that wants another
        // level must set it after super.onPostCreate.
        setEdgeLevel(SwipeBackDialogLayout.EdgeLevel.MAX);
    }

    /**
     * Falls back to the swipe back layout when the view is not found in the activity.
     */
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The null check covers lookups made before setupSwipeLayout has created the layout.
        if (v == null && swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return v;
    }

    void setupSwipeLayout() {
        // A fully transparent window and no decor background, so nothing opaque is painted behind
        // the content while it is pulled out.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);

        swipeBackLayout = new SwipeBackDialogLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        swipeBackLayout.setLayoutParams(layoutParams);
    }



    /**
     * Set how much the content area can be pulled out. The default edge level
     * is {@link SwipeBackDialogLayout.EdgeLevel#MAX}, you can change it.
     *
     * @param level The level of the edge size as the largest distance pulling
     *              out.
     */
    protected void setEdgeLevel(SwipeBackDialogLayout.EdgeLevel level) {
        // Throws NullPointerException if called before onCreate has created swipeBackLayout. The
        // same holds for the other setters.
        swipeBackLayout.setEdgeLevel(level);
    }

    /**
     * Set how much the content area can be pulled out. The default edge level
     * is {@link SwipeBackDialogLayout.EdgeLevel#MAX}, you can change it.
     *
     * @param widthPixel The largest distance pulling out
     * @see SwipeBackDialogLayout.EdgeLevel
     */
    protected void setEdgeLevel(int widthPixel) {
        swipeBackLayout.setEdgeLevel(widthPixel);
    }

    /**
     * @return the instance of {@link SwipeBackDialogLayout}
     */
    public SwipeBackDialogLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Set the content whether can be pulled out.
     *
     * @param enable whether the gesture is enabled
     */
    public void setSwipeGestureEnabled(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }


    /**
     * Determine the current activity is at the root, namely,
     * {@link android.support.v4.app.FragmentManager#getBackStackEntryCount()} is at most 1.
     *
     * @return true if the activity is at the root level, otherwise false.
     */
    public boolean isAtRoot() {
        // Also true when the back stack is empty.
        return (getSupportFragmentManager().getBackStackEntryCount() <= 1);
    }
    /**
     * Set the drawable resource id.
     *
     * @param resId The drawable resources key.
     */
    protected void setDrawableRes(@DrawableRes int resId) {
        this.drawableRes = resId;
    }

    /**
     * @return The drawable resource id.
     */
    int getDrawableRes() {
        return this.drawableRes;
    }
}
