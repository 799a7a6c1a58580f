/*
 * Binds one new-house listing per row. It loads a cover image, fills in label icons, area, room
 * type, news count and activity titles, then the opening time, location and price. Glide options
 * are built once on the first bind and reused. The area and price fields arrive as strings and are
 * parsed leniently: a value that cannot be parsed counts as 0, which selects the fallback text. A
 * click on the label container is reported through the base adapter's child-click mechanism.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.content.Context;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.ArrayList;
import java.util.List;

public class NewHouseListAdapter extends BaseQuickAdapter {
    RequestOptions options;
    /**
     * Static, so it is shared by every instance, and each new adapter replaces it with an empty
     * list.
     */
    public static ArrayList<List<String>> labelUrls;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void convert(BaseViewHolder helper, Object item) {
        bindNewHouse(helper, (HomePageNewHouseResponseList.DataBean) item);
    }

    public NewHouseListAdapter() {
        super(R.layout.find_item_new_house_list, null);
        // The adapter starts with no data, and a new empty list replaces the shared labelUrls.
        labelUrls = new ArrayList<>();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void bindNewHouse(BaseViewHolder helper, HomePageNewHouseResponseList.DataBean item) {
        String averagePrice;
        String totalPrice;
        // Built once per adapter and reused for every cover image: a placeholder and error image,
        // 4-unit rounded corners, and disk caching of the transformed resource.
        if (options == null) {
            options = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .error(R.mipmap.house_default)
                    .transform(new GlideRoundTransform(mContext, 4)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        // The cover URL is derived from the item's title image by the util class and is loaded as
        // a bitmap.
        Glide.with(mContext).asBitmap().load(FindBidewuUtil.buildCoverImageUrl(item.getBuildingTitleImg())).apply(options).into((ImageView) helper.getView(R.id.find_iv_newhouse_pic));
        // 自定义标签
        List<HomePageNewHouseResponseList.DataBean.HouseLabelListBean> houseLabelLists = item.getHouseLabelList();
        ((LinearLayout) helper.getView(R.id.find_ll_lable_container)).removeAllViews();
        // The container was just emptied, so a recycled row never collects extra icons. A null or
        // empty label list leaves it empty.
        if (houseLabelLists != null && !houseLabelLists.isEmpty()) {
            List<String> imgUrls = new ArrayList<>();
            LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.find_ll_lable_container);
            linearLayout.removeAllViews();
            for (int i = 0; i < houseLabelLists.size(); i++) {
                String icon = houseLabelLists.get(i).getIcon();
                // Labels with a null icon add no view, but their URL is still collected.
                if (icon != null) {
                    ImageView labelImageView = new ImageView(mContext);
                    // Each icon is 35dp square, with a -6dp top margin that raises it and an 8dp
                    // gap on the right.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(35f), SizeUtils.dp2px(35f));
                    lp.setMargins(0, SizeUtils.dp2px(-6f), SizeUtils.dp2px(8f), 0);
                    labelImageView.setLayoutParams(lp);
                    Glide.with(mContext).asBitmap().load(icon).into(labelImageView);
                    linearLayout.addView(labelImageView);
                }
                imgUrls.add(houseLabelLists.get(i).getUrl());
            }
        }
        helper.setText(R.id.find_tv_newhouse_name, item.getBuildingName());
        TextView find_tv_newhouse_square = (TextView) helper.getView(R.id.find_tv_newhouse_square);
        int minArea = 0;
        int maxArea = 0;
        // Each value is parsed on its own, so a missing minimum keeps the maximum; an unparsable one stays 0.
        try {
            minArea = Integer.parseInt(item.getHouseMinArea());
        } catch (Exception e) {
        }
        try {
            maxArea = Integer.parseInt(item.getHouseMaxArea());
        } catch (Exception e) {
        }
        // For example, min "80" and max "120" show "80-120㎡", while both unparsable or 0 show the
        // no-data text.
        if (minArea > 0 && maxArea > 0) {
            RichTextUtils.getBuilder("面积  ")
                    .setForegroundColor(Color.GRAY)
                    .append((CharSequence) (minArea + "-" + maxArea + "㎡"))
                    .setForegroundColor(Color.BLACK)
                    .into(find_tv_newhouse_square);
        } else if (minArea == 0 && maxArea > 0 || minArea > 0 && maxArea == 0) {
            // Only one side is positive here. Min "" and max "90" give 90, shown as "90㎡".
            int area = minArea > 0 ? minArea : maxArea;
            RichTextUtils.getBuilder("面积  ")
                    .setForegroundColor(Color.GRAY)
                    .append((CharSequence) (area + "㎡"))
                    .setForegroundColor(Color.BLACK)
                    .into(find_tv_newhouse_square);

        } else {
            RichTextUtils.getBuilder("面积  ")
                    .setForegroundColor(Color.GRAY)
                    .append((CharSequence) "暂无数据")
                    .setForegroundColor(Color.BLACK)
                    .into(find_tv_newhouse_square);
        }

        TextView find_tv_newhouse_roomtype = (TextView) helper.getView(R.id.find_tv_newhouse_roomtype);
        String roomType = item.getRoomType();
        // Commas become separators with a suffix, so "2,3" is shown as "2居 3居".
        if (!TextUtils.isEmpty(roomType)) {
            RichTextUtils.getBuilder("  | 户型  ")
                    .setForegroundColor(Color.GRAY)
                    .append((CharSequence) (roomType.replaceAll(",", "居 ") + "居"))
                    .setForegroundColor(Color.BLACK)
                    .into(find_tv_newhouse_roomtype);
        } else {
            RichTextUtils.getBuilder("  | 户型  ")
                    .setForegroundColor(Color.GRAY)
                    .append((CharSequence) "暂无数据")
                    .setForegroundColor(Color.BLACK)
                    .into(find_tv_newhouse_roomtype);
        }
        TextView find_tv_newhouse_dynamictotal = (TextView) helper.getView(R.id.find_tv_newhouse_dynamictotal);
        String dynamicTotal = item.getDynamicTotal();
        // With an empty total this view is cleared.
        if (!TextUtils.isEmpty(dynamicTotal)) {
            RichTextUtils.getBuilder("  | 动态  ")
                    .setForegroundColor(Color.GRAY)
                    .append((CharSequence) dynamicTotal)
                    .setForegroundColor(Color.BLACK)
                    .into(find_tv_newhouse_dynamictotal);
        } else {
            find_tv_newhouse_dynamictotal.setText("");
        }
        List<HomePageNewHouseResponseList.DataBean.ActivityInfoBean> activityInfoList = item.getActivityInfo();
        // Titles are joined with a trailing space each. For example, ["A","B"] gives "A B ".
        if (activityInfoList != null && activityInfoList.size() > 0) {
            StringBuffer message = new StringBuffer();
            for (int i = 0; i < activityInfoList.size(); i++) {
                message.append(activityInfoList.get(i).getActivityTitle() + " ");
            }
            // The text is hidden when the joined titles, after trimming, are exactly "None", as
            // with a single title "None".
            if (message.toString().trim().equals("None")) {
                helper.setGone(R.id.find_tv_paycut_message, false);
            } else {
                helper.setVisible(R.id.find_tv_paycut_message, true);
                helper.setText(R.id.find_tv_paycut_message, message.toString());
            }
        } else {
            helper.setGone(R.id.find_tv_paycut_message, false);
        }
        // A non-empty opening description replaces this text, whatever the opening time holds.
        String openedTime = TextUtils.isEmpty(item.getOpenedTime()) ? "暂无数据" : "开盘时间:" + item.getOpenedTime();
        if (!TextUtils.isEmpty(item.getOpenedTimeDesc())) {
            openedTime = item.getOpenedTimeDesc();
        }
        helper.setText(R.id.find_tv_newhouse_delivered, openedTime);
        String address = item.getNearbyDistance();
        // With no nearby distance, the row shows "[district]" followed by the building address.
        // Otherwise the distance takes the address's place.
        if (TextUtils.isEmpty(address)) {
            StringBuffer find_tv_newhouse_location = new StringBuffer();
            if (!TextUtils.isEmpty(item.getDistrictName())) {
                find_tv_newhouse_location.append("[" + item.getDistrictName() + "]");
            }
            find_tv_newhouse_location.append(TextUtils.isEmpty(item.getBuildingAddress()) ? "" : item.getBuildingAddress());
            helper.setText(R.id.find_tv_newhouse_location, find_tv_newhouse_location.toString());
        } else {
            StringBuilder find_tv_newhouse_location = new StringBuilder();
            if (!TextUtils.isEmpty(item.getDistrictName())) {
                find_tv_newhouse_location.append("[")
                        .append(item.getDistrictName())
                        .append("]");
            }
            find_tv_newhouse_location.append(address);
            helper.setText(R.id.find_tv_newhouse_location, find_tv_newhouse_location.toString());
        }
        averagePrice = item.getAveragePrice();
        totalPrice = item.getTotalPrice();
        TextView find_tv_newhouse_price = (TextView) helper.getView(R.id.find_tv_newhouse_price);
        TextView find_tv_newhouse_unit = (TextView) helper.getView(R.id.find_tv_newhouse_unit);
        Context context = helper.itemView.getContext();
        //获取DIN Medium字体
        Typeface din = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.ttf");
        find_tv_newhouse_price.setTypeface(din);
        //均价为0时展示总价
        String showPrice = parsePrice(averagePrice) == 0.0 ? totalPrice : averagePrice;
        find_tv_newhouse_price.setTypeface(din);
        // Both prices unparsable or 0 end here. For example, average "0" and total "0" show the
        // pending text at 3/7 size and hide the unit.
        if (parsePrice(showPrice) == 0.0) {
            RichTextUtils.getBuilder("售价待定")
                    .setProportion((3.0f / 7.0f))
                    .into(find_tv_newhouse_price);
            find_tv_newhouse_unit.setVisibility(View.GONE);
        } else if (showPrice == averagePrice) {
            // Reached when a positive average price was chosen. The reference check works because
            // showPrice is assigned one of the two strings directly.
            find_tv_newhouse_price.setText(showPrice);
            find_tv_newhouse_unit.setVisibility(View.VISIBLE);
            find_tv_newhouse_unit.setText("元/㎡");
        } else if (showPrice == totalPrice) {
            // For example, average "0" and total "350" show "350" with a per-unit total label.
            find_tv_newhouse_price.setText(showPrice);
            find_tv_newhouse_unit.setVisibility(View.VISIBLE);
            find_tv_newhouse_unit.setText("万/套");
        }
        // Registers the label container for the base adapter's child-click callback, so the
        // hosting screen handles label taps.
        helper.addOnClickListener(R.id.find_ll_lable_container);
    }

    /**
     * A null, empty or malformed price returns 0.0, and callers treat that as "no price".
     */
    private static double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return 0.0;
        }
    }
}
