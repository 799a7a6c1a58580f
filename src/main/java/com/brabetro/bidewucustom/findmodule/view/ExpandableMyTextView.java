/*
 * Text view that lays its text out with StaticLayout at a given width. Past four lines it shows
 * either the first four lines ending in a colored expand link, or the whole text ending in a
 * colored collapse link. Callers pass text, width and state through updateText. A tap toggles the
 * state, rebuilds the text and then notifies the listener.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * Review text for recycled rows: longer than MAX_LINES_ON_SHRINK lines it folds with a "全文"
 * link and unfolds to the whole text with "收起"; a tap toggles and tells the listener, which keeps
 * the state per row and hands it back on the next bind.
 */
public class ExpandableMyTextView extends AppCompatTextView implements View.OnClickListener {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    static final int MAX_LINES_ON_SHRINK = 4;
    static final String TO_EXPAND = "...全文";
    static final String TO_SHRINK = "  收起";

    private String origText = "";
    /**
     * Width passed by the caller; it is preferred over getWidth, which is 0 before the view's
     * first layout.
     */
    private int layoutWidth;
    private int expandState = STATE_SHRINK;
    private OnExpandListener expandListener;

    public ExpandableMyTextView(Context context) {
        this(context, null);
    }

    public ExpandableMyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public Integer getExpandState() {
        return expandState;
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * Shows text folded or whole as state says; a width of 0 (not yet measured) shows it whole.
     */
    public void updateText(String text, int width, int state) {
        origText = text == null ? "" : text;
        layoutWidth = width;
        expandState = state;
        setText(buildText());
    }

    public void bindText(String text, int width, int state) {
        updateText(text, width, state);
    }

    @Override
    public void onClick(View v) {
        // Short or unmeasured text has nothing to toggle, so the tap is ignored and the listener
        // is not called.
        if (!isFoldable()) {
            return;
        }
        expandState = expandState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        setText(buildText());
        // The listener runs after the new text is set, so getExpandState already returns the new
        // state.
        if (expandListener != null) {
            if (expandState == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onCollapse(this);
            }
        }
    }

    private int availableWidth() {
        int width = layoutWidth > 0 ? layoutWidth : getWidth();
        // Padding comes off the box width: 720 with 16 on each side leaves 688 for the text.
        return width - getPaddingLeft() - getPaddingRight();
    }

    private boolean isFoldable() {
        int width = availableWidth();
        // Lays out the whole text at that width and folds only past MAX_LINES_ON_SHRINK lines: 5
        // lines fold, 4 do not.
        return width > 0 && !TextUtils.isEmpty(origText) && makeLayout(origText, width).getLineCount() > MAX_LINES_ON_SHRINK;
    }

    private Layout makeLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    private CharSequence buildText() {
        if (!isFoldable()) {
            return origText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expandState == STATE_EXPAND) {
            builder.append(origText);
            appendLink(builder, TO_SHRINK);
            return builder;
        }
        int width = availableWidth();
        Layout layout = makeLayout(origText, width);
        // Character offset just past the fourth line; if those lines end at 120, shown is the
        // first 120 characters.
        int end = layout.getLineEnd(MAX_LINES_ON_SHRINK - 1);
        String shown = origText.substring(0, end);
        // Cut characters until the folded lines plus the link fit in MAX_LINES_ON_SHRINK lines.
        while (shown.length() > 0 && makeLayout(shown + TO_EXPAND, width).getLineCount() > MAX_LINES_ON_SHRINK) {
            // Drops one character at a time; the loop stops at an empty string, which leaves only
            // the link.
            shown = shown.substring(0, shown.length() - 1);
        }
        builder.append(shown);
        appendLink(builder, TO_EXPAND);
        return builder;
    }

    private void appendLink(SpannableStringBuilder builder, String link) {
        int start = builder.length();
        builder.append(link);
        // EXCLUSIVE_EXCLUSIVE keeps the color on the link alone, not on text inserted at its
        // edges.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3D7EFF")), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnExpandListener {
        void onExpand(ExpandableMyTextView view);

        void onCollapse(ExpandableMyTextView view);
    }
}
