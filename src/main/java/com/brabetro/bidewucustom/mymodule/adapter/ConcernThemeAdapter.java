/*
 * Binds a subscribed ranking topic into one row: a rounded cover image, an unread-count badge, a
 * label chosen by topic type, price text chosen from the begin, end and average prices, a location
 * line and an extra marker for one subscription type. The new count and subscription type are read
 * from the item, and everything else comes from its subscribe detail. The only state kept across
 * rows is the shared RequestOptions.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.MyConcernThemeListBean;

public class ConcernThemeAdapter extends BaseQuickAdapter<MyConcernThemeListBean.UserSubscribeListDoDataBean, BaseViewHolder> {

    /**
     * Built on the first bind and reused for every later row, so all covers share one
     * rounded-corner transform.
     */
    RequestOptions requestOptions;

    public ConcernThemeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyConcernThemeListBean.UserSubscribeListDoDataBean item) {
        bindTheme(helper, item);
    }

    private void bindTheme(BaseViewHolder helper, MyConcernThemeListBean.UserSubscribeListDoDataBean item) {
        int newCount = item.getNewCount();
        // Must be non-null, because its fields are read below without a check.
        MyConcernThemeListBean.UserSubscribeListDoDataBean.UserSubscribeDetailBean userSubscribeDetail = item.getUserSubscribeDetail();
        item.getUserSubscribeMap();
        ImageView concern_theme_image = helper.getView(R.id.iv_cocern_theme_image);

        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .transform(new GlideRoundTransform(mContext, 5));
        }
        Glide.with(mContext).asDrawable().
                load(userSubscribeDetail.getTitleImg())
                .apply(requestOptions)
                .into(concern_theme_image);

        // Counts from 1 to 9 show the number on one background, 10 to 99 show the number on a
        // second background, and counts above 99 show 99+. Zero or a negative count removes the
        // badge; for example, 150 gives the second background with 99+.
        if (newCount > 0 && newCount < 10) {
            helper.setVisible(R.id.tv_concern_theme_message_num, true);
            helper.setText(R.id.tv_concern_theme_message_num, newCount + "");
            helper.setBackgroundRes(R.id.tv_concern_theme_message_num, R.mipmap.my_zw_zs_zydothintzy);
        } else if (newCount > 9) {
            helper.setVisible(R.id.tv_concern_theme_message_num, true);
            helper.setBackgroundRes(R.id.tv_concern_theme_message_num, R.mipmap.my_zw_zs_zydothintze);
            if (newCount > 99) {
                helper.setText(R.id.tv_concern_theme_message_num, "99+");
            } else {
                helper.setText(R.id.tv_concern_theme_message_num, newCount + "");
            }
        } else {
            helper.setGone(R.id.tv_concern_theme_message_num, false);
        }

        int topicType = userSubscribeDetail.getTopicType();
        // Any topic type other than 1, 2 or 3 leaves the name view with whatever text it last
        // held.
        if (topicType == 1) {
            helper.setText(R.id.tv_concern_theme_name, "降价榜");
        } else if (topicType == 2) {
            helper.setText(R.id.tv_concern_theme_name, "捡漏榜");
        } else if (topicType == 3) {
            helper.setText(R.id.tv_concern_theme_name, "抢手榜");
        }

        String beginPrice = userSubscribeDetail.getBeginPrice();
        String endPrice = userSubscribeDetail.getEndPrice();
        String avgPrice = userSubscribeDetail.getAvgPrice();

        TextView tvConcernThemePrice = helper.getView(R.id.tv_concern_theme_price);
        // Loads the DIN-Medium font from assets and applies it to the price view on every bind.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DIN-Medium.ttf");
        tvConcernThemePrice.setTypeface(typeface);
        // All three price strings must parse as doubles, since parseDouble throws on null or
        // non-numeric text. A positive begin price takes priority: with an end of 0, begin 200
        // reads as "more than 200" in units of ten thousand, and with a positive end it reads as
        // begin-end.
        if (Double.parseDouble(beginPrice) > 0) {
            if (Double.parseDouble(endPrice) <= 0) {
                RichTextUtils.getBuilder("大于" + beginPrice)
                        .append((CharSequence) " 万")
                        .setForegroundColor(Color.BLACK)
                        .setProportion(0.66666666f)
                        .into(tvConcernThemePrice);
            } else {
                RichTextUtils.getBuilder(beginPrice + "-" + endPrice)
                        .append((CharSequence) " 万")
                        .setForegroundColor(Color.BLACK)
                        .setProportion(0.66666666f)
                        .into(tvConcernThemePrice);
            }
        } else {
            // With no begin price, a positive average is shown per square metre. Otherwise a
            // positive end reads as "less than" the end, and if neither applies the view shows "no
            // limit".
            if (Double.parseDouble(avgPrice) > 0) {
                RichTextUtils.getBuilder(avgPrice)
                        .append((CharSequence) " 元/㎡")
                        .setForegroundColor(Color.BLACK)
                        .setProportion(0.66666666f)
                        .into(tvConcernThemePrice);
            } else {
                if (Double.parseDouble(endPrice) > 0) {
                    RichTextUtils.getBuilder("小于" + endPrice)
                            .append((CharSequence) " 万")
                            .setForegroundColor(Color.BLACK)
                            .setProportion(0.66666666f)
                            .into(tvConcernThemePrice);
                } else {
                    tvConcernThemePrice.setText("不限");
                }
            }
        }

        String districtName = userSubscribeDetail.getDistrictName();
        // A comma-separated district list is joined with " | " and the area name is dropped, so
        // "A,B" becomes "A | B". A single district gets " | area" appended only when the area is
        // non-empty, and districtName must be non-null.
        if (districtName.contains(",")) {
            districtName = districtName.replace(",", " | ");
            helper.setText(R.id.tv_concern_theme_location, districtName);
        } else {
            StringBuilder concern_theme_location = new StringBuilder();
            concern_theme_location.append(districtName);
            if (!TextUtils.isEmpty(userSubscribeDetail.getAreaName())) {
                concern_theme_location.append(" | ");
                concern_theme_location.append(userSubscribeDetail.getAreaName());
            }
            helper.setText(R.id.tv_concern_theme_location, concern_theme_location.toString());
        }

        int subscribeType = item.getSubscribeType();
        // Type 3 shows the extra marker, and every other type removes it from layout.
        if (subscribeType == 3) {
            helper.setVisible(R.id.tv_concern_theme_other, true);
        } else {
            helper.setGone(R.id.tv_concern_theme_other, false);
        }
    }
}
