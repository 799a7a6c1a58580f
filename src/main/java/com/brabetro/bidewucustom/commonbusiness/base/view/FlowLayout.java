/*
 * Places visible children in rows from left to right, starting a new row when the next child plus
 * horizontalSpacing would pass the inner width. onMeasure measures the children, fills the shared
 * lines and lineHeights lists, and sums the row heights with verticalSpacing. onLayout then
 * positions the children from those lists, so it relies on a measure pass before it. Spacing
 * defaults to 6 dp.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps them onto new lines. In single-line mode the
 * children that don't fit on the first line are not shown. With remain spacing, the width left
 * over on a full line is shared out among its gaps.
 */
public class FlowLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean singleLine;
    private boolean remainSpacing;
    /**
     * The rows found by the last onMeasure and their heights, index for index; onLayout reads them
     * without measuring again.
     */
    private final List<List<View>> lines = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (6 * density);
        verticalSpacing = (int) (6 * density);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        requestLayout();
    }

    public void setRemainSpacing(boolean remainSpacing) {
        this.remainSpacing = remainSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width gives unlimited room, so all children stay on one row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        lines.clear();
        lineHeights.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxLineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The first child of a row needs no leading gap; for example, with spacing 12 and a
            // row already 100 px wide, a 50 px child needs 162 px.
            int needed = line.isEmpty() ? childWidth : lineWidth + horizontalSpacing + childWidth;
            // A child wider than the available width still gets a row of its own, because an empty
            // row always accepts the next child.
            if (!line.isEmpty() && needed > available) {
                lines.add(line);
                lineHeights.add(lineHeight);
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                if (singleLine) {
                    // Setting line to null keeps the row already added from being added a second
                    // time after the loop.
                    line = null;
                    break;
                }
                line = new ArrayList<>();
                lineWidth = childWidth;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            line.add(child);
        }
        if (line != null && !line.isEmpty()) {
            lines.add(line);
            lineHeights.add(lineHeight);
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < lineHeights.size(); i++) {
            height += lineHeights.get(i) + (i > 0 ? verticalSpacing : 0);
        }
        // Without an exact width the layout is as wide as its widest row plus padding, and
        // resolveSize then caps that at an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxLineWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            List<View> line = lines.get(i);
            int used = 0;
            for (View child : line) {
                used += child.getMeasuredWidth();
            }
            int gap = horizontalSpacing;
            // The last row counts as full only in single-line mode, so a wrapped last row keeps
            // the normal spacing.
            boolean fullLine = i < lines.size() - 1 || singleLine;
            if (remainSpacing && fullLine && line.size() > 1) {
                // Example: inner width 300 and two rows, the first holding three children that
                // total 210 px with spacing 12. The gap becomes (300 - 210) / 2 = 45, so that row
                // ends flush at the right.
                gap = Math.max(horizontalSpacing, (available - used) / (line.size() - 1));
            }
            int left = getPaddingLeft();
            for (View child : line) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + gap;
                shown.add(child);
            }
            // Each row advances by its own tallest child plus verticalSpacing; children are
            // top-aligned within their row.
            top += lineHeights.get(i) + verticalSpacing;
        }
        // Children left off in single-line mode are laid out empty so they don't draw.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!shown.contains(child)) {
                child.layout(0, 0, 0, 0);
            }
        }
    }
}
