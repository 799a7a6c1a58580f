package com.brabetro.bidewucustom.lookmodule.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.lookmodule.util.GlideUtil;
import com.brabetro.bidewucustom.lookmodule.util.LookDateUtils;

/**
 * Single-layout adapter for horizontal recommend items. Every item must be a
 * NewsListForAppResponse.
 */
public class LookHorizontalReconmendAdapter extends BaseQuickAdapter{
    public LookHorizontalReconmendAdapter() {
        // Starts with no data; items are supplied later through BaseQuickAdapter.
        super(R.layout.look_reconmend_adapter, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if any other item type is added.
        bindItem(helper,(NewsListForAppResponse)item);
    }

    /**
     * 绑定数据
     *
     * @param baseViewHolder
     * @param item
     */
    protected void bindItem(BaseViewHolder baseViewHolder, NewsListForAppResponse item) {
        baseViewHolder.setText(R.id.content_text,item.getTitle());
        baseViewHolder.setText(R.id.topic_name,formatInfo(item.getPublishAt(),item.getSource(),item.getTopicName()));
        if(item.getListImg().size()>0){
            GlideUtil.loadCroppedRounded(mContext, item.getListImg().get(0), (ImageView) baseViewHolder.getView(R.id.imageView), SizeUtils.dp2px(2.0f), R.drawable.look_shap_news_img_bg);
        } else {
            Glide.with(mContext).clear((ImageView) baseViewHolder.getView(R.id.imageView));
            baseViewHolder.setImageResource(R.id.imageView, R.drawable.look_shap_news_img_bg);
        }
    }

    /**
     * topicName receives the topic name from bindItem. Parts come in order topic, source, time,
     * and empty ones are skipped. For example, topic "T" and source "S" give "T  S  " plus the
     * formatted time. With all parts empty, the result is an empty string.
     */
    String formatInfo(String time,String source,String topicName){
        StringBuilder stringBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(topicName)){
            stringBuilder.append(topicName).append("  ");
        }

        if(!TextUtils.isEmpty(source)){
            stringBuilder.append(source).append("  ");
        }

        if(!TextUtils.isEmpty(time)){
            stringBuilder.append(LookDateUtils.formatDateOnly(time));
        }
        return  stringBuilder.toString();
    }
}
