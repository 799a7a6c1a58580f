package com.brabetro.bidewucustom.findmodule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

/**
 * Shows strings in the right place label through toString. The base adapter starts with no data,
 * so rows appear only once data is set through it; rightData is just kept in rightItems.
 */
public class MplaceRightAdapter extends BaseQuickAdapter {

     List<String> rightItems;
    public MplaceRightAdapter(int layoutResId, List<String> rightData) {
        super(layoutResId);
        rightItems=rightData;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        helper.setText(R.id.find_tv_place_right_select,item.toString());


    }

}
