/*
 * Turns a list of news items into RecyclerView rows of five layouts: single image, three images,
 * image gallery, video, and a text-only title row. getItemViewType maps each item's type and
 * listType to a view-type constant. onCreateViewHolder inflates the matching layout into one of
 * the inner holder classes, and onBindViewHolder sends it to the bind method for that holder. The
 * columnMode flag, set at construction, decides for each gallery and video holder whether its
 * title widget or its column layout is shown. Row taps go to an optional listener with the item's
 * type, id, first image and playPath, and topic taps in gallery and video rows open a topic list
 * through Router.
 */
package com.brabetro.bidewucustom.brandmodel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;
import com.brabetro.bidewucustom.brandmodel.util.BrandTimeFormater;
import com.brabetro.bidewucustom.brandmodel.view.BrandTitleWightView;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DynamicFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Optional receiver for row taps. It is read when a row is tapped, not when it is bound, so
     * setting it after rows are shown still takes effect.
     */
    OnItemAdapterClickInterface itemClickListener;

    /**
     * These serve as case labels in onCreateViewHolder and onBindViewHolder. That compiles only
     * because each is final with a constant initializer, and the five values must stay distinct.
     */
    final int viewTypeSingleImage = 1;
    final int viewTypeAtlas = 2;
    final int viewTypeVideo = 3;
    final int viewTypeBigTitle = 4;
    final int viewTypeThreeImages = 5;

    /**
     * Read in the gallery and video holder constructors, so it affects only holders created after
     * it is set. True shows the column layout and hides the title widget; false does the reverse.
     */
    boolean columnMode = false;

    @Override
    public int getItemViewType(int position) {
        // Mapping, traced: type 0 with listType 1 gives single image, type 0 with listType 2 gives
        // three images, type 1 gives gallery, and type 2 or 3 gives video. Every other
        // combination, such as type 0 with listType 3 or type 7, falls through to the title row.
        int listType = newsList.get(position).getListType();
        int type = newsList.get(position).getType();
        if (type == 0) {
            if (listType == 1){
                return viewTypeSingleImage;
            } else if (listType == 2) {
                return viewTypeThreeImages;
            }
        } else if (type == 1) {
            return viewTypeAtlas;
        } else if (type == 2 || type == 3) {
            return viewTypeVideo;
        }

        return viewTypeBigTitle;
    }



    /**
     * A null list yields a fresh empty list that is not stored, so adding to it does not change
     * the adapter.
     */
    public List<DynamicBean.NewsListForApp> getNewsList() {
        return newsList == null ? new ArrayList<>() : newsList;
    }
    /**
     * Keeps the caller's list reference and redraws every row, so later edits to that list show up
     * only after another notify call.
     */
    public void setNewsList(List<DynamicBean.NewsListForApp> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    Context context;
    List<DynamicBean.NewsListForApp> newsList;

    /**
     * Leaves columnMode false, so gallery and video rows show their title widget.
     */
    public DynamicFragmentAdapter(Context context, List<DynamicBean.NewsListForApp> newsList) {
        this.context    = context;
        this.newsList   = newsList;
    }

    public DynamicFragmentAdapter(Context context, List<DynamicBean.NewsListForApp> newsList, boolean columnMode) {
        this.context    = context;
        this.newsList   = newsList;
        this.columnMode = columnMode;
    }

    /**
     * The holders are inner, not static, classes because the gallery and video holders read the
     * adapter's columnMode when built. Each holder only caches its layout's views; all text and
     * images are set in the bind methods.
     */
    public class SinginImageViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;
        TextView sourceText;
        TextView timeText;
        ImageView image;
        TextView topicNameText;
        TextView topText;
        public SinginImageViewHolder(View itemView) {
            super(itemView);
            contentText     = (TextView) itemView.findViewById(R.id.brand_singo_image_content_text);
            sourceText    = (TextView) itemView.findViewById(R.id.brand_singo_image_souce);
            timeText    = (TextView) itemView.findViewById(R.id.brand_singo_image_time);
            image       = (ImageView) itemView.findViewById(R.id.brand_singo_image_imageView);
            topicNameText   = (TextView) itemView.findViewById(R.id.brand_singo_image_topic_name);
            topText     = (TextView) itemView.findViewById(R.id.brand_singo_image_top);
        }
    }

    /**
     * 通稿
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView timeText;
        TextView sourceText;
        TextView topText;
        TextView topicNameText;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText     = (TextView) itemView.findViewById(R.id.brand_big_title_content_text);
            timeText    = (TextView) itemView.findViewById(R.id.brand_big_title_time);
            sourceText    = (TextView) itemView.findViewById(R.id.brand_big_title_souce);
            topText     = (TextView) itemView.findViewById(R.id.brand_big_title_top);
            topicNameText   = (TextView) itemView.findViewById(R.id.brand_big_title_topicname);
        }
    }

    /**
     * 浏览
     */
    public class ImagesGalleyViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;
        TextView topicNameText;
        TextView sourceText;
        TextView timeText;
        LinearLayout columnLayout;
        TextView countText;
        ImageView image;
        BrandTitleWightView titleWidget;
        public ImagesGalleyViewHolder(View itemView) {
            super(itemView);
            contentText     = (TextView) itemView.findViewById(R.id.brand_atlas_content_text);
            topicNameText     = (TextView) itemView.findViewById(R.id.column_brand_singo_image_topic_name);
            sourceText    = (TextView) itemView.findViewById(R.id.column_brand_singo_image_souce);
            timeText    = (TextView) itemView.findViewById(R.id.column_brand_singo_image_time);
            columnLayout = (LinearLayout) itemView.findViewById(R.id.column_layout);
            countText   = (TextView) itemView.findViewById(R.id.brand_atlas_count_corner);
            image       = (ImageView) itemView.findViewById(R.id.brand_atlas_imageView);
            titleWidget = (BrandTitleWightView) itemView.findViewById(R.id.brand_atlas_title_wight_view);
            // Exactly one of the two header blocks is visible. The bind method fills both, and
            // this choice stays fixed for the holder's lifetime.
            titleWidget.setVisibility(columnMode ? View.GONE : View.VISIBLE);
            columnLayout.setVisibility(columnMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 三图
     */
    public class ThressImagesViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView sourceText;
        ImageView firstImage;
        TextView contentText;
        ImageView thirdImage;
        ImageView secondImage;
        TextView topicNameText;
        TextView topText;
        public ThressImagesViewHolder(View itemView) {
            super(itemView);
            timeText    = (TextView) itemView.findViewById(R.id.brand_three_image_time);
            sourceText  = (TextView) itemView.findViewById(R.id.brand_three_image_souce);
            firstImage  = (ImageView) itemView.findViewById(R.id.brand_three_image_firstImage);
            contentText = (TextView) itemView.findViewById(R.id.brand_three_image_textstr);
            thirdImage  = (ImageView) itemView.findViewById(R.id.brand_three_image_threeImage);
            secondImage = (ImageView) itemView.findViewById(R.id.brand_three_image_secondImage);
            topicNameText   = (TextView) itemView.findViewById(R.id.brand_three_image_topname);
            topText     = (TextView) itemView.findViewById(R.id.brand_three_image_top);
        }
    }

    /**
     * 视频
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;
        TextView topicNameText;
        TextView sourceText;
        TextView timeText;
        LinearLayout columnLayout;
        ImageView videoImage;
        TextView durationText;
        BrandTitleWightView titleWidget;
        public VideoViewHolder(View itemView) {
            super(itemView);
            contentText     = (TextView) itemView.findViewById(R.id.brand_video_content_text);
            topicNameText     = (TextView) itemView.findViewById(R.id.column_brand_video_topic_name);
            sourceText    = (TextView) itemView.findViewById(R.id.column_brand_video_souce);
            timeText    = (TextView) itemView.findViewById(R.id.column_brand_video_time);
            columnLayout = (LinearLayout) itemView.findViewById(R.id.video_column_layout);
            videoImage  = (ImageView) itemView.findViewById(R.id.brand_video_imageView);
            durationText    = (TextView) itemView.findViewById(R.id.brand_video_duration);
            titleWidget = (BrandTitleWightView) itemView.findViewById(R.id.brand_video_title_wight_view);

            // Same switch as the gallery holder: column mode shows the column row, otherwise the
            // title widget.
            titleWidget.setVisibility(columnMode ? View.GONE : View.VISIBLE);
            columnLayout.setVisibility(columnMode ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Each layout is inflated with attachToRoot false because RecyclerView attaches the row
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case viewTypeAtlas:
                View atlasView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_fragment_adapter_item_atlas, parent, false);
                return new ImagesGalleyViewHolder(atlasView);
            case viewTypeVideo:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_fragment_adapter_item_video, parent, false);
                return new VideoViewHolder(videoView);
            case viewTypeBigTitle: {
                View bigTitleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_fragment_adapter_item_bigtitle, parent, false);
                return new TitleViewHolder(bigTitleView);
            }
            case viewTypeSingleImage: {
                View singleImageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_fragment_adapter_item_single_image, parent, false);
                return new SinginImageViewHolder(singleImageView);
            }
            case viewTypeThreeImages: {
                View threeImagesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_fragment_adapter_item_three_image, parent, false);
                return new ThressImagesViewHolder(threeImagesView);
            }
            // Also builds a title row for any value outside the five constants.
            default: {
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_fragment_adapter_item_bigtitle, parent, false);
                return new TitleViewHolder(defaultView);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the item at this position, and it must match the type the
        // holder was created for; otherwise the cast below fails with ClassCastException.
        switch (getItemViewType(position)) {
            case viewTypeBigTitle:
                bindBigTitle((TitleViewHolder) holder, newsList.get(position));
                break;
            case viewTypeSingleImage:
                bindSingleImage((SinginImageViewHolder)holder, newsList.get(position));
                break;
            case viewTypeThreeImages:
                bindThreeImages((ThressImagesViewHolder)holder, newsList.get(position));
                break;
            case viewTypeVideo:
                bindVideo((VideoViewHolder) holder, newsList.get(position));
                break;
            case viewTypeAtlas:
                bindAtlas((ImagesGalleyViewHolder) holder, newsList.get(position));
                break;
        }
        // Each rebind of a recycled row sets a new listener that replaces the earlier one. It
        // captures the position given to this bind and reads the item from newsList only when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Falls back to an empty string when the item is null or has no images;
                    // otherwise passes the first listImg entry, so ["a.jpg","b.jpg"] gives
                    // "a.jpg".
                    String imgstr = "";
                    if (newsList.get(position) != null &&
                            newsList.get(position).getListImg() != null &&
                            newsList.get(position).getListImg().size() > 0){
                        imgstr = newsList.get(position).getListImg().get(0);
                    }
                    itemClickListener.onItemClick(
                            newsList.get(position).getType(),
                            newsList.get(position).getId(),imgstr,
                            newsList.get(position).getPlayPath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * getListImg() must be non-null, since its size is read without a check. The same holds for
     * the three-image, video and gallery binders.
     */
    public void bindSingleImage(SinginImageViewHolder holder, final DynamicBean.NewsListForApp listForApp) {
        holder.contentText.setText(listForApp.getTitle());
        holder.topicNameText.setText(listForApp.getTopicName());
        // The pin label always ends hidden here: its text is set, but no branch makes it visible.
        holder.topText.setText("置顶");
        holder.topText.setVisibility(View.GONE);
        if(TextUtils.isEmpty(listForApp.getSource())) {
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.sourceText.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(listForApp.getTopicName())) {
            holder.topicNameText.setVisibility(View.GONE);
        } else {
            holder.topicNameText.setVisibility(View.VISIBLE);
        }
        holder.sourceText.setText(listForApp.getSource());
        holder.timeText.setText(listForApp.getPublishDay());
        if (listForApp.getListImg().size() > 0) {
            loadImage(context, listForApp.getListImg().get(0), holder.image, SizeUtils.dp2px(4.0F), R.drawable.brand_shap_news_img_bg);
        } else {
            // Clearing cancels any pending load and removes the picture a recycled row still shows
            // from its previous item.
            Glide.with(context).clear(holder.image);
        }
    }
    /**
     * This layout has no image. Source and topic text are written only when non-empty, and when
     * empty the view is hidden, so stale text from a recycled row never shows.
     */
    public void bindBigTitle(TitleViewHolder holder, final DynamicBean.NewsListForApp listForApp) {
        holder.titleText.setText(listForApp.getTitle());
        holder.topText.setText("置顶");
        holder.topText.setVisibility(View.GONE);
        if(TextUtils.isEmpty(listForApp.getTopicName())) {
            holder.topicNameText.setVisibility(View.GONE);
        } else {
            holder.topicNameText.setVisibility(View.VISIBLE);
            holder.topicNameText.setText(listForApp.getTopicName());
        }
        if(TextUtils.isEmpty(listForApp.getSource())) {
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.sourceText.setText(listForApp.getSource());
            holder.sourceText.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(listForApp.getPublishDay());
    }

    public void bindThreeImages(ThressImagesViewHolder holder, final DynamicBean.NewsListForApp listForApp) {
        holder.contentText.setText(listForApp.getTitle());
        holder.topText.setText("置顶");
        holder.topText.setVisibility(View.GONE);
        if(TextUtils.isEmpty(listForApp.getSource())) {
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.sourceText.setText(listForApp.getSource());
            holder.sourceText.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(listForApp.getTopicName())) {
            holder.topicNameText.setVisibility(View.GONE);
        } else {
            holder.topicNameText.setVisibility(View.VISIBLE);
            holder.topicNameText.setText(listForApp.getTopicName());
        }
        holder.timeText.setText(listForApp.getPublishDay());
        // All three slots need entries. With fewer than three, for instance two, every slot is
        // cleared rather than filling the first two.
        if (listForApp.getListImg().size() >= 3) {

            loadImage(context, listForApp.getListImg().get(0),   holder.firstImage,  SizeUtils.dp2px(4.0F), R.drawable.brand_shap_news_img_bg);
            loadImage(context, listForApp.getListImg().get(1),  holder.secondImage, SizeUtils.dp2px(4.0F), R.drawable.brand_shap_news_img_bg);
            loadImage(context, listForApp.getListImg().get(2),   holder.thirdImage,  SizeUtils.dp2px(4.0F), R.drawable.brand_shap_news_img_bg);

        } else {
            Glide.with(context).clear(holder.firstImage);
            Glide.with(context).clear(holder.secondImage);
            Glide.with(context).clear(holder.thirdImage);
        }

    }

    /**
     * Fills both the column-mode views and the title widget with the same source, topic and date,
     * and the holder's columnMode decides which one is on screen. Unlike the single-image and
     * title binders, the date view is hidden when the day string is empty.
     */
    public void bindVideo(VideoViewHolder holder, final DynamicBean.NewsListForApp listForApp) {


        holder.contentText.setText(listForApp.getTitle());
        holder.titleWidget.setTopText("置顶", View.GONE);
        holder.titleWidget.setTitleStr(listForApp.getTopicName());
        if (TextUtils.isEmpty(listForApp.getSource())) {
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(listForApp.getSource());
        }
        if(TextUtils.isEmpty(listForApp.getTopicName())) {
            holder.topicNameText.setVisibility(View.GONE);
        } else {
            holder.topicNameText.setVisibility(View.VISIBLE);
            holder.topicNameText.setText(listForApp.getTopicName());
        }
        if (TextUtils.isEmpty(listForApp.getPublishDay())) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(listForApp.getPublishDay());
        }
        holder.titleWidget.setSouceStr(listForApp.getSource());
        holder.titleWidget.setTimeStr(listForApp.getPublishDay());
        holder.titleWidget.setImageIcon(listForApp.getTopicIconPath());
        if (listForApp.getListImg().size() > 0) {
            loadImage(context, listForApp.getListImg().get(0), holder.videoImage, SizeUtils.dp2px(4.0F), R.drawable.brand_shap_news_img_bg);
        } else {
            Glide.with(context).clear(holder.videoImage);
        }
        // Tapping the topic in the title widget opens the topic list for this item's topic id
        // through RouterService. The item is captured at bind time.
        holder.titleWidget.setToplicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Router(context)
                        .create(RouterService.class)
                        .openTopicList(listForApp.getTopicId());
            }
        });
        // The fallback "00:00" stays when playPath is empty. It is also restored when parsing
        // fails: text that is not JSON, no "duration" key, or a value Long.valueOf cannot read,
        // such as "abc".
        String durationStr = "00:00";
        if (!TextUtils.isEmpty(listForApp.getPlayPath())) {
            try {
                // playPath is a JSON object whose "duration" string may have a fractional part. Only
                // the digits before the first "." are kept and multiplied by 1000 before
                // formatting. For example, "125.48" becomes 125, then 125000 is passed to
                // formatDuration.
                JSONObject jsonObject = new JSONObject(listForApp.getPlayPath());
                durationStr = jsonObject.getString("duration");
                int caretPos = durationStr.indexOf(".");
                if (caretPos >= 0) {
                    durationStr = durationStr.substring(0, caretPos);
                }
                durationStr = BrandTimeFormater.formatDuration(Long.valueOf(durationStr) * 1000);
            } catch (Exception e) {
                durationStr = "00:00";
            }
        }
        holder.durationText.setText(durationStr);
    }
    /**
     * Splits the views the same way as bindVideo: the column-mode views and the title widget both
     * receive source, topic and date, and each empty value hides its column-mode view. It also
     * adds an image count label.
     */
    public void bindAtlas(ImagesGalleyViewHolder holder, final DynamicBean.NewsListForApp listForApp) {

        if(TextUtils.isEmpty(listForApp.getSource())) {
            holder.sourceText.setVisibility(View.GONE);
        } else {
            holder.sourceText.setVisibility(View.VISIBLE);
            holder.sourceText.setText(listForApp.getSource());
        }
        if(TextUtils.isEmpty(listForApp.getTopicName())) {
            holder.topicNameText.setVisibility(View.GONE);
        } else {
            holder.topicNameText.setVisibility(View.VISIBLE);
            holder.topicNameText.setText(listForApp.getTopicName());
        }
        if(TextUtils.isEmpty(listForApp.getPublishDay())) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(listForApp.getPublishDay());
        }

        holder.titleWidget.setTitleStr(listForApp.getTopicName());
        holder.titleWidget.setSouceStr(listForApp.getSource());
        holder.titleWidget.setTimeStr(listForApp.getPublishDay());
        holder.titleWidget.setImageIcon(listForApp.getTopicIconPath());
        holder.titleWidget.setToplicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Router(context)
                        .create(RouterService.class)
                        .openTopicList(listForApp.getTopicId());
            }
        });

        holder.titleWidget.setTopText("置顶", View.GONE);
        holder.contentText.setText(listForApp.getTitle());
        // The count is joined to a fixed suffix, so an imgCount of 5 shows as "5图".
        holder.countText.setText(listForApp.getImgCount() + "图");
        if (listForApp.getListImg().size() > 0) {
            loadImage(context, listForApp.getListImg().get(0), holder.image, SizeUtils.dp2px(4.0F), R.drawable.brand_shap_news_img_bg);
        } else {
            Glide.with(context).clear(holder.image);
        }
        holder.titleWidget.setToplicListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Router(context)
                        .create(RouterService.class)
                        .openTopicList(listForApp.getTopicId());
            }
        });
    }

    /**
     * May be called before or after rows are bound, because the click handler reads the field on
     * each tap.
     */
    public void setOnItemClickListener(OnItemAdapterClickInterface listener) {
        this.itemClickListener = listener;
    }

    /**
     * mediatype is the item's type and id its id. image is the first image URL or "". playPath is
     * the raw playPath.
     */
    public interface OnItemAdapterClickInterface {
        void onItemClick(int mediatype, int id, String image, String playPath);
    }

    /**
     * Because T erases to Object, t goes to Glide's load(Object) and is resolved as whatever model
     * Glide accepts. Center crop runs before corner rounding, so the corners are cut on the
     * cropped bitmap. Radius is in pixels, and callers convert 4dp with SizeUtils.dp2px. The same
     * drawable serves as placeholder while loading and as the image on failure.
     */
    public <T> void loadImage(Context context, T t, final ImageView imageView, int radius, int defImgResId) {
        Glide.with(context)
                .load(t)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius))
                        .placeholder(defImgResId).error(defImgResId))
                .into(imageView);
    }
}
