package com.brabetro.bidewucustom.findmodule.view.mychart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class CircleLineRadarRenderer extends CircleLineScatterCandleRadarRenderer {
    public CircleLineRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /**
     * Fills the area inside clipPath with the drawable, stretched to the bounds taken from the view port.
     * Throws instead of drawing unclipped when isClipPathSupported() is false.
     */
    protected void fillPathWithDrawable(Canvas c, Path clipPath, Drawable d) {
        if (isClipPathSupported()) {
            // The save/restoreToCount pair keeps the clip from carrying over into later drawing on
            // this canvas.
            int save = c.save();
            c.clipPath(clipPath);
            d.setBounds((int) this.mViewPortHandler.contentLeft(), (int) this.mViewPortHandler.contentTop(), (int) this.mViewPortHandler.contentRight(), (int) this.mViewPortHandler.contentBottom());
            d.draw(c);
            c.restoreToCount(save);
            return;
        }
        throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, this code was run on API level " + Utils.getSDKInt() + ".");
    }

    protected void fillPathWithColor(Canvas c, Path clipPath, int color, int alpha) {
        // Keeps the color's RGB and replaces its alpha byte. For example, color 0xFF3366CC with
        // alpha 128 gives 0x803366CC. Alpha is expected in 0–255, since only its low 8 bits land
        // in the top byte.
        int filledColor = color & 16777215 | (alpha << 24);
        if (isClipPathSupported()) {
            int save = c.save();
            c.clipPath(clipPath);
            c.drawColor(filledColor);
            c.restoreToCount(save);
            return;
        }
        // The fallback draws the path with the shared render paint, so its style and color are put back
        // afterwards for its other users.
        Paint.Style previous = this.mRenderPaint.getStyle();
        int previousColor = this.mRenderPaint.getColor();
        this.mRenderPaint.setStyle(Paint.Style.FILL);
        this.mRenderPaint.setColor(filledColor);
        c.drawPath(clipPath, this.mRenderPaint);
        this.mRenderPaint.setColor(previousColor);
        this.mRenderPaint.setStyle(previous);
    }
    private boolean isClipPathSupported() {
        return Utils.getSDKInt() >= 18;
    }
}
