/*
 * Draws a horizontal slider with stepCount evenly spaced stops, each with a dot and a text label
 * beneath it, plus a round thumb the user drags. Geometry hangs on margin, stepWidth and thumbX:
 * the constructor derives the fixed height from text metrics, and onMeasure recomputes stepWidth
 * and thumbX from currentPosition. Touch events move thumbX, and updatePositionFromX rounds it to
 * the nearest stop and reports that stop's label to the OnTimeChangeListener. On release,
 * snapToStep animates the thumb onto a stop, and getTime returns the current stop's label.
 */
package com.brabetro.bidewucustom.mapmodule.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.brabetro.bidewucustom.mapmodule.R;

public class TimeProgressView extends View {
    private int primaryColor;// 主题色
    private int grayColor;// 灰色
    private final int textColor;// 文字颜色
    /**
     * Must not exceed labels.length, since onDraw reads labels[i] for every step.
     */
    private int stepCount;// 步数
    private int stepWidth;// 步宽
    private int topPadding;// 滑块与文字之间的间隔
    private int lineWidth;// 线宽
    private int grayLineWidth;// 灰色线宽
    private int dotRadius;// 点的半径
    private String[] labels;// 文字
    private final float textBaseline;// 文字基线
    /**
     * Also the y coordinate of the line, the dots and the thumb centre.
     */
    private int margin;// 滑块外圆半径，也是线两端的边距
    private int height;// 视图高
    private float thumbX;// 滑块x坐标
    private final int thumbInnerRadius;// 滑块内圆半径
    /**
     * Index into labels in the range 0 to stepCount-1, and the value getTime reads.
     */
    private int currentPosition;// 当前位置
    private Paint linePaint, dotPaint, thumbPaint, textPaint;// 各种笔刷
    private OnTimeChangeListener timeChangeListener;// 时间改变事件响应

    public TimeProgressView(Context context) {
        this(context, null);
    }

    public TimeProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryColor = context.getResources().getColor(R.color.map_colorPrimary);
        grayColor = context.getResources().getColor(R.color.map_gray_1);
        textColor = context.getResources().getColor(R.color.map_textcolor_1);
        stepCount = 6;
        topPadding = dpToPx(context, 5);
        lineWidth = dpToPx(context, 1);
        grayLineWidth = dpToPx(context, 1);
        dotRadius = dpToPx(context, 4);
        margin = dpToPx(context, 11);
        thumbInnerRadius = dpToPx(context, 4);
        currentPosition = 2;
        labels = new String[]{"15", "30", "45", "60", "75", "90"};

        linePaint = new Paint();
        linePaint.setColor(primaryColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);// 线条两端为圆头
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(primaryColor);
        dotPaint.setAntiAlias(true);

