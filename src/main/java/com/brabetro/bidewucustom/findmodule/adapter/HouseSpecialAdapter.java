/*
 * Binds string options to condition cells. A cell is marked selected when any value in the
 * selected list, turned into text with String.valueOf, equals the option text. The values are only
 * read as plain objects, so numbers and strings both match by their text form. The data starts
 * empty.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

public class HouseSpecialAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    List<Integer> selectedValues;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindSpecial(helper,item);
    }

    public HouseSpecialAdapter(int layoutResId,List values) {
        super(layoutResId,null);
        selectedValues = values;
    }

    protected void bindSpecial(BaseViewHolder helper, String item){
        helper.setText(R.id.tv_search_condition_item, item);
        // A null or empty selected list leaves the cell's selected state untouched.
        if (selectedValues != null && selectedValues.size() > 0) {
            boolean selected = false;
            // For example, a selected list of [2, 5] marks the options "2" and "5" selected and
            // clears the flag on every other option.
            for (Object value : (List<?>) selectedValues) {
                if (String.valueOf(value).equals(item)) {
                    selected = true;
                }
            }
            helper.getView(R.id.tv_search_condition_item).setSelected(selected);
        }
    }

}
