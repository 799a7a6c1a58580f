/*
 * Builds a RequestOptions from a placeholder, an error image and a corner radius, then load checks
 * the context and view before handing the request to Glide. The public overloads differ only in
 * which of these three they set and whether they pass a listener. Several overloads simply forward
 * to another one.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. Corner radii are in dp; a placeholder or error image of 0 means
 * none. Loads for a finished activity are skipped.
 */
public class GlideUtils {

    private static GlideUtils instance;

    /**
     * Created on the first call and shared by every caller after that.
     */
    public static GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /**
     * Returns false for a null context or for an activity that is finishing or destroyed. Any
     * other context, such as the application, passes the check.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static RequestOptions options(int placeholder, int error, int radiusDp) {
        RequestOptions options = new RequestOptions();
        // A resource id of 0 leaves the option unset, so no placeholder or error drawable is
        // shown.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        // The radius is converted from dp to px. CenterCrop is applied before RoundedCorners, so
        // the corners are cut on the cropped image. A radius of 0 or less adds no transform at
        // all.
        if (radiusDp > 0) {
            options = options.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radiusDp)));
        }
        return options;
    }

    private void load(Context context, Object model, ImageView view, RequestOptions options, RequestListener<Drawable> listener) {
        // When the context cannot load or the view is null, the request is dropped silently and no
        // listener is called.
        if (!canLoad(context) || view == null) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(model).apply(options);
        if (listener != null) {
            builder = builder.listener(listener);
        }
        builder.into(view);
    }

    public void loadImage(Context context, String url, ImageView view) {
        load(context, url, view, options(0, 0, 0), null);
    }

    public void loadImage(Context context, String url, ImageView view, int placeholder) {
        // The same resource is used for both the placeholder and the error image.
        load(context, url, view, options(placeholder, placeholder, 0), null);
    }

    public void loadImage(Context context, String url, ImageView view, int placeholder, int error, RequestListener<Drawable> listener) {
        load(context, url, view, options(placeholder, error, 0), listener);
    }

    /** With a placeholder and rounded corners. */
    public void loadImage(Context context, String url, int placeholder, ImageView view, int radiusDp) {
        // As with the single-placeholder overload, the placeholder also serves as the error image.
        load(context, url, view, options(placeholder, placeholder, radiusDp), null);
    }

    public void loadImageWithPlaceholder(Context context, String url, int placeholder, ImageView view, int radiusDp) {
        loadImage(context, url, placeholder, view, radiusDp);
    }

    public void loadImageWithError(Context context, String url, ImageView view, int error) {
        load(context, url, view, options(0, error, 0), null);
    }

    public void loadRoundImage(Context context, String url, ImageView view, int radiusDp) {
        load(context, url, view, options(0, 0, radiusDp), null);
    }

    /**
     * Unlike the other loadRoundImage, this overload passes the placeholder on, so it is shown
     * both while loading and on failure.
     */
    public void loadRoundImage(Context context, String url, int placeholder, ImageView view, int radiusDp) {
        loadImage(context, url, placeholder, view, radiusDp);
    }

    public void loadDrawable(Context context, int resId, ImageView view) {
        // The Integer resource id is the Glide model here, so the image comes from the app's
        // resources instead of a URL.
        load(context, resId, view, options(0, 0, 0), null);
    }

    public void loadResourceImage(Context context, int resId, ImageView view, int radiusDp) {
        load(context, resId, view, options(0, 0, radiusDp), null);
    }
}
