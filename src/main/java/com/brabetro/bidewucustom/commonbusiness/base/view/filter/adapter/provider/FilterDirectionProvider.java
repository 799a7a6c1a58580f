/*
 * Binds a DIRECTIONTYPE section: a title over a five-column grid in which index 0 acts as a
 * catch-all and the other options toggle independently. Taps change the FilterSubEntity objects in
 * filter.subItem directly, then refresh the nested adapter and notify the listener. The selection
 * therefore lives in the entities and survives rebinds.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter.provider;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter.FilterHouseListAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter.FilterSubItemAdapter;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterEntity;

public class FilterDirectionProvider extends BaseItemProvider<FilterEntity, BaseViewHolder> {

    private final FilterHouseListAdapter.OnItemChildClickListener listener;
    private GridLayoutManager layoutManager;

    public FilterDirectionProvider(FilterHouseListAdapter.OnItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int viewType() {
        return FilterEntity.DIRECTIONTYPE;
    }

    @Override
    public int layout() {
        return R.layout.item_direction_filter;
    }

    @Override
    public void convert(BaseViewHolder helper, FilterEntity data, int position) {
        bindDirection(helper, data, position);
    }

    public void bindDirection(BaseViewHolder helper, final FilterEntity filter, final int position) {
        helper.setText(R.id.tv_title, filter.name);
        RecyclerView rcTag = helper.getView(R.id.rc_deriction_label);
        // A new grid and adapter are built on every bind, and the layoutManager field only holds
        // the latest one.
        layoutManager = new GridLayoutManager(helper.itemView.getContext(), 5);
        rcTag.setLayoutManager(layoutManager);
        final FilterSubItemAdapter subItemAdapter = new FilterSubItemAdapter(filter.subItem);
        rcTag.setAdapter(subItemAdapter);
        subItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position is the tapped option's index, not the row's. Tapping index 0
                // selects it and clears every other option.
                if (position == 0) {
                    for (int i = 0; i < filter.subItem.size(); i++) {
                        FilterEntity.FilterSubEntity subEntity = filter.subItem.get(i);
                        subEntity.isSelect = i == 0 ? true : false;
                    }
                } else {
                    // The scan reads each flag after the toggle, including index 0's old value,
                    // and records whether any flag was set; index 0 is then selected only if none
                    // was. For example, with [0 on, 1 off, 2 off], tapping 2 turns it on,
                    // isSelected becomes true and index 0 goes off. Tapping 2 again leaves
                    // everything off, so index 0 comes back on.
                    boolean isSelected = false;
                    for (int i = 0; i < filter.subItem.size(); i++) {
                        FilterEntity.FilterSubEntity subEntity = filter.subItem.get(i);
                        if (i == position) {
                            subEntity.isSelect = !subEntity.isSelect;
                        }
                        if (!isSelected) {
                            isSelected = subEntity.isSelect;
                        }
                    }
                    FilterEntity.FilterSubEntity firstSubItem = filter.subItem.get(0);
                    firstSubItem.isSelect = isSelected ? false : true;
                }
                // Passing the same list back redraws every cell, since flags other than the tapped
                // one may have changed too.
                subItemAdapter.setNewData(filter.subItem);
                if (null != listener) listener.onChildClick();
            }
        });
    }
}
