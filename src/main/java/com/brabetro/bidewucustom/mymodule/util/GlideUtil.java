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

/**
 * Static helpers that load images into an ImageView. Each call builds a fresh request from the
 * given context.
 */
public class GlideUtil {

    public static void loadFile(Context context, File file, ImageView imageView) {
        Glide.c(context)
                .b(file).a(imageView);
    }

    public static void loadFileResized(Context context, File url, ImageView imageView, int size) {
        RequestOptions options = new RequestOptions().h(size);
        Glide.c(context)
                .b(url).a(options).a(imageView);
    }


    public static void loadUri(Context context, Uri uri, ImageView imageView) {
        Glide.c(context)
                .b(uri).a(imageView);
    }

    /**
     * path must be non-null, because new File(path) throws NullPointerException on null. After
     * that this behaves like loadFile.
     */
    public static void loadPath(Context context, String path, ImageView imageView) {
        File file = new File(path);
        Glide.c(context)
                .b(file).a(imageView);
    }

    public static void loadResource(Context context, int resourceId, ImageView
            imageView) {
        Glide.c(context)
                .b(resourceId).a(imageView);
    }


    /**
     * The drawable is set on imageView by hand in onResourceReady, because the target is a
     * SimpleTarget rather than the view itself. If listener returns true from its own
     * onResourceReady, the target is never called and imageView stays unchanged.
     */
    public static void loadResourceWithListener(Context context, int resourceId, final ImageView
            imageView, RequestListener listener, int size) {
        RequestOptions options = new RequestOptions().b(DiskCacheStrategy.b)
                .h(size);
        Glide.c(context)
                .b(resourceId)
                .a(listener)
                .a(options)
                .a(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setDrawable(resource, transition);
                    }

                    public void setDrawable(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Same pattern as loadResourceWithListener, but for a file. imageView is updated only through
     * the target below.
     */
    public static void loadFileWithListener(Context context, File file, final ImageView
            imageView, RequestListener listener, int size) {
        Glide.c(context)
                .b(file)
                .a(new RequestOptions().h(size).b(DiskCacheStrategy.c))
                .a(listener)
                .a(new SimpleTarget<Drawable>() {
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
        Glide.c(context)
                .b(url).a(imageView);
    }


    public static void loadUrlWithPlaceholder(Context context, String url, ImageView imageView, int
            placeholder) {
        Glide.c(context)
                .b(url)
                .a(new RequestOptions().f(placeholder))
                .a(imageView);
    }

    public static void loadUrlResized(Context context, String url, ImageView imageView, int size) {
        Glide.c(context)
                .b(url)
                .a(new RequestOptions().h(size))
                .a(imageView);
    }

    /**
     * T can be any model this loader accepts, such as a String URL, File, Uri or resource id.
     * rounded is the corner radius in pixels.
     */
    public static <T> void loadRounded(Context context, T url, ImageView imageView, int rounded) {
        RequestOptions options = RequestOptions
                .a(new RoundedCorners(rounded))
                .m();

        Glide.c(context)
                .b(url)
                .a(options).a(imageView);
    }

    public static <T> void loadRoundedResized(Context context, T url, ImageView imageView, int
            rounded, int size) {
        RequestOptions options = RequestOptions
                .a(new RoundedCorners(rounded))
                .m().h(size);
        Glide.c(context)
                .b(url)
                .a(options).a(imageView);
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
        // Order matters here. CenterCrop runs before RoundedCorners, so the corners are cut on the
        // already cropped edges. In the other order the crop would trim the rounded corners away.
        RequestOptions options = new RequestOptions().a(new CenterCrop(), new RoundedCorners
                (rounded));
        Glide.c(context)
                .b(url)
                .a(options).a(imageView);
    }

    /**
     * url is an Object so that any model type can be passed, as in loadRounded.
     */
    public static void loadCircle(Context context, Object url, ImageView imageView) {
        RequestOptions options = RequestOptions.d().b(DiskCacheStrategy.b).e(true);
        Glide.c(context)
                .b(url)
                .a(options).a(imageView);
    }

}
