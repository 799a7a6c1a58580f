/*
 * Side index view that keeps a list of letters, draws them evenly down its height and maps a
 * touch's y position to one letter. setSourceDatas sorts the shared data by group tag and, when
 * real indexes are wanted, rebuilds the letter list from the tags present. selectIndex finds a
 * group's first row by linear search and scrolls the given LinearLayoutManager to it, adding the
 * header count. setNeedRealIndex must be called before setSourceDatas, because only setSourceDatas
 * reads it.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.IndexCityViewBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.data.bean.citybean.ISuspensionInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Vertical letter bar beside a grouped list. setSourceDatas sorts the data by group letter ("#"
 * last) in place; with setNeedRealIndex(true) the bar shows only the letters the data has.
 * Touching a letter shows it in the hint view and scrolls the list to the first item of that
 * group (after the header rows).
 */
public class IndexBar extends View {
    private static final String[] ALL_INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Starts with all 27 entries; it is replaced, not edited, when real indexes are built.
     */
    private List<String> indexes = new ArrayList<>(Arrays.asList(ALL_INDEXES));
    private List<? extends ISuspensionInterface> sourceDatas;
    private boolean needRealIndex;
    /**
     * Optional hint label that shows the letter while a finger is on the bar and is hidden when
     * the finger lifts.
     */
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private int headerViewCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setPressedShowTextView(TextView pressedShowTextView) {
        this.pressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public IndexBar setSourceDatas(List<? extends ISuspensionInterface> sourceDatas) {
        this.sourceDatas = sourceDatas;
        if (sourceDatas != null) {
            // Sorts the caller's list itself, not a copy, so every holder of that list sees the
            // new order. Collections.sort is stable, so items with the same tag keep their
            // relative order.
            Collections.sort(sourceDatas, new Comparator<ISuspensionInterface>() {
                @Override
                public int compare(ISuspensionInterface a, ISuspensionInterface b) {
                    String tagA = a.getSuspensionTag();
                    String tagB = b.getSuspensionTag();
                    if (tagA.equals(tagB)) {
                        return 0;
                    }
                    // "#" goes after every other tag; other tags compare as strings, so "A" comes
                    // before "B".
                    if ("#".equals(tagA)) {
                        return 1;
                    }
                    if ("#".equals(tagB)) {
                        return -1;
                    }
                    return tagA.compareTo(tagB);
                }
            });
            if (needRealIndex) {
                indexes = new ArrayList<>();
                // Letters are collected in order of first appearance in the sorted data, each only
                // once; for example, tags B, A, #, A become A, B, #.
                for (ISuspensionInterface item : sourceDatas) {
                    String tag = item.getSuspensionTag();
                    if (!indexes.contains(tag)) {
                        indexes.add(tag);
                    }
                }
            }
        }
        requestLayout();
        return this;
    }

    public List<String> getIndexes() {
        return indexes;
    }

    private float itemHeight() {
        // Each letter's slot is an equal share of the padded height; 540 px for 27 letters gives
        // 20 px. An empty list gives 0, which onTouchEvent treats as nothing to pick.
        return indexes.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so this puts the text's vertical centre in the middle of each slot.
        float baseline = itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < indexes.size(); i++) {
            canvas.drawText(indexes.get(i), getWidth() / 2f, getPaddingTop() + itemHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 px slots and no padding, y 105 picks slot 5, which is "F"; touches above
                // or below the bar are clamped to the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(indexes.size() - 1, index));
                selectIndex(indexes.get(index));
                // Consuming the down event keeps move events coming, so sliding the finger changes
                // the letter.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Shows the letter and scrolls the list to its group, if the data has one. */
    public void selectIndex(String index) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(VISIBLE);
            pressedShowTextView.setText(index);
        }
        // The list scrolls only when the data has that tag and a layout manager was set; the hint
        // is shown either way.
        int position = getPositionByTag(index);
        if (position != -1 && layoutManager != null) {
            // Offset 0 puts the group's first row at the top; with 2 header rows and the group at
            // data position 10, the target is adapter position 12.
            layoutManager.scrollToPositionWithOffset(position + headerViewCount, 0);
        }
    }

    /** Position in the data of the first item of the group, or -1. */
    public int getPositionByTag(String tag) {
        if (sourceDatas == null) {
            return -1;
        }
        // Because the data is sorted by tag, the first match is the group's first row.
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (tag.equals(sourceDatas.get(i).getSuspensionTag())) {
                return i;
            }
        }
        return -1;
    }
}
