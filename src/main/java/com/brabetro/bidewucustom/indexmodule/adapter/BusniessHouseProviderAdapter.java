/*
 * Fills a ranked list row from each ReportAreaHotBean: the area name, its average price, its house
 * count followed by "套", and a rank badge styled by list position. convert hands every row to
 * bindBusinessHouse, which looks up the row's views, writes the texts, then picks the badge
 * background and text colour from the adapter position. Positions 0, 1 and 2 each get their own
 * background with white text, and every later position shows its one-based rank on the white
 * background with dark text. The bottom separator is made visible on every row, the last one
 * included.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportAreaHotBean;

import java.util.List;

public class BusniessHouseProviderAdapter extends BaseQuickAdapter<ReportAreaHotBean, BaseViewHolder> {

    /**
     * These fields are reassigned on each bind and only point at the views of the row bound most
     * recently; they carry no per-row state.
     */
    View bottomView;
    TextView priceDown, houseName, price;
    TextView rankIcon;

    public BusniessHouseProviderAdapter(@Nullable List<ReportAreaHotBean> data) {
        super(R.layout.index_activityc_city_house_bottom_adapter_buiness_house_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ReportAreaHotBean item) {
        bindBusinessHouse(helper, item);
    }

    protected void bindBusinessHouse(BaseViewHolder helper, ReportAreaHotBean item) {
        bottomView = helper.getView(R.id.view_bottom);
        priceDown = helper.getView(R.id.price_down);
        houseName = helper.getView(R.id.index_house_name);
        price = helper.getView(R.id.price);
        rankIcon = helper.getView(R.id.incex_house_icon);
        houseName.setText(item.getAreaName());
        price.setText(item.getAveragePrice() + "");
        priceDown.setText(item.getHouseCount() + "套");
        bottomView.setVisibility(View.VISIBLE);
        if (helper.getAdapterPosition() == 0) {
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankIcon.setText("1");
        } else if (helper.getAdapterPosition() == 1) {
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_yellow_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankIcon.setText("2");
        } else if (helper.getAdapterPosition() == 2) {
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_blue_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankIcon.setText("3");
        } else {
            // One-based rank for rows past the first three, e.g. position 4 shows "5"; background
            // and colour are set here too, so a recycled top-three view loses its styling.
            rankIcon.setText((helper.getAdapterPosition() + 1) + "");
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_white_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_black_282828));
        }
    }
}
