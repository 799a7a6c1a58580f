/*
 * Binds a news row with a single image. viewType() and layout() tie this provider to its item type
 * and layout, and convert() casts the item and passes it to bindNewsTwo. That method lazily builds
 * Glide options shared by all rows it binds. It fills the title and the meta line from topic name,
 * source and publish day, and sets label and divider visibility. Last, it loads or clears the one
 * image. Nothing is bound when the bean's inner news item is null.
 */
package com.brabetro.bidewucustom.brandmodel.adapter.index;

import android.widget.ImageView;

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
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsTwoBean;
import com.brabetro.bidewucustom.brandmodel.util.BrandBidewuUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;

public class BrandIndexNewsTwoProvider extends BaseItemProvider {
    /**
     * Created on the first bind and reused for every later row.
     */
    RequestOptions requestOptions;

    @Override
    public int viewType() {
        return BrandIndexBaseBean.BRAND_INDEX_8;
    }

    @Override
    public int layout() {
        return R.layout.brand_fragment_adapter_item_single_image;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindNewsTwo(helper,(BrandIndexNewsTwoBean) data,position);
    }

    public void bindNewsTwo( BaseViewHolder helper, BrandIndexNewsTwoBean bean, int position){
        DynamicBean.NewsListForApp newsBean = bean.getBean();
        if (requestOptions==null){
            // Placeholder and error use the same drawable; the bitmap is center-cropped first,
            // then given 4dp rounded corners.
            requestOptions = new RequestOptions().placeholder(R.drawable.brand_shap_news_img_bg)
                    .error(R.drawable.brand_shap_news_img_bg)
                    .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4.0F))});
        }
        if (newsBean != null){
            // With setGone(id, visible), the pin label gets its text but is hidden, the source and
            // topic-name views and line_1 are hidden, and line_2 is shown.
            helper.setText(R.id.brand_singo_image_content_text,newsBean.getTitle())
                    .setText(R.id.brand_singo_image_top, "置顶").setGone(R.id.brand_singo_image_top,false)
                    .setGone(R.id.brand_singo_image_souce,false)

                    .setText(R.id.brand_singo_image_time,BrandBidewuUtil.joinWithSpaces(newsBean.getTopicName(),newsBean.getSource(),newsBean.getPublishDay()))
                    .setGone(R.id.brand_singo_image_topic_name,false)
                    .setGone(R.id.line_1,false)
            .setGone(R.id.line_2,true);
            // Only the first URL is used. An empty list clears the ImageView.
            if (newsBean.getListImg().size() > 0){
                Glide.with(mContext)
                        .load(newsBean.getListImg().get(0))
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.brand_singo_image_imageView));
            } else {
                // Without this, a recycled holder would keep showing the previous row's image.
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.brand_singo_image_imageView));
            }
        }
    }

}
