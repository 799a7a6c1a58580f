/*
 * Fills a ranked list row from each EsfPlotHotBean: project name with a rank-coloured right icon,
 * average price, house count with "套", a bottom separator and a rank badge. convert delegates to
 * bindSecondHouse, which assigns the view fields first and then calls setIconRes, which reads
 * houseName, so that order must hold. The separator is hidden only on the last item of mData.
 * Badge and icon colours follow the adapter position, with distinct styles for positions 0 to 2
 * and a shared grey-and-white style after.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.EsfPlotHotBean;

import java.util.List;

public class CityMarketDetilsBottomSecondHouseProviderAdapter extends BaseQuickAdapter<EsfPlotHotBean, BaseViewHolder> {

    /**
     * Overwritten on every bind; after a bind they reference only that row's views, which
     * setIconRes relies on.
     */
    View bottomView;
    TextView priceDown, houseName, price;
    TextView rankIcon;

    public CityMarketDetilsBottomSecondHouseProviderAdapter(@Nullable List<EsfPlotHotBean> data) {
        super(R.layout.index_activityc_city_house_bottom_adapter_second_house_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, EsfPlotHotBean item) {
        bindSecondHouse(helper, item);
    }

    protected void bindSecondHouse(BaseViewHolder helper, EsfPlotHotBean item) {
        bottomView = helper.getView(R.id.view_bottom);
        priceDown = helper.getView(R.id.price_down);
        houseName = helper.getView(R.id.index_house_name);
        price = helper.getView(R.id.price);
        rankIcon = helper.getView(R.id.incex_house_icon);
        houseName.setText(item.getProjname());
        price.setText(item.getAveragePrice() + "");
        priceDown.setText(item.getHouseCount() + "套");
        // With 4 items, positions 0 to 2 show the separator and position 3 makes it INVISIBLE, so
        // its space is still kept.
        if (helper.getAdapterPosition() < mData.size() - 1) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.INVISIBLE);
        }
        // 如果是排名前3，特殊处理。
        if (helper.getAdapterPosition() == 0) {
            setIconRes(R.mipmap.index_city_house_red_icon);
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankIcon.setText("1");
        } else if (helper.getAdapterPosition() == 1) {
            setIconRes(R.mipmap.index_city_house_yellow_icon);
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_yellow_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankIcon.setText("2");
        } else if (helper.getAdapterPosition() == 2) {
            setIconRes(R.mipmap.index_city_house_blue_icon);
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_blue_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankIcon.setText("3");
        } else {
            // Rows from position 3 on show their one-based rank, e.g. position 3 shows "4"; icon,
            // background and colour are all set here so a recycled top-three view does not keep
            // its styling.
            setIconRes(R.mipmap.index_city_house_greay_icon);
            rankIcon.setText((helper.getAdapterPosition() + 1) + "");
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_white_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_black_282828));
        }

    }

    /**
     * setBounds to the drawable's minimum size is needed because setCompoundDrawables draws with
     * whatever bounds the drawable already has.
     */
    public void setIconRes(int resId) {
        Drawable drawableRight = mContext.getResources().getDrawable(resId);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        houseName.setCompoundDrawables(null, null, drawableRight, null);
    }
}
