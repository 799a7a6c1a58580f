/*
 * Glide transformation that first centre-crops the image to the target size, then repaints it
 * through a bitmap shader inside a rounded-rectangle path, so only the area inside the corners
 * keeps pixels. The corner radius is fixed in pixels at construction, and setCorners decides which
 * of the four corners use it. Both values feed the disk-cache key, so they should be settled
 * before Glide loads with this transform.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops to the target size and rounds the corners by a radius in dp
 * (4 by default). setCorners picks which corners are rounded; all are by default.
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Radius in pixels is the screen density times the dp value; for example, density 3 and the
     * default 4 dp give 12 px.
     */
    private final float radius;
    private boolean topLeft = true, topRight = true, bottomLeft = true, bottomRight = true;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // A bitmap of the cropped size with an alpha channel, so the cut corners stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Path.addRoundRect takes an x and a y radius per corner, clockwise from top-left; a
        // corner turned off gets 0 and stays square.
        float[] radii = {
                topLeft ? radius : 0, topLeft ? radius : 0,
                topRight ? radius : 0, topRight ? radius : 0,
                bottomRight ? radius : 0, bottomRight ? radius : 0,
                bottomLeft ? radius : 0, bottomLeft ? radius : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius and corner flags go into the key, so a 12 px all-corner result and a
        // top-corners-only result are cached apart.
        messageDigest.update(("GlideRoundTransform" + radius + topLeft + topRight + bottomLeft + bottomRight)
                .getBytes(Charset.forName("UTF-8")));
    }
}
