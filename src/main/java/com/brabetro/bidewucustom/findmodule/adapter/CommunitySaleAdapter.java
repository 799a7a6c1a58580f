/*
 * Raw-typed adapter that fills one text view per item with that item's toString(), so objects of
 * any type can be listed; the caller supplies both the layout and the initial list.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

public class CommunitySaleAdapter extends BaseQuickAdapter {

    public CommunitySaleAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        helper.setText(R.id.find_commnity_name,item.toString());
    }
}
