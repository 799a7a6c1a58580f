/*
 * Binds a new-house listing row. convert() casts the item to BrandNewsHouseBean, and bindNewsHouse
 * reads its DataBean to fill the cover image, label icons, name, area, room types, dynamic count,
 * promotions, opening time, location and price. Glide options are built once and shared across
 * rows, while the label icons are rebuilt as new ImageViews on every bind. Missing fields mostly
 * show 暂无数据. For the price, isZeroPrice lets the average price fall back to the total price, and
 * the unit is chosen from whichever was used.
 */
package com.brabetro.bidewucustom.brandmodel.adapter.index;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandNewsHouseBean;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

import java.util.ArrayList;
import java.util.List;

public class BrandNewsHouseProvider extends BaseItemProvider {
    /**
     * Created on the first bind with the house placeholder and GlideRoundTransform(mContext, 5),
     * then reused.
     */
    RequestOptions requestOptions;

    @Override
    public int viewType() {
        return BrandIndexBaseBean.BRAND_INDEX_6;
    }

    @Override
    public int layout() {
        return R.layout.brand_activity_new_adapter_item;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindNewsHouse(helper, (BrandNewsHouseBean) data, position);
    }
    public void bindNewsHouse(BaseViewHolder helper, BrandNewsHouseBean bean,int postion){
        HomePageNewHouseResponseList.DataBean mData = bean.getData();
        // A null DataBean returns before anything is set, so the holder keeps the views of the row
        // it last showed.
        if (mData == null) return;
        if (requestOptions == null) {
            requestOptions =
                    new RequestOptions()
                            .placeholder(R.mipmap.house_default)
                            .transform(new GlideRoundTransform(mContext, 5));
        }
        // Loads the building title image as a Bitmap, so an animated source shows a single still
        // frame.
        Glide.with(mContext)
                .asBitmap()
                .load(mData.getBuildingTitleImg())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.find_iv_newhouse_pic));
        List<HomePageNewHouseResponseList.DataBean.HouseLabelListBean> houseLabelList =
                mData.getHouseLabelList();
        //设置标签
        if (houseLabelList != null && !houseLabelList.isEmpty()) {
            ArrayList<String> urllist = new ArrayList<>();
            LinearLayout find_ll_lable_container =
                    (LinearLayout) helper.getView(R.id.find_ll_lable_container);
            // Emptied first because holders are recycled; without this, icons from earlier rows
            // would pile up in the container.
            find_ll_lable_container.removeAllViews();
            for (int i = 0; i < houseLabelList.size(); i++) {
                String url = houseLabelList.get(i).getIcon();
                if (url != null) {
                    // Each non-null icon becomes a 35dp square ImageView. The -6dp top margin
                    // pulls it upward, and the 8dp right margin spaces it from the next icon.
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(
                                    SizeUtils.dp2px(35.0F), SizeUtils.dp2px(35.0F));
                    layoutParams.setMargins(0,SizeUtils.dp2px(-6.0F), SizeUtils.dp2px(8.0F), 0);
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(mContext).asBitmap().load(url).into(imageView);
                    find_ll_lable_container.addView(imageView);
                }
                urllist.add(houseLabelList.get(i).getUrl());
            }
        } else {
            ((LinearLayout) helper.getView(R.id.find_ll_lable_container)).removeAllViews();
        }
        //设置楼盘名称
        helper.setText(R.id.find_tv_newhouse_name, mData.getBuildingName());
        //设置面积
        TextView square = helper.getView(R.id.find_tv_newhouse_square);
        // When both bounds are empty, the view shows plain 暂无数据 without the gray 面积 prefix.
        if (TextUtils.isEmpty(mData.getHouseMinArea()) && TextUtils.isEmpty(mData.getHouseMaxArea())) {
            square.setText("暂无数据");
        } else {
            // Min 90 and max 140 give 90-140㎡, and min 80 with an empty max gives 80㎡. Min 0 and
            // max 0 give 0-0㎡, which the next step shows as 暂无数据.
            String yxArea = TextUtils.isEmpty(mData.getHouseMinArea()) ? mData.getHouseMaxArea() + "㎡"
                    : TextUtils.isEmpty(mData.getHouseMaxArea()) ? mData.getHouseMinArea() + "㎡"
                    : mData.getHouseMinArea() + "-" + mData.getHouseMaxArea() + "㎡";
            RichTextUtils.getBuilder("面积  ").setForegroundColor(Color.GRAY)
                    .append(yxArea.equals("0-0㎡") ? "暂无数据" : yxArea).setForegroundColor(Color.BLACK)
                    .into(square);
        }
        //设置户型
        TextView roomType = helper.getView(R.id.find_tv_newhouse_roomtype);
        String huxing = mData.getRoomType();
        if (!TextUtils.isEmpty(huxing)) {
            // replaceAll reads the comma as a regex that matches only itself, so 2,3 becomes 2居
            // 3居.
            RichTextUtils.getBuilder("  | 户型  ").setForegroundColor(Color.GRAY)
                    .append(huxing.replaceAll(",", "居 ") + "居").setForegroundColor(Color.BLACK)
                    .into(roomType);
        } else {
            RichTextUtils.getBuilder("  | 户型  ").setForegroundColor(Color.GRAY)
                    .append("暂无数据").setForegroundColor(Color.BLACK)
                    .into(roomType);
        }
        //设置动态数量
        TextView dynamicTotal = helper.getView(R.id.find_tv_newhouse_dynamictotal);
        String dynamicTotalStr = mData.getDynamicTotal();
        // An empty count shows 暂无数据.
        if (!TextUtils.isEmpty(dynamicTotalStr)) {
            RichTextUtils.getBuilder("  | 动态  ").setForegroundColor(Color.GRAY)
                    .append(dynamicTotalStr).setForegroundColor(Color.BLACK)
                    .into(dynamicTotal);
        } else {
            RichTextUtils.getBuilder("  | 动态  ").setForegroundColor(Color.GRAY)
                    .append("暂无数据").setForegroundColor(Color.BLACK)
                    .into(dynamicTotal);
        }
        //优惠信息
        List<HomePageNewHouseResponseList.DataBean.ActivityInfoBean> activityInfo =mData.getActivityInfo();
        if (activityInfo != null && activityInfo.size() > 0) {
            StringBuffer activityBuffer = new StringBuffer();
            // Each title is followed by a space, so titles A and B give "A B ", and a null title
            // appends "null ".
            for (int i=0;i<activityInfo.size();i++){
                activityBuffer.append(activityInfo.get(i).getActivityTitle()+" ");
            }
            // The line is hidden only when the trimmed whole text equals None, as with a single
            // title None; None among other titles is shown as it is.
            if (activityBuffer.toString().trim().equals("None")){
                helper.setGone(R.id.find_tv_paycut_message,false);
            }else {
                helper.setVisible(R.id.find_tv_paycut_message,true);
                helper.setText(R.id.find_tv_paycut_message, activityBuffer.toString());
            }
        } else {
            helper.setGone(R.id.find_tv_paycut_message,false);
        }
        //设置开盘时间
        String openingTime = TextUtils.isEmpty(mData.getOpenedTime()) ? "暂无数据" : "开盘时间:" + mData.getOpenedTime();
        if (!TextUtils.isEmpty(mData.getOpenedTimeDesc())) {
            openingTime = mData.getOpenedTimeDesc();
        }
        helper.setText(R.id.find_tv_newhouse_delivered, openingTime);
        //设置位置信息
        StringBuffer locationBuffer = new StringBuffer();
        // District A with address B gives [A]B. With no district only the address is shown, and
        // with neither the text is empty.
        if (!TextUtils.isEmpty(mData.getDistrictName())) {
            locationBuffer.append("[" + mData.getDistrictName() + "]");
        }
        locationBuffer.append(
                TextUtils.isEmpty(mData.getBuildingAddress()) ? "" : mData.getBuildingAddress());
        helper.setText(R.id.find_tv_newhouse_location, locationBuffer.toString());
        //新房价格
        String averagePrice = mData.getAveragePrice();
        String totalPrice = mData.getTotalPrice();
        TextView price = helper.getView(R.id.find_tv_newhouse_price);
        TextView unit = helper.getView(R.id.find_tv_newhouse_unit);
        // The DIN-Medium font is loaded from the assets on every bind.
        Typeface typeface =
                Typeface.createFromAsset(
                        helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
        price.setTypeface(typeface);
        // A missing, empty, non-numeric or zero average price falls back to the total price.
        String displayPrice = isZeroPrice(averagePrice) ? totalPrice : averagePrice;
        price.setTypeface(typeface);
        // A missing, empty, non-numeric or zero price shows 售价待定 and hides the unit.
        if (isZeroPrice(displayPrice)) {
            price.setText("售价待定");
            // The builder's output, with setProportion applied to 售价待定, is written into price and
            // replaces the plain text set just before.
            RichTextUtils.getBuilder("售价待定").setProportion(0.42857143f).into(price);
            unit.setVisibility(View.GONE);
        } else if (displayPrice == averagePrice) {
            // The branch tests compare references with ==. displayPrice is always one of the two
            // strings, so the test picks the unit by which one was chosen. For example, average
            // 18000 gives 18000 元/㎡, and average 0 with total 350 gives 350 万/套.
            price.setText(displayPrice);
            unit.setVisibility(View.VISIBLE);
            unit.setText("元/㎡");
        } else if (displayPrice == totalPrice) {
            price.setText(displayPrice);
            unit.setVisibility(View.VISIBLE);
            unit.setText("万/套");
        }
    }

    /**
     * Returns true for null or empty text, for text that Double.parseDouble reads as zero such as
     * 0 or 0.00, and for text it cannot parse such as abc. Text such as 12000 returns false.
     */
    private static boolean isZeroPrice(String value) {
        try {
            return TextUtils.isEmpty(value) || Double.parseDouble(value) == 0.0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
