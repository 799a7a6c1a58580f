/*
 * Wraps one RecyclerView row; the constructor never assigns the public textView, so it stays null
 * until a caller sets it.
 */
package com.brabetro.bidewucustom.immodule.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class DemoHolder extends RecyclerView.ViewHolder{
    public TextView textView;

    public DemoHolder(View itemView) {
        super(itemView);
    }

}
