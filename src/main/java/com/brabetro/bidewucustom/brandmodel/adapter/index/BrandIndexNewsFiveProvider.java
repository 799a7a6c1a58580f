/*
 * Binds a video news item. convert casts to BrandIndexNewsFiveBean, and bindVideo fills the row
 * from the bean's news entry; a null entry leaves the row untouched. It sets the title text, shows
 * the title widget and column layout, and hides the separate source and topic views. It loads the
 * first list image with shared Glide options. It also sets up the title widget with topic, source
 * and day, and a click that opens the topic list. The duration label is read from JSON in
 * playPath, with "00:00" as the fallback.
 */
package com.brabetro.bidewucustom.brandmodel.adapter.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsFiveBean;
import com.brabetro.bidewucustom.brandmodel.util.BrandBidewuUtil;
import com.brabetro.bidewucustom.brandmodel.util.BrandTimeFormater;
import com.brabetro.bidewucustom.brandmodel.view.BrandTitleWightView;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;

import org.json.JSONObject;

public class BrandIndexNewsFiveProvider extends BaseItemProvider {
    /**
     * Built on the first bind and then shared by all image loads in this provider.
     */
    RequestOptions glideOptions;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindVideo(helper, (BrandIndexNewsFiveBean) data, position);
    }

    @Override
    public int viewType() {
        return BrandIndexBaseBean.BRAND_INDEX_11;
    }

    @Override
    public int layout() {
        return R.layout.brand_fragment_adapter_item_video;
    }

    public void bindVideo(BaseViewHolder holder, BrandIndexNewsFiveBean bean, int position) {
        // Declared final because the click listener below captures it to read the topic id.
        final DynamicBean.NewsListForApp news = bean.getBean();
        if (glideOptions == null) {
            glideOptions = new RequestOptions()
                    .placeholder(R.drawable.brand_shap_news_img_bg)
                    .error(R.drawable.brand_shap_news_img_bg)
                    .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4))});
        }
        if (news != null) {
            BrandTitleWightView mTitle;
            // In these setGone calls, false hides a view and true shows it: line_1 is hidden and
            // line_2 shown.
            holder.setText(R.id.brand_video_content_text, news.getTitle())
                    .setGone(R.id.column_brand_video_souce, false).setGone(R.id.column_brand_video_topic_name, false)
                    .setGone(R.id.brand_video_title_wight_view, true).setGone(R.id.video_column_layout, true)
                    .setGone(R.id.line_1, false).setGone(R.id.line_2, true);
            // Only the first list image is loaded. With an empty list, the image view is cleared.
            if (news.getListImg().size() > 0) {
                Glide.with(mContext).load(news.getListImg().get(0)).apply(glideOptions).into((ImageView) holder.getView(R.id.brand_video_imageView));
            } else {
                // Clearing cancels any pending load into this view, so a recycled holder does not
                // keep the previous item's picture.
                Glide.with(mContext).clear((ImageView) holder.getView(R.id.brand_video_imageView));
            }
            mTitle = (BrandTitleWightView) holder.getView(R.id.brand_video_title_wight_view);
            mTitle.setTitleStr(news.getTopicName());
            mTitle.setSouceStr("");
            // Source and publish day go into the time slot through joinWithSpaces with an empty
            // first part, while the source field itself is set to empty.
            mTitle.setTimeStr(BrandBidewuUtil.joinWithSpaces("", news.getSource(), news.getPublishDay()));
            mTitle.setImageIcon(news.getTopicIconPath());
            mTitle.setTopText("置顶", View.GONE);
            mTitle.setToplicListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The topic id comes from the news entry captured at this bind.
                    new Router(mContext).create(RouterService.class).openTopicList(news.getTopicId());
                }
            });
            if (!TextUtils.isEmpty(news.getPlayPath())) {
                String duration = "00:00";
                try {
                    // playPath is JSON whose "duration" holds seconds, possibly with a fraction.
                    // Example: "125.4" becomes 125, then 125000 ms.
                    JSONObject jsonObject = new JSONObject(news.getPlayPath());
                    duration = jsonObject.getString("duration");
                    if (duration.indexOf(".") >= 0) {
                        duration = duration.substring(0, duration.indexOf("."));
                    }
                    // formatDuration receives milliseconds, so whole seconds are multiplied by
                    // 1000.
                    duration = BrandTimeFormater.formatDuration(Long.valueOf(duration) * 1000);
                } catch (Exception e) {
                    // Any failure, such as invalid JSON, a missing "duration" key or a non-numeric
                    // value, falls back to "00:00".
                    duration = "00:00";
                }
                holder.setText(R.id.brand_video_duration, duration);

            } else {
                // An empty or null playPath skips parsing and shows the default duration.
                holder.setText(R.id.brand_video_duration, "00:00");
            }

        }

    }
}
