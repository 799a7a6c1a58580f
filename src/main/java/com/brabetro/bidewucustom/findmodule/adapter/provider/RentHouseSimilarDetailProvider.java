/*
 * Supplies the layout for the similar-houses heading row of the rent detail list. convert casts
 * the item to RentSimilarDetailBean, and bindSimilar binds nothing, so the row shows only its
 * layout's static content.
 */
package com.brabetro.bidewucustom.findmodule.adapter.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentSimilarDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentDetailBaseBean;

/**
 * 租房详情 相似房源 组合式布局
 */

public class RentHouseSimilarDetailProvider  extends BaseItemProvider {
    @Override
    public int viewType() {
        return RentDetailBaseBean.RENT_DETAIL_SIMILAR_TITLE;
    }

    @Override
    public int layout() {
        return R.layout.find_activity_rent_detail_similar_view;
    }

    /**
     * The cast still fails for any item that is not a RentSimilarDetailBean.
     */
    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindSimilar(helper, (RentSimilarDetailBean) item, position);
    }

    public void bindSimilar(BaseViewHolder holder, final RentSimilarDetailBean detailInfoBean, int position){


    }
}
