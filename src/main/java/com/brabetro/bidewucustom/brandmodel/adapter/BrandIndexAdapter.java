/*
 * Drives a multi-type RecyclerView list where each BrandIndexBaseBean carries an itemType, and the
 * adapter maps that value to one of the registered item providers, which supplies the layout and
 * binding for that kind of row. The constructor hands the data to the base class and then calls
 * finishInitialize. In this library that call builds mProviderDelegate and then calls
 * registerItemProvider, so every provider is in place before any row is bound.
 */
package com.brabetro.bidewucustom.brandmodel.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexBannerProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexHouseProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexNewsFiveProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexNewsFourProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexNewsOneProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexNewsProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexNewsThreeProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexNewsTwoProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexTitleProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandIndexTopProvider;
import com.brabetro.bidewucustom.brandmodel.adapter.index.BrandNewsHouseProvider;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;

import java.util.List;

public class BrandIndexAdapter extends MultipleItemRvAdapter<BrandIndexBaseBean, BaseViewHolder> {

    @Override
    protected int getViewType(BrandIndexBaseBean brandIndexBaseBean) {
        // Routing through getItemType keeps the bean-to-view-type mapping in one overridable
        // method.
        return getItemType(brandIndexBaseBean);
    }

    public BrandIndexAdapter(List<BrandIndexBaseBean> data) {
        super(data);
        // Must come after super(data): mProviderDelegate is null until this runs, so the
        // registerProvider calls and the view-type lookups both depend on it.
        finishInitialize();
    }

    protected int getItemType(BrandIndexBaseBean brandIndexBaseBean) {
        // Returned as stored; it has to equal the view type declared by one of the providers
        // registered below for the row to get a layout.
        return brandIndexBaseBean.itemType;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new BrandIndexTopProvider());
        mProviderDelegate.registerProvider(new BrandIndexTitleProvider());
        mProviderDelegate.registerProvider(new BrandIndexBannerProvider());
        mProviderDelegate.registerProvider(new BrandIndexNewsProvider());
        mProviderDelegate.registerProvider(new BrandIndexHouseProvider());
        mProviderDelegate.registerProvider(new BrandNewsHouseProvider());
        mProviderDelegate.registerProvider(new BrandIndexNewsOneProvider());
        mProviderDelegate.registerProvider(new BrandIndexNewsTwoProvider());
        mProviderDelegate.registerProvider(new BrandIndexNewsThreeProvider());
        mProviderDelegate.registerProvider(new BrandIndexNewsFourProvider());
        mProviderDelegate.registerProvider(new BrandIndexNewsFiveProvider());
    }

}
