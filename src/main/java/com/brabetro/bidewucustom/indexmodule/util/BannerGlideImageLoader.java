/*
 * Loads banner images for the banner library's ImageLoader through Glide: index banner items and
 * ad items supply their image URL, and any other object shows the default banner image instead.
 */
package com.brabetro.bidewucustom.indexmodule.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {
    /**
     * Built on the first displayImage call and reused afterwards: it disk-caches the decoded
     * resource and shows the default banner while loading.
     */
    RequestOptions options;
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (options == null) {
            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.common_banner_default_img);
        }
        String url = "";
        if (path instanceof IndexBannerResponseBean.IndexBannerList) {
            IndexBannerResponseBean.IndexBannerList bean = (IndexBannerResponseBean.IndexBannerList) path;
            url = bean.getImg();
        }else if(path instanceof AdEntity.AdBean){
            AdEntity.AdBean bean=(AdEntity.AdBean)path;
                 url=bean.getImg();
        }
        else {
            // Unknown item types load the placeholder resource directly and return, skipping the
            // shared options.
            Glide.with(context.getApplicationContext()).load(Integer.valueOf(R.mipmap.common_banner_default_img)).into(imageView);
            return;

        }
        // The application context ties the request to the app rather than to an Activity's
        // lifecycle; whatever URL the bean returned is handed to Glide as is.
        Glide.with(context.getApplicationContext()).load(url).apply(options).into(imageView);
    }
}
