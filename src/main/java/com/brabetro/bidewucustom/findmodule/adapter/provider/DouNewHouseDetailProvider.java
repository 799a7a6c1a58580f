/*
 * Binds each row of the new-house browsing list from a HomePageNewHouseResponseList.DataBean. It
 * fills in the cover image, shake-icon labels, a price line, the address, room types, area range,
 * total-price range, a description, and activity tags in a FlowLayout. Each numeric field is
 * parsed inside its own try block, so bad or missing data for one field falls back to "暂无数据" or
 * "售价待定" without affecting the others. Both a left swipe on the row and a tap on the cover image
 * save the house to browse history as JSON keyed by building id, then open the new-house detail
 * page. Only the tap also sends a tracking event.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider;

import android.graphics.Color;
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
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;
import com.brabetro.bidewucustom.findmodule.view.ChildTouchSlideView;

public class DouNewHouseDetailProvider extends BaseQuickAdapter{

    /**
     * The options are created on the first bind and shared by every later cover load. They set
     * only the placeholder and disk cache mode, with no size or transform.
     */
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNewHouse(helper, (HomePageNewHouseResponseList.DataBean) item);
    }

    public DouNewHouseDetailProvider() {
        // The adapter starts with no data; rows are supplied later through BaseQuickAdapter's data
        // methods.
        super(R.layout.find_item_new_house);
    }


    protected void bindNewHouse(BaseViewHolder holder, final HomePageNewHouseResponseList.DataBean house) {

        final ImageView bgimage = holder.getView(R.id.new_home_image);
        if (requestOptions == null) {
            requestOptions = new RequestOptions().placeholder(R.mipmap.house_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        }
        Glide.with(mContext).asBitmap().apply(requestOptions).load(FindBidewuUtil.buildImageUrlW400(house.getBuildingTitleImg())).into(bgimage);
        holder.setText(R.id.new_community_name, house.getBuildingName());

        LinearLayout linearLayout  = (LinearLayout) holder.getView(R.id.ll_label);
        // The row may be recycled, so old label icons are cleared before new ones are added. Only
        // labels with a non-null shakeIcon get a 32x17 dp image, and labels without one are
        // skipped.
        linearLayout.removeAllViews();
        if (house.getHouseLabelList()!=null&&!house.getHouseLabelList().isEmpty()){
            for (int i = 0; i < house.getHouseLabelList().size(); i++) {
                String shakeIcon  = house.getHouseLabelList().get(i).getShakeIcon();
                if (shakeIcon!=null){
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(32),SizeUtils.dp2px(17));
                    imageView.setLayoutParams(layoutParams);
                    Glide.with(mContext).asBitmap().load(shakeIcon).into(imageView);
                    linearLayout.addView(imageView);
                }

            }
        }

        String averageprice = house.getAveragePrice();
        String totalprice = house.getTotalPrice();


        TextView new_single_price = (TextView) holder.getView(R.id.new_single_price);
        // 如果是0 显示总价
        String minprice = averageprice;
        // averagePrice must parse as a number. Null or non-numeric text falls back to "售价待定".
        try {
        // An average price of zero switches the display to the total price. For example, average
        // "0" and total "300" gives "300  万/套", and average "15000" gives "15000  元/㎡". If both
        // are zero, "售价待定" is shown.
        if (Double.parseDouble(averageprice) == 0) {
            minprice = totalprice;
        }
        if (Double.parseDouble(minprice) == 0) {
            RichTextUtils.getBuilder("售价待定").setBold().setForegroundColor(Color.parseColor("#282828")).setProportion((float) (9.0 / 14)).into(new_single_price);
        } else {
            // This is a reference comparison. minprice is always either the averageprice or the
            // totalprice string object, so identity shows which one was chosen above.
            if (minprice == averageprice) {
                RichTextUtils.getBuilder(String.valueOf(minprice)).setBold().append("  元/㎡").setForegroundColor(Color.parseColor("#282828")).setProportion((float) (6.0 / 14)).into(new_single_price);
            } else if (minprice == totalprice) {
                RichTextUtils.getBuilder(String.valueOf(minprice)).setBold().append("  万/套").setProportion((float) (6.0 / 14)).setForegroundColor(Color.parseColor("#282828")).into(new_single_price);
            }
        }
        }catch (Exception e){
            e.printStackTrace();
            RichTextUtils.getBuilder("售价待定").setBold().setForegroundColor(Color.parseColor("#282828")).setProportion((float) (9.0 / 14)).into(new_single_price);
        }
        StringBuilder addressBuilder = new StringBuilder();
        // The district is put in brackets only when present. For example, district "A" and address
        // "B" gives "[A]B", and with no district only the address is shown.
        if (!TextUtils.isEmpty(house.getDistrictName())){
             addressBuilder.append("[");
             addressBuilder.append(house.getDistrictName());
             addressBuilder.append("]");
        }
        addressBuilder.append(house.getBuildingAddress());
        holder.setText(R.id.home_address, addressBuilder.toString());

        TextView new_home_num = (TextView) holder.getView(R.id.new_home_num);
        try {
            if (TextUtils.isEmpty(house.getRoomType())){
                RichTextUtils.getBuilder("暂无数据").setBold().append("\n房型").setProportion((float) (10.0 / 12)).into(new_home_num);
            }else {
                // The room type is a comma-separated list of room counts. For example, "2,3,4"
                // becomes "2室3室4室".
                RichTextUtils.getBuilder(house.getRoomType().replace(",", "室") + "室").setBold().append("\n房型").setProportion((float) (10.0 / 12)).into(new_home_num);
            }
        }catch (Exception e){
            e.printStackTrace();
            RichTextUtils.getBuilder("暂无数据").setBold().append("\n房型").setProportion((float) (10.0 / 12)).into(new_home_num);

        }
        TextView new_home_area = (TextView) holder.getView(R.id.new_home_area);
        try {
            // Double.valueOf throws on null or non-numeric text, which sends the row to the "暂无数据"
            // fallback in the catch block. When both values parse to zero, the same text is shown.
            if (Double.valueOf(house.getHouseMinArea())==0&&Double.valueOf(house.getHouseMaxArea())==0){
                RichTextUtils.getBuilder("暂无数据").setBold().append("\n面积").setProportion((float) (10.0 / 12)).into(new_home_area);

            }else {
                // The raw strings are shown as received, so "80" and "140" display as "80-140㎡".
                RichTextUtils.getBuilder(house.getHouseMinArea() + "-" + house.getHouseMaxArea() + "㎡").setBold().append("\n面积").setProportion((float) (10.0 / 12)).into(new_home_area);

            }

        }catch (Exception e){
            e.printStackTrace();
            RichTextUtils.getBuilder("暂无数据").setBold().append("\n面积").setProportion((float) (10.0 / 12)).into(new_home_area);
        }
        TextView new_home_total_price = (TextView) holder.getView(R.id.new_home_total_price);
        try {
            String minTotalPrice = house.getHouseMinPrice();
            String maxTotalPrice = house.getHouseMaxPrice();
            // Empty or null prices are replaced with "0" before parsing, so a missing bound counts
            // as zero instead of throwing.
            minTotalPrice = TextUtils.isEmpty(minTotalPrice) ? "0" : minTotalPrice;
            maxTotalPrice = TextUtils.isEmpty(maxTotalPrice) ? "0" : maxTotalPrice;

            Double minTP = Double.valueOf(minTotalPrice);
            Double maxTP = Double.valueOf(maxTotalPrice);

            minTP = minTP == null ? 0.0 : minTP;
            maxTP = maxTP == null ? 0.0 : maxTP;
            if((minTP==0)&&(maxTP==0)){
                RichTextUtils.getBuilder("暂无数据").setBold().append("\n价格").setProportion((float) (10.0 / 12)).into(new_home_total_price);
            }else {
                // intValue drops the fraction. For example, min "120.8" and max "300" display as
                // "120-300万".
                RichTextUtils.getBuilder(minTP.intValue() + "-" + maxTP.intValue() + "万").setBold().append("\n价格").setProportion((float) (10.0 / 12)).into(new_home_total_price);

            }
        }catch (Exception e){
            e.printStackTrace();
            RichTextUtils.getBuilder("暂无数据").setBold().append("\n价格").setProportion((float) (10.0 / 12)).into(new_home_total_price);
        }
        //标签适配
        holder.setGone(R.id.fl_label,house.getActivityInfo()!=null&&house.getActivityInfo().size()>0);
        FlowLayout flowLayout = (FlowLayout) holder.getView(R.id.fl_label);
        String descHigh = house.getDescHigh();
        String descMid = house.getDescMid();
        holder.setText(R.id.new_home_des,descHigh+","+descMid);
        // Tags from a recycled row's previous house are removed before this house's tags are
        // inflated.
        flowLayout.removeAllViews();
        if (house.getActivityInfo()!=null){
        for (HomePageNewHouseResponseList.DataBean.ActivityInfoBean infoBean:house.getActivityInfo()){
            View view = View.inflate(mContext,R.layout.find_layout_findlabel,null);
            TextView tvLabel = (TextView) view.findViewById(R.id.title);
            // Type 1 shows white text on a discount background with the subtitle plus "折". Type 2
            // shows red text with the title. Any other type keeps the default look of the inflated
            // layout and has no text set.
            if (infoBean.getActivityType()==1){
                tvLabel.setTextColor(Color.WHITE);
                tvLabel.setBackgroundResource(R.drawable.find_zq_zy_zsdotdiscountzy);
                tvLabel.setText(infoBean.getActivitySubtitle()+"折");
            }if (infoBean.getActivityType()==2){
                tvLabel.setTextColor(Color.parseColor("#fe4d4d"));
                tvLabel.setBackgroundResource(R.drawable.find_zy_zy_zydotdiscount);
                tvLabel.setText(infoBean.getActivityTitle());
            }
            flowLayout.addView(view);
        }
        }

        ChildTouchSlideView mTouchSlideView = (ChildTouchSlideView) holder.getView(R.id.touch_slide_view);
        // The swipe handler records the browse entry, then opens the detail page with "新房逛逛页" as
        // the source. It does the same as the cover tap except for the tracking event.
        mTouchSlideView.setOnTouchSlideListener(new ChildTouchSlideView.OnTouchSlideListener() {
            @Override
            public void onSlideLeft(boolean isLeft) {
                SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(BrowseHistoryEntity.NEWHOUSE).setMyIndex(house.getBuildingNameId()+"")
                        .setHistoryEntity(GsonUtils.toJson(house)));
                RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.NEW_HOUSE,house.getBuildingNameId()+"","新房逛逛页","");
            }
        });
        bgimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryDBUtil.getInstance().insertBrowse(new BrowseHistoryEntity().setItemType(BrowseHistoryEntity.NEWHOUSE).setMyIndex(house.getBuildingNameId()+"")
                        .setHistoryEntity(GsonUtils.toJson(house)));
                // The tracking event is sent after the browse record is saved and before the
                // detail page is opened.
                ZhuGeTrack.getInstance().trackBean(mContext,new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房逛逛页_新房详情页").setHouseInfo(FindBidewuUtil.buildNewHouseTrackBean(house))
                .setOperatingTime().build());
                RouterManager.getInstance().openHouse(mContext, HouseTypeEnum.NEW_HOUSE,house.getBuildingNameId()+"","新房逛逛页","");
            }
        });
    }

}
