/*
 * Static helpers that start Glide loads into an ImageView from files, Uris, paths, resource ids or
 * URLs, with options for a fixed size, placeholder or error image, rounded corners, center
 * cropping and circle cropping. Each call binds the request to the given Context through
 * Glide.with and builds its own RequestOptions, so calls share no state. The two listener variants
 * hand the drawable to a SimpleTarget that sets it on the view by hand.
 */
package com.brabetro.bidewucustom.mymodule.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class GlideUtil {

    public static void loadFile(Context context, File file, ImageView imageView) {
        Glide.with(context)
                .load(file).into(imageView);
    }

    public static void loadFileResized(Context context, File file, ImageView imageView, int size) {
        // A single-argument override requests a square bitmap, so a size of 200 yields 200×200
        // pixels instead of the view's measured size.
        RequestOptions options = new RequestOptions().override(size);
        Glide.with(context)
                .load(file).apply(options).into(imageView);
    }


    public static void loadUri(Context context, Uri uri, ImageView imageView) {
        Glide.with(context)
                .load(uri).into(imageView);
    }

    public static void loadPath(Context context, String path, ImageView imageView) {
        // The path is wrapped in a File, so it has to name a local file, not a URL.
        File file = new File(path);
        Glide.with(context)
                .load(file).into(imageView);
    }

    public static void loadResource(Context context, int resourceId, ImageView
            imageView) {
        Glide.with(context)
                .load(resourceId).into(imageView);
    }


    public static void loadResourceWithListener(Context context, int resourceId, final ImageView
            imageView, RequestListener listener, int placeholder) {
        // NONE skips the disk cache, so each load decodes the resource again unless Glide's memory
        // cache still holds it.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholder);
        // The listener is told of success or failure before the target, and if it returns true the
        // target is skipped; the SimpleTarget does not measure the ImageView, so the image loads
        // at its original size.
        Glide.with(context)
                .load(resourceId)
                .listener(listener)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setDrawable(resource, transition);
                    }

                    public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // imageView is final so the anonymous target can capture it; the
                        // transition argument is ignored, so the drawable appears without
                        // animation.
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    public static void loadFileWithListener(Context context, File file, final ImageView
            imageView, RequestListener listener, int placeholder) {
        // DATA stores the original source data in the disk cache, not the decoded result.
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions().placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.DATA))
                .listener(listener)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setDrawable(resource, transition);
                    }

                    public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(drawable);
                    }
                });
    }


    public static void loadUrl(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url).into(imageView);
    }


    public static void loadUrlWithPlaceholder(Context context, String url, ImageView imageView, int
            placeholder) {
        // The drawable passed as placeholder is set only as the error image, shown when the load
        // fails; no placeholder is set for the loading phase.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().error(placeholder))
                .into(imageView);
    }

    public static void loadUrlResized(Context context, String url, ImageView imageView, int size) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().override(size))
                .into(imageView);
    }

    /**
     * The source type is generic, so any model Glide accepts, such as a String, Uri, File or
     * resource id, can be passed.
     */
    public static <T> void loadRounded(Context context, T url, ImageView imageView, int rounded) {
        // bitmapTransform replaces the transformation Glide would pick from the view's scale type
        // with RoundedCorners, whose radius is in pixels, and dontAnimate drops the fade-in.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(rounded))
                .dontAnimate();

        Glide.with(context)
                .load(url)
                .apply(options).into(imageView);
    }

    public static <T> void loadRoundUrl(Context context, T url, ImageView imageView, int
            rounded, int placeholder) {
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(rounded))
                .dontAnimate().placeholder(placeholder);
        Glide.with(context)
                .load(url)
                .apply(options).into(imageView);
    }

    /**
     * 圆角和自适应
     *
     * @param context
     * @param url
     * @param imageView
     * @param rounded
     * @param size
     * @param <T>
     */
    public static <T> void loadCroppedRounded(Context context, T url, ImageView imageView, int
            rounded, int size) {
        // Transformations run in order: the bitmap is center-cropped to the view's bounds first,
        // then its corners are rounded, so the rounding lands on the visible edges.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners
                (rounded));
        Glide.with(context)
                .load(url)
                .apply(options).into(imageView);
    }

    public static void loadCircle(Context context, Object url, ImageView imageView) {
        // Both the disk and memory caches are bypassed, so every call fetches and decodes the
        // source again and a changed image behind the same URL shows at once.
        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(context)
                .load(url)
                .apply(options).into(imageView);
    }

}
