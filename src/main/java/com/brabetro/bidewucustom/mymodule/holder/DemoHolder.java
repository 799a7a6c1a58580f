/*
 * RecyclerView view holder around one item view; its public textView stays null until callers
 * assign it.
 */
package com.brabetro.bidewucustom.mymodule.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class DemoHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public DemoHolder(View itemView) {
        super(itemView);
    }
}
