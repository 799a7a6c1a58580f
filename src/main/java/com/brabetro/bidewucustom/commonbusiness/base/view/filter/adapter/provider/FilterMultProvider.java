/*
 * Binds a MULTSELECTTYPE section as a title over a four-column grid where each option toggles on
 * its own, with no catch-all entry. The tap handler flips the tapped entity's isSelect in
 * filter.subItem, refreshes the nested adapter from that same list and tells the listener. The
 * caller sees the change through the shared entities.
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

public class FilterMultProvider extends BaseItemProvider<FilterEntity, BaseViewHolder> {

    private final FilterHouseListAdapter.OnItemChildClickListener listener;
    private GridLayoutManager layoutManager;

    public FilterMultProvider(FilterHouseListAdapter.OnItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int viewType() {
        return FilterEntity.MULTSELECTTYPE;
    }

    @Override
    public int layout() {
        return R.layout.item_common_filter;
    }

    @Override
    public void convert(BaseViewHolder helper, FilterEntity data, int position) {
        bindMult(helper, data, position);
    }

    public void bindMult(BaseViewHolder helper, final FilterEntity filter, final int position) {
        helper.setText(R.id.tv_title, filter.name);
        RecyclerView rcTag = helper.getView(R.id.filter_item_list);
        // The grid and its adapter are rebuilt each time the row is bound, reading the current
        // flags.
        layoutManager = new GridLayoutManager(helper.itemView.getContext(), 4);
        rcTag.setLayoutManager(layoutManager);
        final FilterSubItemAdapter subItemAdapter = new FilterSubItemAdapter(filter.subItem);
        rcTag.setAdapter(subItemAdapter);
        subItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tapped option's index, and the other options keep their state,
                // so tapping index 0 in [off, on] gives [on, on].
                FilterEntity.FilterSubEntity subEntity = filter.subItem.get(position);
                subEntity.isSelect = !subEntity.isSelect;
                subItemAdapter.setNewData(filter.subItem);
                // The listener is optional; when it is null, notification is simply skipped.
                if (null != listener) listener.onChildClick();
            }
        });
    }
}
