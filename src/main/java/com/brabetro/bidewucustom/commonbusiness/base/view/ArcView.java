/*
 * Draws a filled shape whose fill is a left-to-right gradient between two colours. Its lower edge
 * is a quadratic curve that dips below the straight sides. setGradientColors swaps the colours and
 * redraws.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header background: a horizontal gradient whose bottom edge is an arc bulging downwards.
 */
public class ArcView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int startColor = 0xFFF5BF0A;
    private int endColor = 0xFFF5BF0A;
    /** Height of the arc as a share of the view height. */
    private static final float ARC_RATIO = 0.2f;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Worked example: with a height of 100 the sides stop at 80 and the control point sits at
        // 120, so the curve reaches 100, the view's bottom edge, at the middle.
        float arcTop = height * (1 - ARC_RATIO);
        // The shader is rebuilt on every draw so that it follows the current width and colours.
        paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, arcTop);
        path.quadTo(width / 2f, height + height * ARC_RATIO, width, arcTop);
        path.lineTo(width, 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
