/*
 * Fills an ad header cell from an AdEntity.AdBean: the title goes into a text view, and the image
 * address is loaded into an image view by Glide as a bitmap. A null title or a null image leaves
 * that view as the layout or an earlier binding left it.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.findmodule.R;

public class CommunityAdHeadViewAdapter extends BaseQuickAdapter<AdEntity.AdBean,BaseViewHolder>{

    @Override
    protected void convert(BaseViewHolder helper, AdEntity.AdBean item) {
        bindAd(helper,item);
    }

    public CommunityAdHeadViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindAd(BaseViewHolder helper, AdEntity.AdBean item){
       TextView textView =  (TextView)helper.getView(R.id.tv_1);
        ImageView imageView = (ImageView)helper.getView(R.id.iv_img);
       String title = item.getTitle();
       if(title!=null){
           textView.setText(title);
       }
       String img = item.getImg();
       if(img!=null){
           // Glide.with(mContext) ties the load to the adapter's context, so the request follows
           // that context's lifecycle.
           Glide.with(mContext).asBitmap().load(img).into(imageView);
       }
    }

}
