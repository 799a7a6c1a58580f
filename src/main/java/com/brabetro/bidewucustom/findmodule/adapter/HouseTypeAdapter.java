/*
 * Binds ConditionData.Layout entries to condition cells, showing each entry's text and marking a
 * cell selected when its value is in the selected list.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

public class HouseTypeAdapter extends BaseQuickAdapter<ConditionData.Layout,BaseViewHolder> {

    List<Integer> selectedValues;

    @Override
    protected void convert(BaseViewHolder helper, ConditionData.Layout item) {
        bindLayout(helper,item);
    }

    public HouseTypeAdapter(int layoutResId,List values) {
        super(layoutResId);
        selectedValues = values;
    }

    protected void bindLayout(BaseViewHolder helper, ConditionData.Layout item){
        helper.setText(R.id.tv_search_condition_item, item.text);
        if (selectedValues != null && selectedValues.size() > 0) {
            // contains relies on equals, so item.value only matches when the list holds an equal
            // object of the same type. An Integer 2 does not match the string "2".
            helper.getView(R.id.tv_search_condition_item).setSelected(selectedValues.contains(item.value));
        }
    }

}
