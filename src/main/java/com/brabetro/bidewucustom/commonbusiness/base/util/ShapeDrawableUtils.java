/*
 * Builds Drawables in code: GradientDrawable rectangles or ovals with fill, corner radius and
 * stroke, plus StateListDrawables that switch between them by view state. The createStateDrawable
 * variants get their shapes from createRoundRectDrawable or createShapeDrawable, with a fresh
 * instance for each state. createTintedBitmapDrawable recolors a decoded resource bitmap, using
 * its alpha as a mask.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

public class ShapeDrawableUtils {

    /**
     * 创建四角不同的圆角Drawable
     *
     * @param color 填充色
     * @param radii <p>将圆角依次传入[top_left_x,top_left_y,top_right_x,top_right_y,bottom_right_x,bottom_right_y,
     *              bottom_left_x,bottom_left_y]</p>
     */
    public static Drawable createCornerRadiiDrawable(@ColorInt int color, float[] radii) {
        // Null gives square corners. GradientDrawable reads eight values, two per corner.
        if (radii == null) {
            radii = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable createRoundRectDrawable(@ColorInt int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius, in pixels, applies to all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static Drawable createStrokeDrawable(@ColorInt int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        // Draws only a 1 px outline. No fill color is set, so the inside stays unpainted.
        drawable.setStroke(1, color);
        return drawable;
    }

    public static Drawable createPressedSelector(Drawable pressed, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable picks the first entry whose states match, and the empty set matches
        // everything, so it must stay last.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        // Cross-fades for 500 ms between the two drawables when the state changes.
        drawable.setEnterFadeDuration(500);
        drawable.setExitFadeDuration(500);
        return drawable;
    }

    /**
     * checkedColor is drawn when checked, selected or pressed, and normalColor is
     * drawn in every other state.
     */
    public static Drawable createStateDrawable(@ColorInt int normalColor,
                                               @ColorInt int checkedColor,
                                               int radius) {
        StateListDrawable drawable = new StateListDrawable();
        // The radius int is passed through as a float corner radius in pixels, shared by all four
        // states.
        drawable.addState(new int[]{android.R.attr.state_checked},
                                    createRoundRectDrawable(checkedColor,radius));
        drawable.addState(new int[]{android.R.attr.state_selected},
                createRoundRectDrawable(checkedColor,radius));
        drawable.addState(new int[]{android.R.attr.state_pressed},
                createRoundRectDrawable(checkedColor,radius));
        // The empty state set catches any state the three entries above did not match, so it must
        // remain last.
        drawable.addState(new int[]{}, createRoundRectDrawable(normalColor, radius));
        drawable.setEnterFadeDuration(200);
        drawable.setExitFadeDuration(200);
        return drawable;
    }


    /**
     * Same mapping as above: the checked colors are used for pressed, checked and selected, and the
     * normal colors are the fallback.
     */
    public static Drawable createStateDrawable(int strokeWidth,
                                               @ColorInt int normalColor,
                                               @ColorInt int checkedColor,
                                               @ColorInt int normalStrokeColor,
                                               @ColorInt int checkedStrokeColor,
                                               int radius,boolean isOval) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                createShapeDrawable(strokeWidth,checkedColor, checkedStrokeColor,radius,isOval));
        drawable.addState(new int[]{android.R.attr.state_checked},
                createShapeDrawable(strokeWidth,checkedColor, checkedStrokeColor,radius,isOval));
        drawable.addState(new int[]{android.R.attr.state_selected},
                createShapeDrawable(strokeWidth,checkedColor, checkedStrokeColor,radius,isOval));
        drawable.addState(new int[]{},
                createShapeDrawable(strokeWidth,normalColor, normalStrokeColor,radius,isOval));
        drawable.setEnterFadeDuration(200);
        drawable.setExitFadeDuration(200);
        return drawable;
    }

    public static Drawable createShapeDrawable(int strokeWidth,@ColorInt int color, @ColorInt int strokeColor, float radius,boolean isOval) {
        GradientDrawable drawable = new GradientDrawable();
        // For ovals the radius is not used, and the shape fills its bounds.
        drawable.setShape(isOval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        if (!isOval) {
            drawable.setCornerRadius(radius);
        }
        drawable.setColor(color);
        // A strokeColor of 0 means no border, and a strokeWidth of 0 becomes 1 px. For example,
        // (0, white, gray, 8f, false) gives a white rectangle with 8 px corners and a 1 px gray
        // border.
        if (strokeColor != 0) {
            drawable.setStroke(strokeWidth == 0 ? 1 : strokeWidth,strokeColor);
        }
        return drawable;
    }

    /**
     * The drawable parameter is a resource id, decoded at its density-scaled size.
     */
    public static BitmapDrawable createTintedBitmapDrawable(Context context, int drawable, int color){
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawable);
        // ARGB_8888 keeps an alpha channel in the tinted copy.
        Bitmap bitmapColor = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapColor);
        Paint bitmapPaint = new Paint();
        // A color of 0 falls back to #333333.
        if(color!=0)        bitmapPaint.setColor(color);
        else        bitmapPaint.setColor(Color.parseColor("#333333"));
        // extractAlpha keeps only the source's alpha, so drawing it with this paint colors every
        // visible pixel in the paint color at its original opacity. The shape stays, but the
        // original colors are lost.
        canvas.drawBitmap(bitmap.extractAlpha(), 0, 0, bitmapPaint);
        return new BitmapDrawable(context.getResources(),bitmapColor);
    }
}
