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
     * Fills the area inside clipPath with the drawable, stretched to the bounds taken from o.
     * Throws instead of drawing unclipped when isClipPathSupported() is false.
     */
    protected void fillPathWithDrawable(Canvas c, Path clipPath, Drawable d) {
        if (isClipPathSupported()) {
            // The save/restoreToCount pair keeps the clip from carrying over into later drawing on
            // this canvas.
            int save = c.save();
            c.clipPath(clipPath);
            d.setBounds((int) this.o.g(), (int) this.o.f(), (int) this.o.h(), (int) this.o.i());
            d.draw(c);
            c.restoreToCount(save);
            return;
        }
        throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, this code was run on API level " + Utils.d() + ".");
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
        // The fallback draws the path with the shared paint h, so its style and color are put back
        // afterwards for other users of h.
        Paint.Style previous = this.h.getStyle();
        int previousColor = this.h.getColor();
        this.h.setStyle(Paint.Style.FILL);
        this.h.setColor(filledColor);
        c.drawPath(clipPath, this.h);
        this.h.setColor(previousColor);
        this.h.setStyle(previous);
    }
    private boolean isClipPathSupported() {
        return Utils.d() >= 18;
    }
}
