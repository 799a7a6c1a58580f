/*
 * RecyclerView item decoration that reserves a gap after each child, below it in vertical lists
 * and to its right in horizontal ones, and paints a divider into that gap. The divider comes from
 * the theme's listDivider drawable, a given drawable resource, or a solid-color Paint, depending
 * on the constructor. getItemOffsets sizes the gap with dividerSize, and onDraw fills the same
 * band for each visible child.
 */
package com.brabetro.bidewucustom.lookmodule.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {


    /**
     * Theme attribute read in the base constructor to get the platform list divider drawable.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    private int orientation;

    private Drawable divider;

    /**
     * Gap thickness in pixels; 20 unless a constructor replaces it.
     */
    private int dividerSize = 20;

    private Paint paint;

    /**
     * Pixels trimmed from the left end of each vertical-list divider; drawHorizontal does not use
     * it.
     */
    private int offsetStart = 0;

    /**
     * Pixels trimmed from the right end of each vertical-list divider; drawHorizontal does not use
     * it.
     */
    private int offsetEnd = 0;

    public RecycleViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager orientation constants are accepted; any other value
        // throws.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        // The TypedArray is recycled right after the drawable is read, returning it to the shared
        // pool.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable, and the gap becomes the drawable's intrinsic height, which
        // horizontal mode also uses as the gap width.
        divider = ContextCompat.getDrawable(context, drawableId);
        //divider.getIntrinsicHeight()得出来色开发中间的div图片的高度；当使用图片时使用下面一句代码
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * The theme drawable from the base constructor stays set, so both the drawable and the paint
     * draw into the band, the paint on top.
     */
    public RecycleViewDivider(Context context, int orientation, int size, int offsetStart, int offsetEnd, int color) {
        this(context, orientation);
        dividerSize = size;
        this.offsetStart = offsetStart;
        this.offsetEnd = offsetEnd;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //outRect.Set()的四个参数为直接padding值
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every child, the last one included, gets the trailing gap.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // ItemDecoration.onDraw draws beneath the children, so the divider shows only where the
        // reserved gap leaves room.
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts at the child's bottom plus its bottom margin and is dividerSize
            // tall, matching getItemOffsets; e.g. bottom 300, margin 0 and size 20 give a band
            // from 300 to 320.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            if(divider != null){
                divider.setBounds(left + offsetStart, top, right - offsetEnd, bottom);
                divider.draw(c);
            }
            if(paint != null){
                c.drawRect(left + offsetStart, top, right - offsetEnd, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Horizontal bands span the parent's padded height and begin after the child's right
            // edge and right margin, with no start or end insets.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerSize;
            if( divider != null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if(paint != null){
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
