/*
 * Shows search recommendations as three kinds of rows: a title, a first-level entry and a
 * second-level entry. Each entity's item type selects one of three layouts, and binding puts the
 * entity's content into that layout's text view and registers it for clicks.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.SearchRecommendEntity;

import java.util.List;

public class SearchRecommendCommunityAdapter extends BaseMultiItemQuickAdapter<SearchRecommendEntity, BaseViewHolder> {

    public SearchRecommendCommunityAdapter(@Nullable List data) {
        super(data);
        // Types 1, 2 and 3 are the only ones with a layout; an entity with any other type has no
        // layout to inflate.
        addItemType(1, R.layout.find_item_multi_recommend_community_title);
        addItemType(2, R.layout.find_item_multi_recommend_community_first);
        addItemType(3, R.layout.find_item_multi_recommend_community_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecommendEntity item) {
        bindRecommendItem(helper, item);
    }

    protected void bindRecommendItem(BaseViewHolder helper, SearchRecommendEntity item) {
        // The holder's view type is the layout type picked for this item, so only the text view
        // that exists in that layout is touched.
        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.find_tv_recommend_community_title, item.getContent());
            helper.addOnClickListener(R.id.find_tv_recommend_community_title);
        } else if (helper.getItemViewType() == 2) {
            helper.setText(R.id.find_tv_recommend_community_first, item.getContent());
            helper.addOnClickListener(R.id.find_tv_recommend_community_first);
        } else if (helper.getItemViewType() == 3) {
            helper.setText(R.id.find_tv_recommend_item, item.getContent());
            helper.addOnClickListener(R.id.find_tv_recommend_item);
        }
    }
}
