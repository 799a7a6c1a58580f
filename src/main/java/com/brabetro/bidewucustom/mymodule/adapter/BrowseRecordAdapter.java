/*
 * Shows browse-history entries in one list, where each row is drawn by the registered item
 * provider whose view type matches the value the entity's getItemType returns. The adapter holds
 * no binding logic of its own; it only picks a view type and registers the four providers.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.mymodule.adapter.provider.CommunityProvider;
import com.brabetro.bidewucustom.mymodule.adapter.provider.NewHouseProvider;
import com.brabetro.bidewucustom.mymodule.adapter.provider.RentHouseProvider;
import com.brabetro.bidewucustom.mymodule.adapter.provider.SecondHouseProvider;

public class BrowseRecordAdapter extends MultipleItemRvAdapter<BrowseHistoryEntity, BaseViewHolder> {

    public BrowseRecordAdapter() {
        // Passing null starts the adapter with no data.
        super(null);
        finishInitialize();
    }

    @Override
    protected int getViewType(BrowseHistoryEntity browseHistoryEntity) {
        return browseHistoryEntity.getItemType();
    }

    @Override
    public void registerItemProvider() {
        // Runs from finishInitialize during construction, so all four providers are in place
        // before the first row is bound.
        mProviderDelegate.registerProvider(new NewHouseProvider());
        mProviderDelegate.registerProvider(new CommunityProvider());
        mProviderDelegate.registerProvider(new RentHouseProvider());
        mProviderDelegate.registerProvider(new SecondHouseProvider());
    }
}
