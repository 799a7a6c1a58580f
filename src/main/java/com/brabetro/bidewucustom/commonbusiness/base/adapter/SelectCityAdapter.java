/*
 * Quick adapter whose row layout and starting list come from the caller. Each GetCityBean.City row
 * gets its city_name as text and its icon loaded through GlideUtils.
 */
package com.brabetro.bidewucustom.commonbusiness.base.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;

import java.util.List;

public class SelectCityAdapter extends BaseQuickAdapter<GetCityBean.City, BaseViewHolder> {


    /**
     * The layout must contain tv_name and iv_icon, and data is a raw List that the base adapter
     * reads as GetCityBean.City items.
     */
    public SelectCityAdapter(
            int layoutResId,
            @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           GetCityBean.City item) {
        bindCity(helper, item);
    }

    protected void bindCity(BaseViewHolder holder, final GetCityBean.City city) {
        holder.setText(R.id.tv_name, city.city_name);
        GlideUtils
                .getInstance()
                .loadImage(mContext, city.icon, (ImageView) holder.getView(R.id.iv_icon));
    }

}
