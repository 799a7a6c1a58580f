/*
 * Binds a list of strings to rows built from one item layout. convert hands each row and its
 * string to bindEmployee, which subclasses can override.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.indexmodule.R;

import java.util.List;

public class NewHouseEmployeesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindEmployee(helper,item);

    }
    public NewHouseEmployeesAdapter(@Nullable List<String> data) {
        super(R.layout.index_layout_newhouse_home_head_emploess_item,data);
    }
    protected void bindEmployee(BaseViewHolder helper, String item){
    }
}
