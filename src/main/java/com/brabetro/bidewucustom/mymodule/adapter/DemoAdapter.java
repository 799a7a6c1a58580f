/*
 * Backs a list of strings and reports a single placeholder row when the list is empty. With no
 * items, getItemCount returns 1 and getItemViewType types position 0 as empty, because it is not
 * below the list size, so binding returns before reading the list.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.base.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class DemoAdapter extends BaseRecyclerViewAdapter {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_EMPTY = 1;

    private Context context;
    private List<String> items;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DemoAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        int viewType = getItemViewType(position);

        // The placeholder row has no item behind it, so returning here keeps items.get from going
        // out of range.
        if (viewType == VIEW_TYPE_EMPTY) {
            return;
        }

        String item = items.get(position);
    }

    @Override
    public int getItemCount() {
        // The items list must be non-null. An empty list still yields one row so the empty type
        // can be shown: size 0 gives 1, and size 3 gives 3.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() <= position) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
