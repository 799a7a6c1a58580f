/*
 * Binds a big-title text news item. bindBigTitle sets the title and puts "置顶" in the top tag but
 * hides it. It joins topic name, source and publish day into the time line, hides the source,
 * topic name and line_1 views, and shows line_2. A null news entry leaves the row untouched.
 */
package com.brabetro.bidewucustom.brandmodel.adapter.index;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsOneBean;
import com.brabetro.bidewucustom.brandmodel.util.BrandBidewuUtil;

/*****************************************************************************************************************
 * 模块名:品牌动态首页 circles
 * 功能说明:首页数据Provider
 ****************************************************************************************************************/

public class BrandIndexNewsOneProvider extends BaseItemProvider {


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // An item of type BRAND_INDEX_7 that is not a BrandIndexNewsOneBean throws
        // ClassCastException here.
        bindBigTitle(helper, (BrandIndexNewsOneBean) data, position);
    }

    @Override
    public int viewType() {
        return BrandIndexBaseBean.BRAND_INDEX_7;
    }

    @Override
    public int layout() {
        return R.layout.brand_fragment_adapter_item_bigtitle;
    }

    public void bindBigTitle(BaseViewHolder holder, BrandIndexNewsOneBean bean, int position) {
        DynamicBean.NewsListForApp news = bean.getBean();
        // With no news entry, no view is updated, so a recycled holder keeps its earlier content.
        if (news != null) {
            // Unlike the video and gallery rows, the topic name goes into the joined time text
            // here instead of a title widget. In these setGone calls, false hides a view and true
            // shows it.
            holder.setText(R.id.brand_big_title_content_text, news.getTitle()).setText(R.id.brand_big_title_top, "置顶")
                    .setGone(R.id.brand_big_title_top, false).setText(R.id.brand_big_title_time, BrandBidewuUtil.joinWithSpaces(news.getTopicName(), news.getSource(), news.getPublishDay())).setGone(R.id.brand_big_title_souce, false)
                    .setGone(R.id.brand_big_title_topicname, false).setGone(R.id.line_1, false)
                    .setGone(R.id.line_2, true);
        }

    }
}
