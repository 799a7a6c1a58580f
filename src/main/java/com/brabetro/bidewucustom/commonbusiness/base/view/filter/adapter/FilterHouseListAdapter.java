/*
 * Multi-type list adapter that shows one filter section per FilterEntity and hands each entity to
 * the provider whose viewType equals its itemType. All three providers get the same child-click
 * listener and call it after they change a section's selection.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter.provider.FilterDirectionProvider;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter.provider.FilterMultProvider;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter.provider.FilterSingleProvider;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterEntity;

import java.util.List;

public class FilterHouseListAdapter extends MultipleItemRvAdapter<FilterEntity, BaseViewHolder> {
    
    private final OnItemChildClickListener itemChildClickListener;
    
    public FilterHouseListAdapter(@Nullable List<FilterEntity> data, OnItemChildClickListener itemChildClickListener) {
        super(data);
        this.itemChildClickListener = itemChildClickListener;
        // registerItemProvider reads itemChildClickListener, so the field must be set before
        // finishInitialize runs registration; otherwise the providers would receive null.
        finishInitialize();
    }
    
    @Override
    protected int getViewType(FilterEntity entity) {
        return resolveItemType(entity);
    }
    
    /**
     * itemType must equal SINGLESELECTTYPE, DIRECTIONTYPE or MULTSELECTTYPE to match a registered
     * provider.
     */
    protected int resolveItemType(FilterEntity entity) {
        return entity.itemType;
    }
    
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new FilterSingleProvider(itemChildClickListener));
        mProviderDelegate.registerProvider(new FilterDirectionProvider(itemChildClickListener));
        mProviderDelegate.registerProvider(new FilterMultProvider(itemChildClickListener));
    }

    /**
     * The callback carries no data, so receivers re-read the entities, whose isSelect flags the
     * providers have already changed in place.
     */
    public interface OnItemChildClickListener {
        void onChildClick();
    }
}
