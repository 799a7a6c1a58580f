/*
 * Binds a SINGLESELECTTYPE section: a title over a grid with five columns for HOUSEYEARMODEL
 * filters and three otherwise. A tap toggles the tapped option and clears the other options the
 * scan passes, so tapping the selected option again turns it off. For HOUSEYEARMODEL, index 0 is
 * then forced on unless another option became selected. The changed entities are redrawn and the
 * listener is told.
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

public class FilterSingleProvider extends BaseItemProvider<FilterEntity, BaseViewHolder> {

    private int selectedIndex = -1;
    private final FilterHouseListAdapter.OnItemChildClickListener listener;
    private GridLayoutManager layoutManager;

    public FilterSingleProvider(FilterHouseListAdapter.OnItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int viewType() {
        return FilterEntity.SINGLESELECTTYPE;
    }

    @Override
    public int layout() {
        return R.layout.item_common_filter;
    }

    @Override
    public void convert(BaseViewHolder helper, FilterEntity data, int position) {
        bindSingle(helper, data, position);
    }

    public void bindSingle(BaseViewHolder helper, final FilterEntity filter, final int position) {
        helper.setText(R.id.tv_title, filter.name);
        RecyclerView rcTag = helper.getView(R.id.filter_item_list);
        layoutManager = new GridLayoutManager(helper.itemView.getContext(), filter.modelType == FilterEntity.HOUSEYEARMODEL ? 5 : 3);
        rcTag.setLayoutManager(layoutManager);
        final FilterSubItemAdapter subItemAdapter = new FilterSubItemAdapter(filter.subItem);
        rcTag.setAdapter(subItemAdapter);
        subItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isSelected = false;
                boolean isDelivery = false;
                // position is the tapped option's index; it shadows the outer row position.
                for (int i = 0; i < filter.subItem.size(); i++) {
                    FilterEntity.FilterSubEntity subEntity = filter.subItem.get(i);
                    if (position != i) {
                        subEntity.isSelect = false;
                    } else {
                        subEntity.isSelect = !subEntity.isSelect;
                        if (filter.modelType == FilterEntity.HOUSEYEARMODEL && position != 0 && subEntity.isSelect) {
                            isDelivery = subEntity.isSelect;
                        }
                        // When the tapped option turns off, the scan stops here and later options
                        // keep their flags as they were.
                        if (!subEntity.isSelect) {
                            break;
                        }
                    }
                }
                // isSelected is never set inside the loop, so index 0 ends up on exactly when
                // isDelivery is false. For example, from [0 on, 1 off, 2 off], tapping 2 gives
                // [off, off, on], and tapping 2 again gives [on, off, off]. Tapping 0 while it is
                // on turns it off in the loop, then back on here.
                if (filter.modelType == FilterEntity.HOUSEYEARMODEL) {
                    FilterEntity.FilterSubEntity firstSubItem = filter.subItem.get(0);
                    firstSubItem.isSelect = isDelivery ? isSelected : true;
                }
                subItemAdapter.setNewData(filter.subItem);
                if (null != listener) listener.onChildClick();
            }
        });
    }
}
