/*
 * Shows a plain list of brands, binding each entry's brand name into a TextView and loading its
 * hall logo into an ImageView with Glide.
 */
package com.brabetro.bidewucustom.brandmodel.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.bean.BrandListBean;

import java.util.List;

public class BrandTheoryListActivityAdapter extends BaseQuickAdapter<BrandListBean.BrandListEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, BrandListBean.BrandListEntity item) {
        bindItem(helper, item);
    }

    /**
     * Data may be null; the base adapter then starts with an empty list.
     */
    public BrandTheoryListActivityAdapter(@Nullable List<BrandListBean.BrandListEntity> data) {
        super(R.layout.brand_theory_list_activity_adapter_item, data);
    }

    protected void bindItem(BaseViewHolder vh, BrandListBean.BrandListEntity item) {
        TextView textView = vh.getView(R.id.name);
        ImageView imageView = vh.getView(R.id.imageView);
        textView.setText(item.getBrandName());
        // The logo is loaded without a placeholder or any request options.
        Glide.with(mContext).load(item.getBrandHallLogo()).into(imageView);
    }
}
