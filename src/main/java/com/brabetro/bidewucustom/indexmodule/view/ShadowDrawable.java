/*
 * Paints a rounded rectangle or circle filled with one color or a horizontal gradient, under a
 * blurred drop shadow from a Paint shadow layer. Builder collects shape, corner radius, shadow
 * color, blur and offsets and creates the drawable; the static apply helpers build one and install
 * it as a view background after switching the view to a software layer. setBounds shrinks the
 * shape inward by the blur and shifts it against the offset so the shadow fits inside the view's
 * bounds, and draw paints a shadow pass then a content pass over that rectangle.
 */
package com.brabetro.bidewucustom.indexmodule.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class ShadowDrawable extends Drawable {

    /**
     * draw treats SHAPE_RECT as a rounded rectangle and any other value as a circle.
     */
    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_OVAL = 1 << 1;

    private int shape = SHAPE_RECT;
    /**
     * Shadow blur in px, also the inset applied to every side in setBounds.
     */
    private int shadowRadius;
    private int radius;

    private int shadowOffsetX;
    private int shadowOffsetY;

    /**
     * One entry paints a solid fill, more a left-to-right gradient; null leaves contentPaint as
     * created.
     */
    private int[] colors;

    private Paint shadowPaint;
    private Paint fillPaint;
    private Paint contentPaint;

    private RectF shadowBounds;
    private RectF tempRect;

    private ShadowDrawable(int shape, int[] colors, int radius, int shadowColor, int shadowRadius, int shadowOffsetX, int shadowOffsetY) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;


        shadowPaint = new Paint();
        // Color 0 is fully transparent, so this paint adds no fill of its own; shadow layers on
        // shapes are drawn in software rendering, hence LAYER_TYPE_SOFTWARE in the apply helpers.
        shadowPaint.setColor(0);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#FE4D4D"));
        fillPaint.setAntiAlias(true);

        contentPaint = new Paint();
        contentPaint.setAntiAlias(true);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int shadowLeft, shadowRight, shadowTop, shadowBottom;
        // Bounds 0,0,200,100 with blur 18 and offsetY 6 give 18,12,182,76; the shadow, shifted
        // down 6 to 18..82 and blurred 18 each way, then spans 0..100 vertically.
        shadowLeft = left + shadowRadius - shadowOffsetX;
        shadowTop = top + shadowRadius - shadowOffsetY;
        shadowRight = right - shadowRadius - shadowOffsetX;
        shadowBottom = bottom - shadowRadius - shadowOffsetY;
        // draw reads this rect, so setBounds must run before the first draw.
        shadowBounds = new RectF(shadowLeft, shadowTop, shadowRight, shadowBottom);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (colors != null) {


            // Re-applied on each draw; with several colors a new LinearGradient is built every
            // time.
            if (colors.length == 1) {
                contentPaint.setColor(colors[0]);
            } else {

                // Equal start and end y make the gradient horizontal; null positions spread the
                // colors evenly.
                contentPaint.setShader(new LinearGradient(shadowBounds.left, shadowBounds.height() / 2, shadowBounds.right, shadowBounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }
        // The shadow pass goes first so the content pass paints over it on the same rect.
        if (shape == SHAPE_RECT) {

            canvas.drawRoundRect(shadowBounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(shadowBounds, radius, radius, contentPaint);
        } else {

            // Centered circle of half the shorter side: the 164x64 rect above gives radius 32, and
            // the corner radius is ignored.
            canvas.drawCircle(shadowBounds.centerX(), shadowBounds.centerY(), Math.min(shadowBounds.width(), shadowBounds.height()) / 2, shadowPaint);// 绘制阴影

            canvas.drawCircle(shadowBounds.centerX(), shadowBounds.centerY(), Math.min(shadowBounds.width(), shadowBounds.height()) / 2, contentPaint);
        }
    }

    // 设置透明度时调用
    @Override
    public void setAlpha(int alpha) {
        // Only the shadow paint takes the alpha; the content fill keeps its own.
        shadowPaint.setAlpha(alpha);
    }

    // 设置会植色会执行,参考drawable.setColorFilter()
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    // 透明度
    @Override
    public int getOpacity() {
        // Reported translucent whatever the colors.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Apply Drawable as  view background
     *
     * @param target view
     * @param shadow ShadowDrawable
     */
    public static void applyDrawable(View target, Drawable shadow) {
        // Accepts any Drawable; the software layer applies to the whole view.
        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, shadow);

    }

    public static void applyShadow(View target, int radius, int shadowColor, int shadowRadius, int shadowOffsetX, int shadowOffsetY) {
        // setColor here sets the shadow color; the fill keeps the Builder's transparent default on
        // a rectangle, so only the shadow shows.
        ShadowDrawable shadowBg = new Builder().setRadius(radius).setColor(shadowColor).setBlur(shadowRadius).setOffsetX(shadowOffsetX).setOffsetY(shadowOffsetY).build();
        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, shadowBg);

    }

    public static void applyShadowWithColor(View target, int color, int radius, int shadowColor, int shadowRadius, int shadowOffsetX, int shadowOffsetY) {
        ShadowDrawable shadowBg = new Builder().setSingleColor(color).setRadius(radius).setColor(shadowColor).setBlur(shadowRadius).setOffsetX(shadowOffsetX).setOffsetY(shadowOffsetY).build();
        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, shadowBg);
    }

    public static void applyShadowWithShape(View target, int shape, int color, int radius, int shadowColor, int shadowRadius, int shadowOffsetX, int shadowOffsetY) {
        // shape takes SHAPE_RECT or SHAPE_OVAL; radius matters only for the rectangle.
        ShadowDrawable shadowBg = new Builder().setShape(shape).setSingleColor(color).setRadius(radius).setColor(shadowColor).setBlur(shadowRadius).setOffsetX(shadowOffsetX).setOffsetY(shadowOffsetY).build();
        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, shadowBg);
    }

    public static void applyGradientShadow(View target, int[] colors, int radius, int shadowColor, int shadowRadius, int shadowOffsetX, int shadowOffsetY) {
        ShadowDrawable shadowBg = new Builder().setColors(colors).setRadius(radius).setColor(shadowColor).setBlur(shadowRadius).setOffsetX(shadowOffsetX).setOffsetY(shadowOffsetY).build();
        target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(target, shadowBg);
    }


    /**
     * Defaults: rectangle, 12px corners, shadow #4d000000 with blur 18 and no offset, transparent
     * fill.
     */
    public static class Builder {
        private int offsetX = 0;
        private int offsetY = 0;
        private int shape = SHAPE_RECT;
        private int radius = 12;

        private int color = Color.parseColor("#4d000000");
        private int blur = 18;

        private int[] colors;

        public Builder() {
            // A one-slot array lets setSingleColor write slot 0; after setColors, setSingleColor
            // writes into the caller's array.
            colors = new int[1];
            colors[0] = Color.TRANSPARENT;
        }

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Sets the shadow color; the fill comes from setSingleColor or setColors.
         */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setBlur(int blur) {
            this.blur = blur;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setSingleColor(int color) {
            this.colors[0] = color;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public ShadowDrawable build() {

            // The colors array is handed over by reference, so later changes to it show on the
            // next draw.
            return new ShadowDrawable(shape, colors, radius, color, blur, offsetX, offsetY);
        }
    }


}
