/*
 * Binds ConditionData.Jlo entries to condition cells, setting each cell's text and marking it
 * selected when that text is in the list given to the constructor; matching is by string equality.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.ArrayList;

public class JointRentAdapter extends BaseQuickAdapter<ConditionData.Jlo,BaseViewHolder> {

    ArrayList<String> selectedTexts;

    @Override
    protected void convert(BaseViewHolder helper, ConditionData.Jlo item) {
        bindJlo(helper,item);
    }

    public JointRentAdapter(int layoutResId, ArrayList<String> texts) {
        super(layoutResId);
        selectedTexts = texts;
    }

    protected void bindJlo(BaseViewHolder helper, ConditionData.Jlo item){
        helper.setText(R.id.tv_search_condition_item,item.text);
        // A null or empty list skips the selected update, so the cell keeps the selected state
        // from its earlier binding.
        if(selectedTexts != null && selectedTexts.size() > 0){
            helper.getView(R.id.tv_search_condition_item).setSelected(selectedTexts.contains(item.text));
        }
    }
}
