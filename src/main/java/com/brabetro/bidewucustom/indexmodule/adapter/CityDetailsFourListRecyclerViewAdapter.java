/*
 * Binds each NewGuideAttentionBean into a list row with project name, price, date, district, area,
 * a cover image and a rank badge. The adapter starts with an empty ArrayList, so rows appear only
 * after data is added through the base adapter. bindGuideItem picks the price text by a fallback
 * order, rewrites the date separators and loads the image with a default placeholder. It then
 * styles the badge and separator line from the adapter position.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.NewGuideAttentionBean;

import java.util.ArrayList;

public class CityDetailsFourListRecyclerViewAdapter extends BaseQuickAdapter<NewGuideAttentionBean, BaseViewHolder> {
    TextView countView, moneyView, unitView;
    /**
     * Scratch value reused by every bind; it holds only the date of the row bound last.
     */
    String dateText = "";

    @Override
    protected void convert(BaseViewHolder helper, NewGuideAttentionBean item) {
        bindGuideItem(helper, item);
    }


    public CityDetailsFourListRecyclerViewAdapter() {
        super(R.layout.index_city_house_four_list_adapter_item, new ArrayList<>());
    }

    protected void bindGuideItem(BaseViewHolder helper, NewGuideAttentionBean item) {
        countView = helper.getView(R.id.count);
        moneyView = helper.getView(R.id.index_money);
        unitView = helper.getView(R.id.unit_name);
        helper.setText(R.id.index_name, item.getProjname());
        // Price falls back in order: an average price above 0 shows with "元/㎡"; else a total price
        // above 0 shows with "万/套"; else the price is blanked and the unit reads "售价待定". E.g.
        // average 0 and total 320 gives "320" and "万/套".
        if (item.getAveragePrice() > 0) {
            moneyView.setText(item.getAveragePrice() + "");
            unitView.setText("元/㎡");
        } else {
            if (item.getTotalPrice() > 0) {
                moneyView.setText(item.getTotalPrice() + "");
                unitView.setText("万/套");
            } else {
                moneyView.setText("");
                unitView.setText("售价待定");
            }
        }

        // The date string must be non-null; both "-" and "/" become ".", so "yyyy-MM-dd" and
        // "yyyy/MM/dd" both display as "yyyy.MM.dd".
        dateText = item.getLivindate();
        dateText = dateText.replace("-", ".");
        dateText = dateText.replace("/", ".");
        helper.setText(R.id.time_date, dateText);
        helper.setText(R.id.index_are, item.getDistrictName());
        helper.setText(R.id.location, item.getAreaName());
        GlideUtils.getInstance().loadImage(mContext, item.getImgPath(), R.mipmap.house_default, (ImageView) helper.getView(R.id.imageView), 4);
        // The separator line is visible at positions 0 and 1 and gone at position 2. Rows past
        // position 2 get an empty badge and a visible line, so recycled rows carry no rank.
        if (helper.getAdapterPosition() == 0) {
            countView.setText("1");
            helper.getView(R.id.line_view).setVisibility(View.VISIBLE);
            countView.setBackground(mContext.getResources().getDrawable(R.drawable.index_bottom_border_corner));
        } else if (helper.getAdapterPosition() == 1) {
            countView.setText("2");
            helper.getView(R.id.line_view).setVisibility(View.VISIBLE);
            countView.setBackground(mContext.getResources().getDrawable(R.drawable.index_bottom_border_yellow_corner));
        } else if (helper.getAdapterPosition() == 2) {
            countView.setText("3");
            helper.getView(R.id.line_view).setVisibility(View.GONE);
            countView.setBackground(mContext.getResources().getDrawable(R.drawable.index_bottom_border_blue_corner));
        } else {
            countView.setText("");
            helper.getView(R.id.line_view).setVisibility(View.VISIBLE);
            countView.setBackground(null);
        }
    }
}
