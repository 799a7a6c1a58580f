/*
 * Binds one similar-house list row from the RentDetailsListEntity inside a
 * RentSimilarDetailListBean. The row shows a cover image, a rent-type badge, a title, a
 * room/area/orientation line, the price, a tag row, the address and a company icon. convert casts
 * the item and calls bindItem, which returns before binding anything when the entity is null. The
 * Glide options are built on the first bind and shared by later ones.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider;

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
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentSimilarDetailListBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentDetailBaseBean;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

/**
 * 租房详情 相似房源列表项
 */

public class RentHouseSimilarListProvider  extends BaseItemProvider {
    RequestOptions imageOptions;

    @Override
    public int viewType() {
        return RentDetailBaseBean.RENT_DETAIL_SIMILAR_LIST_TITLE;
    }

    @Override
    public int layout() {
        return R.layout.find_item_renting_house;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (RentSimilarDetailListBean) item, position);
    }

    public void bindItem(BaseViewHolder holder, final RentSimilarDetailListBean similarDetailListBean, int position){
        ImageView iv_house_image = (ImageView) holder.getView(R.id.iv_house_image);
        RentDetailsListEntity entity =  similarDetailListBean.getEntity();
        // With no entity, the row keeps whatever its views already show.
        if (entity == null )return;

        // Images are resized to 284x208, given rounded corners and shown with a placeholder while
        // loading.
        if (imageOptions == null)
            imageOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .override(284, 208)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(mContext).asBitmap()
                .load(FindBidewuUtil.buildCoverImageUrl(entity.getHouseTitleImg()))
                .apply(imageOptions)
                .into(iv_house_image);
        TextView tv_renting_label = (TextView) holder.getView(R.id.tv_renting_label);
        // Rent type "1" marks the badge selected and uses "室" in the type line; any other value
        // uses "户". For example, room 2, type "1", area 89 and orientation 南 give "2室 | 89㎡ | 南".
        tv_renting_label.setSelected(entity.getRentType().equals("1"));
        tv_renting_label.setText(entity.getRentTypeName());
        // The title appends the room count and "居" to the estate name.
        holder.setText(R.id.tv_community, entity.getZufangName() + entity.getRoom() + "居");
        holder.setText(R.id.tv_house_type, entity.getRoom() + (entity.getRentType().equals("1") ? "室" :"户")+" | " + entity.getHouseArea() + "㎡ | " +entity.getForward());
        TextView tv_house_price = (TextView) holder.getView(R.id.tv_house_price);
        // The DIN-Medium font is loaded from assets on every bind.
        tv_house_price.setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(),"fonts/DIN-Medium.ttf"));
        // The price is bold, then "元/月" is appended in #282828 at two-thirds size; for example,
        // 3000 shows "3000元/月".
        RichTextUtils.getBuilder(""+entity.getRentHousePrice()).setBold()
                .append((CharSequence) "元/月")
                .setForegroundColor(Color.parseColor("#282828"))
                .setProportion(2.0f / 3.0f)
                .into(tv_house_price);

        FlowLayout fl_house_detail = (FlowLayout) holder.getView(R.id.fl_house_detail);
        // Single-line mode and removeAllViews keep a recycled row to one line of fresh tags.
        fl_house_detail.setSingleLine(true);
        fl_house_detail.removeAllViews();
        // Each tag is inflated from find_textview_label and styled at 10dp in #419ab8.
        for (int i = 0; i < entity.getRentHouseTagsName().size(); i++) {
            TextView flowLabel = (TextView) View.inflate(holder.itemView.getContext(), R.layout.find_textview_label, null);
            flowLabel.setText(entity.getRentHouseTagsName().get(i));
            flowLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
            flowLabel.setTextColor(Color.parseColor("#419ab8"));
            fl_house_detail.addView(flowLabel);
        }
        // An empty nearby distance falls back to the district and area joined by a space.
        if (TextUtils.isEmpty(entity.getNearbyDistance())){
            holder.setText(R.id.tv_address, entity.getDistrictName() + " " + entity.getAreaName());
        }else {
            holder.setText(R.id.tv_address, entity.getNearbyDistance());
        }
        ImageView iv_house_intermediary = (ImageView) holder.getView(R.id.iv_house_intermediary);
        // The company icon is loaded without the shared options, so it gets no placeholder,
        // resizing or rounding.
        Glide.with(mContext).asBitmap()
                .load(entity.getCompanyIcon())
                .into(iv_house_intermediary);


    }
}
