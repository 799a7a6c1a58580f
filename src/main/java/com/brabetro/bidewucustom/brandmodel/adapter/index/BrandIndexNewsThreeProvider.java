/*
 * Binds a news row with up to three images in a multi-type list. The adapter matches rows to this
 * provider by viewType(), inflates layout() and calls convert(), which casts the item and hands it
 * to bindNewsThree. That method lazily builds one set of Glide options shared by every row it
 * binds. It then fills the title and the meta line and sets which labels and divider lines show.
 * Last, it loads or clears each of the three image slots from the news item's image list. When the
 * bean's inner news item is null, the holder's views stay as they were last bound.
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
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsThreeBean;
import com.brabetro.bidewucustom.brandmodel.util.BrandBidewuUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;

public class BrandIndexNewsThreeProvider extends BaseItemProvider {
    /**
     * Built on the first bind and reused for every later row this provider binds; null until then.
     */
    RequestOptions requestOptions;


    @Override
    public int viewType() {
        return BrandIndexBaseBean.BRAND_INDEX_9;
    }

    @Override
    public int layout() {
        return R.layout.brand_fragment_adapter_item_three_image;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // The cast expects every item of this view type to be a BrandIndexNewsThreeBean; any other
        // type throws ClassCastException.
        bindNewsThree(helper, (BrandIndexNewsThreeBean) data, position);
    }

    public void bindNewsThree( BaseViewHolder helper, BrandIndexNewsThreeBean bean, int position){
        DynamicBean.NewsListForApp newsBean = bean.getBean();
        if (requestOptions==null){
            // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
            // bitmap; SizeUtils converts the 4dp radius to pixels.
            requestOptions = new RequestOptions().placeholder(R.drawable.brand_shap_news_img_bg)
                    .error(R.drawable.brand_shap_news_img_bg)
                    .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4.0F))});
        }
        if (newsBean != null){
            // setGone(id, false) hides a view and setGone(id, true) shows it. So the pin label
            // gets its text but stays hidden, the source and topic-name views and line_1 are
            // hidden, and only line_2 is shown.
            helper.setText(R.id.brand_three_image_textstr,newsBean.getTitle())
                    .setText(R.id.brand_three_image_top, "置顶").setGone(R.id.brand_three_image_top,false)
                    .setText(R.id.brand_three_image_time,BrandBidewuUtil.joinWithSpaces(newsBean.getTopicName(),newsBean.getSource(),newsBean.getPublishDay()))
                    .setGone(R.id.brand_three_image_souce,false)
                    .setGone(R.id.brand_three_image_topname,false)
                    .setGone(R.id.line_1,false)
                    .setGone(R.id.line_2,true);
            // Each slot loads only if its URL exists. With two URLs the third ImageView is
            // cleared.
            if (newsBean.getListImg().size() > 0){
                Glide.with(mContext)
                        .load(newsBean.getListImg().get(0))
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.brand_three_image_firstImage));
            } else {
                // Clearing also drops an image that a recycled holder still shows from an earlier
                // row, and it cancels that holder's pending load.
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.brand_three_image_firstImage));
            }
            if (newsBean.getListImg().size() > 1){
                Glide.with(mContext)
                        .load(newsBean.getListImg().get(1))
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.brand_three_image_secondImage));
            } else {
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.brand_three_image_secondImage));
            }
            if (newsBean.getListImg().size() > 2){
                Glide.with(mContext)
                        .load(newsBean.getListImg().get(2))
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.brand_three_image_threeImage));
            } else {
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.brand_three_image_threeImage));
            }
        }
    }

}
