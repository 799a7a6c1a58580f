/*
 * Fills a ranked list row from each AreaHotBean: area name, average price, house count with "套", a
 * bottom separator and a position-based rank badge. convert delegates to bindBusinessHouse, which
 * looks up the row's views and writes the texts. It then sets the separator from the row's place
 * in mData and styles the badge from the adapter position.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.AreaHotBean;

import java.util.List;

public class CityMarketDetilsBottomBusniessHouseProviderAdapter extends BaseQuickAdapter<AreaHotBean, BaseViewHolder> {

    /**
     * Reassigned on every bind; these only reference the views of the most recently bound row.
     */
    View bottomView;
    TextView priceDown, houseName, price;
    TextView rankIcon;

    public CityMarketDetilsBottomBusniessHouseProviderAdapter(@Nullable List<AreaHotBean> data) {
        super(R.layout.index_activityc_city_house_bottom_adapter_buiness_house_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, AreaHotBean item) {
        bindBusinessHouse(helper, item);
    }

    protected void bindBusinessHouse(BaseViewHolder helper, AreaHotBean item) {
        bottomView = helper.getView(R.id.view_bottom);
        priceDown = helper.getView(R.id.price_down);
        houseName = helper.getView(R.id.index_house_name);
        price = helper.getView(R.id.price);
        rankIcon = helper.getView(R.id.incex_house_icon);
        houseName.setText(item.getAreaName());
        price.setText(item.getAveragePrice() + "");
        priceDown.setText(item.getHouseCount() + "套");
        // Only the last row hides its separator; with 5 items, positions 0 to 3 show it and
        // position 4 does not. INVISIBLE rather than GONE keeps the space the separator takes in
        // the layout.
        if (helper.getAdapterPosition() < mData.size() - 1) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.INVISIBLE);
        }
        // 如果是排名前3，特殊处理。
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
            // Rows past the third show their one-based rank, e.g. position 7 shows "8", with white
            // background and dark text replacing any top-three styling left on a recycled view.
            rankIcon.setText((helper.getAdapterPosition() + 1) + "");
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_white_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_black_282828));
        }
    }
}
