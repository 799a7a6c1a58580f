/*
 * Shows a mixed list of message beans in a RecyclerView and picks each row's layout from the
 * runtime class of its item. getItemViewType maps time beans, notice beans and anything else to
 * three type codes. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts both back using the same code. Time rows show the bean's creation time as
 * given, and notice rows show an image, title and summary and open the notice's push link on tap.
 * Any other item gets an error row with nothing bound.
 */
package com.brabetro.bidewucustom.immodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.NiceImageView;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseTimeBean;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeBean;
import com.brabetro.bidewucustom.immodule.util.UIManager;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<MsgBaseBean> items;
    Context context;
    /**
     * These view-type codes are returned by getItemViewType and switched on in both create and
     * bind; TYPE_ERROR is reached only through the default branches.
     */
    final int TYPE_TIME = 1;
    final int TYPE_INFO = 2;
    final int TYPE_ERROR = 3;

    public NewsListAdapter(Context context, List<MsgBaseBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        if(items.get(position) instanceof MsgNewsHouseTimeBean){
            return TYPE_TIME;
        }else if(items.get(position) instanceof MsgNoticeBean){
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
                // Only time rows get an extra fixed background color on top of their inflated
                // layout.
                view.setBackgroundColor(parent.getResources().getColor(R.color.im_color_f5f5f5));
                holder = new TimeViewHolder(view);
                break;
            case TYPE_INFO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_activity_news_system_item, parent, false);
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

        switch (getItemViewType(position)) {
            case TYPE_TIME:
                // Both casts are valid because getItemViewType chose this type from the same
                // item's class.
                bindTimeViewHolder((TimeViewHolder) holder, ((MsgNewsHouseTimeBean) items.get(position)).getCreateTime());
                break;
            case TYPE_INFO:
                bindInfoViewHolder((InfoViewHolder) holder, (MsgNoticeBean) items.get(position));
                break;
            // Error rows keep their inflated layout unchanged.
            default:
        }

    }

    void bindTimeViewHolder(TimeViewHolder holder, String date) {
        holder.timeText.setText(date);
    }

    void bindInfoViewHolder(InfoViewHolder holder, final MsgNoticeBean notice) {
        // Only the top two corners are rounded, each with radius 4.
        holder.image.setCornerTopLeftRadius(4);
        holder.image.setCornerTopRightRadius(4);
        if (!TextUtils.isEmpty(notice.getImgurl())) {

            Glide.with(context).load(notice.getImgurl()).into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            // A null or empty URL hides the image, and setting the placeholder first replaces
            // whatever a recycled holder was showing.
            holder.image.setImageResource(R.mipmap.im_ic_hourse_error);
            holder.image.setVisibility(View.GONE);
        }
        holder.contentText.setText(notice.getSummary());
        holder.titleText.setText(notice.getTitle());

        // Each bind installs a new listener, replacing the previous item's, and the listener
        // captures this notice.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping a notice without a push link does nothing. Otherwise the link opens in
                // an HTML page with the loading-title type and a fixed title string.
                if (!TextUtils.isEmpty(notice.getPushLink())) {

                    UIManager.getInstance().openHtmlPage(context, notice.getPushLink(), HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "消息通知");

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType is never asked for a position.
        return items == null ? 0 : items.size();
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        public TimeViewHolder(View view) {
            super(view);
            timeText = (TextView)view.findViewById(R.id.tv_time);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {

        public ErrorViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Caches the notice row's views, looked up by id once per inflated view.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {

        NiceImageView image;
        TextView titleText;
        TextView contentText;
        LinearLayout itemLayout;
        public InfoViewHolder(View view) {
            super(view);
            image = (NiceImageView) view.findViewById(R.id.img);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            itemLayout = (LinearLayout)view.findViewById(R.id.ll_item);
        }

    }
}
