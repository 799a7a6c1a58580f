/*
 * Item decoration for lists with a LinearLayoutManager. getItemOffsets reserves spacing before the
 * first item and after the last, and dividerSize between items, along the list's orientation.
 * onDraw paints the between-item gaps of vertical lists as rectangles in the paint colour, inset
 * by the list padding plus startPadding and endPadding. The fluent setters return the decoration
 * for chaining.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the items of a linear list: a gap of dividerSize px (drawn in the colour, by
 * default a light grey hairline for vertical lists), inset by the start and end padding.
 * Horizontal lists get the gap between items and the spacing before the first and after the last.
 */
public class CommonLinearItemDecoration extends RecyclerView.ItemDecoration {
    /** The list's own orientation unless set. */
    private Integer orientation;
    /**
     * Sizes are floats but are cut to whole pixels in the offsets, so a value of 1.5 reserves 1 px
     * while onDraw paints 1.5 px.
     */
    private float dividerSize = 1;
    private float spacing;
    private int startPadding;
    private int endPadding;
    private final Paint paint = new Paint();

    public CommonLinearItemDecoration() {
        paint.setColor(0xFFEBEBEB);
    }

    public CommonLinearItemDecoration setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public CommonLinearItemDecoration setDividerSize(float dividerSize) {
        this.dividerSize = dividerSize;
        return this;
    }

    public CommonLinearItemDecoration setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    public CommonLinearItemDecoration setStartPadding(int startPadding) {
        this.startPadding = startPadding;
        return this;
    }

    public CommonLinearItemDecoration setEndPadding(int endPadding) {
        this.endPadding = endPadding;
        return this;
    }

    public CommonLinearItemDecoration setColor(int color) {
        paint.setColor(color);
        return this;
    }

    /**
     * An explicit setOrientation takes precedence; otherwise the LinearLayoutManager's orientation
     * is used, and any other layout manager counts as vertical.
     */
    private int orientation(RecyclerView parent) {
        if (orientation != null) {
            return orientation;
        }
        return parent.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() : LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Views with no adapter position, such as items being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Example for a vertical list of three items with spacing 8 and dividerSize 1: item 0 gets
        // top 8 and bottom 1, item 1 gets bottom 1, and item 2 gets bottom 8.
        boolean last = position == count - 1;
        if (orientation(parent) == LinearLayoutManager.HORIZONTAL) {
            outRect.left = position == 0 ? (int) spacing : 0;
            outRect.right = last ? (int) spacing : (int) dividerSize;
        } else {
            outRect.top = position == 0 ? (int) spacing : 0;
            outRect.bottom = last ? (int) spacing : (int) dividerSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation(parent) == LinearLayoutManager.HORIZONTAL) {
            return;
        }
        int left = parent.getPaddingLeft() + startPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - endPadding;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last item gets no line below it, matching its offset, which holds the end
            // spacing instead.
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            // Adding the translation keeps the line under the child while the child animates.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + dividerSize, paint);
        }
    }
}
