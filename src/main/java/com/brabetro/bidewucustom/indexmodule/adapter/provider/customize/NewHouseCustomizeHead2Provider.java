/*
 * Supplies the second customize header row. Binding only sets the entity's reset-refresh flag the
 * first time the entity is bound and returns early once the flag is set, so repeated binds change
 * nothing.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;

public class NewHouseCustomizeHead2Provider extends CustomizeBaseItemProviber {

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        markResetRefreshed(helper, (PrivateCustomizeEntity) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_private_customize_head2;
    }

    @Override
    public int viewType() {
        return PrivateCustomizeEntity.CUSTOMIZEHEAD2;
    }

    public void markResetRefreshed(BaseViewHolder helper, PrivateCustomizeEntity bean, int
            position) {
        if (bean.isResetRedfresh()) {
            return;
        }
        bean.setResetRedfresh(true);
    }
}
