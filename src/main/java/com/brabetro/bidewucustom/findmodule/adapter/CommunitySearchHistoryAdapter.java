/*
 * Lists LitePalSupport records using the search-history item layout. The constructor always uses
 * that layout, whatever layoutResId it is given, and hands its second argument to the base class
 * as the item list. convert routes every row through bindHistory.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class CommunitySearchHistoryAdapter extends BaseQuickAdapter<LitePalSupport, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, LitePalSupport item) {
        bindHistory(helper,item);
    }

    public CommunitySearchHistoryAdapter(int layoutResId, LitePalSupport item) {
        super(R.layout.find_item_community_search_history,(List)item);
    }

    protected void bindHistory(BaseViewHolder helper, LitePalSupport item){

    }
}