        thumbPaint = new Paint();
        thumbPaint.setColor(primaryColor);
        thumbPaint.setStyle(Paint.Style.STROKE);
        // This width of 3 is in pixels, not dp; onDraw sets the style and width again on every
        // frame.
        thumbPaint.setStrokeWidth(3);
        thumbPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(primaryColor);
        textPaint.setTextSize(dpToPx(context, 14));
        textPaint.setTextAlign(Paint.Align.CENTER);// 文字居中

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The baseline sits below the thumb's full diameter (margin*2) plus topPadding; ascent is
        // negative, so subtracting it lowers the baseline by the text height above it. Example at
        // density 2 with an ascent of -26: 44 + 26 + 10 = 80.
        textBaseline = margin * 2 - fontMetrics.ascent + topPadding;
        // The font's bottom is added so descenders fit; onMeasure forces exactly this height.
        height = (int) (textBaseline + fontMetrics.bottom);
    }

    /**
     * Stores the index and moves thumbX to its stop; onMeasure derives thumbX from it again.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Before the first measure, stepWidth is 0, so thumbX lands at margin until onMeasure
        // recomputes it from the stored index.
        thumbX = stepWidth * currentPosition + margin;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to the text-based value whatever the parent's height spec is, while
        // the width follows the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // Example: width 500 and margin 22 give (500-44)/5 = 91 px, so the stops fall at 22, 113,
        // 204, 295, 386 and 477; integer division can leave the last stop a few pixels short of
        // width-margin.
        stepWidth = (getMeasuredWidth() - margin * 2) / (stepCount - 1);// 根据步数计算步宽
        thumbX = stepWidth * currentPosition + margin;// 根据位置计算滑块的位置
    }

    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 11 dp at density
        // 1.5 gives 16.5 + 0.5, which truncates to 17.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画进度线
        {
            linePaint.setColor(primaryColor);
            linePaint.setStrokeWidth(lineWidth);
            // Left of the thumb the line uses the primary colour and right of it gray, both at y =
            // margin.
            canvas.drawLine(margin, margin, thumbX, margin, linePaint);
            linePaint.setColor(grayColor);
            linePaint.setStrokeWidth(grayLineWidth);
            canvas.drawLine(thumbX, margin, getMeasuredWidth() - margin, margin, linePaint);
        }
        // Whole steps the thumb has passed. Example: thumbX 150, margin 22 and stepWidth 91 give
        // (128/91) = 1, so dots 0 and 1 are coloured and the rest are gray.
        int count = (int) ((thumbX - margin) / stepWidth);
        for (int i = 0; i < stepCount; i++) {
            if (i <= count) {
                dotPaint.setColor(primaryColor);
            } else {
                dotPaint.setColor(grayColor);
            }
            float x = stepWidth * i + margin;
            canvas.drawCircle(x, margin, dotRadius, dotPaint);
            textPaint.setColor(textColor);
            // Each label is centred under its dot because textPaint uses center alignment.
            canvas.drawText(labels[i], x, textBaseline, textPaint);
        }
        // 画白点
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);
        // The thumb is drawn in three passes: a white disc of radius margin, a filled inner dot,
        // then a ring 3 px inside the disc's edge.
        canvas.drawCircle(thumbX, margin, margin, thumbPaint);
        // 画蓝点
        thumbPaint.setColor(primaryColor);
        canvas.drawCircle(thumbX, margin, thumbInnerRadius, thumbPaint);
        // 画圆环
        thumbPaint.setColor(primaryColor);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(lineWidth);
        canvas.drawCircle(thumbX, margin, margin - 3, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                thumbX = event.getX();
                updatePositionFromX();
                invalidate();// 更新视图
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = event.getX();
                // Moves are clamped to the track ends, margin and width-margin, so the thumb never
                // leaves the line.
                if (thumbX < margin) {
                    thumbX = margin;
                } else if (thumbX > getMeasuredWidth() - margin) {
                    thumbX = getMeasuredWidth() - margin;
                }
                updatePositionFromX();
                invalidate();// 更新视图
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // currentPosition was already set by the last DOWN or MOVE, so the snap only has
                // to animate thumbX.
                snapToStep();
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture's events coming to this
        // view.
        return true;
    }

    /**
     * 根据滑块的位置更新当前位置
     */
    private void updatePositionFromX() {
        // Rounds to the nearest stop by taking whole steps and adding one if the remainder is at
        // least half a step. Example: thumbX 170, margin 22 and stepWidth 91 give 148/91 = 1 with
        // remainder 57, which is at least 45, so the position is 2.
        currentPosition = (int) ((thumbX - margin) / stepWidth);
        if ((int) ((thumbX - margin) % stepWidth) >= stepWidth / 2) {
            currentPosition++;
        }
        if (timeChangeListener != null) {
            // Fires on every DOWN and MOVE event, even when the stop index has not changed.
            timeChangeListener.onTimeChanged(labels[currentPosition]);
        }
    }

    /**
     * 获得当前位置
     *
     * @return 当前位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * 获取当前选择的时间
     *
     * @return 当前时间
     */
    public String getTime() {
        return labels[currentPosition];
    }

    /**
     * 滑块移动到最近的一步
     */
    public void snapToStep() {
        // Pixels past the stop on the left; zero means the thumb already sits on a stop, so no
        // animation runs.
        int length = (int) ((thumbX - margin) % stepWidth);
        if (length == 0) {
            return;
        }
        int currentX, nextX;
        // Under half a step the thumb returns to the stop on its left. Otherwise it goes to the
        // stop at currentPosition, which updatePositionFromX already rounded up. Example: a
        // remainder of 57 with stepWidth 91 ends at 91*2+22 = 204.
        if (length < stepWidth / 2) {
            currentX = (int) thumbX;
            nextX = (int) thumbX - length;
        } else {
            currentX = (int) thumbX;
            nextX = stepWidth * currentPosition + margin;
        }
        // Each animation frame writes thumbX and redraws, so onDraw shows the thumb sliding to the
        // stop.
        ValueAnimator animator = ValueAnimator.ofFloat(currentX, nextX);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Runs for 200 ms, eased at both ends.
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * 时间改变函数响应
     */
    public interface OnTimeChangeListener {
        void onTimeChanged(String time);
    }

    /**
     * 设置时间改变事件响应
     *
     * @param listener 时间改变事件响应
     */
    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.timeChangeListener = listener;
    }
}
