/*
 * Binds each SearchKeywordHistory to a row by putting its keyword in the location label. It
 * registers that label and the clear icon as child-click targets, so taps on either reach the
 * item-child click listener the owner sets.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

/**
 * 首页搜索小区的历史记录
 */

public class MainSearchHistoryAdapter extends BaseQuickAdapter {


    public MainSearchHistoryAdapter( int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item is cast to SearchKeywordHistory, so any other type in the list throws
        // ClassCastException here.
        bindHistoryItem(holder,(SearchKeywordHistory)item);
    }

    protected void bindHistoryItem(BaseViewHolder holder, SearchKeywordHistory history){
               holder.setText(R.id.find_tv_community_history_location,history.getKeyWord());
                      holder.addOnClickListener(R.id.find_tv_community_history_location);
                      holder.addOnClickListener(R.id.find_iv_community_history_clear);
    }
}
