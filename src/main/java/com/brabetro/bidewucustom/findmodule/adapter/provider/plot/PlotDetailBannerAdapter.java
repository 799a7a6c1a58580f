/*
 * Loads each banner photo path into an image view with Glide, building the full URL through
 * FindBidewuUtil, while an empty path shows the default house image. One RequestOptions is created
 * lazily and reused for every item.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.List;

public class PlotDetailBannerAdapter extends BaseQuickAdapter {

    /**
     * Created on the first loadImage call and shared by later items; it sets the placeholder image
     * and disk caching of the decoded resource.
     */
    RequestOptions requestOptions;

    public PlotDetailBannerAdapter(@Nullable List data) {
        super(R.layout.find_activity_plot_detail_info_banner_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        loadImage(helper, (String) item);
    }

    protected void loadImage(BaseViewHolder holder, String item) {
        ImageView imageView = (ImageView) holder.getView(R.id.find_activity_plot_banner_item);
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        // An empty path first clears any pending Glide request on the view, so a recycled view
        // does not later receive an older image.
        if (TextUtils.isEmpty(item)) {
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.mipmap.house_default);
        } else {
            Glide.with(mContext).asBitmap().load(FindBidewuUtil.buildFullImageUrl(item)).apply(requestOptions).into(imageView);
        }
    }

}
