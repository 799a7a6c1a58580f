/*
 * Feeds a RecyclerView of news entries, giving each entry one of six row layouts chosen from its
 * recommend flag, type and listType. getItemViewType classifies an entry, onCreateViewHolder
 * inflates the layout and holder for that code, and onBindViewHolder classifies the entry again,
 * casts the holder back and calls the bind method for that layout. The holders are inner classes
 * that read the adapter's context and showTitleWidget while they are built, so both must be set
 * through the constructor before rows are created. Recommendation rows host their own horizontal
 * list, while other rows report taps to the registered OnItemAdapterClickInterface.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.lookmodule.bean.SpecialByChannel;
import com.brabetro.bidewucustom.lookmodule.util.GlideUtil;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;
import com.brabetro.bidewucustom.lookmodule.util.LookTimeFormater;
import com.brabetro.bidewucustom.lookmodule.util.UIManager;
import com.brabetro.bidewucustom.lookmodule.view.LookTitleWightView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LookFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<NewsListForAppResponse> newsList;
    /**
     * Row type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder, so each value must stay distinct.
     */
    final int TYPE_SINGLE_IMAGE = 1;
    final int TYPE_ATLAS = 2;
    final int TYPE_VIDEO = 3;
    final int TYPE_BIG_TITLE = 4;
    final int TYPE_THREE_IMAGES = 5;
    final int TYPE_RECOMMEND = 6;
    /**
     * Used only by bindRecommend, which passes it to each nested NewsLookRecommendAdapter.
     */
    int containerWidth;
    /**
     * Read once in the video and atlas holder constructors to decide whether the title widget or
     * the plain column layout is visible, so changing it later affects only holders created
     * afterwards.
     */
    boolean showTitleWidget = false;
    /**
     * The pin label appears only when this is true and the entry's isTop equals 1.
     */
    boolean enableTop = false;
    /**
     * Stays null until setOnItemAdapterClickListener is called; row click handlers check it when
     * the tap happens, so it can be registered after rows are bound.
     */
    OnItemAdapterClickInterface itemAdapterClickListener;

    /**
     * The list reference is kept as given, not copied, and getItemCount and getItemViewType call
     * it directly, so it must be non-null while the adapter is attached.
     */
    public LookFragmentAdapter(Context context, List<NewsListForAppResponse> newsList, int containerWidth,boolean enableTop, boolean showTitleWidget) {
        this.context = context;
        this.newsList = newsList;
        this.containerWidth = containerWidth;
        this.enableTop = enableTop;
        this.showTitleWidget = showTitleWidget;
    }

    public List<NewsListForAppResponse> getNewsList() {
        // When no list is held, a fresh empty list is returned, so anything added to it never
        // reaches the adapter.
        return newsList == null ? new ArrayList<>() : newsList;
    }

    public void setNewsList(List<NewsListForAppResponse> newsList) {
        this.newsList = newsList;
        // Rebinds every visible row, because the new list may differ at any position.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The recommend flag is checked first and wins over type. For example, type 0 with
        // listType 2 gives TYPE_THREE_IMAGES, type 0 with listType 7 falls back to TYPE_BIG_TITLE,
        // type 3 gives TYPE_VIDEO, and an unknown type such as 5 gives TYPE_BIG_TITLE.
        int listType = newsList.get(position).getListType();
        int type = newsList.get(position).getType();
        if (newsList.get(position).isRecommend()) {
            return TYPE_RECOMMEND;
        } else if (type == 0) {
            if (listType == 1) {
                return TYPE_SINGLE_IMAGE;
            } else if (listType == 2) {
                return TYPE_THREE_IMAGES;
            } else {
                return TYPE_BIG_TITLE;
            }
        } else if (type == 1) {
            return TYPE_ATLAS;
        } else if (type == 2 || type == 3) {
            return TYPE_VIDEO;
        } else {
            return TYPE_BIG_TITLE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_SINGLE_IMAGE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_fragment_adapter_item_single_image, parent, false);
                viewHolder = new SinginImageViewHolder(view);
                break;
            }
            case TYPE_THREE_IMAGES: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_fragment_adapter_item_three_image, parent, false);
                viewHolder = new ThressImagesViewHolder(view);
                break;
            }
            case TYPE_ATLAS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_fragment_adapter_item_atlas, parent, false);
                viewHolder = new ImagesGalleyViewHolder(view);
                break;
            }

            case TYPE_VIDEO: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_fragment_adapter_item_video, parent, false);
                viewHolder = new VideoViewHolder(view);
                break;
            }

            case TYPE_BIG_TITLE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_fragment_adapter_item_bigtitle, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            }

            case TYPE_RECOMMEND: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_fragment_adapter_item_recommend, parent, false);
                viewHolder = new RecommendViewHolder(view);
                break;
            }
            // getItemViewType returns only the six codes above, so this branch acts as a fallback
            // to the title layout for any other code.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_fragment_adapter_item_bigtitle, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            }

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the entry rather than read from the holder, so each
        // cast below depends on the entry at this position being unchanged since its holder was
        // created.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_SINGLE_IMAGE: {
                bindSingleImage((SinginImageViewHolder) holder, newsList.get(position));
                break;
            }
            case TYPE_THREE_IMAGES: {
                bindThreeImages((ThressImagesViewHolder) holder, newsList.get(position));
                break;
            }
            case TYPE_ATLAS: {
                bindAtlas((ImagesGalleyViewHolder) holder, newsList.get(position));
                break;
            }
            case TYPE_VIDEO: {
                bindVideo((VideoViewHolder) holder, newsList.get(position));
                break;
            }
            case TYPE_BIG_TITLE: {
                bindTitle((TitleViewHolder) holder, newsList.get(position));
                break;
            }

            case TYPE_RECOMMEND: {
                // A recommendation row binds only the entry's nested recommendList and never its
                // own title or images.
                bindRecommend((RecommendViewHolder) holder, newsList.get(position).getRecommendList());
                break;
            }
        }
        // Recommendation rows get no whole-row click, because taps there go to the inner list
        // items and the header title.
        if (type != TYPE_RECOMMEND) {
            // A new listener is set on every bind, replacing the one from the position this
            // recycled holder showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemAdapterClickListener != null) {
                        // position is captured at bind time, so bounds and nulls are checked again
                        // when the tap happens. The URL is the entry's first image, for example
                        // "a" for images [a, b], and it is "" when the list, entry or image list
                        // is missing or empty.
                        String imageUrl = newsList!=null&&newsList.size()>position&&newsList.get(position)!=null && newsList.get(position).getListImg() != null && newsList.get(position).getListImg().size() > 0 ? newsList.get(position).getListImg().get(0) : "";
                        if (newsList != null && newsList.size() > position) {
                            itemAdapterClickListener.onItemAdpater(newsList.get(position).getTopicName(),newsList.get(position).getType(), newsList.get(position).getId(), imageUrl, newsList.get(position).getPlayPath());
                        }

                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Fills a row with one image: the title, an optional pin label, a combined topic, source and
     * day line, and the first image or a placeholder.
     */
    public void bindSingleImage(SinginImageViewHolder holder, NewsListForAppResponse singleImage) {
        holder.contentText.setText(singleImage.getTitle());
        holder.topicNameView.setText(singleImage.getTopicName());
        // The label text is set on every bind, and only its visibility depends on the entry.
        holder.topView.setText("置顶");
        if (singleImage.getIsTop() == 1 && enableTop) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(singleImage.getSource())){
            holder.sourceView.setVisibility(View.GONE);
        }else{
            holder.sourceView.setVisibility(View.VISIBLE);
        }
        // The separate topic and source views end up hidden, because the next line shows topic,
        // source and publish day together in timeView.
        holder.topicNameView.setVisibility(View.GONE);
        holder.sourceView.setVisibility(View.GONE);
        holder.timeView.setText(LookBidewuUtils.joinNonEmpty(singleImage.getTopicName(), singleImage.getSource(), singleImage.getPublishDay()));
        // getListImg() must be non-null here, because size() is called on it without a check.
        if (singleImage.getListImg().size() > 0) {
            GlideUtil.loadCroppedRounded(context, singleImage.getListImg().get(0), holder.imageView, SizeUtils.dp2px(4.0f), R.drawable.look_shap_news_img_bg);
        } else {
            // Clearing first cancels any load still pending from this recycled view's previous
            // entry, so a late result cannot replace the placeholder.
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.look_shap_news_img_bg);
        }
    }


    /**
     * Fills a text-only row using the same pin rule and combined line as bindSingleImage.
     */
    public void bindTitle(TitleViewHolder holder, NewsListForAppResponse singleImage) {
        holder.contentText.setText(singleImage.getTitle());
        holder.topView.setText("置顶");
        if (singleImage.getIsTop() == 1 && enableTop) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }
        holder.sourceView.setVisibility(View.GONE);
        holder.topicNameView.setVisibility(View.GONE);
        holder.timeView.setText(LookBidewuUtils.joinNonEmpty(singleImage.getTopicName(), singleImage.getSource(), singleImage.getPublishDay()));
    }


    /**
     * Fills a row with three images; its text handling matches bindSingleImage.
     */
    public void bindThreeImages(ThressImagesViewHolder holder, NewsListForAppResponse singleImage) {
        holder.contentText.setText(singleImage.getTitle());
        holder.topView.setText("置顶");
        if (singleImage.getIsTop() == 1 && enableTop) {
            holder.topView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.GONE);
        }
        holder.sourceView.setVisibility(View.GONE);
        holder.topicNameView.setVisibility(View.GONE);
        holder.timeView.setText(LookBidewuUtils.joinNonEmpty(singleImage.getTopicName(), singleImage.getSource(), singleImage.getPublishDay()));

        // All three images load only when at least three URLs exist. With one or two URLs, all
        // three views get the placeholder and none of the URLs is shown.
        if (singleImage.getListImg().size() >= 3) {
            GlideUtil.loadCroppedRounded(context, singleImage.getListImg().get(0), holder.firstImage, SizeUtils.dp2px(4.0f), R.drawable.look_shap_news_img_bg);
            GlideUtil.loadCroppedRounded(context, singleImage.getListImg().get(1), holder.secondImage, SizeUtils.dp2px(4.0f), R.drawable.look_shap_news_img_bg);
            GlideUtil.loadCroppedRounded(context, singleImage.getListImg().get(2), holder.thirdImage, SizeUtils.dp2px(4.0f), R.drawable.look_shap_news_img_bg);
        } else {
            Glide.with(context).clear(holder.firstImage);
            holder.firstImage.setImageResource(R.drawable.look_shap_news_img_bg);
            Glide.with(context).clear(holder.secondImage);
            holder.secondImage.setImageResource(R.drawable.look_shap_news_img_bg);
            Glide.with(context).clear(holder.thirdImage);
            holder.thirdImage.setImageResource(R.drawable.look_shap_news_img_bg);
        }
    }

    /**
     * Fills a video row. It sets both the title widget and the column text, and the holder has
     * already made only one of them visible according to showTitleWidget.
     */
    public void bindVideo(VideoViewHolder holder, final NewsListForAppResponse response) {
        holder.contentText.setText(response.getTitle());

        if (response.getIsTop() == 1 && enableTop) {
            holder.titleWidgetView.setTopText("置顶", View.VISIBLE);
        } else {
            holder.titleWidgetView.setTopText("置顶", View.GONE);
        }

        // The widget shows the topic as its title and only source and day as its time, because an
        // empty first part is passed to joinNonEmpty.
        holder.titleWidgetView.setSouceStr("");
        holder.titleWidgetView.setTitleStr(response.getTopicName());
        holder.titleWidgetView.setTimeStr(LookBidewuUtils.joinNonEmpty("",response.getSource(), response.getPublishDay()));
        holder.titleWidgetView.setImageIcon(response.getTopicIconPath());

        // The column layout gets topic, source and day as a single line in topicNameView.
        holder.topicNameView.setText(LookBidewuUtils.joinNonEmpty(response.getTopicName(), response.getSource(), response.getPublishDay()));
        if (response.getListImg().size() > 0) {
            GlideUtil.loadCroppedRounded(context, response.getListImg().get(0), holder.imageView, SizeUtils.dp2px(4.0f), R.drawable.look_shap_news_img_bg);
        } else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.look_shap_news_img_bg);
        }


        // Tapping the widget's topic area opens the topic list for this entry's topicId.
        holder.titleWidgetView.setToplicListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.startTopicInfoList(context,response.getTopicId());
            }
        });

        if(!TextUtils.isEmpty(response.getPlayPath())){
            try {
                // playPath is JSON with a "duration" in seconds; the fractional part is dropped
                JSONObject jsonObject = new JSONObject(response.getPlayPath());
                String durationStr = jsonObject.getString("duration");
                // Example: a duration of "125.48" becomes "125", then 125000 ms. A value with no
                // "." is used whole. Missing keys and bad JSON end in the catch, which shows
                // 00:00.
                int index = durationStr.indexOf(".");
                if (index >= 0) {
                    durationStr = durationStr.substring(0,index);
                }
                long duration = Long.valueOf(durationStr)*1000;
                // The millisecond value is formatted by LookTimeFormater.formatDuration, which is
                // not shown here.
                holder.durationView.setText(LookTimeFormater.formatDuration(duration));
            }catch (Exception e){
                holder.durationView.setText("00:00");
            }

        }else {
            // An empty or null play path shows the same 00:00 as a play path that cannot be
            // parsed.
            holder.durationView.setText("00:00");
        }
    }

    /**
     * Fills an atlas row: title widget, column text, pin label, the image count badge and the
     * first image or a placeholder.
     */
    public void bindAtlas(ImagesGalleyViewHolder holder, final NewsListForAppResponse response) {

        holder.titleWidgetView.setTitleStr(response.getTopicName());
        holder.titleWidgetView.setSouceStr("");
        holder.titleWidgetView.setTimeStr(LookBidewuUtils.joinNonEmpty("",response.getSource(), response.getPublishDay()));
        holder.titleWidgetView.setImageIcon(response.getTopicIconPath());

        holder.topicNameView.setText(LookBidewuUtils.joinNonEmpty(response.getTopicName(), response.getSource(), response.getPublishDay()));

        holder.titleWidgetView.setToplicListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.startTopicInfoList(context,response.getTopicId());
            }
        });

        if (response.getIsTop() == 1 && enableTop) {
            holder.titleWidgetView.setTopText("置顶", View.VISIBLE);
        } else {
            holder.titleWidgetView.setTopText("置顶", View.GONE);
        }

        holder.contentText.setText(response.getTitle());
        // The badge is the count followed by 图, for example an imgCount of 5 shows "5图".
        holder.countCornerView.setText(response.getImgCount() + "图");
        // As in bindSingleImage, the view is cleared before the placeholder is set, so a recycled
        // view never keeps another entry's image.
        if (response.getListImg().size() > 0) {
            GlideUtil.loadCroppedRounded(context, response.getListImg().get(0), holder.imageView, SizeUtils.dp2px(4.0f), R.drawable.look_shap_news_img_bg);
        } else {
            Glide.with(context).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.look_shap_news_img_bg);
        }


        holder.titleWidgetView.setToplicListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.startTopicInfoList(context,response.getTopicId());
            }
        });

    }


    /**
     * A new inner adapter is built on every bind and replaces the one the recycled holder had, so
     * the inner list always shows this entry's recommendList.
     */
    void bindRecommend(RecommendViewHolder holder, final List<SpecialByChannel.ListBean> recommendList) {
        NewsLookRecommendAdapter adapter = new NewsLookRecommendAdapter(recommendList, containerWidth);
        // The inner list is made non-focusable after it requests focus once.
        holder.recyclerView.setFocusableInTouchMode(false);
        holder.recyclerView.requestFocus();
        holder.recyclerView.setFocusable(false);
        holder.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the recommendList captured when the row was
                // bound.
                if (position < recommendList.size()) {
                    // specialId must be a decimal integer string, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    new Router(context).create(RouterService.class)
                            .openThemeDetails(Integer.parseInt(recommendList.get(position).getSpecialId()));
                }
            }
        });
    }


    /**
     * Child views are looked up once when the holder is created, so binding only sets values on
     * them.
     */
    public class SinginImageViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView sourceView;
        TextView timeView;
        ImageView imageView;
        TextView topicNameView;
        TextView topView;

        public SinginImageViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.look_singo_image_content_text);
            sourceView = (TextView) itemView.findViewById(R.id.look_singo_image_souce);
            timeView = (TextView) itemView.findViewById(R.id.look_singo_image_time);
            imageView = (ImageView) itemView.findViewById(R.id.look_singo_image_imageView);
            topicNameView = (TextView) itemView.findViewById(R.id.look_singo_image_topic_name);
            topView = (TextView) itemView.findViewById(R.id.look_singo_image_top);

        }
    }


    /**
     * The title layout has no image, and its source and topic views are hidden on every bind.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView sourceView;
        TextView timeView;
        TextView topicNameView;
        TextView topView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.look_big_title_content_text);
            timeView = (TextView) itemView.findViewById(R.id.look_big_title_time);
            sourceView = (TextView) itemView.findViewById(R.id.look_big_title_souce);
            topView = (TextView) itemView.findViewById(R.id.look_big_title_top);
            topicNameView = (TextView) itemView.findViewById(R.id.look_big_title_topicname);

        }
    }

    /**
     * firstImage, secondImage and thirdImage are filled in that order from the first three URLs of
     * listImg.
     */
    public class ThressImagesViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView sourceView;
        TextView timeView;
        TextView topicNameView;
        TextView topView;
        ImageView firstImage, secondImage, thirdImage;


        public ThressImagesViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.look_three_image_time);
            sourceView = (TextView) itemView.findViewById(R.id.look_three_image_souce);
            firstImage = (ImageView) itemView.findViewById(R.id.look_three_image_firstImage);
            contentText = (TextView) itemView.findViewById(R.id.look_three_image_textstr);

            thirdImage = (ImageView) itemView.findViewById(R.id.look_three_image_threeImage);
            secondImage = (ImageView) itemView.findViewById(R.id.look_three_image_secondImage);

            topicNameView = (TextView) itemView.findViewById(R.id.look_three_image_topname);
            topView = (TextView) itemView.findViewById(R.id.look_three_image_top);
        }
    }

    /**
     * 视频
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView durationView;
        TextView topicNameView;
        ImageView imageView;
        TextView sourceView;
        TextView timeView;
        LookTitleWightView titleWidgetView;
        LinearLayout columnLayout;


        public VideoViewHolder(View itemView) {
            super(itemView);

            contentText = (TextView) itemView.findViewById(R.id.look_video_content_text);
            topicNameView = (TextView) itemView.findViewById(R.id.column_look_video_topic_name);
            sourceView = (TextView) itemView.findViewById(R.id.column_look_video_souce);
            timeView = (TextView) itemView.findViewById(R.id.column_look_video_time);
            columnLayout = (LinearLayout) itemView.findViewById(R.id.video_column_layout);
            imageView = (ImageView) itemView.findViewById(R.id.look_video_imageView);
            durationView = (TextView) itemView.findViewById(R.id.look_video_duration);
            titleWidgetView = (LookTitleWightView) itemView.findViewById(R.id.look_video_title_wight_view);

            // Exactly one of the title widget and the column layout is visible, chosen from
            // showTitleWidget when the holder is created.
            titleWidgetView.setVisibility(showTitleWidget ? View.VISIBLE : View.GONE);
            columnLayout.setVisibility(showTitleWidget ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 图集
     */
    public class ImagesGalleyViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView topicNameView;
        TextView sourceView;
        TextView timeView;
        TextView countCornerView;  //几张图的角标
        LookTitleWightView titleWidgetView;
        LinearLayout columnLayout;
        ImageView imageView;

        public ImagesGalleyViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.look_atlas_content_text);
            topicNameView = (TextView) itemView.findViewById(R.id.column_look_singo_image_topic_name);
            sourceView = (TextView) itemView.findViewById(R.id.column_look_singo_image_souce);
            timeView = (TextView) itemView.findViewById(R.id.column_look_singo_image_time);
            columnLayout = (LinearLayout) itemView.findViewById(R.id.column_layout);
            countCornerView = (TextView) itemView.findViewById(R.id.look_atlas_count_corner);
            imageView = (ImageView) itemView.findViewById(R.id.look_atlas_imageView);

            titleWidgetView = (LookTitleWightView) itemView.findViewById(R.id.look_atlas_title_wight_view);
            // Same rule as the video holder: showTitleWidget picks the widget or the column layout
            // once per holder.
            titleWidgetView.setVisibility(showTitleWidget ? View.VISIBLE : View.GONE);
            columnLayout.setVisibility(showTitleWidget ? View.GONE : View.VISIBLE);
        }
    }


    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView recyclerView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.look_recommend_titlt_tv);
            // Tapping the header title opens the news recommendation screen through the router,
            // using the adapter's context.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Router(context).create(RouterService.class).openNewsRecommend();
                }
            });
            recyclerView = (RecyclerView) itemView.findViewById(R.id.look_recommend_rv);
            // The horizontal layout manager is set once per holder, and bindRecommend only swaps
            // the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        }
    }


    /**
     * Passing null turns off row clicks without an error, because the click handler checks for
     * null.
     */
    public void setOnItemAdapterClickListener(OnItemAdapterClickInterface onItemAdapterClickListener) {
        this.itemAdapterClickListener = onItemAdapterClickListener;
    }

    public interface OnItemAdapterClickInterface {
        /**
         * Receives the entry's topic name, type, id, first image URL (or "") and raw play path.
         */
        void onItemAdpater(String topicName,int type,int id, String imageUrl, String playPath);
    }
}
