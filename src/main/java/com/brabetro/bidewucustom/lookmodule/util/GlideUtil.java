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

/**
 * Static helpers that build a Glide request for an ImageView. Each call starts a new request.
 */
public class GlideUtil {


    public static void loadFile(Context context, File file, ImageView target){
        Glide.c(context).b(file).a(target);
    }

    public static void loadFileWithPlaceholder(Context context, File file, ImageView target, int placeholder){
        RequestOptions options = new RequestOptions()
                .h(placeholder);
        Glide.c(context).b(file).a(options).a(target);
    }

    public static void loadUri(Context context, Uri uri, ImageView target){
        Glide.c(context).b(uri).a(target);
    }

    public static void loadPath(Context context, String path, ImageView target){
        // new File(path) throws NullPointerException for a null path before Glide is reached.
        Glide.c(context).b(new File(path)).a(target);
    }

    public static void loadResource(Context context, int resourceId, ImageView target){
        Glide.c(context).b(resourceId).a(target);
    }

    /**
     * The result is set on imageView by hand inside SimpleTarget instead of passing the view
     * itself as the target.
     */
    public static void loadResourceWithListener(Context context, int resourceId, final ImageView imageView, RequestListener listener, int placeHolder){
        RequestOptions options = new RequestOptions()
                .b(DiskCacheStrategy.b)
                .h(placeHolder);
        Glide.c(context).b(resourceId)
                .a(listener)
                .a(options)
                .a(new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // The cast needs a Drawable result. Any other resource type throws
                        // ClassCastException here.
                        setDrawable((Drawable) resource,transition);
                    }

                    public void setDrawable(@NonNull Drawable resource,@Nullable Transition transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Same shape as loadResourceWithListener, but for a File. imageView is captured and set
     * directly when the resource is ready.
     */
    public static void loadFileWithListener(Context context, File file, final ImageView imageView, RequestListener listener, int placeHolder){
        RequestOptions options = new RequestOptions()
                .h(placeHolder)
                .b(DiskCacheStrategy.c);
        Glide.c(context).b(file)
                .a(options)
                .a(listener)
                .a(new SimpleTarget() {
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
        Glide.c(context).b(urlPath).a(target);
    }

    public static void loadUrlWithPlaceholder(Context context, String urlPath, ImageView target, int placehoder ){
        RequestOptions options = new RequestOptions()
                .f(placehoder);
        Glide.c(context).b(urlPath)
                .a(options)
                .a(target);
    }

    public static void loadUrlSized(Context context, String urlPath, ImageView target, int size ){
        RequestOptions options = new RequestOptions()
                .h(size);
        Glide.c(context).b(urlPath)
                .a(options)
                .a(target);
    }



    /**
     * T lets callers pass any model Glide accepts, such as a String, Uri, File or resource id.
     */
    public static <T> void loadRounded(Context context, T urlPath, ImageView target, int dp){
        // RoundedCorners receives dp unchanged, so the radius is in pixels: 8 gives 8 px on every
        // screen, unlike GlideRoundTransform.
        RequestOptions options = RequestOptions.a(new RoundedCorners(dp))
                .m();
        Glide.c(context).b(urlPath).a(options).a(target);
    }


    public static <T> void loadRoundedWithPlaceholder(Context context, T urlPath, ImageView target, int dp, int placeHolder){
        RequestOptions options = RequestOptions.a(new RoundedCorners(dp))
                .m()
                .h(placeHolder);
        Glide.c(context).b(urlPath).a(options).a(target);
    }


    public static <T> void loadCroppedRounded(Context context, T urlPath, ImageView target, int dp, int placeHolder){
        // Order matters. The image is center-cropped first, and the rounding is applied to the
        // cropped result, so the corners land on the visible bounds.
        RequestOptions options = new RequestOptions()
                .a(new Transformation[]{new CenterCrop(), new RoundedCorners(dp)});
        Glide.c(context).b(urlPath).a(options).a(target);
    }

    /**
     * data is passed as is, and its runtime type decides how Glide loads it.
     */
    public static void loadObject(Context context, Object data, ImageView target){

        RequestOptions options = RequestOptions.d()
                .b(DiskCacheStrategy.b)
                .e(true);
        Glide.c(context).b(data).a(options).a(target);
    }
}
