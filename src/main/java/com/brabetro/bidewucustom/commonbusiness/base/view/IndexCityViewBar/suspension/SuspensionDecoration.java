/*
 * Item decoration that reads each row's group tag from the shared data list and reserves title
 * space above the first row of every group. It paints group titles in two passes: under the rows
 * for each group start on screen, and over them for the group of the first visible row. The header
 * count shifts adapter positions back to data positions, so the list and the count must match what
 * the adapter shows.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.IndexCityViewBar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.data.bean.citybean.ISuspensionInterface;

import java.util.List;

/**
 * Draws the index group titles (A, B, ...) of a grouped list: a title bar above the first item
 * of each group, and the current group's title floating at the top, pushed up by the next one.
 * Header rows before the data (setHeaderViewCount) get no title.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspensionInterface> datas;
    private int headerViewCount;
    /**
     * Bar height and text inset are both in pixels, converted from 30 dp and 15 dp; at density 3
     * these are 90 px and 45 px.
     */
    private final int titleHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        textPadding = (int) (15 * density);
        backgroundPaint.setColor(0xFFF5F5F5);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(14 * density);
    }

    public SuspensionDecoration setDatas(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    /**
     * Returns null for positions outside the list, including the negative ones of header rows, and
     * for items that hide their suspension; callers treat null as no title.
     */
    private String tagAt(int dataPosition) {
        if (datas == null || dataPosition < 0 || dataPosition >= datas.size()) {
            return null;
        }
        ISuspensionInterface item = datas.get(dataPosition);
        return item.isShowSuspension() ? item.getSuspensionTag() : null;
    }

    /** True when the data item starts a new group. */
    private boolean startsGroup(int dataPosition) {
        String tag = tagAt(dataPosition);
        // With tags A, A, B, position 0 starts a group, position 1 does not, and position 2 does;
        // a position whose tag is null never starts one.
        return tag != null && (dataPosition == 0 || !tag.equals(tagAt(dataPosition - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position gives -1, so the data position is negative and no offset
        // is added.
        int dataPosition = parent.getChildAdapterPosition(view) - headerViewCount;
        if (startsGroup(dataPosition)) {
            // Pushes the row down by one title height; onDraw then paints the title in that gap.
            outRect.set(0, titleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int dataPosition = parent.getChildAdapterPosition(child) - headerViewCount;
            if (startsGroup(dataPosition)) {
                int bottom = child.getTop();
                drawTitle(c, left, right, bottom - titleHeight, bottom, tagAt(dataPosition));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The floating title needs the first visible position, which is read here only from a
        // LinearLayoutManager.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int dataPosition = first - headerViewCount;
        String tag = tagAt(dataPosition);
        if (tag == null) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        if (holder == null) {
            return;
        }
        View child = holder.itemView;
        int top = parent.getPaddingTop();
        boolean pushed = false;
        String next = tagAt(dataPosition + 1);
        // When the next row starts a different group and the current row's bottom has risen into
        // the title area, the floating title is shifted up so it appears pushed by the next one.
        if (next != null && !next.equals(tag) && child.getBottom() < top + titleHeight) {
            c.save();
            // The shift is negative: with top 0, a 90 px title and a row bottom of 60, the shift
            // is -30, so the title spans -30 to 60.
            c.translate(0, child.getBottom() - top - titleHeight);
            pushed = true;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + titleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        textPaint.getTextBounds(tag, 0, tag.length(), bounds);
        // The baseline sits half the spare height above the bar's bottom; a 90 px bar with 30 px
        // text puts it 30 px above the bottom.
        c.drawText(tag, left + textPadding, bottom - (titleHeight - bounds.height()) / 2f, textPaint);
    }
}
