/*
 * Binds brand hall entries to a single item layout. Each row gets a logo loaded by Glide, the
 * name, the description and a summary line built from the new-house and community counts.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.NewHouseHomeBean;

import java.util.List;

public class NewHouseBandAdapter extends BaseQuickAdapter<NewHouseHomeBean.BrandHallInfoListBean,BaseViewHolder> {
    RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, NewHouseHomeBean.BrandHallInfoListBean item) {
        bindBrandItem(helper,item);
    }

    public NewHouseBandAdapter(@Nullable List<NewHouseHomeBean.BrandHallInfoListBean> data) {
        super(R.layout.index_layout_newhouse_home_head_brand_item,data);
    }
    protected void bindBrandItem(BaseViewHolder helper, NewHouseHomeBean.BrandHallInfoListBean item){
        ImageView iv_brand_icon = helper.getView(R.id.iv_brand_icon);
        // Built on the first bind and then shared by every row: centre crop with 5dp rounded
        // corners.
        if(requestOptions==null){
            requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.transform(new RoundedCorners(SizeUtils.dp2px(5)));
        }
        if(!TextUtils.isEmpty(item.getBrandHallLogo())){
            Glide.with(mContext).load(item.getBrandHallLogo()).apply(requestOptions).into(iv_brand_icon);
        }else{
            // Clearing the pending load and the drawable keeps a recycled row from still showing
            // the previous brand's logo when this brand has none.
            Glide.with(mContext).clear(iv_brand_icon);
            iv_brand_icon.setImageDrawable(null);
        }
        StringBuffer stringBuffer = new StringBuffer();
        if(item.getNewhouseCount()>0){
            stringBuffer.append("新房");
            stringBuffer.append(item.getNewhouseCount());
            stringBuffer.append("个");
        }
        // The separator appears only when both parts do. For example, counts 3 and 5 give "新房3个 |
        // 小区5个", 0 and 5 give "小区5个", and 0 and 0 give an empty line.
        if(stringBuffer.length()>0 && item.getProjCount()>0){
            stringBuffer.append(" | ");
        }
        if(item.getProjCount()>0){
            stringBuffer.append("小区");
            stringBuffer.append(item.getProjCount());
            stringBuffer.append("个");
        }
        helper.setText(R.id.tv_brand_name,item.getBrandHallName())
                .setText(R.id.tv_brand_desc,item.getBrandHallDesc())
                .setText(R.id.tv_brand_info,stringBuffer.toString());
    }
}
