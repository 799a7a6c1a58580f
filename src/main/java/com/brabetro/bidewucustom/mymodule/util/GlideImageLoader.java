/*
 * Adapts Glide to the image picker library's ImageLoader interface so the picker can draw local
 * images through Glide. Both display methods read the path as a local file, turn it into a file
 * Uri and load it tied to the given activity's lifecycle.
 */
package com.brabetro.bidewucustom.mymodule.util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    /**
     * 加载图片
     *
     * @param activity
     * @param path         图片的路径
     * @param imageView    要显示的ImageView
     * @param width        ImageView显示图片的宽度，单位像素
     * @param height       ImageView显示图片的高度，单位像素
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // RESOURCE keeps the decoded, transformed image in the disk cache rather than the original
        // file, so showing the same picture again skips decoding.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(activity)
                .load(Uri.fromFile(new File(path))).apply(options).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(activity)
                .load(Uri.fromFile(new File(path))).apply(options).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }

}
