/*
 * Binds a "may also like" new-house row, view type INDEXLIKENEWSVIEW with layout
 * index_activity_new_adapter_item, from the DataBean inside an IndexNewsHouseBean. It fills the
 * cover image, label icons, building name, area, room types, dynamic count, discount text, opening
 * time, address and price. Most text fields show 暂无数据 when their value is empty. The price logic
 * uses isZeroPrice twice. The first call chooses the average price over the total price. The
 * second decides between 售价待定 and a number whose unit depends on which of the two was chosen. The
 * cover options are built on the first bind and reused.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.index;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexBaseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexNewsHouseBean;

import java.util.ArrayList;
import java.util.List;

public class IndexMayAlsoLikeNewProvider extends BaseItemProvider {

    /**
     * Built lazily on the first bind with the house_default placeholder and radius-5 rounding, and
     * with no size override.
     */
    RequestOptions requestOptions;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The cast throws ClassCastException if the item is not an IndexNewsHouseBean.
        bindNewHouse(helper, (IndexNewsHouseBean) data, position);
    }


    @Override
    public int viewType() {
        return IndexBaseBean.INDEXLIKENEWSVIEW;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_new_adapter_item;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void bindNewHouse(BaseViewHolder helper, IndexNewsHouseBean item, int position) {

        HomePageNewHouseResponseList.DataBean newhouse = item.getData();

        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .transform(new GlideRoundTransform(mContext, 5));
        }
        Glide.with(mContext)
                .asBitmap()
                .load(newhouse.getBuildingTitleImg())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.find_iv_newhouse_pic));

        // The container is cleared on every bind, even when the label list is null or empty, so a
        // recycled row does not keep old icons.
        List<HomePageNewHouseResponseList.DataBean.HouseLabelListBean> houseLabelList = newhouse.getHouseLabelList();
        ((LinearLayout) helper.getView(R.id.find_ll_lable_container)).removeAllViews();
        if (houseLabelList != null && !houseLabelList.isEmpty()) {
            ArrayList<String> imgUrlList = new ArrayList<>();
            LinearLayout lableContaniner = helper.getView(R.id.find_ll_lable_container);
            for (int i = 0; i < houseLabelList.size(); i++) {
                String icon = houseLabelList.get(i).getIcon();
                // A label with a null icon adds no view. Each icon is 35dp square with a -6dp top
                // margin and an 8dp right margin.
                if (icon != null) {
                    //添加标签图标
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
                    layoutParams.setMargins(0, SizeUtils.dp2px(-6), SizeUtils.dp2px(8), 0);
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(mContext)
                            .asBitmap()
                            .load(icon)
                            .into(imageView);
                    lableContaniner.addView(imageView);
                }
                imgUrlList.add(houseLabelList.get(i).getUrl());

            }
        }
        helper.setText(R.id.find_tv_newhouse_name, newhouse.getBuildingName());
        TextView tvArea = helper.getView(R.id.find_tv_newhouse_square);

        // Shows 暂无数据 only when both bounds are empty. Min "80" and max "120" give "80-120㎡", a single
        // bound shows alone ("80㎡"), while "0-0㎡" also shows 暂无数据.
        if (TextUtils.isEmpty(newhouse.getHouseMinArea()) && TextUtils.isEmpty(newhouse.getHouseMaxArea())) {
            tvArea.setText("暂无数据");
        } else {
            String houseArea = TextUtils.isEmpty(newhouse.getHouseMinArea()) ? newhouse.getHouseMaxArea() + "㎡"
                    : TextUtils.isEmpty(newhouse.getHouseMaxArea()) ? newhouse.getHouseMinArea() + "㎡"
                    : newhouse.getHouseMinArea() + "-" + newhouse.getHouseMaxArea() + "㎡";
            // The "面积  " prefix is grey and the area value that follows is black.
            RichTextUtils
                    .getBuilder("面积  ")
                    .setForegroundColor(Color.GRAY)
                    .append(houseArea.equals("0-0㎡") ? "暂无数据" : houseArea)
                    .setForegroundColor(Color.BLACK)
                    .into(tvArea);
        }


        TextView tvRoomType = helper.getView(R.id.find_tv_newhouse_roomtype);
        String mroomType = newhouse.getRoomType();
        if (!TextUtils.isEmpty(mroomType)) {
            // Comma-separated room types become a list of 居 entries, so "2,3" reads "2居 3居" after
            // the grey "  | 户型  " prefix.
            RichTextUtils
                    .getBuilder("  | 户型  ")
                    .setForegroundColor(Color.GRAY)
                    .append(mroomType.replaceAll(",", "居 ") + "居")
                    .setForegroundColor(Color.BLACK)
                    .into(tvRoomType);

        } else {
            RichTextUtils
                    .getBuilder("  | 户型  ")
                    .setForegroundColor(Color.GRAY)
                    .append("暂无数据")
                    .setForegroundColor(Color.BLACK)
                    .into(tvRoomType);
        }


        TextView tvDynamic = helper.getView(R.id.find_tv_newhouse_dynamictotal);
        String dynamicTotal = newhouse.getDynamicTotal();
        // The dynamic count is shown as given. A null or empty count shows 暂无数据.
        if (!TextUtils.isEmpty(dynamicTotal)) {
            RichTextUtils
                    .getBuilder("  | 动态  ")
                    .setForegroundColor(Color.GRAY)
                    .append(dynamicTotal)
                    .setForegroundColor(Color.BLACK)
                    .into(tvDynamic);

        } else {
            RichTextUtils
                    .getBuilder("  | 动态  ")
                    .setForegroundColor(Color.GRAY)
                    .append("暂无数据")
                    .setForegroundColor(Color.BLACK)
                    .into(tvDynamic);
        }
        //设置降价专属标签
        List<HomePageNewHouseResponseList.DataBean.ActivityInfoBean> activityInfoList = newhouse.getActivityInfo();
        // Each activity title is appended with a trailing space, so titles A and B give "A B ".
        // The view is hidden when the trimmed text is exactly "None", as with a single activity
        // titled None, and also when the list is null or empty.
        if (activityInfoList != null && activityInfoList.size() > 0) {
            StringBuffer allTitleName = new StringBuffer();
            for (int i = 0; i < activityInfoList.size(); i++) {
                allTitleName.append(activityInfoList.get(i).getActivityTitle() + " ");
            }
            if (allTitleName.toString().trim().equals("None")) {
                helper.setGone(R.id.find_tv_paycut_message, false);
            } else {
                // Both branches set the visibility explicitly because a recycled row may still
                // carry the gone state from another house.
                helper.setVisible(R.id.find_tv_paycut_message, true);
                helper.setText(R.id.find_tv_paycut_message, allTitleName.toString());
            }
        } else {
            helper.setGone(R.id.find_tv_paycut_message, false);
        }

        String openingTimeText = "";
        // An opening time T gives "开盘时间:T", and an empty time gives 暂无数据. A non-empty
        // getOpenedTimeDesc then replaces either text.
        if (TextUtils.isEmpty(newhouse.getOpenedTime())) {
            openingTimeText = "暂无数据";
        } else {
            openingTimeText = "开盘时间:" + newhouse.getOpenedTime();
        }

        String openedTimeDesc = newhouse.getOpenedTimeDesc();

        openingTimeText = TextUtils.isEmpty(openedTimeDesc) ? openingTimeText : openedTimeDesc;
        helper.setText(R.id.find_tv_newhouse_delivered, openingTimeText);
        // The district is wrapped in brackets and followed by the address, so district D and
        // address A read "[D]A". If both are empty, the view gets an empty string.
        StringBuffer sbAddress = new StringBuffer();
        if (!TextUtils.isEmpty(newhouse.getDistrictName())) {
            sbAddress.append("[" + newhouse.getDistrictName() + "]");
        }
        sbAddress.append(TextUtils.isEmpty(newhouse.getBuildingAddress()) ? "" : newhouse.getBuildingAddress());
        helper.setText(R.id.find_tv_newhouse_location, sbAddress.toString());

        String averagePrice = newhouse.getAveragePrice();
        String totalPrice = newhouse.getTotalPrice();
        TextView price = helper.getView(R.id.find_tv_newhouse_price);
        TextView priceUnit = helper.getView(R.id.find_tv_newhouse_unit);
        Typeface typeface = Typeface.createFromAsset(helper.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
        price.setTypeface(typeface);

        String priceText = null;
        // A missing, empty, non-numeric or zero average falls back to the total price.
        if (isZeroPrice(averagePrice)) {
            priceText = totalPrice;
        } else {
            priceText = averagePrice;
        }

        price.setTypeface(typeface);
        // A missing, empty, non-numeric or zero price shows 售价待定 at 3/7 size (0.42857143) and
        // hides the unit.
        if (isZeroPrice(priceText)) {
            price.setText("售价待定");
            RichTextUtils
                    .getBuilder("售价待定")
                    .setProportion(0.42857143f)
                    .into(price);
            // The unit is hidden here, and the number branches below make it visible again, so a
            // recycled row always shows the right state.
            priceUnit.setVisibility(View.GONE);
        } else {
            // 按引用区分取的是均价还是总价
            if (priceText == averagePrice) {
                price.setText(priceText);
                priceUnit.setVisibility(View.VISIBLE);
                priceUnit.setText("元/㎡");
            } else if (priceText == totalPrice) {
                price.setText(priceText);
                priceUnit.setVisibility(View.VISIBLE);
                priceUnit.setText("万/套");
            }
        }
    }

    /**
     * Returns true for null or empty text, for text Double.parseDouble rejects, and for any value
     * equal to zero such as "0" or "0.00". "12.5" returns false. TextUtils.isEmpty catches null
     * before the parse, so only NumberFormatException needs handling.
     */
    private static boolean isZeroPrice(String value) {
        try {
            return TextUtils.isEmpty(value) || Double.parseDouble(value) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
