package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Base of the private customisation rows: each subclass binds one item type of the customisation
 * list and casts the item to the entity it shows.
 */
public abstract class CustomizeBaseItemProviber extends BaseItemProvider<Object, BaseViewHolder> {

    /**
     * A section with nothing to show takes no room in the list.
     */
    protected void onNoData(BaseViewHolder holder) {
        holder.itemView.setVisibility(View.GONE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
    }
}
