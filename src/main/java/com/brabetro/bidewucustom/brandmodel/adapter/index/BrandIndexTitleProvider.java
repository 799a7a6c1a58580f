/*
 * Binds a section title row: the adapter selects this provider by viewType(), inflates the title
 * layout, and convert() casts the item and writes its title name into tv_title_name.
 */
package com.brabetro.bidewucustom.brandmodel.adapter.index;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexTitleBean;

public class BrandIndexTitleProvider extends BaseItemProvider {

    @Override
    public int viewType() {
        return BrandIndexBaseBean.BRAND_INDEX_2;
    }

    @Override
    public int layout() {
        return R.layout.brand_activity_index_fragment_title_view;
    }
    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bindTitle(helper,(BrandIndexTitleBean) data,position);
    }
    public void bindTitle(BaseViewHolder helper,BrandIndexTitleBean bean, int position){
        // Only the text is set here; the cast in convert() fails for any item that is not a
        // BrandIndexTitleBean.
        helper.setText(R.id.tv_title_name,bean.getTitleName());
    }

}
