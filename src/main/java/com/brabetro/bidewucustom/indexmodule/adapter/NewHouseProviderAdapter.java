/*
 * Binds each ReportNewPreferentialBean into one row of a ranked list of discounted new-housing
 * projects, showing the project name, a price with its unit, the discount amount and a rank badge.
 * BaseQuickAdapter calls convert for each row shown, and convert hands the row to bindHouse.
 * bindHouse first stores the row's views in fields and then calls setNameDrawable, which reads
 * houseNameView, so the name view must be looked up before the icon is set. The first three
 * adapter positions each get their own colored badge and name icon, and every later position gets
 * a neutral style with a computed rank number.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.ReportNewPreferentialBean;

import java.util.List;

public class NewHouseProviderAdapter extends BaseQuickAdapter<ReportNewPreferentialBean, BaseViewHolder> {

    /**
     * These fields are reassigned on every bindHouse call, so they always point at the views of
     * the row bound last and mean nothing outside that call.
     */
    View bottomView;
    TextView houseNameView;
    TextView priceView;
    TextView unitView;
    TextView rankIcon;

    TextView preferentialView;

    public NewHouseProviderAdapter(@Nullable List<ReportNewPreferentialBean> data) {
        super(R.layout.index_activityc_city_house_bottom_adapter_new_house_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportNewPreferentialBean item) {
        bindHouse(helper, item);
    }

    protected void bindHouse(BaseViewHolder viewHolder, ReportNewPreferentialBean house) {
        bottomView = viewHolder.getView(R.id.view_bottom);
        preferentialView = viewHolder.getView(R.id.price_down);
        houseNameView = viewHolder.getView(R.id.index_house_name);
        priceView = viewHolder.getView(R.id.price);
        unitView = viewHolder.getView(R.id.unit);
        rankIcon = viewHolder.getView(R.id.incex_house_icon);
        houseNameView.setText(house.getProjname());
        priceView.setText(house.getAveragePrice() + "");
        // Price priority is average price per square metre if positive, else total price per unit
        // if positive, else a blank price with a "price pending" label; e.g. average 0 and total
        // 350 shows "350" with the per-set unit. intValue is called on both values, so neither may
        // be null here.
        if (house.getAveragePrice().intValue() > 0) {
            priceView.setText(house.getAveragePrice() + "");
            unitView.setText("元/㎡");
        } else if (house.getTotalPrice().intValue() > 0) {
            priceView.setText(house.getTotalPrice() + "");
            unitView.setText("万元/套");
        } else {
            priceView.setText("");
            unitView.setText("售价待定");
        }
        // The discount always carries the ten-thousand-yuan unit, whichever price branch was taken
        // above.
        preferentialView.setText(house.getPreferentialPrice() + "万元");
        bottomView.setVisibility(View.VISIBLE);
        // The rank comes from getAdapterPosition, so position 0 shows "1"; that position also
        // counts any header rows added to this adapter.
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
            setNameDrawable(R.mipmap.index_city_house_greay_icon);
            rankIcon.setText((viewHolder.getAdapterPosition() + 1) + "");
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_white_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_black_282828));
        }
    }

    /**
     * Loads the given icon and puts it on the right side of houseNameView from the row being
     * bound, so bindHouse must have assigned that field first. setCompoundDrawables draws with
     * whatever bounds the drawable already has, which is why the bounds are set explicitly below.
     */
    public void setNameDrawable(int icon) {
        Drawable drawableRight = mContext.getResources().getDrawable(icon);
        // 这一步必须要做,否则不会显示.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        // 这里分别对应drawableLeft，drawbleTop，drawableRight，drawableBottom
        houseNameView.setCompoundDrawables(null, null, drawableRight, null);

    }
}
