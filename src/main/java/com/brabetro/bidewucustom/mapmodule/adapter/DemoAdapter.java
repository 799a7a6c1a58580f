/*
 * A RecyclerView adapter over a list of strings that reports one extra row when the list is empty,
 * so an empty-state view type can stand in for items. The row count and the view type together
 * decide which positions are real items.
 */
package com.brabetro.bidewucustom.mapmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.base.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class DemoAdapter extends BaseRecyclerViewAdapter{
    private final static int TYPE_ITEM = 0;

    private final static int TYPE_EMPTY = 1;
    private List<String> items;
    private Context context;
    private OnItemClickListener itemClickListener;

    public DemoAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only item rows read from the list, because the empty row sits at position 0 of an empty
        // list and reading it would throw.
        if (getItemViewType(position) != TYPE_EMPTY) {
            String item = items.get(position);

        }
    }



    @Override
    public int getItemCount() {
        // An empty list still yields one row: size 0 gives a count of 1, and getItemViewType maps
        // position 0 to TYPE_EMPTY.
        if (items.size() > 0) {
            return items.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() > position) {
            return TYPE_ITEM;
        } else {
            return TYPE_EMPTY;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
