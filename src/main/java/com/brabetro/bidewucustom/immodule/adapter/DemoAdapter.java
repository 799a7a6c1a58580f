/*
 * Adapts a list of strings for a RecyclerView and shows one placeholder row when the list is
 * empty. The item count reports one row for an empty list, and the view type marks any position
 * past the data as empty, so binding reads data only for real items.
 */
package com.brabetro.bidewucustom.immodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.base.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class DemoAdapter  extends BaseRecyclerViewAdapter {
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_EMPTY = 1;

    private Context context;
    private List<String> data;

    private OnItemClickListener itemClickListener;
    public DemoAdapter(Context context, List<String> data){

        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty rows are skipped, so data.get is only called for a position below data.size().
        if(getItemViewType(position) != TYPE_EMPTY){
            String item = data.get(position);

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row: size 0 gives a count of 1, and getItemViewType types
        // that position 0 as empty.
        if(data.size() > 0){
            return data.size();
        }else {
            return 1;
        }
    }
    @Override
    public int getItemViewType(int position) {
        if(data.size() > position){
            return TYPE_ITEM;
        }
        else
            return TYPE_EMPTY;
    }

    /**
     * Stores the listener only; nothing in this class calls it.
     */
    public void setOnItemClickListener(OnItemClickListener listener){

        this.itemClickListener = listener;

    }
    public interface OnItemClickListener {

        void onItemClick(int position);

    }
}
