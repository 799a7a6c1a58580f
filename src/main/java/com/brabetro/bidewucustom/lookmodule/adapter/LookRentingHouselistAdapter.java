/*
 * Binds rental-house entries to rows of one fixed item layout. BaseQuickAdapter calls convert for
 * each item, and convert casts it to RentDetailsListEntity, so every item must be one. Each bind
 * loads the title image with shared Glide options that are built on first use, then sets the
 * rent-type label, the room and area line, the styled price, the tag chips and the address, and
 * loads the company icon. The address view's visibility follows the addressVisible flag given at
 * construction.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;

/**
 * 看模块 租房列表适配器
 */
public class LookRentingHouselistAdapter extends BaseQuickAdapter {

    /**
     * Built on the first bind and reused for every later house image, so its placeholder, size,
     * rounding and disk-cache setting apply to all rows.
     */
    private RequestOptions requestOptions;
    boolean addressVisible = true;

    public LookRentingHouselistAdapter() {
        // Passes no initial data; items reach the base adapter later.
        super(R.layout.look_item_renting_house, null);
    }

    public LookRentingHouselistAdapter(boolean addressVisible) {
        super(R.layout.look_item_renting_house, null);
        this.addressVisible = addressVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRentingHouse(helper, (RentDetailsListEntity) item);
    }

    /**
     * 绑定租房数据
     *
     * @param helper     ViewHolder
     * @param houseEntry 房屋数据信息
     */
    protected void bindRentingHouse(BaseViewHolder helper, RentDetailsListEntity houseEntry) {
        //房屋图片
        ImageView ivHouseImage = helper.getView(R.id.iv_house_image);
        if (requestOptions == null) {
            // RESOURCE disk caching stores the transformed 284×208 result, so scrolling back to a
            // row does not repeat the transform.
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)// 占位图
                    .override(284, 208)// 设置固定大小
                    .transform(new GlideRoundTransform(mContext, 4))// 圆角
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        Glide.with(mContext)
                .asDrawable()
                .load(LookBidewuUtils.buildSmallImageUrl(houseEntry.getHouseTitleImg()))
                .apply(requestOptions)
                .into(ivHouseImage);


        TextView label = helper.getView(R.id.tv_renting_label);
        // Only rent type "1" marks the label as selected, and any other value leaves it
        // unselected.
        label.setSelected(houseEntry.getRentType().equals("1"));
        label.setText(houseEntry.getRentTypeName());

        // Joins name, room count and 居 with no separator, so the name "X" with room 2 reads "X2居".
        helper.setText(R.id.tv_community, houseEntry.getZufangName() + houseEntry.getRoom() + "居");
        // For example, room 2, rentType "1", area 80 and forward "南" give "2室 | 80㎡ | 南". Any other
        // rent type gives "2户 | 80㎡ | 南".
        helper.setText(R.id.tv_house_type, houseEntry.getRoom() + (houseEntry.getRentType().equals("1") ? "室 | " : "户 | ") + houseEntry.getHouseArea() + "㎡ | " + houseEntry.getForward());

        TextView price = helper.getView(R.id.tv_house_price);
        price.setTypeface(Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));  //使用DIN字体设置数字
        // The price goes through the rich-text builder with bold, the 元/月 unit, a colour and a
        // 0.6666667 proportion, so a price of 3500 reads "3500元/月".
        RichTextUtils.getBuilder("" + houseEntry.getRentHousePrice()).setBold().append("元/月").setForegroundColor(Color.parseColor("#282828")).setProportion(0.6666667f).into(price);


        FlowLayout flHouseDetail = helper.getView(R.id.fl_house_detail);
        flHouseDetail.setSingleLine(true);
        // The chips are cleared before adding, so a recycled row does not keep the previous
        // house's tags.
        flHouseDetail.removeAllViews();
        for (int i = 0; i < houseEntry.getRentHouseTagsName().size(); i++) {
            TextView text = (TextView) View.inflate(helper.itemView.getContext(), R.layout.look_textview_label, null);
            text.setText(houseEntry.getRentHouseTagsName().get(i));
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            text.setTextColor(Color.parseColor("#419ab8"));
            flHouseDetail.addView(text);
        }
        //附近地址
        if (TextUtils.isEmpty(houseEntry.getNearbyDistance())) {
            // Without a nearby distance, the district and area names are joined by one space, for
            // example "A B"; otherwise only the distance text is shown.
            helper.setText(R.id.tv_address, houseEntry.getDistrictName() + " " + houseEntry.getAreaName());
        } else {
            helper.setText(R.id.tv_address, houseEntry.getNearbyDistance());
        }
        // Set on every bind, so recycled rows always match the adapter's flag.
        helper.setGone(R.id.tv_address, addressVisible);

        ImageView ivIntermediary = helper.getView(R.id.iv_house_intermediary);

        // Loaded without the shared options, so the icon gets no placeholder, fixed size or
        // rounding.
        Glide.with(mContext).
                asDrawable()
                .load(houseEntry.getCompanyIcon())
                .into(ivIntermediary);
        // line_1 is hidden only when the holder's adapter position equals getItemCount().
        boolean isLastPosition = helper.getAdapterPosition() == getItemCount();
        helper.setVisible(R.id.line_1, !isLastPosition);
    }

}
