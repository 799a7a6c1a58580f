/*
 * Renders a house-listing feed in a RecyclerView where each entry is a MsgBaseBean whose data type
 * selects one of four rows: a date header, a saved-search theme header, a listing card, or a
 * fallback row. getItemViewType maps data types 1, 2 and 3 to the matching row constant and any
 * other value to the fallback. onCreateViewHolder inflates the layout for that constant, and
 * onBindViewHolder casts the item to the bean class for that row before calling its bind method.
 * The mode chosen at construction changes binding: mode 1 fills theme rows with search conditions
 * and treats every listing as a sale, while mode 0 shows the divider under date rows. Binding a
 * date row also stores its raw time in date, so that field holds whichever date row was bound most
 * recently.
 */
package com.brabetro.bidewucustom.immodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.FlowLayout;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseThemeBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseTimeBean;
import com.brabetro.bidewucustom.immodule.util.IMBidewuUtil;
import com.brabetro.bidewucustom.immodule.util.IMBidewuUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellHouseDynamicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Being final with constant initializers makes these compile-time constants, which is what
     * lets them serve as case labels in the switches below; they must stay distinct.
     */
    final int typeTime = 1;
    final int typeTheme = 2;
    final int typeInfo = 3;
    /**
     * Covers every data type outside 1 to 3; rows of this type are inflated but never bound.
     */
    final int typeError = 4;

    Context context;
    /**
     * Held by reference, not copied, and indexed directly by adapter position.
     */
    List<MsgBaseBean> items;

    /**
     * 房源动态类型
     */
    int mode = 0;

    /**
     * 上一次的时间
     */
    public String date = "";


    /**
     * Leaves mode at 0, so theme rows are not filled and date rows show their divider.
     */
    public SellHouseDynamicAdapter(Context context, List<MsgBaseBean>items){
        this.items = items;
        this.context = context;
    }

    /**
     * Passing mode 1 turns on theme condition text and forces each listing to the sale type during
     * binding.
     */
    public SellHouseDynamicAdapter(Context context, List<MsgBaseBean>items, int mode){
        this.items = items;
        this.context = context;
        this.mode = mode;
    }
    @Override
    public int getItemViewType(int position) {
        switch (items.get(position).getDataType()){
            case 1:
                return typeTime;
            case 2:
                return typeTheme;
            case 3:
                return typeInfo;
            default:
                return  typeError;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case typeTime:
                return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_sell_house_dynamic_time_item, parent, false));
            case typeTheme:
                return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_sell_house_dynamic_theme_item, parent, false));
            case typeInfo:
                return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_sell_house_dynamic_item, parent, false));
            default:
                return new ErrorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_sell_house_dynamic_error_item, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fallback rows match no case and get no binding. Each cast assumes the bean class matches
        // its data type; for example, a data type 3 item that is not a MsgNewsHouseBean throws
        // ClassCastException here.
        switch (getItemViewType(position)){
            case typeTime:
                bindTime((TimeViewHolder) holder, ((MsgNewsHouseTimeBean)items.get(position)).getCreateTime());
                break;
            case typeTheme:
                ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
                bindTheme(themeViewHolder, (MsgNewsHouseThemeBean) items.get(position));
                // The theme divider is hidden only at position 0, so the first group has no
                // leading line.
                themeViewHolder.line.setVisibility(position==0?View.GONE:View.VISIBLE);
                break;
            case typeInfo:
                InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
                bindInfo(infoViewHolder, (MsgNewsHouseBean)items.get(position));
                // The divider under a listing is set on every bind. It is
                // hidden when the next row is a theme header, so a theme row's own divider
                // separates the groups.
                if(items.size()>position+1 && typeTheme == getItemViewType(position+1)){
                    infoViewHolder.infoLine.setVisibility(View.GONE);
                }else{
                    infoViewHolder.infoLine.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    void bindTime(TimeViewHolder timeViewHolder, String createTime) {

        // Formats createTime through IMBidewuUtil.formatRelativeDate with the pattern
        // "yyyy-MM-dd".
        String timeText = IMBidewuUtil.formatRelativeDate("yyyy-MM-dd", createTime);
        // Overwritten on every bind, including rebinds while scrolling back, so the value follows
        // bind order rather than list order.
        this.date = createTime;
        timeViewHolder.timeText.setText(timeText);
        // The divider under a date row shows only in mode 0.
        timeViewHolder.line.setVisibility(mode==0 ? View.VISIBLE : View.GONE);
    }


    /**
     * The two leading spaces separate the count from the date before it; a count of 3 yields "
     * 新增3套".
     */
    String countFormat = "  新增%d套";

    /**
     * 显示查询条件
     * @param themeViewHolder
     * @param bean
     */
    void bindTheme(ThemeViewHolder themeViewHolder, MsgNewsHouseThemeBean bean){
        JSONObject houseData = null;

        StringBuilder infoSB = new StringBuilder();


        // Stays 0 when parsing fails or the key is absent, which drops the count suffix entirely.
        int count = 0;
        try {
            // The house data is re-parsed from its string form; a JSONException is only printed,
            // so binding continues with count 0.
            houseData = new JSONObject(bean.getHouseData().toString());
            if(houseData.has("count"))
                count = houseData.getInt("count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In any other mode nothing is written to the theme row's views.
        if(mode == 1){

            // The condition line joins district names, price range and bedroom counts, adding a
            // space after each part once the builder holds text.
            if(bean.getDistrictName()!=null && bean.getDistrictName().size()>0)
                infoSB.append(IMBidewuUtils.joinSorted(bean.getDistrictName(), " ", true));

            if(infoSB.length()>0)
                infoSB.append(" ");

            // Shown when either bound is positive, so an open-ended range reaches formatPriceRange
            // with the other bound 0.
            if(bean.getBeginPrice()>0 || bean.getEndPrice()>0){
                infoSB.append(IMBidewuUtil.formatPriceRange(bean.getBeginPrice(), bean.getEndPrice()));
            }

            if(infoSB.length()>0)
                infoSB.append(" ");

            // The bedroom values are joined through IMBidewuUtil, not IMBidewuUtils as the
            // districts are, and a single "室" follows the whole joined list.
            String bedrooms = IMBidewuUtil.joinSorted(bean.getLayoutId(), " ", true);
            if(! TextUtils.isEmpty(bedrooms)){
                infoSB.append(bedrooms);
                infoSB.append("室");
            }

            // With no district, price or bedroom filter, the line reads "不限".
            if(infoSB.length() == 0)
                infoSB.append("不限");


            themeViewHolder.title.setText(bean.getTopicTypeStr());

            themeViewHolder.icon.setImageResource(bean.getTopicTypeImgRes());



            themeViewHolder.info.setText(infoSB.toString());

            // Creation date plus the optional count suffix, e.g. a count of 0 shows the date
            // alone.
            themeViewHolder.infoNum.setText(IMBidewuUtil.toDateString(bean.getCreateTime())
                    + (count>0?String.format(countFormat, count) : ""));
        }

    }


    void bindInfo(InfoViewHolder holder, final MsgNewsHouseBean house){
        // Release status 1 shows the label, and the click handler below ignores those listings.
        holder.releaseLabel.setVisibility(house.getReleaseStatus() == 1 ? View.VISIBLE : View.GONE);

        if(mode==1){
            // Writes the sale type onto the bean itself, so the change stays with the list item
            // and also steers click routing.
            house.setHouseType(1);
        }

        // Types other than 1 and 2 set no icon here.
        switch (house.getHouseType()){
            case 1:
                holder.houseTypeIcon.setImageResource(R.mipmap.im_zw_ze_zydotstyleze);
                break;
            case 2:
                holder.houseTypeIcon.setImageResource(R.mipmap.im_zw_ze_zydotstylezs);
                break;
        }
        holder.addressText.setText(house.getDistrictName() + " " + house.getArea());

        // "isNotExists" selects the bundled placeholder image; any other value is loaded as a
        // photo, center-cropped with 4dp rounded corners.
        if(house.getHousePhotoTitle().equals("isNotExists")){
            Glide.with(context).load(Integer.valueOf(R.mipmap.im_ic_hourse_error)).into(holder.bgImage);
        }else {
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4.0F)));
            Glide.with(context).load(house.getHousePhotoTitle()).apply(options).into(holder.bgImage);
        }
        Glide.with(context)
                .load(house.getCompanyIcon())
                .into(holder.companyIcon);
        holder.plotName.setText(TextUtils.isEmpty(house.getBuildingName()) ? "暂无数据" : house.getBuildingName());
        // Cases 1 and 2 below overwrite this text, so it only remains for other house types.
        holder.priceText.setText(""+house.getHouseTotalPricesString());

        // Holders are recycled, so tags from a previous listing must be removed before new ones
        // are added.
        holder.tagsLayout.removeAllViews();

        // 户型
        StringBuilder infoSB = new StringBuilder();

        // 标签
        List<String> tags = new ArrayList<>();

        // Sale example: room 2, hall "1", area "89" gives "2室1厅 | 89㎡". Rent example: type name
        // "整租", room 2, hall "1", area "60" gives "整租 | 2室1厅 | 60㎡".
        switch (house.getHouseType()){
            case 1:
                holder.priceText.setText(house.getHouseTotalPricesString());
                holder.unitText.setText("万");


                if(house.getRoom()>0){
                    infoSB.append(house.getRoom());
                    infoSB.append("室");
                }

                if(!TextUtils.isEmpty(house.getHall()) && !house.getHall().equals("0")){
                    infoSB.append(house.getHall());
                    infoSB.append("厅");
                }

                if(!TextUtils.isEmpty(house.getBuildAreaStr()) && !house.getBuildAreaStr().equals("0")){
                    // The separator is added only when room or hall text precedes the area, so the
                    // line never starts with " | ".
                    if( infoSB.length()>0)
                        infoSB.append(" | ");
                    infoSB.append(house.getBuildAreaStr());
                    infoSB.append("㎡");
                }

                // Sale tags come from three flags and keep this fixed order.
                if(house.getIsCutPrice()==1) tags.add("降价房");
                if(house.getIsLowPrice()==1) tags.add("捡漏房");
                if(house.getIsMustRob()==1) tags.add("抢手房");

                break;
            case 2:
                holder.priceText.setText(""+house.getRentPrice());

                holder.unitText.setText("元/月");

                infoSB.append(house.getRentTypeName());

                if(house.getRoom()>0){
                    infoSB.append(" | ");
                    infoSB.append(house.getRoom());
                    infoSB.append("室");
                }
                if(!TextUtils.isEmpty(house.getHall()) && !house.getHall().equals("0")){
                    infoSB.append(house.getHall());
                    infoSB.append("厅");
                }
                if(!TextUtils.isEmpty(house.getBuildAreaStr()) && !house.getBuildAreaStr().equals("0")){
                    infoSB.append(" | ");
                    infoSB.append(house.getBuildAreaStr());
                    infoSB.append("㎡");
                }


                if (house.getTags() != null && house.getTags().size() > 0) {
                    // Rent tags come straight from the listing's own tag list.
                    tags.addAll(house.getTags());
                }

                break;
        }

        for (String tag :
                tags) {
            // Each tag gets its own inflated view with no parent, added to the flow layout in list
            // order.
            View flowView = LayoutInflater.from(context).inflate(R.layout.im_tv_item_tag, null);
            TextView tvTag = flowView.findViewById(R.id.tv_tag);
            tvTag.setText(tag);
            // The same 5dp spacing from resources is reapplied on every pass.
            holder.tagsLayout.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.im_dp5));
            holder.tagsLayout.addView(flowView);
        }

        // Orientation is appended only after existing text, so it never leads the line and is
        // dropped when nothing else was built.
        if(! TextUtils.isEmpty(house.getForward()) && infoSB.length()>0){
            infoSB.append(" | ");
            infoSB.append(house.getForward());
        }
        holder.plotInfo.setText(infoSB.toString());

        // A new listener replaces the old one on each bind and captures this row's house.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(house.getReleaseStatus()==1){
                    return;
                }
                // Routes by house type with the source label "房源动态"; types other than 1 and 2 do
                // nothing.
                switch (house.getHouseType()){
                    case 1:
                        RouterManager.getInstance().openHouse(context, HouseTypeEnum.SECOND_HOUSE, house.getHouseId(), "房源动态", "");
                        break;
                    case 2:
                        RouterManager.getInstance().openHouse(context, HouseTypeEnum.RENT_HOUSE, house.getHouseId(), "房源动态", "");
                        break;
                }
            }
        });
    }

    /**
     * Resolves the given color resource ids through the context before applying them as background
     * and text colors.
     */
    void setColors(TextView textView, int bg, int text){

        textView.setBackgroundColor(context.getResources().getColor(bg));
        textView.setTextColor(context.getResources().getColor(text));
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the other callbacks are not invoked for it.
        return items==null? 0 : items.size();
    }

    /**
     * Each holder looks up its views once at creation so binding avoids repeated findViewById
     * calls.
     */
    class TimeViewHolder extends RecyclerView.ViewHolder{

        TextView timeText;
        View line;

        public TimeViewHolder(View itemView) {
            super(itemView);

            this.timeText = itemView.findViewById(R.id.tv_time);
            this.line = itemView.findViewById(R.id.line_1);
        }
    }
    /**
     * Holds no views because fallback rows are never bound.
     */
    class ErrorViewHolder extends RecyclerView.ViewHolder{

        public ErrorViewHolder(View itemView) {
            super(itemView);

        }
    }


    class ThemeViewHolder extends RecyclerView.ViewHolder{
        TextView title, info, infoNum;
        ImageView icon;
        View line;

        public ThemeViewHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.tv_query);
            this.icon = itemView.findViewById(R.id.img_icon);
            this.info = itemView.findViewById(R.id.tv_query_info);
            this.infoNum = itemView.findViewById(R.id.tv_query_info_num);
            this.line = itemView.findViewById(R.id.ll_theme_line);
        }
    }


    /**
     * Caches the card's views; bindInfo writes the image, names, price, unit, label, tags, icons,
     * divider and click target.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder{
        LinearLayout queryLayout, infoLayout;
        RelativeLayout itemLayout;
        FrameLayout imageFrame;
        ImageView bgImage;
        TextView plotName, plotInfo, addressText;
        TextView priceText;
        TextView unitText;
        TextView priceTextTwo;
        TextView releaseLabel;
        FlowLayout tagsLayout;
        ImageView companyIcon;
        ImageView houseTypeIcon;
        View infoLine;
        public InfoViewHolder(View itemView) {
            super(itemView);

            this.bgImage = itemView.findViewById(R.id.img_plot_bg);
            this.plotName = itemView.findViewById(R.id.tv_plot_name);
            this.plotInfo = itemView.findViewById(R.id.tv_plot_info);
            this.priceText = itemView.findViewById(R.id.tv_plot_price);
            this.unitText = itemView.findViewById(R.id.tv_unit);
            this.priceTextTwo = itemView.findViewById(R.id.tv_plot_price_2);
            this.releaseLabel = itemView.findViewById(R.id.tv_lable_ts);

            this.queryLayout = itemView.findViewById(R.id.ll_query);
            this.infoLayout = itemView.findViewById(R.id.ll_info);
            this.imageFrame = itemView.findViewById(R.id.fr_img);
            this.itemLayout = itemView.findViewById(R.id.ll_item);
            this.addressText = itemView.findViewById(R.id.tv_address);
            this.tagsLayout = itemView.findViewById(R.id.fl_favorite_house_special);
            this.companyIcon = itemView.findViewById(R.id.im_house_comp_img);
            this.houseTypeIcon = itemView.findViewById(R.id.im_house_type_img);
            this.infoLine = itemView.findViewById(R.id.im_house_info_line_v);
        }
    }

    /**
     * Replaces the stored time until the next date row is bound and overwrites it.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
