/*
 * Turns a list of NewsListForAppResponse news items into RecyclerView rows. getItemViewType
 * derives a layout code from each item's type and listType. onCreateViewHolder inflates the layout
 * and holder that match that code, and onBindViewHolder switches on the same code to call a bind
 * method that fills texts and images. Most bind methods build the topic, source and date line
 * through the shared buildSubtitle. When a row is tapped, the item's type, id, first image URL and
 * play path go to the listener registered through setOnItemClickListener.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.aliyun.utils.TimeFormater;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.lookmodule.util.GlideUtil;
import com.brabetro.bidewucustom.lookmodule.util.LookDateUtils;
import com.brabetro.bidewucustom.lookmodule.view.LookTitleWightView;

import java.util.List;

import org.json.JSONObject;

/**
 * 横屏列表适配器
 */
public class LookHorizontalScreenVideoActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used by the bind methods for image loading; inflation in onCreateViewHolder uses the
     * parent's context instead.
     */
    public Context context;
    /**
     * Kept as passed, not copied. getItemCount treats null as an empty list, but the other methods
     * index into it directly.
     */
    List<NewsListForAppResponse> items;
    /**
     * Stays null until setOnItemClickListener is called, and while it is null row taps do nothing.
     */
    OnItemAdapterClickInterface itemClickListener;
    //横屏列表数据展示的显示内容类型
    final int typeThreeImages = 5;//三张图
    final int typeSingleImage = 1;// 大图带标题
    final int typeImagesGallery = 2;//组图
    final int typeVideo = 3;//视频
    final int typeTitle = 4;//标题加来源


    /**
     * No click listener is set here; call setOnItemClickListener separately.
     */
    public LookHorizontalScreenVideoActivityAdapter(Context context,List<NewsListForAppResponse> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        int listType = items.get(position).getListType();
        int type = items.get(position).getType();
        // 只区分单图和纯标题两种样式
        boolean showTitle = type == 0 ? listType != 1 && listType != 2 : type != 1 && type != 2 && type != 3;
        if (showTitle) {
            return typeTitle;
        } else {
            return typeSingleImage;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // Any code without its own case, including a new one added to getItemViewType, falls back
        // to the title layout and TitleViewHolder.
        switch (viewType) {
            case typeSingleImage:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_lookhouse_image_recommend, parent, false);
                viewHolder = new SinginImageViewHolder(itemView);
                break;
            case typeImagesGallery:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_look_house_bigimage_recommend, parent, false);
                viewHolder = new ImagesGalleyViewHolder(itemView);
                break;
            case typeVideo:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_look_house_video_recommend, parent, false);
                viewHolder = new VideoViewHolder(itemView);
                break;
            case typeTitle:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_look_house_bigtitle_recommend, parent, false);
                viewHolder = new TitleViewHolder(itemView);
                break;
            case typeThreeImages:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_look_house_three_images_recommend, parent, false);
                viewHolder = new ThressImagesViewHolder(itemView);
                break;
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_look_house_bigtitle_recommend, parent, false);
                viewHolder= new TitleViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position, so each cast matches the holder that
        // onCreateViewHolder built for the same code. A code with no case binds no content, but
        // its row still gets the click listener below.
        switch (getItemViewType(position)) {
            case typeSingleImage:
                bindSingleImage((SinginImageViewHolder) holder, items.get(position));
                break;
            case typeImagesGallery:
                bindImagesGallery((ImagesGalleyViewHolder) holder, items.get(position));
                break;
            case typeVideo:
                bindVideo((VideoViewHolder) holder, items.get(position));
                break;
            case typeTitle:
                bindTitle((TitleViewHolder) holder, items.get(position));
                break;
            case typeThreeImages:
                bindThreeImages((ThressImagesViewHolder) holder, items.get(position));
                break;
        }

        // A new listener is set on every bind and replaces the one left by the item this recycled
        // row showed before. It reads the list again at tap time, using the position captured when
        // the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {

                    // Stays empty when the item has no image list or an empty one; otherwise it
                    // takes the first URL.
                    String imgUrl = "";
                    if (items.get(position) != null &&
                            items.get(position).getListImg() != null &&
                                    items.get(position).getListImg().size() > 0) {
                        imgUrl = items.get(position).getListImg().get(0);
                    }


                    // Arguments are passed in the interface's order: type, id, image URL, play
                    // path.
                    itemClickListener.onItemClick(items.get(position).getType(), items.get(position).getId(), imgUrl, items.get(position).getPlayPath());
                }
            }
        });
    }

    //大图带标题的文章
    public void bindSingleImage(SinginImageViewHolder holder, NewsListForAppResponse response) {
        // The title goes to content_text and the built subtitle to topic_name. An image is
        // requested only when at least one URL exists.
        holder.titleText.setText(response.getTitle());
        holder.topicNameText.setText(buildSubtitle(response.getPublishAt(), response.getSource(), response.getTopicName()));

        if (response.getListImg() != null && response.getListImg().size() > 0) {
            GlideUtil.loadCroppedRounded(context, response.getListImg().get(0), holder.imageView, SizeUtils.dp2px(2), R.drawable.look_shap_news_img_bg);
        }

    }

    /**
     * Joins topic name, source and formatted publish date in that order. Each part that is null or
     * empty is skipped, and each of the first two is followed by two spaces. For example, topic
     * "A", source null and a date give "A  " plus the formatted date, while topic "A" alone gives
     * "A  " with the trailing spaces kept.
     */
    String buildSubtitle(String publishAt, String source, String topicName) {
        StringBuilder sb = new StringBuilder();

        if( !TextUtils.isEmpty(topicName)){
            sb.append(topicName);
            sb.append("  ");
        }


        if (!TextUtils.isEmpty(source)) {

            sb.append(source);
            sb.append("  ");
        }


        if (!TextUtils.isEmpty(publishAt)) {
            // The date is appended last with no separator after it, and its formatting is left to
            // LookDateUtils.formatDateOnly.
            sb.append(LookDateUtils.formatDateOnly(publishAt));
        }

        return sb.toString();
    }

    public void bindTitle(TitleViewHolder holder, NewsListForAppResponse response) {
        // A title row has no image, only the title and the subtitle built by buildSubtitle.
        holder.titleText.setText(response.getTitle());

        holder.sourceText.setText(buildSubtitle(response.getPublishAt(), response.getSource(), response.getTopicName()));

    }

    //三个小图的文章
    public void bindThreeImages(ThressImagesViewHolder holder, NewsListForAppResponse response) {

        holder.contentText.setText(response.getTitle());
        holder.topicNameText.setText(buildSubtitle(response.getPublishAt(), response.getSource(), response.getTopicName()));
        // All three slots load only when at least three URLs exist; with two or fewer, none of
        // them is requested.
        if (response.getListImg() != null && response.getListImg().size() >=3) {
            GlideUtil.loadCroppedRounded(context, response.getListImg().get(0), holder.firstImage, SizeUtils.dp2px(2), R.drawable.look_shap_news_img_bg);
            GlideUtil.loadCroppedRounded(context, response.getListImg().get(1), holder.secondImage, SizeUtils.dp2px(2), R.drawable.look_shap_news_img_bg);
            GlideUtil.loadCroppedRounded(context, response.getListImg().get(2), holder.thirdImage, SizeUtils.dp2px(2), R.drawable.look_shap_news_img_bg);


        }

    }

    //视频类型绑定了一个image一个title
    public void bindVideo(VideoViewHolder holder, NewsListForAppResponse response) {
        holder.titleText.setText(response.getTitle());
        // The widget is filled here, but the visibility settings at the end of this method hide it
        // and show the plain topic line.
        holder.titleWidget.setTitleStr(response.getTopicName());
        holder.titleWidget.setSouceStr(response.getSource());
        holder.titleWidget.setTimeStr(response.getPublishDay());
        holder.titleWidget.setImageIcon(response.getTopicIconPath());
        holder.titleWidget.setTopText("", View.GONE);
        holder.topicNameText.setText(buildSubtitle(response.getPublishAt(), response.getSource(), response.getTopicName()));
        if (response.getListImg() != null && response.getListImg().size() > 0) {
            GlideUtil.loadCroppedRounded(context, response.getListImg().get(0), holder.imageView, SizeUtils.dp2px(2), R.drawable.look_shap_news_img_bg);
        }

        // playPath is read as JSON text with a "duration" field in seconds, and only its
        // whole-second part is kept.
        if (!TextUtils.isEmpty(response.getPlayPath())) {
            try {
                JSONObject jsonObject = new JSONObject(response.getPlayPath());
                String time = jsonObject.getString("duration");
                if (time.indexOf(".") >= 0) {
                    // For example, a duration of "125.7" becomes "125", which is then multiplied
                    // by 1000 to give 125000 ms for TimeFormater.formatMs.
                    time = time.substring(0, time.indexOf("."));
                }
                holder.durationText.setText(TimeFormater.formatMs(Long.valueOf(time) * 1000));
            } catch (Exception e) {
                holder.durationText.setText("00:00");
            }
        } else {
            holder.durationText.setText("00:00");
        }
        // Set on every bind, so a reused holder always ends with the topic line shown and the
        // title widget hidden.
        holder.topicNameText.setVisibility(View.VISIBLE);
        holder.titleWidget.setVisibility(View.GONE);
    }

    //图集类型绑定了一个image一个title
    public void bindImagesGallery(ImagesGalleyViewHolder holder, NewsListForAppResponse response) {
        holder.titleText.setText(response.getTitle());
        holder.titleWidget.setTitleStr(response.getTopicName());
        holder.titleWidget.setSouceStr(response.getSource());
        holder.titleWidget.setTimeStr(response.getPublishDay());
        holder.titleWidget.setImageIcon(response.getTopicIconPath());
        // The image count is followed by the character 图; a count of 6 shows as "6图".
        holder.countText.setText(response.getImgCount() + "图");
        holder.topicNameText.setText(buildSubtitle(response.getPublishAt(), response.getSource(), response.getTopicName()));
        if (response.getListImg() != null && response.getListImg().size() > 0) {
            GlideUtil.loadCroppedRounded(context, response.getListImg().get(0), holder.imageView, SizeUtils.dp2px(2), R.drawable.look_shap_news_img_bg);
        }
        // As in bindVideo, the widget is filled but then hidden, and the topic line is shown in
        // its place.
        holder.titleWidget.setTopText("", View.GONE);

        holder.topicNameText.setVisibility(View.VISIBLE);
        holder.titleWidget.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemAdapterClickInterface listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemAdapterClickInterface {
        /**
         * Receives the tapped item's type, its id, the first image URL (empty when the item has
         * none) and the raw play path.
         */
        public void onItemClick(int type, int id, String imageUrl, String playPath);
    }

    /**
     * 大图的图片样式
     */
    public class SinginImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleText, topicNameText;

        /**
         * Binds the view ids content_text, topic_name and imageView; bindSingleImage fills these
         * three views.
         */
        public SinginImageViewHolder(View itemView) {
            super(itemView);
            //content_text  topic_name
            titleText = (TextView) itemView.findViewById(R.id.content_text);
            topicNameText = (TextView) itemView.findViewById(R.id.topic_name);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

        }
    }

    /**
     * 标题 + 来源
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, sourceText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // content_text  souce
            titleText = (TextView) itemView.findViewById(R.id.content_text);
            // The subtitle view is looked up under the id souce.
            sourceText = (TextView) itemView.findViewById(R.id.souce);

        }
    }

    /**
     * 一张图以及标题的格式
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleText, durationText;
        TextView topicNameText;
        LookTitleWightView titleWidget;

        public VideoViewHolder(View itemView) {
            super(itemView);

            // content_text  imageView  title_wight_view  duration  topname

            titleText = (TextView) itemView.findViewById(R.id.content_text);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

            // The widget and the topname text share the header area; bindVideo shows the text and
            // hides the widget.
            titleWidget = (LookTitleWightView) itemView.findViewById(R.id.title_wight_view);
            durationText = (TextView) itemView.findViewById(R.id.duration);
            topicNameText =  itemView.findViewById(R.id.topname);

        }
    }

    /**
     * 3个图
     */
    public class ThressImagesViewHolder extends RecyclerView.ViewHolder {
        /**
         * bindThreeImages fills these in list order 0, 1 and 2. The third slot comes from the view
         * id threeImage.
         */
        ImageView firstImage, secondImage, thirdImage;
        TextView contentText;
        TextView topicNameText;

        public ThressImagesViewHolder(View itemView) {
            super(itemView);
            topicNameText = (TextView) itemView.findViewById(R.id.topname);
            firstImage = (ImageView) itemView.findViewById(R.id.firstImage);
            // The title of a three-image row lives under the id textstr, not content_text as in
            // the other holders.
            contentText = (TextView) itemView.findViewById(R.id.textstr);

            thirdImage = (ImageView) itemView.findViewById(R.id.threeImage);
            secondImage = (ImageView) itemView.findViewById(R.id.secondImage);


        }
    }


    /**
     * 多图的显示
     */
    public class ImagesGalleyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView countText;
        TextView titleText;
        LookTitleWightView titleWidget;
        TextView topicNameText;

        public ImagesGalleyViewHolder(View itemView) {
            super(itemView);
            // content_text  count_corner  imageView
            titleText = (TextView) itemView.findViewById(R.id.content_text);
            // Shows the image count text set in bindImagesGallery.
            countText = (TextView) itemView.findViewById(R.id.count_corner);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

            titleWidget = (LookTitleWightView) itemView.findViewById(R.id.title_wight_view);
            topicNameText=  itemView.findViewById(R.id.topname);

        }
    }

}
