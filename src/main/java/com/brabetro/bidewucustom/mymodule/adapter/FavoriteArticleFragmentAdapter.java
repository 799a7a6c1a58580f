/*
 * Renders a list of NewsListForAppResponse items as RecyclerView rows in five layouts: title only,
 * single image, three images, image gallery and video. getItemViewType picks a layout constant
 * from each item's type and listType. onCreateViewHolder inflates that layout and builds the
 * matching holder. onBindViewHolder works out the same constant again, casts the holder and calls
 * the matching bind method, then sets a click listener that reports the item to the registered
 * OnItemAdapterClickInterface. The gallery and video holders read columnMode when they are built,
 * to choose between the title widget and the column layout.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.mymodule.util.GlideUtil;
import com.brabetro.bidewucustom.mymodule.util.LookTimeFormater;
import com.brabetro.bidewucustom.mymodule.view.MyTitleWightView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FavoriteArticleFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants returned by getItemViewType and matched in both switch statements; they
     * are compile-time constants, which lets them serve as case labels, and must stay distinct.
     */
    final int typeSingleImage = 1;
    final int typeAtlas = 2;
    final int typeVideo = 3;
    final int typeBigTitle = 4;
    final int typeThreeImages = 5;

    Context context;
    List<NewsListForAppResponse> dataList;
    OnItemAdapterClickInterface itemClickListener;
    /**
     * Set only through the three-argument constructor and read by the video and gallery holders as
     * they are built, so it holds for the adapter's whole life.
     */
    boolean columnMode=false;

    /**
     * Leaves columnMode false, so video and gallery rows show the title widget instead of the
     * column layout.
     */
    public FavoriteArticleFragmentAdapter(Context context, List<NewsListForAppResponse> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public FavoriteArticleFragmentAdapter(Context context, List<NewsListForAppResponse> dataList,boolean columnMode) {
        this.context = context;
        this.dataList = dataList;
        this.columnMode=columnMode;
    }

    /**
     * When dataList is null this returns a new empty list each call, so anything added to that
     * list never reaches the adapter.
     */
    public List<NewsListForAppResponse> getData() {
        return (this.dataList != null ? this.dataList : new ArrayList<NewsListForAppResponse>());

    }

    /**
     * Example mapping: type 0 with listType 1 gives 1 (single image), type 0 with listType 2 gives
     * 5 (three images), type 1 gives 2 (gallery), type 2 or 3 gives 3 (video). Type 0 with any
     * other listType, and every other type, falls through to 4 (title only).
     */
    @Override
    public int getItemViewType(int position) {
        int listType = dataList.get(position).getListType();
        int type = dataList.get(position).getType();
        if (type==0){
            if (listType == 1) {
                return typeSingleImage;
            } else if (listType == 2) {
                return typeThreeImages;
            }

        }else if (type==1){
            return typeAtlas;
        }else if (type==2||type==3){
            return typeVideo;
        }
        return typeBigTitle;
    }

    /**
     * Same result as getData: the live list, or a new empty list when none is set.
     */
    public List<NewsListForAppResponse> getList() {
        return (this.dataList != null ? this.dataList : new ArrayList<NewsListForAppResponse>());
    }

    /**
     * Stores the caller's list reference without copying it and redraws every row; later changes
     * the caller makes to that list appear after the next notify call.
     */
    public void setData(List<NewsListForAppResponse> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // getItemViewType only returns the five constants, so the default branch is only a
        // fallback to the title layout.
        switch (viewType) {
            case typeSingleImage:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_fragment_adapter_item_single_image, parent, false);
                return new SinginImageViewHolder(v);
            case typeAtlas:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_fragment_adapter_item_atlas, parent, false);
                return new ImagesGalleyViewHolder(v);
            case typeVideo:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_fragment_adapter_item_video, parent, false);
                return new VideoViewHolder(v);
            case typeBigTitle:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_fragment_adapter_item_bigtitle, parent, false);
                return new TitleViewHolder(v);
            case typeThreeImages:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_fragment_adapter_item_three_image, parent, false);
                return new ThressImagesViewHolder(v);
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_fragment_adapter_item_bigtitle, parent, false);
                return new TitleViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Uses the same mapping that chose the holder in onCreateViewHolder, so each cast matches
        // the holder class as long as the item at this position maps to the same view type.
        int type = getItemViewType(position);
        switch (type) {
            case typeSingleImage:
                bindSingleImage((SinginImageViewHolder) holder, dataList.get(position));
                break;
            case typeAtlas:
                bindAtlas((ImagesGalleyViewHolder) holder, dataList.get(position));
                break;
            case typeVideo:
                bindVideo((VideoViewHolder) holder, dataList.get(position));
                break;
            case typeBigTitle:
                bindTitle((TitleViewHolder) holder, dataList.get(position));
                break;
            case typeThreeImages:
                bindThreeImages((ThressImagesViewHolder) holder, dataList.get(position));
                break;
        }

        // position is captured when the row is bound, so a click reports the index the row had at
        // its last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    String url = "";
                    // The image path falls back to an empty string when the item has no image list
                    // or the list is empty; otherwise it is the first URL.
                    if (dataList.get(position) != null && dataList.get(position).getListImg() != null && dataList.get(position).getListImg().size() > 0) {
                        url = dataList.get(position).getListImg().get(0);
                    }
                    itemClickListener.onItemClick(position, dataList.get(position).getType(), dataList.get(position).getId(), url,  dataList.get(position).getPlayPath());
                }
            }
        });
    }

    /**
     * Unlike getData, this reads dataList directly, so a non-null list must be supplied before
     * the adapter is attached.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The pin label "置顶" is shown only when isTop is 1. Source and topic views are hidden when
     * their strings are empty, but their text is still set. getListImg must not be null, because
     * its size is read directly.
     */
    public void bindSingleImage(SinginImageViewHolder viewHolder, NewsListForAppResponse data) {
        viewHolder.titleText.setText(data.getTitle());
        viewHolder.topicNameText.setText(data.getTopicName());
        viewHolder.topText.setText("置顶");
        if (data.getIsTop() == 1) {
            viewHolder.topText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topText.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.getSource())) {
            viewHolder.sourceText.setVisibility(View.GONE);
        } else {
            viewHolder.sourceText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getTopicName())) {
            viewHolder.topicNameText.setVisibility(View.GONE);
        } else {
            viewHolder.topicNameText.setVisibility(View.VISIBLE);
        }

        viewHolder.sourceText.setText(data.getSource());
        viewHolder.timeText.setText(data.getPublishDay());

        if (data.getListImg().size() > 0) {
            // Loads the first URL with 4dp rounded corners and the shared background drawable as
            // the placeholder.
            GlideUtil.loadRoundUrl(context, data.getListImg().get(0), viewHolder.coverImage,
                    SizeUtils.dp2px(4), R.drawable.my_shap_news_img_bg);
        } else {
            // Clearing the Glide request stops an earlier load meant for a recycled holder from
            // landing on this row, and the background drawable is then shown in its place.
            Glide.with(context).clear(viewHolder.coverImage);
            viewHolder.coverImage.setImageResource(R.drawable.my_shap_news_img_bg);
        }

    }

    /**
     * Unlike bindSingleImage, this sets topic and source text only when the string is non-empty,
     * so a hidden view keeps whatever text it had before.
     */
    public void bindTitle(TitleViewHolder viewHolder, NewsListForAppResponse data) {
        viewHolder.titleText.setText(data.getTitle());
        viewHolder.topText.setText("置顶");
        if (data.getIsTop() == 1) {
            viewHolder.topText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topText.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.getTopicName())) {
            viewHolder.topicNameText.setVisibility(View.GONE);
        } else {
            viewHolder.topicNameText.setVisibility(View.VISIBLE);
            viewHolder.topicNameText.setText(data.getTopicName());
        }
        if (TextUtils.isEmpty(data.getSource())) {
            viewHolder.sourceText.setVisibility(View.GONE);
        } else {
            viewHolder.sourceText.setText(data.getSource());
            viewHolder.sourceText.setVisibility(View.VISIBLE);
        }
        viewHolder.timeText.setText(data.getPublishDay());
    }

    /**
     * Fills the same text fields as the other layouts, then loads up to three cover images.
     */
    public void bindThreeImages(ThressImagesViewHolder viewHolder, NewsListForAppResponse data) {

        viewHolder.titleText.setText(data.getTitle());
        viewHolder.topText.setText("置顶");
        if (data.getIsTop() == 1) {
            viewHolder.topText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topText.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.getSource())) {
            viewHolder.sourceText.setVisibility(View.GONE);
        } else {
            viewHolder.sourceText.setText(data.getSource());
            viewHolder.sourceText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getTopicName())) {
            viewHolder.topicNameText.setVisibility(View.GONE);
        } else {
            viewHolder.topicNameText.setVisibility(View.VISIBLE);
            viewHolder.topicNameText.setText(data.getTopicName());
        }
        viewHolder.timeText.setText(data.getPublishDay());

        // All three images load only when there are at least three URLs, and any extra URLs are
        // ignored. With one or two URLs, all three slots are cleared and show the background
        // drawable, so no partial set appears.
        if (data.getListImg().size() >= 3) {
            GlideUtil.loadRoundUrl(context, data.getListImg().get(0), viewHolder.firstImage,
                    SizeUtils.dp2px(4), R.drawable.my_shap_news_img_bg);
            GlideUtil.loadRoundUrl(context, data.getListImg().get(1), viewHolder.secondImage,
                    SizeUtils.dp2px(4), R.drawable.my_shap_news_img_bg);
            GlideUtil.loadRoundUrl(context, data.getListImg().get(2), viewHolder.thirdImage,
                    SizeUtils.dp2px(4), R.drawable.my_shap_news_img_bg);
        } else {
            Glide.with(context).clear(viewHolder.firstImage);
            viewHolder.firstImage.setImageResource(R.drawable.my_shap_news_img_bg);
            Glide.with(context).clear(viewHolder.secondImage);
            viewHolder.secondImage.setImageResource(R.drawable.my_shap_news_img_bg);
            Glide.with(context).clear(viewHolder.thirdImage);
            viewHolder.thirdImage.setImageResource(R.drawable.my_shap_news_img_bg);
        }
    }

    /**
     * Fills both the title widget and the column views, because the holder made only one of them
     * visible at creation depending on columnMode.
     */
    public void bindVideo(VideoViewHolder viewHolder, NewsListForAppResponse data) {

        viewHolder.titleText.setText(data.getTitle());

        if (data.getIsTop() == 1) {
            viewHolder.titleWidget.setTopText("置顶", View.VISIBLE);

        } else {
            viewHolder.titleWidget.setTopText("置顶", View.GONE);
        }
        // The widget receives the topic name, source, time and icon, matching what the column
        // views show in column mode.
        viewHolder.titleWidget.setTitleStr(data.getTopicName());
        if (TextUtils.isEmpty(data.getSource())) {
            viewHolder.sourceText.setVisibility(View.GONE);
        } else {
            viewHolder.sourceText.setVisibility(View.VISIBLE);
            viewHolder.sourceText.setText(data.getSource());
        }
        if (TextUtils.isEmpty(data.getTopicName())) {
            viewHolder.topicNameText.setVisibility(View.GONE);
        } else {
            viewHolder.topicNameText.setVisibility(View.VISIBLE);
            viewHolder.topicNameText.setText(data.getTopicName());
        }

        if (TextUtils.isEmpty(data.getPublishDay())) {
            viewHolder.timeText.setVisibility(View.GONE);
        } else {
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(data.getPublishDay());
        }
        viewHolder.titleWidget.setSouceStr(data.getSource());
        viewHolder.titleWidget.setTimeStr(data.getPublishDay());
        viewHolder.titleWidget.setImageIcon(data.getTopicIconPath());

        // Cover handling matches bindSingleImage: the first URL when present, otherwise the
        // request is cleared and the background drawable is shown.
        if (data.getListImg().size() > 0) {
            GlideUtil.loadRoundUrl(context, data.getListImg().get(0), viewHolder.coverImage,
                    SizeUtils.dp2px(4), R.drawable.my_shap_news_img_bg);
        } else {
            Glide.with(context).clear(viewHolder.coverImage);
            viewHolder.coverImage.setImageResource(R.drawable.my_shap_news_img_bg);
        }
        // playPath is a JSON string whose "duration" is in seconds, possibly with a decimal point.
        // The fraction is cut off before converting to milliseconds, so "12.5" becomes 12 and then
        // 12000 ms. A missing key or invalid JSON throws, and the row falls back to "00:00".
        if (!TextUtils.isEmpty(data.getPlayPath())) {
            try {
                JSONObject jsonObject = new JSONObject(data.getPlayPath());
                String duration = jsonObject.getString("duration");
                if (duration.indexOf(".") >= 0) {
                    duration = duration.substring(0, duration.indexOf("."));
                }
                viewHolder.durationText.setText(LookTimeFormater.formatTime(Long.valueOf(duration) * 1000L));
            } catch (Exception e) {
                viewHolder.durationText.setText("00:00");
            }

        } else {
            viewHolder.durationText.setText("00:00");
        }

    }

    /**
     * Like bindVideo, this fills both the column views and the title widget, since only one of
     * them is visible for this holder.
     */
    public void bindAtlas(ImagesGalleyViewHolder viewHolder, NewsListForAppResponse data) {

        if (TextUtils.isEmpty(data.getSource())) {
            viewHolder.sourceText.setVisibility(View.GONE);
        } else {
            viewHolder.sourceText.setVisibility(View.VISIBLE);
            viewHolder.sourceText.setText(data.getSource());
        }

        if (TextUtils.isEmpty(data.getTopicName())) {
            viewHolder.topicNameText.setVisibility(View.GONE);
        } else {
            viewHolder.topicNameText.setVisibility(View.VISIBLE);
            viewHolder.topicNameText.setText(data.getTopicName());
        }

        if (TextUtils.isEmpty(data.getPublishDay())) {
            viewHolder.timeText.setVisibility(View.GONE);
        } else {
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText(data.getPublishDay());
        }

        viewHolder.titleWidget.setTitleStr(data.getTopicName());
        viewHolder.titleWidget.setSouceStr(data.getSource());
        viewHolder.titleWidget.setTimeStr(data.getPublishDay());
        viewHolder.titleWidget.setImageIcon(data.getTopicIconPath());
        if (data.getIsTop() == 1) {
            viewHolder.titleWidget.setTopText("置顶", View.VISIBLE);

        } else {
            viewHolder.titleWidget.setTopText("置顶", View.GONE);
        }
        viewHolder.titleText.setText(data.getTitle());
        // The count label shows getImgCount followed by "图" and does not depend on how many URLs
        // are in the image list; for example, 6 gives "6图".
        viewHolder.countText.setText(data.getImgCount() + "图");
        if (data.getListImg().size() > 0) {
            GlideUtil.loadRoundUrl(context, data.getListImg().get(0), viewHolder.coverImage,
                    SizeUtils.dp2px(4), R.drawable.my_shap_news_img_bg);
        } else {
            Glide.with(context).clear(viewHolder.coverImage);
            viewHolder.coverImage.setImageResource(R.drawable.my_shap_news_img_bg);
        }


    }


    /**
     * The click handler reads this field when tapped, so a listener set after rows are bound still
     * receives clicks, and passing null turns clicks off.
     */
    public void setOnItemAdapterClickInterface(OnItemAdapterClickInterface listener) {
        this.itemClickListener = listener;
    }

    /**
     * newsType is the item's raw type value, not the adapter's view type constant. imagePath is
     * the first image URL or an empty string. playPath is passed through as stored on the item.
     */
    public interface OnItemAdapterClickInterface {
        void onItemClick(int position, int newsType, int newsID, String imagePath, String playPath);
    }


    /**
     * Looks up its views once at creation, so each bind only updates text and visibility.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, timeText, sourceText, topText, topicNameText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.my_big_title_content_text);
            timeText = itemView.findViewById(R.id.my_big_title_time);
            sourceText = itemView.findViewById(R.id.my_big_title_souce);
            topText = itemView.findViewById(R.id.my_big_title_top);
            topicNameText = itemView.findViewById(R.id.my_big_title_topicname);
        }
    }

    /**
     * Holder for the single-image layout, with one cover ImageView next to the text fields.
     */
    public class SinginImageViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, sourceText, timeText, topText, topicNameText;
        ImageView coverImage;

        public SinginImageViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.my_singo_image_content_text);
            sourceText = itemView.findViewById(R.id.my_singo_image_souce);
            timeText = itemView.findViewById(R.id.my_singo_image_time);
            coverImage = itemView.findViewById(R.id.my_singo_image_imageView);
            topicNameText = itemView.findViewById(R.id.my_singo_image_topic_name);
            topText = itemView.findViewById(R.id.my_singo_image_top);

        }
    }

    /**
     * Holder for the three-image layout; the first, second and third image views receive listImg
     * entries 0, 1 and 2.
     */
    public class ThressImagesViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, sourceText, timeText, topText, topicNameText;
        ImageView firstImage, secondImage, thirdImage;

        public ThressImagesViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.my_three_image_time);
            sourceText = itemView.findViewById(R.id.my_three_image_souce);
            firstImage = itemView.findViewById(R.id.my_three_image_firstImage);
            titleText = itemView.findViewById(R.id.my_three_image_textstr);
            thirdImage = itemView.findViewById(R.id.my_three_image_threeImage);
            secondImage = itemView.findViewById(R.id.my_three_image_secondImage);
            topicNameText = itemView.findViewById(R.id.my_three_image_topname);
            topText = itemView.findViewById(R.id.my_three_image_top);
        }
    }

    /**
     * An inner, non-static class, so it can read the adapter's columnMode. That flag decides once,
     * here, whether the title widget or the column layout is visible.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText, durationText, timeText, sourceText,topicNameText;
        LinearLayout columnLayout;
        MyTitleWightView titleWidget;
        public VideoViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.my_video_content_text);
            topicNameText=itemView.findViewById(R.id.column_my_video_topic_name);
            sourceText=itemView.findViewById(R.id.column_my_video_souce);
            timeText=itemView.findViewById(R.id.column_my_video_time);
            columnLayout=itemView.findViewById(R.id.video_column_layout);
            coverImage = itemView.findViewById(R.id.my_video_imageView);
            durationText = itemView.findViewById(R.id.my_video_duration);
            titleWidget=itemView.findViewById(R.id.my_video_title_wight_view);
            titleWidget.setVisibility(columnMode?View.GONE:View.VISIBLE);
            columnLayout.setVisibility(columnMode?View.VISIBLE:View.GONE);

        }
    }

    /**
     * Gallery holder built the same way as VideoViewHolder, with a count label in place of the
     * duration label.
     */
    public class ImagesGalleyViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText, countText, timeText, sourceText,topicNameText;
        LinearLayout columnLayout;
        MyTitleWightView titleWidget;
        public ImagesGalleyViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.my_atlas_content_text);
            topicNameText=itemView.findViewById(R.id.column_my_singo_image_topic_name);
            sourceText=itemView.findViewById(R.id.column_my_singo_image_souce);
            timeText=itemView.findViewById(R.id.column_my_singo_image_time);
            columnLayout=itemView.findViewById(R.id.column_layout);
            countText = itemView.findViewById(R.id.my_atlas_count_corner);
            coverImage = itemView.findViewById(R.id.my_atlas_imageView);
            titleWidget=itemView.findViewById(R.id.my_atlas_title_wight_view);
            titleWidget.setVisibility(columnMode?View.GONE:View.VISIBLE);
            columnLayout.setVisibility(columnMode?View.VISIBLE:View.GONE);
        }
    }

}
