/*
 * Banner image loader that hands each path to Glide. path may be any model Glide accepts, such as
 * a URL string.
 */
package com.brabetro.bidewucustom.brandmodel.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.brandmodel.R;
import com.youth.banner.loader.ImageLoader;

public class BrandGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // RESOURCE caches the decoded image on disk rather than the source data. The placeholder
        // shows until the load completes.
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.common_banner_default_img)
                )
                .into(imageView);
    }
}
