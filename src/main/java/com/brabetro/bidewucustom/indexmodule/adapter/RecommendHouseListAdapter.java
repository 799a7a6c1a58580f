/*
 * Binds each NewGuideAttentionBean into a ranked recommended-house row with name, price and unit,
 * a reformatted date, district, area, a cover image and a rank badge. convert passes each row to
 * bindHouse, which stores the rank, unit and price views in fields before filling them.
 * setHeaderOffset lets the owner say whether a header row comes before the items, so the rank read
 * from the adapter position still starts at 1.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.NewGuideAttentionBean;

import java.util.List;

public class RecommendHouseListAdapter extends BaseQuickAdapter<NewGuideAttentionBean, BaseViewHolder> {
    /**
     * Reassigned on every bind, so these point at the views of the row bound last.
     */
    TextView rankView;
    TextView unitView;
    TextView priceView;

    public void setHeaderOffset(int headerOffset) {
        this.headerOffset = headerOffset;
    }

    /**
     * Only the value 0 changes behaviour, making bindHouse subtract one from the adapter position;
     * the default -1, or any other value, leaves positions unchanged.
     */
    int headerOffset = -1;

    public RecommendHouseListAdapter(List<NewGuideAttentionBean> data) {
        super(R.layout.index_city_house_four_list_adapter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGuideAttentionBean item) {
        bindHouse(helper, item);
    }

    protected void bindHouse(BaseViewHolder viewHolder, NewGuideAttentionBean house) {
        rankView = viewHolder.getView(R.id.count);
        unitView = viewHolder.getView(R.id.unit_name);
        priceView = viewHolder.getView(R.id.index_money);
        viewHolder.setText(R.id.index_name, house.getProjname());
        // Same priority as elsewhere: a positive average price per square metre first, then a
        // positive total price per set, otherwise a blank price and a "price pending" label.
        if (house.getAveragePrice() > 0) {
            priceView.setText(house.getAveragePrice() + "");
            unitView.setText("元/㎡");
        } else if (house.getTotalPrice() > 0) {
            priceView.setText(house.getTotalPrice() + "");
            unitView.setText("万/套");
        } else {
            priceView.setText("");
            unitView.setText("售价待定");
        }

        // Dashes become slashes and then every slash becomes a dot, so "a-b" and "a/b" both end up
        // as "a.b"; getLivindate must not return null.
        viewHolder.setText(R.id.time_date, house.getLivindate().replace("-", "/").replace("/", "."));
        viewHolder.setText(R.id.index_are, house.getDistrictName());
        viewHolder.setText(R.id.location, house.getAreaName());
        // Loads the image path into the row's ImageView, with house_default as the placeholder.
        GlideUtils.getInstance().loadImage(mContext, house.getImgPath(), R.mipmap.house_default, viewHolder.<ImageView>getView(R.id.imageView), 4);
        int adapterPosition = viewHolder.getAdapterPosition();
        // With headerOffset 0, adapter position 1 (the first item after the header) becomes 0 and
        // shows rank "1".
        if (headerOffset == 0) {
            adapterPosition--;
        }
        if (adapterPosition == 0) {
            rankView.setText("1");
            rankView.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankView.setBackground(mContext.getResources().getDrawable(R.drawable.index_bottom_border_corner));
        } else if (adapterPosition == 1) {
            rankView.setText("2");
            rankView.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankView.setBackground(mContext.getResources().getDrawable(R.drawable.index_bottom_border_yellow_corner));
        } else if (adapterPosition == 2) {
            rankView.setText("3");
            rankView.setTextColor(mContext.getResources().getColor(R.color.common_white_ffffff));
            rankView.setBackground(mContext.getResources().getDrawable(R.drawable.index_bottom_border_blue_corner));
        } else {
            rankView.setBackground(mContext.getResources().getDrawable(R.drawable.index_bottom_border_wight_corner));
            rankView.setText((adapterPosition + 1) + "");
            rankView.setTextColor(mContext.getResources().getColor(R.color.common_black_282828));
        }
    }
}
