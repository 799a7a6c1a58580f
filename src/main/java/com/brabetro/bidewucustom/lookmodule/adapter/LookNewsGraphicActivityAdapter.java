/*
 * Turns a list of news entities into RecyclerView rows. getItemViewType maps each entity's item
 * type, and for list beans the resource and list types of its data bean, to a view-type constant.
 * onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder recomputes
 * the type and hands the entity's data bean to one bind method. The bind methods fill in the
 * title, subtitle, images and video duration, and they fall back to a placeholder drawable when
 * images are missing. Each bound row also gets a click handler that reports the bean's type, id,
 * first image and, for item types 2 and 3, the play and cover URLs parsed from its playPath JSON.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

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
import com.brabetro.bidewucustom.commonbusiness.aliyun.utils.TimeFormater;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.NewsGraphicEntity;
import com.brabetro.bidewucustom.lookmodule.bean.NewsGraphicListBean;
import com.brabetro.bidewucustom.lookmodule.bean.NewsGraphicTagEntity;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.lookmodule.util.GlideUtil;
import com.brabetro.bidewucustom.lookmodule.util.LookDateUtils;
import com.brabetro.bidewucustom.lookmodule.view.LookTitleWightView;
import com.brabetro.bidewucustom.lookmodule.view.WarpLinearLayout;

import java.util.List;

import org.json.JSONObject;

public class LookNewsGraphicActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are view-type ids returned by getItemViewType and switched on when creating and
     * binding holders. They are numbered separately from an entity's getItemType, so entity item
     * type 1, for example, maps to dividerType (8), not to singleImageType.
     */
    final int singleImageType = 1;
    final int galleryType = 2;
    final int videoType= 3;
    final int titleType= 4;
    final int threeImagesType= 5;
    final int tagType= 6;
    final int listTitleType= 7;
    final int dividerType= 8;

    /**
     * Used for Glide loads and for inflating tag views during binding.
     */
    public Context context;

    /**
     * The caller's list is kept by reference and read directly for every position lookup, so it
     * must match what the RecyclerView was last told about.
     */
    List<NewsGraphicEntity> entities;

    /**
     * Read when a click happens, not when the row is bound, so a listener set after binding still
     * gets clicks; while null, clicks do nothing.
     */
    OnItemAdapterClickInterface clickListener;

    public LookNewsGraphicActivityAdapter(Context context, List<NewsGraphicEntity> entities){
        this.entities = entities;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item type other than 1, 3 and 5 must be a NewsGraphicListBean and item type 3 must
        // be a NewsGraphicTagEntity, because binding casts them to those classes.
        int itemType = entities.get(position).getItemType();
        switch (itemType){
            case 1:
                return dividerType;
            case 3:
                return tagType;
            case 4:
                NewsGraphicListBean listBean = (NewsGraphicListBean) entities.get(position);
                NewsListForAppResponse dateBean = listBean.getDateBean();
                int showType = dateBean.getListType();
                int resouceType = dateBean.getType();
                // type 0 uses the list type to choose, types 1-3 always show a single image
                boolean singleImage = resouceType == 0
                        ? showType == 1 || showType == 2
                        : resouceType == 1 || resouceType == 2 || resouceType == 3;
                // For example, resource type 0 with list type 2 gives singleImageType, resource
                // type 0 with list type 3 gives titleType, and resource type 4 gives titleType
                // whatever its list type.
                return singleImage ? singleImageType : titleType;
            case 5:
                return listTitleType;
            default:
                return titleType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View inflate;
        switch (viewType) {
            case singleImageType:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_house_image_recommend, parent, false);
                viewHolder = new SinginImageViewHolder(inflate);
                break;
            case threeImagesType:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_house_three_images_recommend, parent, false);
                viewHolder = new ThressImagesViewHolder(inflate);
                break;
            case galleryType:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_house_bigimage_recommend, parent, false);
                viewHolder = new ImagesGalleyViewHolder(inflate);
                break;
            case titleType:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_house_bigtitle_recommend, parent, false);
                viewHolder = new TitleViewHolder(inflate);
                break;
            case videoType:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_house_video_recommend, parent, false);
                viewHolder = new VideoViewHolder(inflate);
                break;
            case tagType:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_activity_news_graphic_tag_item, parent, false);
                viewHolder = new TagViewHolder(inflate);
                break;
            case listTitleType:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_activity_news_graphic_list_title_item, parent, false);
                viewHolder = new ListTitleViewHolder(inflate);
                break;
            case dividerType:
                // The divider is built in code as a white View 5 pixels high, not dp, and it
                // reuses ListTitleViewHolder because it has nothing to bind.
                View emptyLine = new View(parent.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,5);
                emptyLine.setBackgroundResource(R.color.look_color_white);
                emptyLine.setLayoutParams(layoutParams);
                viewHolder = new ListTitleViewHolder(emptyLine);
                break;
            default:
                // Unknown view types fall back to the plain big-title layout, which differs from
                // the recommend layout used for titleType but is still read through
                // TitleViewHolder.
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_have_house_bigtitle, parent, false);
                viewHolder = new TitleViewHolder(inflate);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the entity, so the holder cast below relies on the entity at
        // this position still matching the one the holder was created for. List-title and divider
        // rows reach the default branch and bind nothing.
        final int viewType = getItemViewType(position);
        switch (viewType){
            case singleImageType:
                bindSingleImage((SinginImageViewHolder) holder ,(((NewsGraphicListBean) entities.get(position)).getDateBean()));
                break;
            case threeImagesType:
                bindThreeImages((ThressImagesViewHolder) holder ,(((NewsGraphicListBean) entities.get(position)).getDateBean()));
                break;
            case galleryType:
                bindImagesGallery((ImagesGalleyViewHolder) holder ,(((NewsGraphicListBean) entities.get(position)).getDateBean()));
                break;
            case videoType:
                bindVideo((VideoViewHolder) holder ,(((NewsGraphicListBean) entities.get(position)).getDateBean()));
                break;
            case tagType:
                bindTags((TagViewHolder) holder ,(NewsGraphicTagEntity) (entities.get(position)));
                break;
            case titleType:
                bindTitle((TitleViewHolder) holder ,(((NewsGraphicListBean) entities.get(position)).getDateBean()));
                break;
            default:
                break;
        }
        // A new listener replaces the previous one on every bind, so a recycled holder never
        // reports an earlier row; the position used is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    // Only view types below 6 are reported, which are single image, gallery,
                    // video, title and three images; tag, list-title and divider rows never call
                    // the listener.
                    if(viewType < 6 && entities.get(position) instanceof NewsGraphicListBean){
                        NewsGraphicListBean listBean = (NewsGraphicListBean) entities.get(position);
                        if(listBean !=null){
                            // contentStr stays empty unless the data bean has at least one list
                            // image, in which case the first one is sent as the thumbnail.
                            String contentStr = "";
                            if(listBean.getDateBean()!=null &&
                                    (listBean.getDateBean().getListImg() != null && listBean.getDateBean().getListImg().size() > 0)){
                                contentStr = listBean.getDateBean().getListImg().get(0);
                            }
                            // For item types 2 and 3, the play and cover URLs are parsed from
                            // playPath. Each one comes back empty if parsing fails, so the
                            // listener then gets the same empty strings as for other item types.
                            if(listBean.getItemType() == 2 || listBean.getItemType() == 3){
                                clickListener.onItemAdpater(listBean.getDateBean().getType(),listBean.getDateBean().getId(),contentStr,getPlayUrl(listBean.getDateBean().getPlayPath()),getCoverUrl(listBean.getDateBean().getPlayPath()));
                            }else{
                                clickListener.onItemAdpater(listBean.getDateBean().getType(),listBean.getDateBean().getId(),contentStr,"","");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The flow layout is cleared on every bind, and then one view is added for each tag.
     */
    void bindTags(TagViewHolder holder, NewsGraphicTagEntity entity){
        holder.flowLayout.removeAllViews();
        for (String str: entity.getTags()){
            // Inflated with no parent, so layout parameters on the tag layout's root are not
            // applied; addView gives the child the flow layout's default parameters instead.
            TextView tv = (TextView) LayoutInflater.from(this.context).inflate(R.layout.look_layout_news_tag_tv,null);
            tv.setText(str);
            holder.flowLayout.addView(tv);
        }
    }

    //绑定动态中图文类型 一张图片
    public void bindSingleImage(SinginImageViewHolder holder, NewsListForAppResponse bean){
        // Only the first list image is loaded. With no images, the image view shows the placeholder.
        holder.contentText.setText(bean.getTitle());
        // The subtitle combines publish time, source and topic name; buildSubtitle sets the order
        // and spacing.
        holder.topicNameText.setText(buildSubtitle(bean.getPublishAt(),bean.getSource(),bean.getTopicName()));
        if(bean.getListImg().size() > 0){
            // The first image goes to GlideUtil with a 2dp radius converted to pixels and the news
            // placeholder drawable.
            GlideUtil.loadCroppedRounded(context,bean.getListImg().get(0),holder.image, SizeUtils.dp2px(2f),R.drawable.look_shap_news_img_bg );
        } else {
            // Clearing first cancels any load still pending on a recycled view, so that load
            // cannot later overwrite the placeholder set next.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.look_shap_news_img_bg);
        }
    }

    // joins topic, source and publish time, skipping empty parts
    String buildSubtitle(String timeString, String source, String topicName){
        // The order is topic, then source, then date, and each present topic or source is followed
        // by two spaces. Topic "A", source "B" and an empty time give "A  B  " with the trailing
        // spaces kept, and all three empty give an empty string.
        StringBuilder builder = new StringBuilder();
        if(!TextUtils.isEmpty(topicName)){
            builder.append(topicName);
            builder.append("  ");
        }
        if(!TextUtils.isEmpty(source)){
            builder.append(source);
            builder.append("  ");
        }
        if(!TextUtils.isEmpty(timeString)){
            // Only the time goes through LookDateUtils.formatDateOnly; topic and source are
            // appended as given.
            builder.append(LookDateUtils.formatDateOnly(timeString));
        }
        return builder.toString();
    }

    //绑定动态中图文类型 标题
    public void bindTitle(TitleViewHolder holder, NewsListForAppResponse bean){
        // Title rows set only the title text and the built subtitle; they show no image.
        holder.titleText.setText(bean.getTitle());
        holder.sourceText.setText(buildSubtitle(bean.getPublishAt(),bean.getSource(),bean.getTopicName()));
    }

    //绑定动态中图文类型 三图
    public void  bindThreeImages(ThressImagesViewHolder holder, NewsListForAppResponse bean){
        holder.contentText.setText(bean.getTitle());
        holder.topicNameText.setText(buildSubtitle(bean.getPublishAt(),bean.getSource(),bean.getTopicName()));
        // Images load only when at least three are present. With fewer, all three views show the
        // placeholder.
        if(bean.getListImg().size() >= 3){
            // Images 0, 1 and 2 go to the first, second and third views in that order, and any
            // images past the third are not shown.
            GlideUtil.loadCroppedRounded(context,bean.getListImg().get(0),holder.firstImage, SizeUtils.dp2px(2f), R.drawable.look_shap_news_img_bg);
            GlideUtil.loadCroppedRounded(context,bean.getListImg().get(1),holder.secondImage, SizeUtils.dp2px(2f), R.drawable.look_shap_news_img_bg);
            GlideUtil.loadCroppedRounded(context,bean.getListImg().get(2),holder.threeImage, SizeUtils.dp2px(2f), R.drawable.look_shap_news_img_bg);
        } else {
            // Each view is cleared before its placeholder is set, so a pending load left from a
            // recycled row cannot replace it.
            Glide.with(context).clear(holder.firstImage);
            holder.firstImage.setImageResource(R.drawable.look_shap_news_img_bg);
            Glide.with(context).clear(holder.secondImage);
            holder.secondImage.setImageResource(R.drawable.look_shap_news_img_bg);
            Glide.with(context).clear(holder.threeImage);
            holder.threeImage.setImageResource(R.drawable.look_shap_news_img_bg);
        }
    }

    //绑定动态中图文类型 视频
    public void bindVideo(VideoViewHolder holder, NewsListForAppResponse bean){
        holder.titleText.setText(bean.getTitle());

        // The header widget gets topic, source, publish day and topic icon, and its top text is
        // emptied and hidden.
        holder.titleWidget.setTitleStr(bean.getTopicName());
        holder.titleWidget.setSouceStr(bean.getSource());

        holder.titleWidget.setTimeStr(bean.getPublishDay());
        holder.titleWidget.setImageIcon(bean.getTopicIconPath());
        holder.titleWidget.setTopText("",View.GONE);

        // The subtitle text is still filled in, but that view is then hidden and the widget shown,
        // so the widget is what the row displays.
        holder.topicNameText.setText(buildSubtitle(bean.getPublishAt(),bean.getSource(),bean.getTopicName()));


        holder.topicNameText.setVisibility(View.GONE);
        holder.titleWidget.setVisibility(View.VISIBLE);

        if(bean.getListImg().size() > 0){
            GlideUtil.loadCroppedRounded(context,bean.getListImg().get(0),holder.coverImage, SizeUtils.dp2px(2f),R.drawable.look_shap_news_img_bg );
        } else {
            Glide.with(context).clear(holder.coverImage);
            holder.coverImage.setImageResource(R.drawable.look_shap_news_img_bg);
        }
        if(!TextUtils.isEmpty(bean.getPlayPath())){
            // playPath is JSON whose "duration" holds seconds with a fraction, and only the part
            // before "." is kept. For example, "125.48" becomes 125 and then 125000 ms. A parse
            // failure or a missing key shows "00:00" instead.
            try {
                JSONObject jsonObject = new JSONObject(bean.getPlayPath());
                String duration = jsonObject.getString("duration");
                // A value with no "." is used whole, so "90" becomes 90000 ms.
                if (duration.indexOf(".") >= 0) {
                    duration = duration.substring(0,duration.indexOf("."));
                }
                holder.durationText.setText(TimeFormater.formatMs(Long.valueOf(duration)*1000));
            } catch (Exception e) {
                holder.durationText.setText("00:00");
            }
        }else{
            holder.durationText.setText("00:00");
        }
    }

    //绑定动态中图文类型 图集
    public void bindImagesGallery(ImagesGalleyViewHolder holder, NewsListForAppResponse bean){
        holder.contentText.setText(bean.getTitle());

        holder.titleWidget.setTitleStr(bean.getTopicName());
        holder.titleWidget.setSouceStr(bean.getSource());

        holder.titleWidget.setTimeStr(bean.getPublishDay());
        holder.titleWidget.setImageIcon(bean.getTopicIconPath());
        holder.titleWidget.setTopText("",View.GONE);

        // Shows the image count with the 图 suffix, so a count of 12 reads "12图".
        holder.countCornerText.setText(bean.getImgCount()+"图");
        holder.topicNameText.setText(buildSubtitle(bean.getPublishAt(),bean.getSource(),bean.getTopicName()));


        // As in bindVideo, the subtitle view is hidden and the title widget shown in its place.
        holder.topicNameText.setVisibility(View.GONE);
        holder.titleWidget.setVisibility(View.VISIBLE);


        // Only the first list image is shown. An empty list clears the view and shows the
        // placeholder.
        if(bean.getListImg().size() > 0){
            GlideUtil.loadCroppedRounded(context,bean.getListImg().get(0),holder.image, SizeUtils.dp2px(2f), R.drawable.look_shap_news_img_bg);
        } else {
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.look_shap_news_img_bg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return entities == null ? 0:entities.size();
    }

    public void setClickListener(OnItemAdapterClickInterface clickListener){
        this.clickListener = clickListener;
    }

    public interface OnItemAdapterClickInterface{
        /**
         * In order, the arguments are the data bean's type and id, its first list image or an
         * empty string, and the parsed play and cover URLs, which are empty for item types other
         * than 2 and 3.
         */
        void onItemAdpater(int resouceType,int resouceID,String thumImage,String videoUrl,String videoImage);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cleared and refilled by bindTags on every bind.
         */
        WarpLinearLayout flowLayout;

        public TagViewHolder(View itemView) {
            super(itemView);
            flowLayout = itemView.findViewById(R.id.warp_ll);
        }
    }

    public class SinginImageViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        ImageView image;
        TextView topicNameText;
        public SinginImageViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.content_text);
            topicNameText = itemView.findViewById(R.id.topic_name);
            image = itemView.findViewById(R.id.imageView);
        }
    }
    public class ThressImagesViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView topicNameText;
        ImageView firstImage;
        ImageView secondImage;
        ImageView threeImage;
        public ThressImagesViewHolder(View itemView) {
            super(itemView);
            topicNameText = itemView.findViewById(R.id.topname);
            firstImage = itemView.findViewById(R.id.firstImage);
            contentText = itemView.findViewById(R.id.textstr);
            threeImage = itemView.findViewById(R.id.threeImage);
            secondImage = itemView.findViewById(R.id.secondImage);
        }
    }

    public class ImagesGalleyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView contentText;
        TextView countCornerText;
        LookTitleWightView titleWidget;
        TextView topicNameText;
        public ImagesGalleyViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.content_text);
            countCornerText = itemView.findViewById(R.id.count_corner);
            image = itemView.findViewById(R.id.imageView);
            titleWidget = itemView.findViewById(R.id.title_wight_view);
            topicNameText = itemView.findViewById(R.id.topname);
        }
    }
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView sourceText;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.content_text);
            sourceText = itemView.findViewById(R.id.souce);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView coverImage;   // 封面
        LookTitleWightView titleWidget;
        TextView durationText;
        TextView topicNameText;
        public VideoViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.content_text);
            coverImage = itemView.findViewById(R.id.imageView);
            titleWidget = itemView.findViewById(R.id.title_wight_view);
            durationText = itemView.findViewById(R.id.duration);
            topicNameText = itemView.findViewById(R.id.topname);
        }
    }

    /**
     * Holds no view references; it serves both list-title rows and the divider built in code, and
     * neither one is bound.
     */
    public class ListTitleViewHolder extends RecyclerView.ViewHolder {
        public ListTitleViewHolder(View itemView) {
            super(itemView);
        }
    }


    //获取视频url
    public String getPlayUrl(String playPath){
        String path = "";
        try {
            // Any failure, such as invalid JSON or a missing playURL key (getString throws for a
            // missing key), leaves the result empty.
            JSONObject jsonObject = new JSONObject(playPath);
            path = jsonObject.getString("playURL");
        } catch (Exception e) {

        }
        return path;
    }

    //获取视频封面
    public String getCoverUrl(String playPath){
        String path = "";
        try {
            JSONObject jsonObject = new JSONObject(playPath);
            // Reads coverURL the same way getPlayUrl reads playURL, so an empty string means the
            // cover could not be read.
            path = jsonObject.getString("coverURL");
        } catch (Exception e) {

        }
        return path;
    }
}
