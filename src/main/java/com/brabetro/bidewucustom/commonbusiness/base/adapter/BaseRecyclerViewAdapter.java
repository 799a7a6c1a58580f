/*
 * Generic abstract base for RecyclerView adapters, adding no members of its own.
 */
package com.brabetro.bidewucustom.commonbusiness.base.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> {
}
