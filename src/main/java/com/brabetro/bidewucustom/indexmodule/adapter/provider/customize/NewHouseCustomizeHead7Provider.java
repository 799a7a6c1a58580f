/*
 * Shows a row whose content comes entirely from its layout, since bind sets no views.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;

public class NewHouseCustomizeHead7Provider extends CustomizeBaseItemProviber {


    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bind(helper, (PrivateCustomizeEntity) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_private_customize_head6;
    }

    /**
     * Only marks the entity as bound, using the same once-per-entity flag as the other providers,
     * so a rebind does nothing.
     */
    public void bind(BaseViewHolder holder, PrivateCustomizeEntity data, int position) {
        if (data.isResetRedfresh()) {
            return;
        }
        data.setResetRedfresh(true);
    }

    @Override
    public int viewType() {
        // Routes entities with this view type to this static layout.
        return PrivateCustomizeEntity.CUSTOMIZEHEAD7;
    }

}
