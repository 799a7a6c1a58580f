/*
 * Binds horizontally scrolling recommendation cards, each with an image, a name and a description.
 * The constructor works out one fixed card width and height from the container width. Every bind
 * then forces those sizes onto the card and image views and loads the image through one shared
 * Glide option set.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.SpecialByChannel;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;

import java.util.List;

public class NewsLookRecommendAdapter extends BaseQuickAdapter {

    int containerWidth,itemWidth;
    int itemHeight;
    RequestOptions requestOptions;
    int itemSpacing = SizeUtils.dp2px(4);

    public NewsLookRecommendAdapter(List<SpecialByChannel.ListBean> list,int containerWidth) {
        super(R.layout.look_fragment_adapter_item_recommend_rv_item, list);
        this.containerWidth = containerWidth;
        // Each card is the container width minus 75dp. Its height keeps a 300:165 ratio. For
        // example, a container of 1080px where dp2px(75) returns 225 gives a width of 855 and a
        // height of 855 / 300 * 165 = 470.25, truncated to 470.
        itemWidth = containerWidth - SizeUtils.dp2px(65 + 10);
        itemHeight = Float.valueOf(itemWidth / 300f * 165).intValue();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecommendItem(helper, (SpecialByChannel.ListBean) item);
    }

    protected void bindRecommendItem(BaseViewHolder holder,SpecialByChannel.ListBean bean){
        // The options are built once, on the first bind, and reused. The override size matches the
        // card, so Glide decodes at the size actually drawn. RESOURCE caches only that resized
        // result on disk.
        if(requestOptions == null){
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .override(itemWidth,itemHeight)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        ImageView recommendImg = holder.getView(R.id.recommend_look_img);
        // Writes the layout params directly, so every recycled card ends up with the same computed
        // size whatever its layout file declares.
        recommendImg.getLayoutParams().height = itemHeight;

        LinearLayout itemV = holder.getView(R.id.rv_item);
        itemV.getLayoutParams().width = itemWidth;
        Glide.with(mContext).load(LookBidewuUtils.buildOriginalUrl(bean.getImgPath()))
                .apply(requestOptions).into(recommendImg);
        holder.setText(R.id.tv_content,bean.getSpecialDesc())
                .setText(R.id.tv_name,bean.getSpecialName());

        // setGone takes a visible flag, so the left spacer is shown only on the first card and
        // hidden on all others.
        holder.setGone(R.id.v_left,holder.getAdapterPosition() == 0);
    }

}
