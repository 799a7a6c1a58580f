/*
 * Renders a static description row whose text mixes plain and emphasized phrases, and exposes a
 * tap area that the outer adapter handles as a child click.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;

public class NewHouseCustomizeHead6Provider extends CustomizeBaseItemProviber {

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        bind(helper, (PrivateCustomizeEntity) data, position);
    }

    @Override
    public int layout() {
        return R.layout.index_private_customize_head5;
    }

    /**
     * Runs its setup only once per entity, guarded by the same flag the other providers use.
     */
    public void bind(BaseViewHolder holder, PrivateCustomizeEntity data, int position) {
        if (data.isResetRedfresh()) {
            return;
        }
        data.setResetRedfresh(true);
        TextView textView = (TextView) holder.getView(R.id.tv_record_des);
        // In the builder chain, setProportion(1.1666666f) and setBold follow the phrase
        // "位置、宜居、配套", and the closing sentence is appended after them.
        RichTextUtils.getBuilder("除上述几点外，房屋助手还从")
                .append("位置、宜居、配套")
                .setProportion(1.1666666f)
                .setBold()
                .append("等方面为您打造了详细的专属报告。")
                .into(textView);
        // Registers ll_record so a tap is reported to the outer adapter's child-click listener
        // instead of being handled here.
        holder.addOnClickListener(R.id.ll_record);
    }

    @Override
    public int viewType() {
        return PrivateCustomizeEntity.CUSTOMIZEHEAD6;
    }

}
