/*
 * Binds the rows of a residential community list: a rounded cover image, the building name, a
 * styled average price, a build-year and property-type line, second-hand and rental counts, a row
 * of tag labels and the nearby distance. buildImageUrl turns the stored photo path into a loadable
 * URL. bindItem reads each field from the bean and uses fixed fallback text where a value is
 * missing. The Glide options are created on the first bind and reused for every later row.
 */
package com.brabetro.bidewucustom.brandmodel.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;

import java.util.List;

public class CommunityListAdater extends BaseQuickAdapter<CommunityListResultBean.PlotListBean, BaseViewHolder> {

    /**
     * Prefix joined to relative photo paths in buildImageUrl.
     */
    static final String IMAGE_BASE_URL = "http://img.example/";
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, CommunityListResultBean.PlotListBean item) {

        bindItem(helper, item);
    }

    public CommunityListAdater() {
        super(R.layout.brand_item_community_list, null);
    }

    /**
     * 将auctionPlace 转成对应的 url
     * 拼接固定的高宽
     *
     * @param auctionPlace 图片路径
     * @return 返回的拼接图片的url
     */
    public static String buildImageUrl(String auctionPlace) {

        // Null or empty paths give an empty string rather than a URL.
        if (TextUtils.isEmpty(auctionPlace)) {
            return "";
        } else if (auctionPlace.startsWith("http")) {
            return auctionPlace;

        } else {
            // A relative path such as "a/b.jpg" becomes IMAGE_BASE_URL + "a/b.jpg" +
            // "-Dfd400x300".
            return IMAGE_BASE_URL + auctionPlace + "-Dfd400x300";
        }

    }

    protected void bindItem(BaseViewHolder vh, CommunityListResultBean.PlotListBean item) {


        // Built on the first bind and shared afterwards: images are sized to 284 by 208, rounded
        // by GlideRoundTransform with 4, and stored with DiskCacheStrategy.RESOURCE, so Glide's
        // disk cache holds the transformed result.
        if (requestOptions == null) {
            requestOptions = new RequestOptions()
                    .override(284, 208)
                    .placeholder(R.mipmap.house_default)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        ImageView coverImg = vh.getView(R.id.brand_iv_comunity_pic);
        Glide.with(mContext).asBitmap().load(buildImageUrl(item.getTitlePhoto())).apply(requestOptions).into(coverImg);


        // A null name shows the fixed fallback text instead of leaving the field empty.
        vh.setText(R.id.brand_tv_community_name, item.getBuildingName() == null ? "暂无数据" : item.getBuildingName());


        // Zero or negative prices fall back to the placeholder text, while a price of 12000
        // becomes "12000"; the check below tells the two cases apart by that text.
        String aveAgePrice = item.getAveragePrice() > 0 ? String.valueOf(item.getAveragePrice()) : "暂无均价";
        TextView textView = vh.getView(R.id.brand_tv_community_price);
        if ("暂无均价".equals(aveAgePrice)) {
            // The placeholder and a real price followed by the unit text are styled with different
            // colors and proportions.
            RichTextUtils.getBuilder("暂无均价")
                    .setBold()
                    .setForegroundColor(Color.parseColor("#A8A8A8"))
                    .setProportion(0.9f)
                    .into(textView);
        } else {
            RichTextUtils.getBuilder(aveAgePrice)
                    .setBold()
                    .append(" 元/㎡")
                    .setForegroundColor(Color.parseColor("#282828"))
                    .setProportion(0.67f)
                    .into(textView);
        }

        String buidYears = item.getBuildYears();
        String propertyType = item.getPropertyType();
        TextView buidingYear = vh.getView(R.id.brand_tv_community_build_year);
        // The line is hidden only when both values are null; if either one is present it stays
        // visible.
        if (buidYears == null && propertyType == null) {
            buidingYear.setVisibility(View.GONE);
        } else {
            buidingYear.setVisibility(View.VISIBLE);
            // With years "2010" the text is "2010年建成", followed by " | " and propertyType when
            // there is one. With empty years only propertyType is shown.
            if (!TextUtils.isEmpty(buidYears)) {
                buidingYear.setText(buidYears + "年建成" + (propertyType == null ? "" : " | " + propertyType));
            } else {
                buidingYear.setText(propertyType);
            }
        }

        TextView sectionSecond = vh.getView(R.id.brand_tv_second_or_rent);
        //二手房总数
        String housetotal = String.valueOf(item.getSellHouseTotalNum());
        //出租房总数
        String renttotal = String.valueOf(item.getRentTotalNum());
        // Both counts are shown as numbers even when they are zero.
        RichTextUtils.getBuilder("二手房 ")
                .append(housetotal)
                .setForegroundColor(Color.parseColor("#FE4D4D"))
                .append(" 套")
                .append(" | 租房 ")
                .append(renttotal)
                .setForegroundColor(Color.parseColor("#FE4D4D"))
                .append(" 套")
                .into(sectionSecond);
        //标签
        FlowLayout flowLayout = vh.getView(R.id.fl_community_detail);
        // Clearing first is needed because row views are recycled; without it, labels from an
        // earlier row would pile up on this one.
        flowLayout.removeAllViews();
        flowLayout.setSingleLine(true);
        List<String> flList = item.getTags();
        // A null tag list leaves the layout empty; otherwise each tag inflates its own label view.
        if (flList != null) {
            for (int i = 0; i < flList.size(); i++) {
                String tvlable = flList.get(i);
                View childView = LayoutInflater.from(mContext).inflate(R.layout.brand_fl_tv_detail_label, null);
                TextView tvDetailLabel = (TextView) childView.findViewById(R.id.tv_detail);
                tvDetailLabel.setText(tvlable);
                flowLayout.addView(childView);
            }
        }

        //距离
        vh.setText(R.id.brand_commnity_location, item.getNearbyDistance());
    }
}
