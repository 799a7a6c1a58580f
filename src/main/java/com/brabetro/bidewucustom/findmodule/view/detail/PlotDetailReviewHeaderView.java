/*
 * Header for a residential-area review page. initView inflates the layout and finds the image,
 * name, price and listing-count views. bindData then fills them from plain strings: the image URL
 * is completed by FindBidewuUtil before Glide loads it with rounded corners, and the price and
 * counts are styled with RichTextUtils spans.
 */
package com.brabetro.bidewucustom.findmodule.view.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.NiceImageView;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

/**
 * <br/>ClassName:   小区评价顶部view
 * <br/>Description: 小区评价顶部view
 */
public class PlotDetailReviewHeaderView extends LinearLayout {

    NiceImageView headerImage;
    TextView nameText;
    TextView priceText;
    TextView infoText;

    public PlotDetailReviewHeaderView(Context context) {
        super(context);
        initView();
    }

    public PlotDetailReviewHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlotDetailReviewHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from each constructor, so bindData can be used as soon as the view exists.
     */
    void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.find_activity_plot_detail_info_review_heander,this);
        headerImage = findViewById(R.id.find_activity_plot_review_img);
        nameText = findViewById(R.id.find_activity_plot_review_name_tv);
        priceText = findViewById(R.id.find_activity_plot_review_price_tv);
        infoText = findViewById(R.id.find_activity_plot_review_info_tv);
    }

    /**
     * Each target is null-checked, so a layout missing an id skips only that part. The strings are
     * shown as given, with no number formatting.
     */
    public void bindData(String imgUrl, String name,String price,String countSec,String countRent){
        if(headerImage!= null){
            //设置小区图片
            GlideUtils.getInstance().loadRoundImage(getContext(), FindBidewuUtil.buildFullImageUrl(imgUrl),headerImage,4);
        }
        if(nameText!= null){
            nameText.setText(name);
        }
        // Style calls follow the segment just appended, so the price is bold and the following "
        // 元/㎡" is dark grey at 6/11 size.
        if(priceText!= null){
            //设置小区价格
            RichTextUtils.getBuilder(price).setBold().append(" 元/㎡").setForegroundColor(Color.parseColor("#282828")).setProportion(6f/11).into(priceText);
        }
        // Each count is coloured red and the label after it light grey; for example, counts 12 and
        // 3 read "二手房 12 套 | 租房 3 套".
        if(infoText!= null){
            //二手房、租房套数
            RichTextUtils.getBuilder("二手房 ")
                    .append(countSec)
                    .setForegroundColor(Color.parseColor("#FE4D4D"))
                    .append(" 套 | 租房 ")
                    .setForegroundColor(Color.parseColor("#a8a8a8"))
                    .append(countRent)
                    .setForegroundColor(Color.parseColor("#FE4D4D"))
                    .append(" 套").setForegroundColor(Color.parseColor("#a8a8a8")).into(infoText);
        }
    }
}
