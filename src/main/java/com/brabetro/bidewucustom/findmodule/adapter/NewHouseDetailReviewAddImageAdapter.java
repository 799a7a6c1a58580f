/*
 * Lays out the image cells used when composing a review, each a third of the given width minus
 * 56dp. An item equal to "REVIEW_ADD_IMAGE" shows the add-image icon with its delete icon hidden.
 * Every other item is loaded as an image URL with the delete icon shown. Delete taps go to the
 * owner's item-child click listener.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

/**
  新建 添加图片
 */

public class NewHouseDetailReviewAddImageAdapter extends BaseQuickAdapter {
    int itemWidth = 0;

    public NewHouseDetailReviewAddImageAdapter(@Nullable List<String> data,int width) {
        super(R.layout.find_new_house_new_review_adapter_img_item, data);
        // Same sizing as the review image grid: 1080px at density 3 gives 304px cells.
        itemWidth =width- SizeUtils.dp2px(56f);
        itemWidth = itemWidth/3;
    }






    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindAddImage(holder, (String) item);
    }

    protected void bindAddImage(BaseViewHolder holder, String url) {
        View linearLayout = holder.getView(R.id.ll_img_item);
        // The cast requires ll_img_item to sit inside a LinearLayout.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
        linearLayoutParams.width= itemWidth;
        ImageView imageView= holder.getView(R.id.iv_img);
        // 占位项显示"添加图片"按钮
        if (TextUtils.equals(url, "REVIEW_ADD_IMAGE")){
            imageView.setImageResource(R.mipmap.find_user_add_img_icon);
            // In the base holder, setGone with false hides the view and true makes it visible.
            holder.setGone(R.id.iv_del,false);
        }else {
            holder.setGone(R.id.iv_del,true);
            loadImage(url, (ImageView) holder.getView(R.id.iv_img));
        }

        // The listener is registered on every row, but the icon is visible only on image rows.
        holder.addOnClickListener(R.id.iv_del);

    }



    /**
     * Loads the URL as given, with no thumbnail rewriting or cropping, and caches both the source
     * and the result on disk.
     */
    public  void loadImage(String url, ImageView icon){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.house_default);
        Glide.with(mContext).load(url).apply(options).into(icon);
    }





}
