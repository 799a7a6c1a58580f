/*
 * Shows a horizontal strip of cards, each with an icon, a name and a description from one
 * CardBean. onCreateViewHolder inflates the single card layout into a TopViewHolder, which looks
 * up its three child views once. onBindViewHolder then fills those views from the list entry at
 * the same position.
 */
package com.brabetro.bidewucustom.lookmodule.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.adapter.BaseRecyclerViewAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.CardBean;

import java.util.List;

public class LookTopHorationRecylerViewAdapter extends BaseRecyclerViewAdapter {

    /**
     * Holds the caller's list by reference, so callers that change it must notify the adapter
     * themselves. A null list counts as zero items.
     */
    public List<CardBean> cardList;
    Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder returns a TopViewHolder for every view
        // type.
        bindTopViewHolder((TopViewHolder) holder, position);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTopViewHolder(parent, viewType);
    }

    public LookTopHorationRecylerViewAdapter(List<CardBean> cardBeans, Context context) {
        cardList = cardBeans;
        this.context = context;

    }


    @NonNull
    public TopViewHolder createTopViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout parameters declared on the card's root
        // element, so the layout manager supplies default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.look_horation_headview_item_card, null);
        //创建一个ViewHolder
        return new TopViewHolder(view);
    }

    public void bindTopViewHolder(@NonNull LookTopHorationRecylerViewAdapter.TopViewHolder holder, final int position) {
        // Each bind reads the entry by position. getItemCount keeps that position below the list
        // size as long as the list is not changed without a notify.
        GlideUtils.getInstance().loadImage(context, cardList.get(position).getIcon(), holder.iconImage);
        holder.descriptionText.setText(cardList.get(position).getDescrption());
        holder.nameText.setText(cardList.get(position).getName());

    }


    @Override
    public int getItemCount() {
        return cardList != null ? cardList.size() : 0;
    }


    class TopViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        TextView nameText;
        TextView descriptionText;

        public TopViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.icon_image);
            nameText = itemView.findViewById(R.id.name);
            descriptionText = itemView.findViewById(R.id.description);

        }


    }


}
