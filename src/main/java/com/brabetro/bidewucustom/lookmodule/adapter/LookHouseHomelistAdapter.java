/*
 * Fills each row of a house list from a HomePageNewHouseResponseList.DataBean, using the single
 * item layout passed to BaseQuickAdapter. Each bind loads a cover image with one shared Glide
 * RequestOptions, writes the district and building names, and builds an area and delivery-time
 * line. It also chooses which price text to show and rebuilds up to two label icons in a
 * container.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.NumberUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;

import java.util.ArrayList;
import java.util.List;

public class LookHouseHomelistAdapter extends BaseQuickAdapter<HomePageNewHouseResponseList.DataBean, BaseViewHolder> {

    /**
     * Created on the first bind and reused for every later row.
     */
    private RequestOptions requestOptions;

    public LookHouseHomelistAdapter() {
        // Starts with no data; items are supplied later through BaseQuickAdapter's own data
        // methods.
        super(R.layout.look_item_new_house_home, null);
    }

    @Override
    protected void convert(BaseViewHolder messageViewHolder, HomePageNewHouseResponseList.DataBean dataBean) {
        bindHouse(messageViewHolder, dataBean);
    }

    // 绑定房源信息item
    protected void bindHouse(BaseViewHolder messageViewHolder, HomePageNewHouseResponseList.DataBean dataBean) {
        // A null item leaves the recycled row showing whatever it held before.
        if (dataBean == null) {
            return;
        }
        ImageView iv = messageViewHolder.getView(R.id.iv_house_image);

        // The rounding, placeholder and disk cache settings are built once. Later binds only apply
        // the 284 by 208 override again.
        if (requestOptions == null) {
            requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(SizeUtils.dp2px(3)))
                    .override(284, 208)
                    .placeholder(R.mipmap.house_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            requestOptions.override(284, 208);
        }
        // The URL from getBuildingTitleImg is passed through LookBidewuUtils.buildSmallImageUrl
        // before Glide loads it into iv_house_image.
        Glide.with(mContext)
                .asDrawable()
                .load(LookBidewuUtils.buildSmallImageUrl(dataBean.getBuildingTitleImg()))
                .apply(requestOptions)
                .into(iv);
        //地址
        messageViewHolder.setText(R.id.tv_address, dataBean.getDistrictName());
        //小区名
        messageViewHolder.setText(R.id.tv_community, dataBean.getBuildingName());
        //房型信息
        String houseTypeStr = "";
        try {
            // Both areas must parse, or the catch leaves houseTypeStr empty and only the delivery
            // time is shown.
            double houseMinArea = Double.parseDouble(dataBean.getHouseMinArea());
            double houseMaxArea = Double.parseDouble(dataBean.getHouseMaxArea());
            // The range is dropped only when both bounds are 0. For example, "80" and "120" give
            // the two values formatted by NumberUtils.formatNumber, joined as min-max㎡ followed by
            // " | ".
            if (houseMinArea != 0 || houseMaxArea != 0) {
                houseTypeStr = NumberUtils.formatNumber(houseMinArea) + "-" + NumberUtils.formatNumber(houseMaxArea) + "㎡ | ";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no delivery time the whole line is blanked, and the area range is not shown on its
        // own either.
        if( TextUtils.isEmpty( dataBean.getDeliverTime())){
            messageViewHolder.setText(R.id.tv_house_type, "");
        }else{
            // The 交房 suffix is added only when the text lacks it. For example, "2020年底" gets the
            // suffix, while "已交房" is shown as is.
            if(dataBean.getDeliverTime().contains("交房")){
                messageViewHolder.setText(R.id.tv_house_type, houseTypeStr + (dataBean.getDeliverTime()));
            }else{
                 messageViewHolder.setText(R.id.tv_house_type, houseTypeStr + (dataBean.getDeliverTime())+"交房");
            }

        }


        //价格
        TextView priceView = messageViewHolder.getView(R.id.tv_house_price);
        // The DIN-Medium font is loaded from the app's assets on every bind.
        priceView.setTypeface(Typeface.createFromAsset(messageViewHolder.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf"));

        String averagePrice = dataBean.getAveragePrice();
        String totalPrice = dataBean.getTotalPrice();

        // A non-empty price must be numeric text; a missing or empty price counts as 0. The total
        // price is parsed only when the average price is 0, and when both are 0 the placeholder
        // text is shown instead.
        if (!TextUtils.isEmpty(averagePrice) && Double.valueOf(averagePrice) != 0) {
            RichTextUtils.getBuilder(averagePrice).setBold().append(" "+"元/㎡").setForegroundColor(Color.parseColor("#282828")).setProportion(2f/3).into(priceView);
        } else if (!TextUtils.isEmpty(totalPrice) && Double.valueOf(totalPrice) != 0) {
            RichTextUtils.getBuilder(totalPrice).setBold().append(" "+"万/套").setForegroundColor(Color.parseColor("#282828")).setProportion(2f/3).into(priceView);
        } else {
            RichTextUtils.getBuilder("售价待定").setProportion(5f/6).into(priceView);
        }



        //标签
        List<HomePageNewHouseResponseList.DataBean.HouseLabelListBean> houseLabelList = dataBean.getHouseLabelList();
        LinearLayout llLable = messageViewHolder.getView(R.id.look_ll_lable_container);
        // The container is cleared first so that a reused row does not add labels on top of
        // the previous ones, or keep them when this house has none.
        llLable.removeAllViews();
        if (houseLabelList != null && !houseLabelList.isEmpty()) {
            ArrayList<String> lables = new ArrayList<>();
            //最多显示2个
            int maxImage = 2;
            // At most the first two labels are used; a list of one or two is used in full.
            if (houseLabelList.size() <= 2) {
                maxImage = houseLabelList.size();
            }
            for (int i = 0; i < maxImage; i++) {
                String iconUrl = houseLabelList.get(i).getIcon();
                // A label with a null icon adds no view, but its URL is still collected.
                if (iconUrl != null) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
                    // Each icon is 35 dp square, with a -6 dp top margin and an 8 dp right margin,
                    // all converted to pixels by SizeUtils.dp2px.
                    ivLayoutParams.setMargins(0, SizeUtils.dp2px(-6), SizeUtils.dp2px(8), 0);
                    imageView.setLayoutParams(ivLayoutParams);
                    Glide.with(mContext).asDrawable().load(iconUrl).into(imageView);
                    llLable.addView(imageView);
                }
                lables.add(houseLabelList.get(i).getUrl());
            }
        }

        // 是否显示
        messageViewHolder.setVisible(R.id.lin_1, messageViewHolder.getAdapterPosition() == getItemCount() ? false : true);
    }


}
