/*
 * Renders one list row from a CommunityListResultBean.PlotListBean: a rounded cover image, the
 * building name, a styled average price, build year and property type, counts of homes for sale
 * and for rent, a single-line row of tag labels, and a distance text. The no-argument constructor
 * fixes the row layout and starts with no data. One RequestOptions object is built on the first
 * bind and reused for every later row.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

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
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.List;

public class CommunityListAdater extends BaseQuickAdapter<CommunityListResultBean.PlotListBean,BaseViewHolder> {

    /**
     * Cover-image options, created on first bind and then shared by every row.
     */
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, CommunityListResultBean.PlotListBean item) {
        bindPlot(helper,item);
    }

    public CommunityListAdater(){
        // Passing null data means the adapter holds no items until data is set on it.
        super(R.layout.find_item_community_list,null);
    }

    protected void bindPlot(BaseViewHolder helper, CommunityListResultBean.PlotListBean item){
        // Built here rather than in the constructor because GlideRoundTransform needs mContext,
        // which the adapter holds by the time binding runs.
        if (requestOptions == null) {
            // Sizes the decoded image to 284 by 208, applies GlideRoundTransform with the argument
            // 4, and caches the transformed resource on disk.
            requestOptions = new RequestOptions()
                    .override(284, 208)
                    .placeholder(R.mipmap.house_default)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        ImageView coverView = (ImageView)helper.getView(R.id.find_iv_comunity_pic);
        // The raw title photo value goes through FindBidewuUtil.buildCoverImageUrl, and that
        // result is what Glide loads.
        Glide.with(mContext).asBitmap().load(FindBidewuUtil.buildCoverImageUrl(item.getTitlePhoto())).apply(requestOptions).into(coverView);

        // Only null falls back to the "暂无数据" (no data yet) text; an empty name is shown as it is.
        String name = item.getBuildingName() == null ? "暂无数据" : item.getBuildingName();
        helper.setText(R.id.find_tv_community_name,name);

        // Any price that is not above zero becomes the "暂无均价" (no average price) placeholder, so a
        // price of 0 shows the placeholder instead of a number.
        String averagePrice = item.getAveragePrice() > 0 ? String.valueOf(item.getAveragePrice()) : "暂无均价";

        //设置均价颜色
        TextView textView =  helper.getView(R.id.find_tv_community_price);
        // The placeholder string decides the style. The placeholder is drawn bold, in its own
        // colour, at proportion 0.9. A real price is drawn bold and followed by the " 元/㎡" unit,
        // which gets a separate colour and proportion 0.67.
        if ("暂无均价".equals(averagePrice)) {
           RichTextUtils.getBuilder("暂无均价")
                    .setBold().setForegroundColor(Color.parseColor("#A8A8A8")).setProportion(0.9f).into(textView);
        } else {
           RichTextUtils.getBuilder(averagePrice).setBold()
                    .append(" 元/㎡").setForegroundColor(Color.parseColor("#282828")).setProportion(0.67f).into(textView);
        }

        String buildYears = item.getBuildYears();
        String propertyType = item.getPropertyType();

        TextView year =  helper.getView(R.id.find_tv_community_build_year);
        // The line is hidden only when both values are null. For example, year Y and type T give
        // "Y年建成 | T", year Y alone gives "Y年建成", and an empty year with type T shows just T.
        if (buildYears == null && propertyType == null) {
            year.setVisibility(View.GONE);
        } else {
            year.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(buildYears)) {
                year.setText(propertyType == null ? buildYears + "年建成" : buildYears + "年建成" + " | " + propertyType);
            } else {
                year.setText(propertyType);
            }
        }

        TextView ershou = helper.getView(R.id.find_tv_second_or_rent);
        // String.valueOf turns the counts into text, so a count of 0 still appears as "0 套".
        String esNum = String.valueOf(item.getSellHouseTotalNum());
        String zuNum = String.valueOf(item.getRentTotalNum());

        // Produces "二手房 N 套 | 租房 M 套" (second-hand homes and rentals), with a colour call placed
        // right after each appended count.
        RichTextUtils.getBuilder("二手房 ").append(esNum).setForegroundColor(Color.parseColor("#FE4D4D")).append(" 套")
                .append(" | 租房 ")
                .append(zuNum).setForegroundColor(Color.parseColor("#FE4D4D")).append(" 套")
                .into(ershou);

        FlowLayout flowLayout = (FlowLayout) helper.getView(R.id.fl_community_detail);
        // The row view is recycled, so labels from its previous item are removed before this
        // item's tags are added; single-line mode is set again on every bind.
        flowLayout.removeAllViews();
        flowLayout.setSingleLine(true);

        List<String> data = item.getTags();

        if(data!=null){
            for (int i = 0; i < data.size(); i++) {
                String showText = data.get(i);
                // Inflating with a null parent means the label layout's root layout params are not
                // applied, so FlowLayout lays the view out with its own defaults.
                View view = LayoutInflater.from(mContext).inflate(R.layout.find_fl_tv_detail_label, null);
                TextView tagView = view.findViewById(R.id.tv_detail);
                tagView.setText(showText);
                flowLayout.addView(view);
            }
        }

        String distance = item.getNearbyDistance();
        // The distance is passed straight through, so a null value leaves the text empty.
        helper.setText(R.id.find_commnity_location,distance);
    }
}
