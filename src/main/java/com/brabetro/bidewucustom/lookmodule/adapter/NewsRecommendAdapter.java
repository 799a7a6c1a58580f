/*
 * Binds a grid or list of recommended topics, each showing a cover image, a topic name and an
 * update count. Each item is cast to SpecialByChannel.ListBean. Its image is loaded through a
 * single Glide option set created on first use.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.SpecialByChannel;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;

import java.util.List;

public class NewsRecommendAdapter extends BaseQuickAdapter {

    private RequestOptions requestOptions;

    public NewsRecommendAdapter(List list) {
        super(R.layout.look_fragment_look_recommend_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecommendItem(helper, (SpecialByChannel.ListBean) item);
    }

    protected void bindRecommendItem(BaseViewHolder holder,SpecialByChannel.ListBean bean){
        // Created lazily and shared by every bind. dontAnimate stops the placeholder-to-image
        // fade, and the error drawable replaces the cover when loading fails.
        if(requestOptions == null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .error(R.mipmap.look_recommend_loading_icon)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        Glide.with(mContext).load(LookBidewuUtils.buildOriginalUrl(bean.getImgPath()))
                .apply(requestOptions).into((ImageView) holder.getView(R.id.recommend_img));
        // %d needs an integral total. For example, a total of 12 yields 已更新12期.
        holder.setText(R.id.name_tv,bean.getSpecialName())
                .setText(R.id.recommend_num_tv,String.format("已更新%d期",bean.getTotal()));
    }

}
