/*
 * ImageView that builds a clip path on every draw, draws the image inside it, then strokes an
 * optional border along the same path. The path is a circle fitted to the view's smaller side or a
 * rounded rectangle from per-corner radii. Setters convert dp to pixels with the screen density
 * and invalidate, so changes appear on the next draw.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView clipped to rounded corners (each corner on its own) or to a circle, with an optional
 * border. Radii and border width are in dp.
 */
public class NiceImageView extends AppCompatImageView {
    private final float density;
    /**
     * Pairs of x and y radii in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    /**
     * When set, the circle replaces the corner radii entirely.
     */
    private boolean circle;
    /**
     * Border width in pixels; 0 draws no border.
     */
    private int borderWidth;
    private int borderColor = 0xFFFFFFFF;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setCornerRadius(int dp) {
        for (int i = 0; i < 4; i++) {
            setCorner(i, dp);
        }
    }

    public void setCornerTopLeftRadius(int dp) {
        setCorner(0, dp);
    }

    public void setCornerTopRightRadius(int dp) {
        setCorner(1, dp);
    }

    public void setCornerBottomRightRadius(int dp) {
        setCorner(2, dp);
    }

    public void setCornerBottomLeftRadius(int dp) {
        setCorner(3, dp);
    }

    public void setBorderWidth(int dp) {
        this.borderWidth = (int) (dp * density);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    private void setCorner(int corner, int dp) {
        // Both radii of a corner are set equal; 8 dp at density 2 gives 16 px, and corner 2 fills
        // slots 4 and 5.
        radii[corner * 2] = dp * density;
        radii[corner * 2 + 1] = dp * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        if (circle) {
            // The circle's diameter is the smaller side, so a 200×100 view gets a 100 px circle
            // centred at (100, 50).
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // The clip covers only the image drawing; restoring lets the border be clipped on its own.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            // A stroke is centred on the path, so it is drawn at twice the width and clipped to
            // the path, leaving exactly borderWidth pixels visible inside the edge.
            borderPaint.setStrokeWidth(borderWidth * 2);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawPath(path, borderPaint);
            canvas.restore();
        }
    }
}
