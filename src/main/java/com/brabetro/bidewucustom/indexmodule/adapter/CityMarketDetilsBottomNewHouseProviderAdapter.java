/*
 * Fills a ranked list row from each NewPreferentialBean: project name with a rank-coloured icon at
 * its right, a price with a unit chosen by fallback, the discount amount in "万元", a bottom
 * separator and a rank badge. convert delegates to bindNewHouse, which must assign houseName
 * before setIconRes runs, because setIconRes draws onto that field. Rank styling follows the
 * adapter position: positions 0, 1 and 2 get their own icon and badge background with white text,
 * and later ones a grey icon, white badge and dark text.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.NewPreferentialBean;

import java.util.List;

public class CityMarketDetilsBottomNewHouseProviderAdapter extends BaseQuickAdapter<NewPreferentialBean, BaseViewHolder> {

    View bottomView;
    TextView priceDown, houseName, price, unitView;
    TextView rankIcon;

    public CityMarketDetilsBottomNewHouseProviderAdapter(@Nullable List<NewPreferentialBean> data) {
        super(R.layout.index_activityc_city_house_bottom_adapter_new_house_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NewPreferentialBean item) {
        bindNewHouse(helper, item);
    }

    protected void bindNewHouse(BaseViewHolder helper, NewPreferentialBean item) {
        bottomView = helper.getView(R.id.view_bottom);
        unitView = helper.getView(R.id.unit);
        priceDown = helper.getView(R.id.price_down);
        houseName = helper.getView(R.id.index_house_name);
        price = helper.getView(R.id.price);
        rankIcon = helper.getView(R.id.incex_house_icon);
        houseName.setText(item.getProjname());
        // An average price above 0 shows with "元/㎡"; otherwise a total price above 0 shows with
        // "万元/套"; otherwise the price is blanked and the unit reads "售价待定". E.g. average 0 and
        // total 150 gives "150" and "万元/套".
        if (item.getAveragePrice() > 0) {
            price.setText(item.getAveragePrice() + "");
            unitView.setText("元/㎡");
        } else {
            if (item.getTotalPrice() > 0) {
                price.setText(item.getTotalPrice() + "");
                unitView.setText("万元/套");
            } else {
                price.setText("");
                unitView.setText("售价待定");
            }
        }
        priceDown.setText(item.getPreferentialPrice() + "万元");
        // The last row's separator is set INVISIBLE rather than GONE, keeping its layout space;
        // with 3 items only position 2 hides it.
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
            rankIcon.setText((helper.getAdapterPosition() + 1) + "");
            setIconRes(R.mipmap.index_city_house_greay_icon);
            rankIcon.setBackground(mContext.getResources().getDrawable(R.drawable.index_text_city_house_white_bg));
            rankIcon.setTextColor(mContext.getResources().getColor(R.color.common_black_282828));
        }
    }

    /**
     * Puts the drawable on the right of houseName; setCompoundDrawables uses the drawable's bounds
     * as they are, so setBounds to its minimum size comes first. houseName is the view from the
     * latest bind, so this must run after bindNewHouse has assigned it.
     */
    public void setIconRes(int resId) {
        Drawable drawableRight = mContext.getResources().getDrawable(resId);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        houseName.setCompoundDrawables(null, null, drawableRight, null);
    }
}
