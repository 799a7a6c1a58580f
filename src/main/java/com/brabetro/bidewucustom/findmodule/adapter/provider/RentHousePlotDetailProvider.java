/*
 * Binds the rent-detail estate row from a RentPlotDetailBean: name and description, lowest rent
 * and available-unit count, cover photo, tappable colour labels, a map and nearby-subway text.
 * convert casts the item and calls bindPlot, which fills the views in order and finally registers
 * this provider as the map's item listener. Map item taps arrive in onItemClick and are passed on
 * to the RentHouseMapClickItemListener given to the constructor. Taps on the estate row and on the
 * photo are registered as holder child clicks for the adapter to handle.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.view.GlideRoundTransform;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailsEntity;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentPlotDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentDetailBaseBean;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.brabetro.bidewucustom.findmodule.view.HouseDetailMapView;

import java.text.DecimalFormat;

public class RentHousePlotDetailProvider  extends BaseItemProvider implements HouseDetailMapView.ClickMapItemListener{
    /**
     * The pattern prints no grouping separators, drops trailing zeros and keeps up to eleven
     * decimals: 2500.0 becomes "2500" and 2500.5 becomes "2500.5".
     */
    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");
   /**
    * Built on the first bind and reused for every later photo load.
    */
   RequestOptions imageOptions;
   FlowLayout labelFlowLayout;
   RentHouseMapClickItemListener clickListener;

    @Override
    public int viewType() {
        return RentDetailBaseBean.RENT_DETAIL_PLOT_INFO;
    }
    @Override
    public int layout() {
        return R.layout.find_activity_rent_detail_plot_info;
    }
    /**
     * The listener may be null; onItemClick checks it.
     */
    public RentHousePlotDetailProvider( RentHouseMapClickItemListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * HouseDetailMapView calls this with the tapped location, which is forwarded unchanged.
     */
    @Override
    public void onItemClick(String location) {
        if (clickListener!=null)
            clickListener.onItemClick(location);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindPlot(helper, (RentPlotDetailBean) item, position);
    }

    /**
     * getPlotInfo() and its getPlotsHousesDomain(), getPhoto() and getPlotLableList() must all be
     * non-null.
     */
    public void bindPlot(BaseViewHolder holder, RentPlotDetailBean detailInfoBean, int position){
        // Uses a placeholder image, rounded corners of 4 through GlideRoundTransform, and disk
        // caching of the transformed resource.
        if (imageOptions == null)
            imageOptions = new RequestOptions()
                    .placeholder(R.mipmap.house_default)
                    .transform(new GlideRoundTransform(mContext, 4))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        //填充楼盘名称和描述
        holder.setText(R.id.find_activity_rent_plot_name_tv,detailInfoBean.getPlotInfo().getRc())
                .setText(R.id.find_activity_rent_plot_desc_tv,detailInfoBean.getPlotDesc());

        //价格
        Double rent_price=detailInfoBean.getPlotInfo().getPlotsHousesDomain().getStartPrice();
        TextView price_tv=(TextView)holder.getView(R.id.find_activity_rent_plot_price_tv);
        //数量
        TextView num_tv=(TextView)holder.getView(R.id.find_activity_rent_plot_num_tv);
        // A start price above zero is formatted in red at 1.5x size. Zero or less shows "暂无参考价格"
        // instead, and " 元/月" is appended in either case.
        RichTextUtils.getBuilder("最低租金：")
                .append((CharSequence) (rent_price>0?decimalFormat.format(rent_price):"暂无参考价格"))
                .setForegroundColor(Color.parseColor("#FE4D4D"))
                .setProportion(1.5f)
                .append((CharSequence) " 元/月")
                .setForegroundColor(Color.parseColor("#282828"))
                .setProportion(1.0f)
                .into(price_tv);
        // The rent count uses the same format; for example, 12 shows "待租房源：12 套".
        RichTextUtils.getBuilder("待租房源：")
                .append((CharSequence) decimalFormat.format(detailInfoBean.getPlotInfo().getPlotsHousesDomain().getRentCount()))
                .setForegroundColor(Color.parseColor("#FE4D4D"))
                .setProportion(1.5f)
                .append((CharSequence) " 套")
                .setForegroundColor(Color.parseColor("#282828"))
                .setProportion(1.0f)
                .into(num_tv);
        //更新图片
        ImageView plot_img=(ImageView) holder.getView(R.id.find_activity_rent_plot_img);
        // The first photo becomes the cover. With no photos, the default image is loaded so a
        // recycled view does not keep an earlier estate's picture.
        if (detailInfoBean.getPlotInfo().getPhoto().size() > 0) {
            Glide.with(mContext)
                    .load(FindBidewuUtil.buildCoverImageUrl(detailInfoBean.getPlotInfo().getPhoto().get(0)))
                    .apply(imageOptions)
                    .into(plot_img);
        }else {
            Glide.with(mContext)
                    .load(Integer.valueOf(R.mipmap.house_default))
                    .apply(imageOptions)

                    .into(plot_img);
        }
        //标签
        labelFlowLayout=(FlowLayout)holder.getView(R.id.find_activity_rent_plot_lale_fl);
        labelFlowLayout.setRemainSpacing(false);
        // Old labels are cleared on each bind before the new ones are added.
        labelFlowLayout.removeAllViews();
        for (final PlotDetailsEntity.HouseColorLable label:detailInfoBean.getPlotInfo().getPlotLableList()){
                TextView textview = new TextView(mContext);
                // Back and font colours arrive as hex digits without '#', for example "ff6600".
                // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                textview.setBackground(ShapeDrawableUtils.createRoundRectDrawable(Color.parseColor("#"+label.getBackColor()), 10));
                textview.setTextColor(Color.parseColor("#"+label.getFontColor()));
                textview.setTextSize(12);
                textview.setText(label.getText());
                textview.setCompoundDrawablePadding(10);
                // The right-hand arrow drawable is tinted with the label's font colour.
                textview.setCompoundDrawablesWithIntrinsicBounds(null,null, ShapeDrawableUtils.createTintedBitmapDrawable(mContext, R.drawable.find_zq_zy_zydotarrowzy,
                        Color.parseColor("#"+label.getFontColor())), null);
                textview.setPadding(20, 6, 20, 6);
                textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Labels without a URL ignore taps; the others open an HTML page titled
                        // "租房详情".
                        if (!TextUtils.isEmpty(label.getUrl())) {
                            UIManager.getInstance().openHtmlActivity(mContext, label.getUrl(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "租房详情");
                        }
                    }
                });
                labelFlowLayout.addView(textview);

        }
        //地图配置
        HouseDetailMapView mapView = holder.getView(R.id.find_rent_detail_house_map);
        // The map receives the nearest subway, the coordinates and the estate name before the
        // listener is attached below.
        mapView.setLocationInfo(detailInfoBean.getNearestSubway(),detailInfoBean.getLat(), detailInfoBean.getLon(), detailInfoBean.getPlotName());
        //地铁信息
        holder.setText(R.id.find_activity_rent_plot_subway_info_tv,detailInfoBean.getNearbySubwayList())
        .addOnClickListener(R.id.find_activity_rent_to_plot_ll)//点击进入楼盘
        .addOnClickListener(R.id.find_activity_rent_plot_img);//点击图片进入楼盘

        // Map item taps come back through onItemClick.
        mapView.setClickMapItemListener(this);

    }
    /**
     * Implemented by the host to receive the location string of a tapped map item.
     */
    public interface  RentHouseMapClickItemListener{
        void onItemClick(String location);
    }
}
