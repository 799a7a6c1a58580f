/*
 * Binds one rented-house row of a customized list, registered for view type CUSTOMIZEHEAD12 with
 * layout index_item_renting_house. Each bind casts the item to PrivateCustomizeEntity and reads
 * its RentDetailsListEntity. It then fills the photo, rent-type label, community line, layout
 * line, monthly price, a single-line tag row, the address and the company icon. The photo's Glide
 * options are built on the first bind and reused for every later row.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;

/**
 *    desc   :出租房屋组件布局
 */
public class RentingHouselistProvider  extends CustomizeBaseItemProviber {

    /**
     * Glide options for the house photo, created lazily on the first bind and then shared by every
     * row this provider binds.
     */
    private RequestOptions requestOptions;

    @Override
    public void convert(BaseViewHolder helper,Object data, int position) {
        // The cast throws ClassCastException if the item is not a PrivateCustomizeEntity.
        bindRentingHouse(helper, (PrivateCustomizeEntity) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_item_renting_house;
    }

    @Override
    public int viewType() {
        return PrivateCustomizeEntity.CUSTOMIZEHEAD12;
    }

    public void bindRentingHouse(BaseViewHolder itemViewHolder, PrivateCustomizeEntity entity, int adapterPosition) {
        // The title is shown only on adapter position 0 and is gone on every other row.
        itemViewHolder.setGone(R.id.title,adapterPosition==0);
        RentDetailsListEntity rentData = entity.getDetailsListEntity();
        ImageView ivHouseIcon = itemViewHolder.getView(R.id.iv_house_image);
        // Built once: house_default placeholder, a fixed 284x208 size, a cached transformed
        // resource and corners rounded with radius 4.
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .override(284, 208)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new GlideRoundTransform(mContext, 4));
        }
        // The photo path from getHouseTitleImg is turned into a full URL by
        // IndexBidwuUtil.buildImageUrl before loading.
        Glide.with(mContext)
                .asBitmap()
                .load(IndexBidwuUtil.buildImageUrl(rentData.getHouseTitleImg()))
                .apply(requestOptions)
                .into(ivHouseIcon);

        TextView tvLabel = itemViewHolder.getView(R.id.tv_renting_label);
        // Rent type "1" selects the label and picks the room unit below. With room 2, area 80 and
        // forward 南, type "1" reads "2室 | 80㎡ | 南" and any other type reads "2户 | 80㎡ | 南".
        tvLabel.setSelected(rentData.getRentType().equals("1"));
        tvLabel.setText(rentData.getRentTypeName());
        // Community name followed directly by the room count and 居, so a name X with room 2 reads
        // "X2居".
        itemViewHolder.setText(R.id.tv_community, rentData.getZufangName() + rentData.getRoom() + "居");
        itemViewHolder.setText(R.id.tv_house_type, rentData.getRoom() +
                (rentData.getRentType().equals("1") ? "室 | " : "户 | ")
                + rentData.getHouseArea() + "㎡ | "
                + rentData.getForward());

        TextView tvPrice = itemViewHolder.getView(R.id.tv_house_price);
        // The DIN-Medium font is created from the assets on every bind and applies to the whole
        // price view.
        tvPrice.setTypeface(Typeface.createFromAsset(itemViewHolder.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        // The price is turned into a string and bolded, then 元/月 is appended with the colour and
        // 0.6666667 proportion calls, so 3500 reads "3500元/月".
        RichTextUtils
                .getBuilder(rentData.getRentHousePrice()+"")
                .setBold()
                .append("元/月")
                .setForegroundColor(Color.parseColor("#282828"))
                .setProportion(0.6666667f)
                .into(tvPrice);

        FlowLayout flowLayout = itemViewHolder.getView(R.id.fl_house_detail);
        // Rows are recycled, so the old tags are removed first; otherwise each bind would add
        // another set of tags to the same layout.
        flowLayout.setSingleLine(true);
        flowLayout.removeAllViews();
        // One 10dp TextView per tag name, added in list order. An empty list leaves the row empty.
        for (int i = 0; i < rentData.getRentHouseTagsName().size(); i++) {
            TextView tvTag = new TextView(mContext);
            tvTag.setText(rentData.getRentHouseTagsName().get(i));
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tvTag.setTextColor(Color.parseColor("#419ab8"));
            flowLayout.addView(tvTag);
        }

        // When the nearby distance is null or empty, the address falls back to the district and
        // area names joined by one space.
        if (TextUtils.isEmpty(rentData.getNearbyDistance())) {
            itemViewHolder.setText(R.id.tv_address,rentData.getDistrictName() + " " + rentData.getAreaName());
        } else {
            itemViewHolder.setText(R.id.tv_address,rentData.getNearbyDistance());
        }
        // The company icon is loaded without the shared options, so it gets no placeholder, no
        // fixed size and no rounding.
        ImageView ivIntermediay = itemViewHolder.getView(R.id.iv_house_intermediary);
        Glide.with(mContext).asBitmap()
                .load(rentData.getCompanyIcon())
                .into(ivIntermediay);
    }
}
