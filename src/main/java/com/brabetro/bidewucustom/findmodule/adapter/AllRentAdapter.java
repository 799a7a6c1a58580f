/*
 * Binds each ConditionData.Elo entry to one condition cell, showing its text and marking the cell
 * selected when that text is in the list passed to the constructor. Selection is matched only by
 * text, so two entries with equal text always share one selected state.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.ArrayList;

public class AllRentAdapter extends BaseQuickAdapter<ConditionData.Elo,BaseViewHolder>{

    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes to it show up
     * the next time a row binds.
     */
    ArrayList selectedTexts;

    @Override
    protected void convert(BaseViewHolder helper, ConditionData.Elo item) {
        bindElo(helper,item);
    }

    public AllRentAdapter(int layoutResId, ArrayList<String> texts) {
        super(layoutResId);
        selectedTexts = texts;
    }

    protected void bindElo(BaseViewHolder helper, ConditionData.Elo item){
        helper.setText(R.id.tv_search_condition_item,item.text);
        // When the list is null or empty, the selected flag is not touched at all, and the cell
        // keeps whatever selected state it had from its previous binding.
        if(selectedTexts != null && selectedTexts.size() > 0){
            helper.getView(R.id.tv_search_condition_item).setSelected(selectedTexts.contains(item.text));
        }
    }
}
