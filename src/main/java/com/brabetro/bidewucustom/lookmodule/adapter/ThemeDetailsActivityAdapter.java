/*
 * Renders the news entries of a topic detail screen as a multi-type list. The constructor maps
 * item types 1 to 5 to their layouts. convert casts each item to CmsNews and dispatches on its
 * item type to a bind method that fills the title, hides the pinned, source and topic-name views,
 * and loads images. Images load with 4dp rounded corners, and a placeholder is shown when images
 * are missing. Every bind also installs a row click handler that reports an entry's topic name,
 * type, id, first image and play path to the listener set through setClickListener.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.ThemeDetilsInfoBean;
import com.brabetro.bidewucustom.lookmodule.util.GlideUtil;
import com.brabetro.bidewucustom.lookmodule.util.LookBidewuUtils;
import com.brabetro.bidewucustom.lookmodule.util.LookTimeFormater;
import com.brabetro.bidewucustom.lookmodule.util.UIManager;
import com.brabetro.bidewucustom.lookmodule.view.LookTitleWightView;

import java.util.List;

import org.json.JSONObject;

public class ThemeDetailsActivityAdapter  extends BaseMultiItemQuickAdapter {

    public ThemeDetailsActivityAdapter(List data){
        super(data);
        // The numbers must match what CmsNews.getItemType() returns, because bindNewsItem switches
        // on the same values: 1 single image, 2 atlas, 3 video, 4 big title, 5 three images.
        addItemType(1, R.layout.look_fragment_adapter_item_single_image);
        addItemType(2, R.layout.look_fragment_adapter_item_atlas);
        addItemType(3, R.layout.look_fragment_adapter_item_video);
        addItemType(4, R.layout.look_fragment_adapter_item_bigtitle);
        addItemType(5, R.layout.look_fragment_adapter_item_three_image);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object item) {
        bindNewsItem(holder, (ThemeDetilsInfoBean.CmsNews) item);
    }


    protected void bindNewsItem(final BaseViewHolder holder,final ThemeDetilsInfoBean.CmsNews bean){
        // An item type outside 1 to 5 matches no case, so no fields are filled, but the click
        // handler below is still attached.
        switch (bean.getItemType()) {

            case 1:
                bindSingleImageItem(holder, bean);
                break;

            case 2:
                bindAtlasItem(holder, bean);
                break;

            case 3:
                bindVideoItem(holder, bean);
                break;

            case 4:
                bindBigTitleItem(holder, bean);
                break;

            case 5:
                bindThreeImageItem(holder, bean);
                break;
        }

        // Replaced on every bind, so a recycled row always carries a handler for its current
        // holder. The position is read when the click happens, not when the row is bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null){
                    String firstImgPath = "";
                    // Adapter position 0 maps to -1 and the click is ignored. Otherwise the
                    // reported entry is the data item one slot before the adapter position, for
                    // example adapter position 3 reports getData().get(2).
                    int posit =holder.getAdapterPosition()-1;
                    if(posit<0) return;
                    if(getData()!=null&&getData().size()>posit&&getData().get(posit)!=null){

                        if(((ThemeDetilsInfoBean.CmsNews) getData().get(posit)).getListImg()!=null&& ((ThemeDetilsInfoBean.CmsNews) getData().get(posit)).getListImg().size()>0)
                        {
                            // Appending to an empty string turns the first image entry into text.
                            // firstImgPath stays empty when the entry has no images.
                            firstImgPath = ((ThemeDetilsInfoBean.CmsNews) getData().get(posit)).getListImg().get(0)+"";
                        }

                    }
                    // When posit is at or past the end of the data, the click is dropped without
                    // calling the listener.
                    if(getData()!=null&&getData().size()>posit)
                    clickListener.clickPosition(((ThemeDetilsInfoBean.CmsNews) getData().get(posit)).getTopicName(),((ThemeDetilsInfoBean.CmsNews) getData().get(posit)).getType(),((ThemeDetilsInfoBean.CmsNews) getData().get(posit)).getId(),firstImgPath,((ThemeDetilsInfoBean.CmsNews) getData().get(posit)).getPlayPath());
                }
            }
        });
    }

    public void  bindSingleImageItem(final  BaseViewHolder holder,final ThemeDetilsInfoBean.CmsNews bean ){

        holder.setText(R.id.look_singo_image_content_text, bean.getTitle());

        holder.setGone(R.id.look_singo_image_top, false);
        holder.setGone(R.id.look_singo_image_souce,false);
        holder.setGone(R.id.look_singo_image_topic_name,false);
        holder.setText(R.id.look_singo_image_time, LookBidewuUtils.joinNonEmpty(bean.getTopicName(),bean.getSource(),bean.getPublishDay()));


        // Expects getListImg() to return a list, possibly empty.
        if(bean.getListImg().size()>0) {
            GlideUtil.loadCroppedRounded(mContext,bean.getListImg().get(0), ((ImageView) holder.getView(R.id.look_singo_image_imageView)),SizeUtils.dp2px(4),R.drawable.look_shap_news_img_bg);
        } else {
            // Clearing first cancels any load still pending from the view's previous item, so a
            // late image cannot land on this recycled row after the placeholder is set.
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.look_singo_image_imageView));
            holder.setImageResource(R.id.look_singo_image_imageView, R.drawable.look_shap_news_img_bg);
        }
        LookBidewuUtils.applyDividerStyle(holder.getView(R.id.lineView));
    }

    public void  bindBigTitleItem(final  BaseViewHolder holder,final ThemeDetilsInfoBean.CmsNews bean ){
        holder.setText(R.id.look_big_title_content_text, bean.getTitle());
        holder.setGone(R.id.look_big_title_top, false);
        holder.setGone(R.id.look_big_title_souce,  false);
        holder.setGone(R.id.look_big_title_topicname,  false);
        holder.setText(R.id.look_big_title_time,LookBidewuUtils.joinNonEmpty(bean.getTopicName(),bean.getSource(),bean.getPublishDay()));


        LookBidewuUtils.applyDividerStyle(holder.getView(R.id.lineView));

    }

    public void  bindThreeImageItem(final  BaseViewHolder holder,final ThemeDetilsInfoBean.CmsNews bean ){


        holder.setText(R.id.look_three_image_textstr, bean.getTitle());
        holder.setGone(R.id.look_three_image_top, false);
        holder.setGone(R.id.look_three_image_souce,  false);
        holder.setGone(R.id.look_three_image_topname, false);
        holder.setText(R.id.look_three_image_time,LookBidewuUtils.joinNonEmpty(bean.getTopicName(), bean.getSource(), bean.getPublishDay()));


        // All three slots need at least three images. With fewer, even one or two, every slot
        // falls back to the placeholder.
        if(bean.getListImg().size()>=3) {
            GlideUtil.loadCroppedRounded(mContext,bean.getListImg().get(0), ((ImageView) holder.getView(R.id.look_three_image_firstImage)),SizeUtils.dp2px(4),R.drawable.look_shap_news_img_bg);
            GlideUtil.loadCroppedRounded(mContext,bean.getListImg().get(1), ((ImageView) holder.getView(R.id.look_three_image_secondImage)),SizeUtils.dp2px(4),R.drawable.look_shap_news_img_bg);
            GlideUtil.loadCroppedRounded(mContext,bean.getListImg().get(2), ((ImageView) holder.getView(R.id.look_three_image_threeImage)),SizeUtils.dp2px(4),R.drawable.look_shap_news_img_bg);
        } else {
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.look_three_image_firstImage));
            holder.setImageResource(R.id.look_three_image_firstImage, R.drawable.look_shap_news_img_bg);
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.look_three_image_secondImage));
            holder.setImageResource(R.id.look_three_image_secondImage, R.drawable.look_shap_news_img_bg);
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.look_three_image_threeImage));
            holder.setImageResource(R.id.look_three_image_threeImage, R.drawable.look_shap_news_img_bg);
        }

        LookBidewuUtils.applyDividerStyle(holder.getView(R.id.lineView));




    }

    public void  bindVideoItem(final  BaseViewHolder holder, final ThemeDetilsInfoBean.CmsNews bean ){


        LookTitleWightView titleView = holder.getView(R.id.look_video_title_wight_view);
        holder.setText(R.id.look_video_content_text, bean.getTitle());
        // The pinned marker stays hidden for every entry in this list.
        titleView.setTopText("置顶",View.GONE);//是否置顶
        holder.setGone(R.id.column_look_video_time,  false);
        holder.setGone(R.id.column_look_video_souce,  false);
        holder.setGone(R.id.column_look_video_topic_name,  false);
        // The source is cleared here because it already appears in the time line below.
        titleView.setSouceStr("");//来源

        titleView.setTitleStr(bean.getTopicName());//专题名称
        // The topic name is left out of the joined line because the title widget shows it
        // separately.
        titleView.setTimeStr(LookBidewuUtils.joinNonEmpty("",bean.getSource(),bean.getPublishDay()));//时间来源
        titleView.setImageIcon(bean.getTopicIconPath());//图标
        if(bean.getListImg().size()>0) {
            GlideUtil.loadCroppedRounded(mContext,bean.getListImg().get(0), ((ImageView) holder.getView(R.id.look_video_imageView)),SizeUtils.dp2px(4),R.drawable.look_shap_news_img_bg);
        } else {
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.look_video_imageView));
            holder.setImageResource(R.id.look_video_imageView, R.drawable.look_shap_news_img_bg);
        }
        // Tapping the topic header opens that topic's list, separately from the row click handled
        // in bindNewsItem.
        titleView.setToplicListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.startTopicInfoList(mContext, bean.getTopicId());
            }
        });

        // The play path is a JSON string whose "duration" value is read as seconds. Any fractional
        // part is cut off at the first dot and the result is turned into milliseconds. For
        // example, "125.7" becomes 125, then 125000. Invalid JSON, a missing key or a non-numeric
        // value all show 00:00.
        if(!TextUtils.isEmpty(bean.getPlayPath())) {
            try {
                JSONObject jsonObject = new JSONObject(bean.getPlayPath());
                String duration = jsonObject.getString("duration");
                String s = duration.indexOf(".") >= 0 ? duration.substring(0,duration.indexOf(".")) : duration;
                holder.setText(R.id.look_video_duration, LookTimeFormater.formatDuration(Long.valueOf(s)*1000));

            } catch (Exception e) {
                holder.setText(R.id.look_video_duration, "00:00");
            }
        }else {
            holder.setText(R.id.look_video_duration, "00:00");
        }

        View v = holder.getView(R.id.lineView);
        // Video and atlas rows build their divider in code: full width, 20dp side margins, 13dp
        // above and 0.5dp tall. The other types use applyDividerStyle instead.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.leftMargin = SizeUtils.dp2px(20);
        lineParams.rightMargin  = SizeUtils.dp2px(20);
        lineParams.topMargin  = SizeUtils.dp2px(13);
        lineParams.height  = SizeUtils.dp2px(0.5f);
        v.setBackgroundResource(R.color.common_gray_ebebeb);
        v.setLayoutParams(lineParams);

    }

    public void  bindAtlasItem(final  BaseViewHolder holder,final ThemeDetilsInfoBean.CmsNews bean ){


        LookTitleWightView titleView = holder.getView(R.id.look_atlas_title_wight_view);
        // The topic name is applied again just below unconditionally, so an empty name still ends
        // up on the title widget.
        if(!TextUtils.isEmpty(bean.getTopicName())){
            titleView.setTitleStr(bean.getTopicName());//专题名称
        }
        titleView.setSouceStr("");//来源
        titleView.setTitleStr(bean.getTopicName());//专题名称
        titleView.setTimeStr(LookBidewuUtils.joinNonEmpty("",bean.getSource(),bean.getPublishDay()));//时间来源

        titleView.setImageIcon(bean.getTopicIconPath());//图标
        titleView.setToplicListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.startTopicInfoList(mContext, bean.getTopicId());
            }
        });
        titleView.setTopText("置顶",View.GONE);//是否置顶


        holder.setText(R.id.look_atlas_content_text, bean.getTitle());
         // The count is shown with a fixed suffix, for example 5 images gives 5图.
         holder.setText(R.id.look_atlas_count_corner,bean.getImgCount()+"图");

        if(bean.getListImg().size()>0) {

            GlideUtil.loadCroppedRounded(mContext,bean.getListImg().get(0), ((ImageView) holder.getView(R.id.look_atlas_imageView)),SizeUtils.dp2px(4),R.drawable.look_shap_news_img_bg);
        } else {
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.look_atlas_imageView));
            holder.setImageResource(R.id.look_atlas_imageView, R.drawable.look_shap_news_img_bg);
        }

        // Sets the same topic-list handler again, replacing the one attached above.
        titleView.setToplicListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.startTopicInfoList(mContext, bean.getTopicId());
            }
        });

        View v = holder.getView(R.id.lineView);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineParams.leftMargin = SizeUtils.dp2px(20);
        lineParams.rightMargin  = SizeUtils.dp2px(20);
        lineParams.topMargin  = SizeUtils.dp2px(13);
        lineParams.height  = SizeUtils.dp2px(0.5f);
        v.setBackgroundResource(R.color.common_gray_ebebeb);
        v.setLayoutParams(lineParams);
    }


    /**
     * cleName receives the entry's topic name, imgUrl its first image or an empty string, and
     * videoUrl the raw play path, which for video entries is the JSON string parsed in
     * bindVideoItem.
     */
    public interface  MyClickInterface{
         void   clickPosition(String cleName, int type, int id,String imgUrl,String videoUrl);
    }

    /**
     * Null until setClickListener is called. While it is null, row clicks do nothing.
     */
    MyClickInterface clickListener;



    public  void   setClickListener(MyClickInterface clickListener){
          this.clickListener=clickListener;
    }



}
