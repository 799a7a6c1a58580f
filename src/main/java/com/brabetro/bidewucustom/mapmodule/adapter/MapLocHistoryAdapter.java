/*
 * Shows search-history entries as text rows in map_item_history. Every item must be a String, or
 * the cast in convert throws, and taps on the row or on its iv_cancle view go to the child-click
 * listener.
 */
package com.brabetro.bidewucustom.mapmodule.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.mapmodule.R;

public class MapLocHistoryAdapter extends BaseQuickAdapter{
    public MapLocHistoryAdapter() {
        super(R.layout.map_item_history, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertHistoryItem(helper, (String) item);
    }

    protected void convertHistoryItem(BaseViewHolder helper, String item) {
        ((TextView)helper.getView(R.id.tv_name)).setText(item);
        helper.addOnClickListener(R.id.iv_cancle);
        helper.addOnClickListener(R.id.root_view);
    }
}
