/*
 * List adapter over strings that always reports at least one row. With an empty list it returns a
 * count of 1, and that position gets the empty view type, so a placeholder row can be shown there.
 * Positions inside the list get the normal type. A click listener can be stored through
 * setOnItemClickListener.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brabetro.bidewucustom.commonbusiness.base.adapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
* Demo Adapter.
*/
public class DemoAdapter extends BaseRecyclerViewAdapter {
	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_EMPTY = 1;

	private Context context;
	private OnItemClickListener itemClickListener;
	private List<String> items;

	public DemoAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return null;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// The list is only indexed for normal rows, which keeps the placeholder position from
		// reading an empty list.
		if (getItemViewType(position) != TYPE_EMPTY) {
			String item = items.get(position);
		}
	}

	@Override
	public int getItemCount() {
		// For example, 3 items give a count of 3. With 0 items the count is 1, and position 0 maps
		// to TYPE_EMPTY because 0 is not less than size 0.
		if (items.size() > 0) {
			return items.size();
		}
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (items.size() > position) {
			return TYPE_NORMAL;
		} else {
			return TYPE_EMPTY;
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
