/*
 * Shows up to nine review images in a grid. Each cell is a third of the container width after 56dp
 * is taken off. Thumbnails come from FindBidewuUtil.buildThumbnailUrl and are center-cropped.
 * Tapping one opens a full-screen gallery over the whole list at the tapped position.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.DialogNewHouseHeaderGallery;

import java.util.List;

/**
 * 新房详情页口碑图片
 */

public class NewHouseDetailReviewActivityImageAdapter extends BaseQuickAdapter {
    int itemWidth = 0;

    public NewHouseDetailReviewActivityImageAdapter(@Nullable List<String> data,int width) {
        super(R.layout.find_new_house_new_review_adapter_img_item, data);
        // For example, a 1080px container at density 3 loses 168px, which gives (1080 - 168) / 3 =
        // 304px per cell; integer division drops any remainder.
        itemWidth =width- SizeUtils.dp2px(56f);
        itemWidth = itemWidth/3;
    }






    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindImage(holder, (String) item);
    }

    protected void bindImage(final BaseViewHolder holder, String url) {

        ImageView image = holder.getView(R.id.iv_img);
        // The cast requires iv_img's parent in the item layout to be a RelativeLayout.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams)image.getLayoutParams();
        imageParams.width= itemWidth;


       loadImage(url, (ImageView) holder.getView(R.id.iv_img));

       holder.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener(){

           @Override
           public void onClick(View v) {
               // The gallery gets the full data list, including any images past the ninth that the
               // grid leaves out.
               showGallery(getData(), holder.getAdapterPosition());

           }
       });
    }



    public  void loadImage(String url, ImageView icon){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.house_default)
                .centerCrop();
        Glide.with(mContext).load(FindBidewuUtil.buildThumbnailUrl(url)).apply(options).into(icon);
    }


    @Override
    public int getItemCount() {
        // Caps the rows at 9, so 12 URLs show 9 cells and 4 URLs show 4.
        int count = super.getItemCount();
        if (count > 9)
            return 9;

        return count;
    }

    /**
     图片全屏查看器
     */
    void showGallery(List<String> urlList, int pos) {
        DialogNewHouseHeaderGallery mHeaderGallery = new DialogNewHouseHeaderGallery(mContext);
        mHeaderGallery.appendImages(urlList);
        mHeaderGallery.showAt(pos);
    }
}
