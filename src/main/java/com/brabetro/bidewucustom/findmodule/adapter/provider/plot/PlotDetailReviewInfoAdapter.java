/*
 * Binds the same two fields as the basic review adapter but inflates the full review item layout,
 * writing each PlotReviewListBean's type and content into tv_type and tv_content.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotReviewListBean;

import java.util.List;

public class PlotDetailReviewInfoAdapter extends BaseQuickAdapter {

    public PlotDetailReviewInfoAdapter(@Nullable List data) {
        super(R.layout.find_activity_plot_detail_info_review_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindReviewInfo(baseViewHolder, (PlotReviewListBean) o);
    }

    protected void bindReviewInfo(BaseViewHolder holder, PlotReviewListBean bean) {
        // Type and content are shown as given, with no full-width conversion.
        holder.setText(R.id.tv_type, bean.getType())
                .setText(R.id.tv_content, bean.getContent());
    }

}
