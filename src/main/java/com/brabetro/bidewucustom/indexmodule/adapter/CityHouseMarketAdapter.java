/*
 * Drives a multi-type list of CityHouseMarketBase items, where each item's itemType field decides
 * which registered provider inflates and binds its row. getViewType reports that field to the
 * library, and convert passes binding through convertBase to the superclass, which forwards it to
 * the provider matching the row's type. The constructor must call finishInitialize after
 * super(data), because that call sets up the provider delegate and runs registerItemProvider, so
 * providers exist before any row is bound.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.CityMarketDetilsBottomBusinessProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.CityMarketDetilsBottomNewHouseProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.CityMarketDetilsBottomSecondHandHouseProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.JiangjiaChartViewProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.JianlouChartViewProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.MarkeNewsHousInfoProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.MarkeSellHousInfoProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.MarkeSellHousTypeProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.MarkeZuHousInfoProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.MarketInfoCartTitleProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.MarketInfoHeaderProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.QiangshouChartViewProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.ZufangChartViewProvider;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;

import java.util.List;

public class CityHouseMarketAdapter extends MultipleItemRvAdapter<CityHouseMarketBase, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, CityHouseMarketBase item) {
        convertBase(helper, item);
    }

    @Override
    protected int getViewType(CityHouseMarketBase item) {
        return getItemType(item);
    }

    public CityHouseMarketAdapter(@Nullable List<CityHouseMarketBase> data) {
        super(data);
        finishInitialize();
    }

    /**
     * Returns the view type stored on the item, used to pick its provider.
     */
    protected int getItemType(CityHouseMarketBase item) {
        return item.itemType;
    }

    /**
     * Public route to the same superclass dispatch as convertBase, so a row can be bound through
     * its provider from outside the subclass.
     */
    public void convertItem(BaseViewHolder helper, CityHouseMarketBase entity ){
        super.convert(helper,entity);
    }

    /**
     * Calls super.convert rather than the overridden convert; calling this.convert here would loop
     * back into convertBase without end.
     */
    protected void convertBase(BaseViewHolder helper, CityHouseMarketBase entity ){
        super.convert(helper,entity);
    }



    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new CityMarketDetilsBottomNewHouseProvider());
        mProviderDelegate.registerProvider(new CityMarketDetilsBottomSecondHandHouseProvider());
        mProviderDelegate.registerProvider(new CityMarketDetilsBottomBusinessProvider());
        mProviderDelegate.registerProvider(new MarketInfoHeaderProvider());
        mProviderDelegate.registerProvider(new MarketInfoCartTitleProvider());
        mProviderDelegate.registerProvider(new MarkeSellHousInfoProvider());
        mProviderDelegate.registerProvider(new MarkeSellHousTypeProvider());
        mProviderDelegate.registerProvider(new QiangshouChartViewProvider());
        mProviderDelegate.registerProvider(new JianlouChartViewProvider());
        mProviderDelegate.registerProvider(new JiangjiaChartViewProvider());
        mProviderDelegate.registerProvider(new MarkeNewsHousInfoProvider());
        mProviderDelegate.registerProvider(new MarkeZuHousInfoProvider());
        mProviderDelegate.registerProvider(new ZufangChartViewProvider());
    }
}
