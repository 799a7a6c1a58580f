/*
 * Binds a new-house list item. convert casts to BrandIndexHouseBean, and bindHouse fills the row
 * from the bean's DataBean; a null DataBean stops the bind before anything is set. bindHouse loads
 * the cover through Glide with a lazily built rounded option set. It rebuilds the label icon row
 * and the text tag flow from scratch. It then formats area, room types, dynamic total, activities,
 * opening time, location and price, most with a "暂无数据" fallback. isZeroPrice decides both which
 * price is chosen and whether the pending-price text replaces it.
 */
package com.brabetro.bidewucustom.brandmodel.adapter.index;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexHouseBean;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************************************************************
 * 模块名:品牌住宅
 * 功能说明:首页 item 新房
 ****************************************************************************************************************/

public class BrandIndexHouseProvider extends BaseItemProvider {
    /**
     * Created on the first bind and reused for every later cover load by this provider.
     */
    RequestOptions glideOptions;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindHouse(helper, (BrandIndexHouseBean) data, position);
    }

    @Override
    public int viewType() {
        return BrandIndexBaseBean.BRAND_INDEX_5;
    }

    @Override
    public int layout() {
        return R.layout.brand_activity_index_new_adapter_item;
    }


    public void bindHouse(BaseViewHolder holder, BrandIndexHouseBean bean, int position) {
        HomePageNewHouseResponseList.DataBean dataBean = bean.getData();
        if (dataBean == null) {
            // No view is updated here, so a recycled holder keeps the content of its previous
            // bind.
            return;
        }
        if (glideOptions == null) {
            glideOptions = new RequestOptions().placeholder(R.mipmap.house_default)
                    .transform(new GlideRoundTransform(mContext, 5));
        }
        Glide.with(mContext).asBitmap().load(dataBean.getBuildingTitleImg()).apply(glideOptions).into((ImageView) holder.getView(R.id.find_iv_newhouse_pic));
        List<HomePageNewHouseResponseList.DataBean.HouseLabelListBean> hourseLabelList = dataBean.getHouseLabelList();
        FlowLayout flowLayout = holder.getView(R.id.brand_flow);
        // Holders are recycled, so both containers are emptied first; otherwise tags and icons
        // from earlier binds would pile up.
        flowLayout.removeAllViews();//清除标签

        LinearLayout ll_lable_container = (LinearLayout) holder.getView(R.id.find_ll_lable_container);
        ll_lable_container.removeAllViews();
        if (null != hourseLabelList && !hourseLabelList.isEmpty()) {
            ArrayList<String> urlLable = new ArrayList<>();
            for (int i = 0; i < hourseLabelList.size(); i++) {
                String lableIcon = hourseLabelList.get(i).getIcon();
                String tag = hourseLabelList.get(i).getText();
                // Only a null icon is skipped; an empty string still adds an ImageView.
                if (lableIcon != null) {
                    ImageView imageView = new ImageView(mContext);
                    // Each icon is 35dp square, pulled up by a -6dp top margin, with an 8dp gap on
                    // its right.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
                    lp.setMargins(0, SizeUtils.dp2px(-6), SizeUtils.dp2px(8), 0);
                    imageView.setLayoutParams(lp);
                    Glide.with(mContext).asBitmap().load(lableIcon).into(imageView);
                    ll_lable_container.addView(imageView);
                }
                urlLable.add(hourseLabelList.get(i).getUrl());
                // A label with empty text gets no tag view, though its icon, if any, was already
                // added above.
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                View view = LayoutInflater.from(mContext).inflate(R.layout.brand_activity_index_new_adapter_tag_item, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_tag);
                textView.setText(tag);
                flowLayout.setHorizontalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.brand_dp5));
                flowLayout.addView(view);
            }
            // The flow is made visible whenever the label list is non-empty, even if every tag was
            // skipped for empty text. The icon container's visibility is not changed here.
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.GONE);
        }


        holder.setText(R.id.find_tv_newhouse_name, dataBean.getBuildingName());
        TextView square = (TextView) holder.getView(R.id.find_tv_newhouse_square);
        if (TextUtils.isEmpty(dataBean.getHouseMinArea()) && TextUtils.isEmpty(dataBean.getHouseMaxArea())) {
            square.setText("暂无数据");
        } else {
            // Example: min "0" and max "0" give "0-0㎡", which shows the same placeholder as two
            // empty values. A single value shows alone, e.g. "80㎡".
            String squareStr = TextUtils.isEmpty(dataBean.getHouseMinArea()) ? dataBean.getHouseMaxArea() + "㎡"
                    : TextUtils.isEmpty(dataBean.getHouseMaxArea()) ? dataBean.getHouseMinArea() + "㎡"
                    : dataBean.getHouseMinArea() + "-" + dataBean.getHouseMaxArea() + "㎡";
            if (squareStr.equals("0-0㎡")) {
                square.setText("暂无数据");
            } else {
                square.setText(squareStr);
            }
        }

        TextView housetype_loupan = (TextView) holder.getView(R.id.find_tv_newhouse_roomtype);
        String roomtype = dataBean.getRoomType();
        if (!TextUtils.isEmpty(roomtype)) {
            // Example: "2,3" becomes "2居 3居", and "3" becomes "3居".
            roomtype = roomtype.replaceAll(",", "居 ") + "居";
            housetype_loupan.setText(roomtype);
        } else {
            housetype_loupan.setText("暂无数据");
        }

        TextView dynamicTotal = (TextView) holder.getView(R.id.find_tv_newhouse_dynamictotal);
        String dynamicTotalstr = dataBean.getDynamicTotal();
        if (!TextUtils.isEmpty(dynamicTotalstr)) {
            dynamicTotal.setText(dynamicTotalstr);
        } else {
            // The text is cleared explicitly so a recycled holder cannot keep an earlier total.
            dynamicTotal.setText("");
        }


        //活动
        List<HomePageNewHouseResponseList.DataBean.ActivityInfoBean> activityInfo = dataBean.getActivityInfo();
        if (activityInfo != null && activityInfo.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < activityInfo.size(); i++) {
                // Each title is followed by a space; for example, titles "A" and "B" give "A B ".
                sb.append(activityInfo.get(i).getActivityTitle() + " ");
            }
            // The row is hidden only when the trimmed text is exactly "None", as with a single
            // "None" title. Two "None" titles give "None None" and are shown. setGone with false
            // sets the view to GONE.
            if (sb.toString().trim().equals("None")) {
                holder.setGone(R.id.find_tv_paycut_message, false);
            } else {
                holder.setVisible(R.id.find_tv_paycut_message, true);
                holder.setText(R.id.find_tv_paycut_message, sb.toString());
            }
        } else {
            holder.setGone(R.id.find_tv_paycut_message, false);
        }

        String addopendetial = "";
        if (TextUtils.isEmpty(dataBean.getOpenedTime())) {
            addopendetial = "暂无数据";
        } else {
            addopendetial = "开盘时间:" + dataBean.getOpenedTime();
        }
        // A non-empty description overrides the opening time. With both empty, the text is "暂无数据".
        if (!TextUtils.isEmpty(dataBean.getOpenedTimeDesc())) {
            addopendetial = dataBean.getOpenedTimeDesc();
        }
        holder.setText(R.id.find_tv_newhouse_delivered, addopendetial);
        StringBuffer content = new StringBuffer();
        // Example: district "X" with address "Y" gives "[X]Y"; with no district, only the address
        // is shown.
        if (!TextUtils.isEmpty(dataBean.getDistrictName())) {
            content.append("[" + dataBean.getDistrictName() + "]");
        }
        content.append(TextUtils.isEmpty(dataBean.getBuildingAddress()) ? "" : dataBean.getBuildingAddress());
        holder.setText(R.id.find_tv_newhouse_location, content.toString());

        String averagePrice = dataBean.getAveragePrice();
        String totalPrice = dataBean.getTotalPrice();

        TextView priceTV = (TextView) holder.getView(R.id.find_tv_newhouse_price);
        TextView unit = (TextView) holder.getView(R.id.find_tv_newhouse_unit);
        // The font is read from assets on every bind.
        Typeface tf = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/DIN-Medium.ttf");
        priceTV.setTypeface(tf);
        // A non-empty price is parsed as a double. A missing, empty, non-numeric or zero average
        // falls back to the total.
        String price = isZeroPrice(averagePrice) ? totalPrice : averagePrice;
        priceTV.setTypeface(tf);
        // When the chosen price is also missing, empty, non-numeric or zero, the pending-price text
        // is shown and the unit is hidden.
        if (isZeroPrice(price)) {
            priceTV.setText("售价待定");
            // The placeholder text is set and then restyled through RichTextUtils.
            RichTextUtils.getBuilder("售价待定")
                    .setProportion(0.42857142857142855f)
                    .into(priceTV);
            unit.setVisibility(View.GONE);
        } else if (price == averagePrice) {
            priceTV.setText(price);
            unit.setVisibility(View.VISIBLE);
            unit.setText("元/㎡");
        } else if (price == totalPrice) {
            priceTV.setText(price);
            unit.setVisibility(View.VISIBLE);
            unit.setText("万/套");
        }


    }

    /**
     * Returns true for null or empty, for text that does not parse as a double, and for any
     * numeric zero such as "0" or "0.00"; "abc" also yields true.
     */
    private static boolean isZeroPrice(String value) {
        try {
            return TextUtils.isEmpty(value) || Double.parseDouble(value) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
