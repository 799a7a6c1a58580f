/*
 * Binds the header card of the plot detail list from a PlotDetailInfoBean. It fills in the plot's
 * name, its area plus trading area, the average price, an optional brand-hall entry, the
 * second-hand and rental counts and the plot's tag chips. Tag chips come from createLabelView and
 * the counts are styled by setCountText. Taps on the brand-hall view open a page through
 * RouterService here, while the five banner items are only registered so the owning adapter's
 * child-click listener handles them.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider.plot;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.DINTextView;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;

public class PlotDetailOneInfoProvider extends BaseItemProvider {
    /**
     * 标签布局
     */
    FlowLayout labelLayout;

    @Override
    public int viewType() {
        return PlotBaseBean.PLOT_DETAIL_INFO;
    }

    @Override
    public int layout() {
        return R.layout.find_activity_plot_detail_info_one_view;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindInfo(baseViewHolder, (PlotDetailInfoBean) o, i);
    }

    public void bindInfo(BaseViewHolder holder, PlotDetailInfoBean info, int position) {
        //小区名称
        holder.setText(R.id.find_activity_plot_name_tv, info.getRc())//小区名称
                //地址
                .setText(R.id.find_activity_plot_address_tv, info.getArea() + " " + info.getTradingArea());
        // A positive average shows the number followed by the unit, for example 35000 then "
        // 元/㎡", styled smaller, bold and dark; zero or below falls back to grey 暂无均价 at 14sp.
        DINTextView priceText = holder.getView(R.id.find_activity_plot_price_tv);
        //均价
        if (info.getAvgPrice() > 0)
            RichTextUtils.getBuilder(info.getAvgPrice() + "")
                    .append("  元/㎡")
                    .setProportion(0.42857143f)
                    .setBold()
                    .setForegroundColor(Color.parseColor("#282828"))
                    .into(priceText);
        else {
            priceText.setText("暂无均价");
            priceText.setTextColor(Color.parseColor("#A8A8A8"));
            priceText.setTextSize(14);
        }
        // The brand-hall entry is shown only when brand-hall info exists and its id is above zero;
        // otherwise it is hidden.
        if (info.getBrandHallInfoIn() != null
                &&info.getBrandHallInfoIn().getBrandHallId()>0) {//存在品牌馆
            holder.setGone(R.id.headViewppg, true);
            holder.getView(R.id.headViewppg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The router is built afresh on each tap from the provider context; the id is
                    // turned into a string and sent with the city domain.
                    Router router = new Router(mContext);
                    RouterService routerService = router.create(RouterService.class);
                    routerService.openBrandTheory("" + info.getBrandHallInfoIn().getBrandHallId(), info.getCityDomain());
                }
            });
        } else {
            holder.setGone(R.id.headViewppg, false);
        }
        //二手房
        TextView tv_second = holder.getView(R.id.find_activity_plot_second_tv);
        //出租
        TextView tv_rent = holder.getView(R.id.find_activity_plot_rent_tv);
        // Counts are concatenated into strings before styling, so a sell count of 5 reads as 二手房
        // followed by (5).
        setCountText(tv_second, "二手房", "" + info.getPlotsHousesDomain().getSellHouseCount());
        setCountText(tv_rent, "租房", "" + info.getPlotsHousesDomain().getRentCount());

        // The field is overwritten on every bind, so it refers only to the layout of the most
        // recently bound row.
        labelLayout = holder.getView(R.id.find_activity_plot_lable_fl);
        // Clearing first keeps chips from a previous bind of this reused row from piling up with
        // the new ones.
        labelLayout.removeAllViews();
        for (String url : info.getLabel()) {//小区标签
            labelLayout.addView(createLabelView(url));
        }
        // These ids go to the adapter's child-click listener; the taps are not handled in this
        // provider.
        holder.addOnClickListener(R.id.plot_detail_banner_item_ll_1);
        holder.addOnClickListener(R.id.plot_detail_banner_item_ll_2);
        holder.addOnClickListener(R.id.plot_detail_banner_item_ll_3);
        holder.addOnClickListener(R.id.plot_detail_banner_item_ll_4);
        holder.addOnClickListener(R.id.plot_detail_banner_item_ll_5);
    }

    /**
     * Builds one chip with a light background rounded at radius 10, 12sp text and padding in raw
     * pixels, 20 left and right and 6 top and bottom.
     */
    View createLabelView(String label) {
        TextView tvTop = new TextView(mContext);
        tvTop.setText(label);
        tvTop.setBackground(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#EDF9FF"), 10));
        tvTop.setTextColor(Color.parseColor("#419AB8"));
        tvTop.setTextSize(12);
        tvTop.setPadding(20, 6, 20, 6);
        return tvTop;
    }

    /**
     * The title is made bold, then the bracketed count is appended and followed by the grey colour
     * and 0.8333 proportion calls.
     */
    void setCountText(TextView textView, String title, String count) {
        RichTextUtils.getBuilder(title)
                .setBold()
                .append("(" + count + ")")
                .setForegroundColor(Color.parseColor("#a8a8a8"))
                .setProportion(0.8333333f)
                .into(textView);
    }
}
