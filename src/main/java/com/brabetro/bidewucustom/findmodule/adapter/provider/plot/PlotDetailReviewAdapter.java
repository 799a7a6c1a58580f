/*
 * List adapter for plot review items that writes each item's type and content into the two text
 * views of the basic review layout; it also carries a converter from full-width to half-width
 * characters.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotReviewListBean;

import java.util.List;

public class PlotDetailReviewAdapter extends BaseQuickAdapter {


    public PlotDetailReviewAdapter(@Nullable List data) {
        super(R.layout.find_activity_plot_detail_info_basic_review_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindReview(baseViewHolder, (PlotReviewListBean) o);
    }

    protected void bindReview(BaseViewHolder holder, PlotReviewListBean bean) {
        holder.setText(R.id.tv_type, bean.getType())
                .setText(R.id.tv_content, bean.getContent());
    }

    //全角字符转半角
    public String toHalfWidth(String original) {
        char[] c = original.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space, 12288, becomes an ASCII space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms 65281 to 65374 map to ASCII by subtracting 65248, so 65281 becomes
            // 33, the exclamation mark; every other character passes through unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
