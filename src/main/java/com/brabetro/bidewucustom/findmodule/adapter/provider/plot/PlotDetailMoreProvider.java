/*
 * Supplies the footer row of the plot's house lists. It builds a styled line that shows the house
 * count, worded by the bean's type, and registers that text as a child-click target.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailMoreBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;

public class PlotDetailMoreProvider extends BaseItemProvider {
    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_MORE;
    }

    @Override
    public int layout() {
        return R.layout.find_activity_plot_detail_info_facility_info_more_view;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindMore(baseViewHolder, (PlotDetailMoreBean) o, i);
    }

    public void bindMore(BaseViewHolder holder, PlotDetailMoreBean bean, int position) {
        TextView tv_more = holder.getView(R.id.plot_detail_more_tv);
        // In this library the boolean is the visible flag, so the divider shows only when type is
        // 1.
        holder.setGone(R.id.plot_detail_more_line, bean.getType() == 1);
        // For type 1 and a count of 12 the text is 查看全部, then " 12 ", then 套二手房; any other type
        // ends with 套租房 instead. The padded count is followed by its own proportion and red colour
        // calls.
        RichTextUtils.getBuilder("查看全部")
                .setProportion(0.875f)
                .append(" " + bean.getHouseNum() + " ")
                .setProportion(1f)
                .setForegroundColor(Color.parseColor("#FE4D4D"))
                .append(bean.getType() == 1 ? "套二手房" : "套租房")
                .setProportion(0.875f)
                .into(tv_more);
        holder.addOnClickListener(R.id.plot_detail_more_tv);
    }
}
