/*
 * Draws a single dashed vertical line down the horizontal centre of the view, from the top edge to
 * the bottom edge. Every constructor sets up one shared stroke paint, and onDraw builds the dash
 * effect and the path again on each pass from the view's current size.
 */
package com.brabetro.bidewucustom.mymodule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DashLineView extends View {

    private int lineColor;
    private Paint paint = null;

    public DashLineView(Context context) {
        super(context, null);
        setCustomAttributes(null);
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setCustomAttributes(attrs);
    }

    public DashLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomAttributes(attrs);
    }

    /**
     * The attrs argument is not read; the colour, the 2 px stroke width and anti-aliasing are
     * fixed here.
     */
    private void setCustomAttributes(AttributeSet attrs) {
        lineColor = Color.parseColor("#ebebeb");
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ch = getHeight();
        // Integer division happens before the float conversion, so a width of 5 puts the line at x
        // = 2.
        float cw = getWidth() / 2;
        DashPathEffect effects = new DashPathEffect(new float[]{8, 10, 8, 10}, 0);
        paint.setPathEffect(effects);
        Path path = new Path();
        path.moveTo(cw, 0);
        path.lineTo(cw,ch);
        canvas.drawPath(path, paint);

    }

}
