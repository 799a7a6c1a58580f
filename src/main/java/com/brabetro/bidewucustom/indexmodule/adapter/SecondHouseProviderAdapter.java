/*
 * Binds each ReportEsfProjHotBean into one row of a ranked list of second-hand housing projects,
 * showing the project name, average price, listing count and a rank badge. convert passes each row
 * to bindHouse, which looks up the row views into fields and then picks colors and the name icon
 * from the adapter position. setNameDrawable reads the houseNameView field, so it relies on
 * bindHouse having set that field for the current row.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportEsfProjHotBean;

import java.util.List;

public class SecondHouseProviderAdapter extends BaseQuickAdapter<ReportEsfProjHotBean, BaseViewHolder> {

    /**
     * Reassigned on every bindHouse call, so they always refer to the row bound last.
     */
    View bottomView;
    TextView houseNameView;
    TextView countView;
    TextView priceView;

    TextView rankIcon;

    public SecondHouseProviderAdapter(@Nullable List<ReportEsfProjHotBean> data) {
        super(R.layout.index_activityc_city_house_bottom_adapter_second_house_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportEsfProjHotBean item) {
        bindHouse(helper, item);
    }

    protected void bindHouse(BaseViewHolder viewHolder, ReportEsfProjHotBean house) {
        bottomView = viewHolder.getView(R.id.view_bottom);
        countView = viewHolder.getView(R.id.price_down);
        houseNameView = viewHolder.getView(R.id.index_house_name);
        priceView = viewHolder.getView(R.id.price);
        rankIcon = viewHolder.getView(R.id.incex_house_icon);
        houseNameView.setText(house.getProjname());
        // The average price is shown as it is, with no fallback to a total price and no unit text
        // set by this adapter.
        priceView.setText(house.getAveragePrice() + "");
        // The count is followed by the unit-of-sets character, so 12 shows as "12套".
        countView.setText(house.getHouseCount() + "套");
        bottomView.setVisibility(View.VISIBLE);
        // Positions 0, 1 and 2 get red, yellow and blue styles with fixed ranks 1 to 3; the
        // position counts any header rows of this adapter.
        if (viewHolder.getAdapterPosition() == 0) {
            setNameDrawable(R.mipmap.index_city_house_red_icon);
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankIcon.setText("1");
        } else if (viewHolder.getAdapterPosition() == 1) {
            setNameDrawable(R.mipmap.index_city_house_yellow_icon);
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_yellow_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankIcon.setText("2");
        } else if (viewHolder.getAdapterPosition() == 2) {
            setNameDrawable(R.mipmap.index_city_house_blue_icon);
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_blue_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankIcon.setText("3");
        } else {
            // From position 3 on, the rank is the position plus one, so position 3 shows "4".
            rankIcon.setText((viewHolder.getAdapterPosition() + 1) + "");
            setNameDrawable(R.mipmap.index_city_house_greay_icon);
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_white_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_black_282828));
        }
    }

    /**
     * Attaches the icon to the right of the current row's name; without the explicit bounds set
     * below, setCompoundDrawables would have no size to draw with.
     */
    public void setNameDrawable(int icon) {
        Drawable drawableRight = mContext.getResources().getDrawable(icon);
        // 这一步必须要做,否则不会显示.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        // 这里分别对应drawableLeft，drawbleTop，drawableRight，drawableBottom
        houseNameView.setCompoundDrawables(null, null, drawableRight, null);

    }
}
