/*
 * Range slider that maps values linearly to x positions between inset ends and draws the track,
 * the selected span, two thumbs and their labels. It turns touches back into stepped values: a
 * press picks the thumb to drag, and each down, move and up event moves that thumb. The two values
 * are kept from crossing, and the moved one is reported through the listener's chain of default
 * methods. Values passed to the setters reach the screen only after apply, which also normalises
 * the range.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range slider with two thumbs between a minimum and a maximum. Values move in steps of the
 * scaling (1 by default) and are shown above the thumbs; the maximum reads "不限". Setters chain,
 * ending with apply() or refresh(). The listener hears the begin or end value as its thumb
 * moves, so a screen reading them when the finger lifts has the drag's last values.
 */
public class IntervalSelectionView extends View {
    private float minValue = 0;
    private float maxValue = 100;
    private float beginValue = 0;
    private float endValue = 100;
    /**
     * Step size of dragged values.
     */
    private int scaling = 1;
    private OnChangeListener listener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * While this is 0, moveThumb changes no value and reports nothing.
     */
    private int dragging; // 0 none, 1 begin thumb, 2 end thumb

    /**
     * The screens name these callbacks differently; each default hands on to the next name, so
     * whichever pair a screen overrides is called.
     */
    public interface OnChangeListener {
        /**
         * Each default forwards along a chain: onBeginChanged calls onStartChange, then
         * onStartValueChange, then onMinValueChanged, which does nothing. Overriding any link
         * stops the forwarding at that link.
         */
        default void onBeginChanged(String value) {
            onStartChange(value);
        }

        default void onEndChanged(String value) {
            onEndChange(value);
        }

        default void onStartChange(String value) {
            onStartValueChange(value);
        }

        default void onEndChange(String value) {
            onEndValueChange(value);
        }

        default void onStartValueChange(String value) {
            onMinValueChanged(value);
        }

        default void onEndValueChange(String value) {
            onMaxValueChanged(value);
        }

        default void onMinValueChanged(String value) {
        }

        default void onMaxValueChanged(String value) {
        }
    }

    public IntervalSelectionView(Context context) {
        this(context, null);
    }

    public IntervalSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setShadowLayer(2 * density, 0, 0, 0x55000000);
        textPaint.setColor(0xFF282828);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public IntervalSelectionView setScaling(int scaling) {
        // A floor of 1 keeps toValue from dividing by zero and keeps apply from leaving the
        // maximum equal to the minimum.
        this.scaling = Math.max(1, scaling);
        return this;
    }

    public IntervalSelectionView setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public IntervalSelectionView setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public IntervalSelectionView setBeginValue(float value) {
        this.beginValue = value;
        return this;
    }

    public IntervalSelectionView setStartValue(float value) {
        return setBeginValue(value);
    }

    public IntervalSelectionView setLeftValue(float value) {
        return setBeginValue(value);
    }

    public IntervalSelectionView setEndValue(float value) {
        this.endValue = value;
        return this;
    }

    public IntervalSelectionView setRightValue(float value) {
        return setEndValue(value);
    }

    /**
     * Clamps the values into the range (an end of 0 or beyond the range means "no limit", the
     * maximum) and redraws.
     */
    public IntervalSelectionView apply() {
        if (maxValue <= minValue) {
            // An empty or inverted range becomes one step wide; min 10, max 10 and step 1 give max
            // 11, so toX never divides by zero.
            maxValue = minValue + scaling;
        }
        beginValue = clamp(beginValue);
        // An end of 0 or less becomes the maximum, which matches onEndChanged reporting the
        // maximum as "0".
        endValue = endValue <= 0 ? maxValue : clamp(endValue);
        // An end below the begin value is raised to meet it.
        if (endValue < beginValue) {
            endValue = beginValue;
        }
        invalidate();
        return this;
    }

    public IntervalSelectionView refresh() {
        return apply();
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float left() {
        // A 12 dp inset at each end leaves room for the 10 dp thumbs at the extremes.
        return getPaddingLeft() + 12 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float toX(float value) {
        // Linear map: with min 0, max 100 and a track from 36 to 336 px, the value 25 lands at 111
        // px.
        return left() + (right() - left()) * (value - minValue) / (maxValue - minValue);
    }

    private float toValue(float x) {
        float ratio = Math.max(0, Math.min(1, (x - left()) / (right() - left())));
        float value = minValue + ratio * (maxValue - minValue);
        // The ratio is clamped to 0..1, then the value is rounded to the nearest step; with step
        // 5, a raw 43 gives 43/5 = 8.6, rounded to 9, so 45.
        return clamp(Math.round(value / scaling) * scaling);
    }

    private String label(float value) {
        // Whole-number text by truncation; the maximum itself shows the no-limit label.
        return value >= maxValue ? "不限" : String.valueOf((int) value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits at 65% of the height, leaving room above it for the labels.
        float lineY = getHeight() * 0.65f;
        float radius = 10 * density;
        float beginX = toX(beginValue);
        float endX = toX(endValue);
        linePaint.setColor(0xFFEBEBEB);
        canvas.drawLine(left(), lineY, right(), lineY, linePaint);
        linePaint.setColor(0xFFF5BF0A);
        canvas.drawLine(beginX, lineY, endX, lineY, linePaint);
        canvas.drawCircle(beginX, lineY, radius, thumbPaint);
        canvas.drawCircle(endX, lineY, radius, thumbPaint);
        float textY = lineY - radius - 6 * density;
        canvas.drawText(label(beginValue), beginX, textY, textPaint);
        // The end label is drawn only when the thumbs are more than two text sizes apart, so it
        // does not overlap the begin label, which always shows.
        if (endX - beginX > textPaint.getTextSize() * 2) {
            canvas.drawText(label(endValue), endX, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearer thumb; a tie goes to the begin thumb.
                dragging = Math.abs(x - toX(beginValue)) <= Math.abs(x - toX(endValue)) ? 1 : 2;
                if (beginValue == endValue) {
                    // With both thumbs at one spot, a press left of it drags the begin thumb and
                    // any other press drags the end thumb, so stacked thumbs can be pulled apart
                    // in either direction.
                    dragging = x < toX(beginValue) ? 1 : 2;
                }
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied and reported before dragging resets, so the
                // listener's last call matches where the finger left.
                moveThumb(x);
                dragging = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        float value = toValue(x);
        if (dragging == 1) {
            // The begin value is capped at the end value, so the thumbs can meet but never cross.
            beginValue = Math.min(value, endValue);
        } else if (dragging == 2) {
            // The end value is floored at the begin value, for the same reason.
            endValue = Math.max(value, beginValue);
        }
        if (listener != null) {
            if (dragging == 1) {
                listener.onBeginChanged(String.valueOf((int) beginValue));
            } else if (dragging == 2) {
                // An end at the maximum is reported as "0", meaning no limit.
                listener.onEndChanged(String.valueOf(endValue >= maxValue ? 0 : (int) endValue));
            }
        }
        invalidate();
    }
}
