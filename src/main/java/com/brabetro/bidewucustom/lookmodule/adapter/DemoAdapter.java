/*
 * Backs a RecyclerView with a list of strings, reporting one extra row of the empty type when the
 * list has no items so the view always has a row to show.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.base.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class DemoAdapter extends BaseRecyclerViewAdapter {

    private Context context;

    private List<String> items;
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_EMPTY = 1;


    public DemoAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only rows inside the list read an item; the single empty row has no backing entry, and
        // items.get(0) on an empty list would throw.
        if (getItemViewType(position) != TYPE_EMPTY) {
            String item = items.get(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, for example size 0 gives a count of 1, which
        // getItemViewType then marks as TYPE_EMPTY.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the empty row; with an empty list, position 0
        // satisfies 0 <= 0 and gets TYPE_EMPTY.
        return items.size() <= position ? TYPE_EMPTY : TYPE_NORMAL;
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
