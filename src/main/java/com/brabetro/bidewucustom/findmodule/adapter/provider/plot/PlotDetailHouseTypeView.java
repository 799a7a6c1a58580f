/*
 * Supplies the plot detail list's sell-house section row: it returns the row's view type and
 * layout, casts each item to its bean and registers only the title text as a child-click target,
 * so taps are handled by the owning adapter.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailSellHouseTypeBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;

public class PlotDetailHouseTypeView extends BaseItemProvider {
    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_SELL_HOUSE_INFO;
    }

    @Override
    public int layout() {
        return R.layout.find_activity_plot_detail_info_facility_info_sell_house_view;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindSellHouseType(baseViewHolder, (PlotDetailSellHouseTypeBean) o, i);
    }

    public void bindSellHouseType(BaseViewHolder holder, PlotDetailSellHouseTypeBean bean, int
            position) {
        // Registering the id routes taps on the title to the adapter's child-click listener; no
        // text is bound in this provider.
        holder.addOnClickListener(R.id.plot_detail_sell_house_title_tv);
    }

}
