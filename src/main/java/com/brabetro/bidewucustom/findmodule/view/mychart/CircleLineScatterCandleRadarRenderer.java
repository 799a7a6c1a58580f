/*
 * Draws the highlight marks that chart renderers built on this class place at a selected point.
 * drawHighlights optionally draws vertical and horizontal lines through the point, styled from the
 * data set, and then a two-layer marker circle. One Path field is reused for every line.
 */
package com.brabetro.bidewucustom.findmodule.view.mychart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class CircleLineScatterCandleRadarRenderer extends BarLineScatterCandleBubbleRenderer {
    /**
     * Reset before each line, so the vertical and horizontal strokes are drawn separately rather
     * than built up into one path.
     */
    private Path path = new Path();

    public CircleLineScatterCandleRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /**
     * Lines are drawn only when isY is false, and each spans the full content bounds. The alpha
     * parameter is used as a circle radius, not as an opacity.
     */
    protected void drawHighlights(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set, int color, float alpha, boolean isY, boolean shouldFill) {
        if (!isY) {
            // The shared highlight paint is restyled from the data set on each call, so the color,
            // width and dash of one set never carry over to another.
            this.mHighlightPaint.setColor(set.getHighLightColor());
            this.mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            this.mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                this.path.reset();
                this.path.moveTo(x, this.mViewPortHandler.contentTop());
                this.path.lineTo(x, this.mViewPortHandler.contentBottom());
                c.drawPath(this.path, this.mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                this.path.reset();
                this.path.moveTo(this.mViewPortHandler.contentLeft(), y);
                this.path.lineTo(this.mViewPortHandler.contentRight(), y);
                c.drawPath(this.path, this.mHighlightPaint);
            }
        }
        if (shouldFill) {
            // White base circle of radius alpha + 2, then a translucent circle of radius alpha * 2
            // in the set color on top. For alpha 4 that gives a white radius of 6 under a colored
            // ring reaching 8. For alpha 1 the radii are 3 and 2, so the colored disc sits inside
            // the white one.
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.WHITE);
            c.drawCircle(x, y, alpha + 2.0f, mPaint);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(color);
            // Set after setColor because setColor replaces the alpha with the color's own; 95 of
            // 255 is about 37% opacity.
            mPaint.setAlpha(95);
            c.drawCircle(x, y, alpha * 2.0f, mPaint);
        }
    }
}
