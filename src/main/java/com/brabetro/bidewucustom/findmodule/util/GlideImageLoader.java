/*
 * Backs the image picker's ImageLoader with Glide: each local file path becomes a file Uri that
 * Glide loads into the given ImageView. Both display methods build the same request, and neither
 * one passes on its width and height arguments.
 */
package com.brabetro.bidewucustom.findmodule.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // RESOURCE keeps only the decoded, transformed image in Glide's disk cache, not the source
        // file, which is already on the device.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }
}
