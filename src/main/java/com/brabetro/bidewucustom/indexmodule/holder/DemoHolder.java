/*
 * RecyclerView item holder with a public textView field that the constructor leaves unset for
 * callers to fill.
 */
package com.brabetro.bidewucustom.indexmodule.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class DemoHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public DemoHolder(View itemView) {
        super(itemView);
    }
}
