/*
 * Draws a row of banner indicator dots, giving the dot at selectedPosition the selected background
 * and every other dot the plain one.
 */
package com.brabetro.bidewucustom.brandmodel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.brandmodel.R;

public class BrandIndexBannerIndicatorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Adapter position of the highlighted dot, starting with the first dot.
     */
    int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindIndicator(helper, item);
    }

    public BrandIndexBannerIndicatorAdapter() {
        super(R.layout.brand_activity_index_fragment_banner_view_indicator_item, null);
    }

    /**
     * The String item is never read; only the holder's position decides the look, so the list
     * length alone sets how many dots appear.
     */
    protected void bindIndicator(BaseViewHolder holder, String item) {
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.setBackgroundRes(R.id.banner_indicator_view, R.drawable.brand_banner_selector_indicator_bg);
        } else {
            holder.setBackgroundRes(R.id.banner_indicator_view, R.drawable.brand_banner_indicator_bg);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; dots already on screen keep their old background until the caller
        // refreshes the adapter.
        this.selectedPosition = selectedPosition;
    }

}
