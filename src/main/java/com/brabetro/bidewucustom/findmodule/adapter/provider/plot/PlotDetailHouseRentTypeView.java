/*
 * Item provider for the rent-house row of the plot detail list; binding only registers a child
 * click on the title, and the bean's data is not read.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailRentHouseBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;

/**
 * 租房类型
 */
public class PlotDetailHouseRentTypeView extends BaseItemProvider {

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (PlotDetailRentHouseBean) item, position);
    }

    @Override
    public int layout() {
        return R.layout.find_activity_plot_detail_info_facility_info_rent_house_view;
    }

    public void bindItem(BaseViewHolder helper, PlotDetailRentHouseBean bean, int position) {
        // Taps on the title are reported through the adapter's item-child click listener rather
        // than handled here.
        helper.addOnClickListener(R.id.plot_detail_rent_house_title_tv);
    }

    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_RENT_HOUSE_INFO;
    }
}
