/*
 * Binds a row of channel tabs and styles the single selected tab differently from the rest.
 * Selection is just an index compared with each holder's adapter position during bind. After
 * calling setSelectedPosition, the caller must refresh the affected rows for the change to show.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.NewsChannelTypeBean;

import java.util.List;

public class NewsRecommendTabAdapter extends BaseQuickAdapter {

    /**
     * Starts at 0, so the first tab is highlighted before any selection is made.
     */
    int selectedPosition = 0;

    public NewsRecommendTabAdapter(List list) {
        super(R.layout.look_fragment_look_recommend_tab_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindTabItem(helper, (NewsChannelTypeBean) item);
    }

    protected void bindTabItem(BaseViewHolder helper,NewsChannelTypeBean bean){
        boolean isSelected = selectedPosition == helper.getAdapterPosition();
        // setGone takes a visible flag, so the underline appears only under the selected tab.
        helper.setGone(R.id.tab_line,isSelected);
        TextView view = helper.getView(R.id.tab_name);
        view.setText(bean.getTitle());
        view.setTextColor(Color.parseColor(isSelected ? "#333333" : "#A8A8A8"));
        // setTextSize with a bare number is in sp: 16sp when selected, 14sp otherwise.
        view.setTextSize(isSelected ? 16 : 14);
        view.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * Only stores the index. No rebind happens here, so the caller must notify the adapter, for
     * example for the old and new positions.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

}
