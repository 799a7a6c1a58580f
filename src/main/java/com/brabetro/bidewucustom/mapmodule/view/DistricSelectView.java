/*
 * Lets the user trace a freehand outline with one finger. On down, the previous path and point
 * list are cleared and the start point is recorded. Each move extends both and redraws the stroke.
 * On up or cancel, the drawn path is reset. If more than three points were collected, the start
 * point is appended so the first and last points match, and the list goes to the finish listener.
 * The stroke is a 3dp round-capped line with a colour from resources.
 */
package com.brabetro.bidewucustom.mapmodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.brabetro.bidewucustom.mapmodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择View
 */

public class DistricSelectView extends View {
    private Paint paint;
    private Path path;
    private int strokeWidth;//笔触宽度
    /**
     * Points are in view pixel coordinates, truncated to int. The same list instance is handed to
     * the listener and is cleared on the next down, so a listener that keeps the reference will
     * see it change.
     */
    private List<Point> points;
    /**
     * Start of the current gesture, kept so the up handler can append it to close the outline.
     */
    private float startX, startY;
    private OnDrawFinishListener drawFinishListener;

    public DistricSelectView(Context context) {
        this(context, null);
    }

    public DistricSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistricSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = dpToPx(context, 3);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.map_distric_stroke));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        path = new Path();
        points = new ArrayList<>();
    }

    public int dpToPx(Context context, float value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (value * metrics.density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float newX, newY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                points.clear();
                path.reset();
                startX = event.getX();
                startY = event.getY();
                path.moveTo(startX, startY);
                // The start point is recorded too, so the list holds every touched position,
                // starting with the down point.
                points.add(new Point((int) startX, (int) startY));
                break;
            case MotionEvent.ACTION_MOVE:
                newX = event.getX();
                newY = event.getY();
                path.lineTo(newX, newY);
                points.add(new Point((int) newX, (int) newY));
                // Only moves trigger a redraw, so the stroke grows live while the finger moves.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.close();
                path.reset();
                // More than three points are needed before anything is reported. A down followed
                // by two moves gives 3 points and is dropped. A down followed by three moves gives
                // 4 points, plus the appended start makes 5.
                if (points.size() > 3) {
                    points.add(new Point((int) startX, (int) startY));
                    if (drawFinishListener != null) drawFinishListener.onDrawFinish(points);
                }
                break;
        }
        // Returning true for every action keeps this view as the gesture target, so it goes on
        // receiving the move and up events after down.
        return true;
    }

    public void setOnDrawFinishListener(OnDrawFinishListener listener) {
        this.drawFinishListener = listener;
    }

    /**
     * Returns the stroke width in pixels, already converted from 3dp.
     */
    public int getStrokeWidth() {
        return strokeWidth;
    }

    public interface OnDrawFinishListener {
        void onDrawFinish(List<Point> points);
    }
}
