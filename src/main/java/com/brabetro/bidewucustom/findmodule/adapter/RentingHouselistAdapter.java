/*
 * Binds rental listings to rows: a rounded cover image, the rent-type label, a title, a layout
 * summary, the price in a custom font, tag chips on a single line, an address or nearby distance,
 * and the agency icon. The no-argument constructor keeps the address shown, while the boolean one
 * lets the caller hide it for every row. The Glide options for the cover are built on the first
 * bind and reused.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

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
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

public class RentingHouselistAdapter extends BaseQuickAdapter<RentDetailsListEntity, BaseViewHolder> {
    /**
     * Built on the first bind: 284x208 target size, corners rounded by 4, and the transformed
     * result kept in Glide's disk cache.
     */
    private RequestOptions requestOptions;
    boolean addressVisible = true;

    public RentingHouselistAdapter() {
        super(R.layout.find_item_renting_house, null);
    }

    public RentingHouselistAdapter(boolean addressVisible) {
        super(R.layout.find_item_renting_house, null);
        this.addressVisible = addressVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, RentDetailsListEntity item) {
        bindRentItem(helper, item);
    }

    protected void bindRentItem(BaseViewHolder helper, final RentDetailsListEntity rentDetailsListDo) {
        final ImageView img_houseImage = helper.getView(R.id.iv_house_image);
        if (requestOptions == null) {
            requestOptions = new RequestOptions().placeholder(R.mipmap.house_default).override(284, 208)
                    .transform(new GlideRoundTransform(mContext, 4)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        Glide.with(mContext).asBitmap().load(FindBidewuUtil.buildCoverImageUrl(rentDetailsListDo.getHouseTitleImg()))
                .apply(requestOptions).into(img_houseImage);
        TextView tv_rentingLabel = helper.getView(R.id.tv_renting_label);
        // Rent type "1" selects the label and makes the layout summary use 室; any other value uses
        // 户. A null rent type throws here.
        tv_rentingLabel.setSelected(rentDetailsListDo.getRentType().equals("1"));
        tv_rentingLabel.setText(rentDetailsListDo.getRentTypeName());
        // The name is joined with the room count, so room 2 ends in 2居.
        helper.setText(R.id.tv_community, rentDetailsListDo.getZufangName()+rentDetailsListDo.getRoom()+"居");
        // For rent type "1", room 2 and area 89 this gives 2室 | 89㎡ | followed by the orientation
        // text.
        helper.setText(R.id.tv_house_type, rentDetailsListDo.getRoom() + (rentDetailsListDo.getRentType().equals("1") ? "室 | " : "户 | ") + rentDetailsListDo.getHouseArea() + "㎡ | " + rentDetailsListDo.getForward());
        TextView tv_price = helper.getView(R.id.tv_house_price);
        // The font file is loaded from assets on every bind; if it is missing from the assets
        // folder, createFromAsset throws.
        Typeface font = Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
        tv_price.setTypeface(font);
        // The price is turned into text and followed by the unit, so 3500 shows as 3500元/月, with
        // bold, colour and size set through the builder.
        RichTextUtils.getBuilder(rentDetailsListDo.getRentHousePrice() + "")
                .setBold()
                .append((CharSequence)"元/月")
                .setForegroundColor(Color.parseColor("#282828"))
                .setProportion(2f / 3)
                .into(tv_price);
        FlowLayout fl_houseDetail = helper.getView(R.id.fl_house_detail);
        fl_houseDetail.setSingleLine(true);
        // Old chips are removed first so a recycled row does not pile up tags; the tag name list
        // must not be null.
        fl_houseDetail.removeAllViews();
        for (int i = 0; i < rentDetailsListDo.getRentHouseTagsName().size(); i++) {
            TextView tv_detail = (TextView) View.inflate(helper.itemView.getContext(), R.layout.find_textview_label, null);
            tv_detail.setText(rentDetailsListDo.getRentHouseTagsName().get(i));
            tv_detail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tv_detail.setTextColor(Color.parseColor("#419ab8"));
            fl_houseDetail.addView(tv_detail);
        }
        // With no nearby distance the row shows district and area separated by a space; otherwise
        // it shows only the distance text.
        if (TextUtils.isEmpty(rentDetailsListDo.getNearbyDistance())) {
            helper.setText(R.id.tv_address, rentDetailsListDo.getDistrictName() + " " + rentDetailsListDo.getAreaName());
        } else {
            helper.setText(R.id.tv_address, rentDetailsListDo.getNearbyDistance());
        }
        // Uses the constructor flag: true keeps the address visible, false sets it to GONE.
        helper.setGone(R.id.tv_address, addressVisible);
        ImageView iv_intermediary = helper.getView(R.id.iv_house_intermediary);
        // The agency icon is loaded without the cover options, so it has no placeholder or
        // rounding.
        Glide.with(mContext).asBitmap().load(rentDetailsListDo.getCompanyIcon()).into(iv_intermediary);
    }
}
