/*
 * RelativeLayout that builds a clip path from its size on each draw, either a circle or a rounded
 * rectangle from four corner radii, and clips its drawing to it. draw rebuilds the path and, if
 * enabled, clips the background. dispatchDraw, reached from super.draw, clips the children to the
 * same path and strokes an optional border along it. Radii start at 8 dp, converted to pixels in
 * the constructor; later setters take pixels and invalidate.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brabetro.bidewucustom.commonbusiness.base.util.RCAttrs;

/**
 * RelativeLayout whose content is clipped to rounded corners (or a circle), with an optional
 * stroke. Radii and stroke width are in px.
 */
public class RCRelativeLayout extends RelativeLayout implements RCAttrs {
    /**
     * An x and a y radius for each corner in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect reads them.
     */
    private final float[] radii = new float[8];
    private int strokeColor = 0xFFFFFFFF;
    private int strokeWidth;
    private boolean roundAsCircle;
    /**
     * When false, the background draws unclipped while the children stay clipped.
     */
    private boolean clipBackground = true;
    private final Path path = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Default corners of 8 dp, which is 16 px at density 2.
        setRadius((int) (8 * getResources().getDisplayMetrics().density));
    }

    private void updatePath() {
        path.reset();
        // Rebuilt from the current size on each draw, so the shape follows resizes.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (roundAsCircle) {
            path.addCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The path must be current before super.draw, because dispatchDraw, called from it, reuses
        // the same path.
        updatePath();
        canvas.save();
        if (clipBackground) {
            canvas.clipPath(path);
        }
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Children are always clipped, whatever clipBackground says.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
        if (strokeWidth > 0) {
            strokePaint.setColor(strokeColor);
            // Drawn at double width and clipped to the path, the stroke leaves strokeWidth pixels
            // visible inside the edge.
            strokePaint.setStrokeWidth(strokeWidth * 2);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawPath(path, strokePaint);
            canvas.restore();
        }
    }

    private void setCorner(int corner, int radius) {
        // Corner 1, the top-right, fills slots 2 and 3.
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
        invalidate();
    }

    @Override
    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    public int getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setRadius(int radius) {
        for (int i = 0; i < 4; i++) {
            setCorner(i, radius);
        }
    }

    @Override
    public void setTopLeftRadius(int radius) {
        setCorner(0, radius);
    }

    @Override
    public void setTopRightRadius(int radius) {
        setCorner(1, radius);
    }

    @Override
    public void setBottomRightRadius(int radius) {
        setCorner(2, radius);
    }

    @Override
    public void setBottomLeftRadius(int radius) {
        setCorner(3, radius);
    }

    @Override
    public float getTopLeftRadius() {
        // Each getter returns the x radius of its pair; setCorner always sets the y radius to the
        // same value.
        return radii[0];
    }

    @Override
    public float getTopRightRadius() {
        return radii[2];
    }

    @Override
    public float getBottomRightRadius() {
        return radii[4];
    }

    @Override
    public float getBottomLeftRadius() {
        return radii[6];
    }

    @Override
    public void setRoundAsCircle(boolean asCircle) {
        roundAsCircle = asCircle;
        invalidate();
    }

    @Override
    public void setClipBackground(boolean clip) {
        clipBackground = clip;
        invalidate();
    }

    @Override
    public boolean isRoundAsCircle() {
        return roundAsCircle;
    }

    @Override
    public boolean isClipBackground() {
        return clipBackground;
    }
}
