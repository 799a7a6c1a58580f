/*
 * RecyclerView row holder that looks up the container, icon and name views once at construction
 * and exposes them as public fields for an adapter to bind.
 */
package com.brabetro.bidewucustom.commonbusiness.base.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;

public class SelectCityItemHolder extends RecyclerView.ViewHolder {

    public RelativeLayout layout;
    public ImageView icon;
    public TextView name;

    public SelectCityItemHolder(View itemView) {
        super(itemView);
        layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        name = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
