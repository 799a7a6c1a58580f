/*
 * Static wrappers around Glide that load an image from a file, path, URI, resource id, URL or any
 * model into an ImageView. Each method builds a fresh RequestOptions for placeholders, error
 * images, size overrides, cache rules or corner transforms, starts a request tied to the given
 * context through Glide.with, and returns at once while the result arrives asynchronously. The two
 * listener variants deliver to an anonymous SimpleTarget that sets the drawable on the view
 * directly instead of using Glide's ImageView target.
 */
package com.brabetro.bidewucustom.lookmodule.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class GlideUtil {


    public static void loadFile(Context context, File file, ImageView target){
        Glide.with(context).load(file).into(target);
    }

    /**
     * placeholder is a drawable resource id shown while the file loads.
     */
    public static void loadFileWithPlaceholder(Context context, File file, ImageView target, int placeholder){
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder);
        Glide.with(context).load(file).apply(options).into(target);
    }

    public static void loadUri(Context context, Uri uri, ImageView target){
        Glide.with(context).load(uri).into(target);
    }

    /**
     * The path is wrapped in a File, so it must be a local file-system path, not a URL.
     */
    public static void loadPath(Context context, String path, ImageView target){
        Glide.with(context).load(new File(path)).into(target);
    }

    public static void loadResource(Context context, int resourceId, ImageView target){
        Glide.with(context).load(resourceId).into(target);
    }

    /**
     * DiskCacheStrategy.NONE skips the disk cache, so only Glide's memory cache can serve a repeat
     * load. The listener hears of success or failure first; the cast in onResourceReady relies on
     * load() producing a Drawable, which is Glide's default resource type.
     */
    public static void loadResourceWithListener(Context context, int resourceId, final ImageView imageView, RequestListener listener, int placeHolder){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeHolder);
        Glide.with(context).load(resourceId)
                .listener(listener)
                .apply(options)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        setDrawable((Drawable) resource,transition);
                    }

                    // Only sets the image; the transition argument is ignored, so no crossfade is
                    // applied.
                    public void setDrawable(@NonNull Drawable resource,@Nullable Transition transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Same flow as loadResourceWithListener, but DATA keeps the original file data on the disk
     * cache rather than the decoded result.
     */
    public static void loadFileWithListener(Context context, File file, final ImageView imageView, RequestListener listener, int placeHolder){
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context).load(file)
                .apply(options)
                .listener(listener)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        setDrawable((Drawable) resource,transition);
                    }

                    public void setDrawable(@NonNull Drawable resource, @Nullable Transition transition) {
                        imageView.setImageDrawable(resource);
                    }
                });

    }

    public static void loadUrl(Context context, String urlPath, ImageView target){
        Glide.with(context).load(urlPath).into(target);
    }

    /**
     * The id is passed to error(), so it is shown when the request fails, not while the URL loads.
     */
    public static void loadUrlWithPlaceholder(Context context, String urlPath, ImageView target, int placehoder ){
        RequestOptions options = new RequestOptions()
                .error(placehoder);
        Glide.with(context).load(urlPath)
                .apply(options)
                .into(target);
    }

    /**
     * override(size) asks for a square decode, e.g. 200 requests a 200 by 200 image.
     */
    public static void loadUrlSized(Context context, String urlPath, ImageView target, int size ){
        RequestOptions options = new RequestOptions()
                .override(size);
        Glide.with(context).load(urlPath)
                .apply(options)
                .into(target);
    }



    /**
     * T lets any Glide model (URL string, File, Uri, resource id) pass through; RoundedCorners
     * takes a pixel radius, so dp is used unconverted, and dontAnimate makes the rounded result
     * appear without a fade.
     */
    public static <T> void loadRounded(Context context, T urlPath, ImageView target, int dp){
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(dp))
                .dontAnimate();
        Glide.with(context).load(urlPath).apply(options).into(target);
    }


    public static <T> void loadRoundedWithPlaceholder(Context context, T urlPath, ImageView target, int dp, int placeHolder){
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(dp))
                .dontAnimate()
                .placeholder(placeHolder);
        Glide.with(context).load(urlPath).apply(options).into(target);
    }


    /**
     * CenterCrop runs first so the corners are rounded on the cropped frame that fills the view;
     * in the reverse order the crop would cut the rounded corners away.
     */
    public static <T> void loadCroppedRounded(Context context, T urlPath, ImageView target, int dp, int placeHolder){
        RequestOptions options = new RequestOptions()
                .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(dp)})
                .placeholder(placeHolder);
        Glide.with(context).load(urlPath).apply(options).into(target);
    }

    /**
     * noTransformation leaves the image unscaled by Glide, and skipping both memory and disk
     * caches forces a fresh load, so a changed image under the same model is not served from a
     * cache.
     */
    public static void loadObject(Context context, Object data, ImageView target){

        RequestOptions options = RequestOptions.noTransformation()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(context).load(data).apply(options).into(target);
    }
}
