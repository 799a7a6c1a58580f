/*
 * Adapter over a list of strings that never reports fewer than one row, so an empty list yields a
 * single placeholder position of type TYPE_EMPTY.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.base.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class DemoAdapter extends BaseRecyclerViewAdapter {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_EMPTY = 1;

    private List<String> items;//数据的集合

    private Context context;


    public DemoAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // Guards items.get, because with an empty list position 0 is the placeholder and has no
        // backing item.
        if (getItemViewType(i) != TYPE_EMPTY){
            String item = items.get(i);
        }



    }



    @Override
    public int getItemCount() {
        // For an empty list, items of size 0 give a count of 1, and getItemViewType(0) then
        // returns TYPE_EMPTY.
        if (items.size() > 0){
            return items.size();
        }else {
            return 1;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the list is the placeholder.
        if (items.size() <= position){
            return TYPE_EMPTY;
        }else {
            return TYPE_NORMAL;
        }
    }


    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
