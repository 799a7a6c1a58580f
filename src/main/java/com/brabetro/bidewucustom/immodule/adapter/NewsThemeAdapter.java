/*
 * Shows a mixed list of message beans as time rows, theme rows and error rows, taking each row's
 * type from its item's runtime class in both creation and binding. Time rows display the date as
 * returned by formatRelativeDate and also record the raw date in currentDate, which callers can
 * read or set. Theme rows build their title from the topic type, district names and price range.
 * They load a rounded image when there is a URL and fill a count line from countFormat.
 */
package com.brabetro.bidewucustom.immodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseTimeBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsThemeBean;
import com.brabetro.bidewucustom.immodule.util.IMBidewuUtils;

import java.util.List;

public class NewsThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<MsgBaseBean> items;
    Context context;
    final int TYPE_TIME = 1;
    final int TYPE_INFO = 2;
    final int TYPE_ERROR = 3;
    /**
     * String.format fills the %d with the theme's count.
     */
    String countFormat = "本周新增房源%d套";
    /**
     * Besides the setter, binding a time row overwrites this with that row's raw date, so it holds
     * whichever time row was bound last, in the order the RecyclerView binds them.
     */
    String currentDate;
    public NewsThemeAdapter(Context context, List<MsgBaseBean> items) {
        this.items = items;
        this.context = context;
    }
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }
    @Override
    public int getItemViewType(int position) {
        if(items.get(position) instanceof MsgNewsHouseTimeBean){
            return TYPE_TIME;
        }else if(items.get(position) instanceof MsgNewsThemeBean){
            return TYPE_INFO;
        }else{
            return TYPE_ERROR;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case TYPE_TIME:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_sell_house_dynamic_time_item, parent, false);
                holder = new TimeViewHolder(view);
                break;
            case TYPE_INFO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_news_theme_item, parent, false);
                holder = new InfoViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_sell_house_dynamic_error_item, parent, false);
                holder = new ErrorViewHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Both casts below are valid because the type was chosen from the same item's class.
        switch (getItemViewType(position)) {
            case TYPE_TIME:
                bindTimeViewHolder((TimeViewHolder) holder, ((MsgNewsHouseTimeBean) items.get(position)).getCreateTime());
                break;
            case TYPE_INFO:
                bindThemeViewHolder((InfoViewHolder) holder, (MsgNewsThemeBean) items.get(position));
                break;
            default:
        }

    }

    void bindTimeViewHolder(TimeViewHolder holder, String date) {

        // The row shows the formatted text, while currentDate keeps the unformatted input.
        String timeDot = IMBidewuUtils.formatRelativeDate("yyyy-MM-dd",date);
        currentDate = date;
        holder.timeText.setText(timeDot);
    }

    /**
     * With a null entity the title stays an empty string, but the image and count are still set.
     */
    void bindThemeViewHolder(InfoViewHolder holder, final MsgNewsThemeBean theme) {

        StringBuilder builder = new StringBuilder();

        if (theme.getEntity() != null) {
            // Topic types other than 1, 2 and 3 add no bracketed label.
            switch (theme.getEntity().getTopicType()) {
                case 1:
                    builder.append("【降价房】");
                    break;
                case 2:
                    builder.append("【捡漏房】");
                    break;

                case 3:
                    builder.append("【抢手房】");
                    break;


            }
            // District names are appended only for a non-null, non-empty list, joined by
            // joinSorted with a space separator.
            if(theme.getEntity().getDistrictName() != null && theme.getEntity().getDistrictName().size() > 0)
            builder.append(IMBidewuUtils.joinSorted(theme.getEntity().getDistrictName(), " ",true));
            // Every non-null entity appends the price range directly after the districts, with no
            // separator. For example, type 1 with two districts gives the first label, then the
            // joined names, then the range text.
            builder.append(IMBidewuUtils.formatPriceRange(theme.getEntity().getBeginPrice(),theme.getEntity().getEndPrice()));
        }
        if(!TextUtils.isEmpty(theme.getImgUrl())) {
            // The image corners are rounded here with radius 10, because the holder's image is a
            // plain ImageView.
            GlideUtils.getInstance().loadRoundImage(context, theme.getImgUrl(), holder.image, 10);
        } else {
            // Clearing through Glide drops any load still pending for this recycled view, so an
            // earlier item's image cannot land in this row.
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        // The count line is filled only for a positive count; otherwise it is cleared.
        if(theme.getCount() > 0){
            holder.contentText.setText(String.format(countFormat, theme.getCount()));
        } else {
            holder.contentText.setText("");
        }
        holder.titleText.setText(builder.toString());

        // A new listener replaces the previous item's on every bind.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The detail URL is only checked; no page is opened.
                if (theme.getEntity() != null) {
                    TextUtils.isEmpty(theme.getEntity().getThemeDetailUrl());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType is never called on it.
        return items == null ? 0 : items.size();
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        public TimeViewHolder(View view) {
            super(view);
            timeText = (TextView)view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holds the error layout without view references, since nothing is bound into it.
     */
    class ErrorViewHolder extends RecyclerView.ViewHolder {

        public ErrorViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Caches the theme row's views, looked up by id once per inflated view.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView titleText;
        TextView contentText;
        LinearLayout itemLayout;
        public InfoViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            itemLayout = (LinearLayout)view.findViewById(R.id.ll_item);
        }

    }

}
