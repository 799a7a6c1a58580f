/*
 * Shows one string per row by writing each item's toString into the left place label. The
 * constructor gives the list to the base adapter and also keeps a reference to it in leftItems.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.ArrayList;

public class MplaceLeftAdapter extends BaseQuickAdapter {
    ArrayList<String> leftItems;

    public MplaceLeftAdapter(int layoutResId, ArrayList<String> data) {
        super(layoutResId, data);
        leftItems=data;
    }



    @Override
    protected void convert(BaseViewHolder holder, Object item) {

        holder.setText(R.id.find_tv_place_left_select,item.toString());

    }



}
