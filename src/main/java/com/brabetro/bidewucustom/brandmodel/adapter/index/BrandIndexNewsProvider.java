/*
 * Supplies the layout for BRAND_INDEX_4 items and casts each one to BrandIndexNewsBean, but
 * bindNews sets no view, so rows show the layout exactly as inflated.
 */
package com.brabetro.bidewucustom.brandmodel.adapter.index;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexNewsBean;

/*****************************************************************************************************************
 * 模块名:品牌动态首页 circles
 * 功能说明:首页数据Provider
 ****************************************************************************************************************/

public class BrandIndexNewsProvider extends BaseItemProvider {


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // A wrong item type still fails at this cast, even though the cast bean is never read.
        bindNews(helper, (BrandIndexNewsBean) data, position);
    }

    @Override
    public int viewType() {
        return BrandIndexBaseBean.BRAND_INDEX_4;
    }

    @Override
    public int layout() {
        return R.layout.brand_activity_index_fragment_news_view;
    }

    /**
     * The body is empty, so the holder, bean and position are all unused and a recycled row keeps
     * whatever state it had.
     */
    public void bindNews(BaseViewHolder holder, BrandIndexNewsBean bean, int position) {

    }
}
