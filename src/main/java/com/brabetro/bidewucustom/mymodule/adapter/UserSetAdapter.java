/*
 * Lists settings titles in a RecyclerView, with one row per bean of the list given to the
 * constructor. A tap on a row reports its position and title to an optional listener. The adapter
 * keeps the list reference it was given, and a null list shows zero rows.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.adapter.BaseRecyclerViewAdapter;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.UserSetBean;

import java.util.List;

public class UserSetAdapter extends BaseRecyclerViewAdapter {
    Context context;
    List<UserSetBean> items;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // Delegates to createItemViewHolder, so the casts in onBindViewHolder always receive this
        // class's ViewHolder.
        return createItemViewHolder(parent, viewType);
    }

    public UserSetAdapter(Context context, List<UserSetBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    public ViewHolder createItemViewHolder( @NonNull ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the root's layout_ attributes from the XML
        // are not applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_activity_user_setting_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder= (ViewHolder) viewHolder;
        holder.titleView.setText(items.get(position).getTitle());
        // The click handler is attached only if a listener is already set at bind time. A listener
        // set later reaches only rows bound after that.
        if (listener!=null){
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // The position is the one captured at bind time, and the title is read from the
                  // list again when the tap happens.
                  listener.onUseSetItme(position,items.get(position).getTitle());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items==null? 0:items.size();
    }
    OnUserSetItemAdapterListener listener;
    public void setUserSetItemAdapterListener(OnUserSetItemAdapterListener listener){
        this.listener=listener;
    }
    /**
     * Receives the tapped row's position and its title.
     */
    public interface OnUserSetItemAdapterListener{
        void  onUseSetItme(int position, String title);
    }

    /**
     * Holds the title text view and the row layout that takes the click.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout itemLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.my_set_item_tv);
            itemLayout=itemView.findViewById(R.id.my_user_set_item);
        }
    }
}
