/*
 * Lists PrivateCustomizeEntity items, each drawn by the provider whose type equals the entity's
 * getItemType. finishInitialize in the constructor triggers registerItemProvider, which registers
 * the second-hand and rent list providers. The adapter starts with no data.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.customize.RentingHouselistProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.customize.SecondHandHouselistProvicer;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;

/**
 * 私人定制Adapter
 */
public class NewHouseCustomizeAdapter extends MultipleItemRvAdapter<PrivateCustomizeEntity,BaseViewHolder> {

    @Override
    protected int getViewType(PrivateCustomizeEntity entity ) {
        return resolveItemType(entity);
    }

    public NewHouseCustomizeAdapter() {
        super(null);
        finishInitialize();
    }

    protected int resolveItemType(PrivateCustomizeEntity entity) {
        //根据你的实体类来判断布局类型
        return entity.getItemType();
    }

    @Override
    public void registerItemProvider() {
        // Every entity's item type must match the type of one of these two providers.
        mProviderDelegate.registerProvider(new SecondHandHouselistProvicer());
        mProviderDelegate.registerProvider(new RentingHouselistProvider());

    }
}
