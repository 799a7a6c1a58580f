/*
 * Wraps one RecyclerView item view for an adapter, with a public TextView field that callers read
 * or assign directly.
 */
package com.brabetro.bidewucustom.findmodule.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class DemoHolder extends RecyclerView.ViewHolder {

    public TextView textView;

    public DemoHolder(View itemView) {
        super(itemView);
    }
}
