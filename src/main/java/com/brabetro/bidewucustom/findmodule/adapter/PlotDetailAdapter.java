/*
 * Shows the community detail page as one list of mixed sections, such as banner, basic info,
 * facilities, map, layouts, second-hand and rental listings. Each PlotBaseBean carries an
 * itemType, and getViewType returns that value so the library picks the registered provider with
 * the matching type to bind the row.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailBanner;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailBasicInfo;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailDataProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailFacilityProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailHouseRentTypeView;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailHouseTypeView;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailMapItemView;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailMoreProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetailOneInfoProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotDetaillRentHouseListProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.plot.PlotSecondHandHouselistProvider;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotBaseBean;

import java.util.List;

/**
 * 小区详情页adapter
 */

public class PlotDetailAdapter extends MultipleItemRvAdapter {

    /**
     * The value is returned unchanged, so it has to equal the view type of one of the registered
     * providers.
     */
    protected int getPlotItemType(PlotBaseBean plotBaseBean) {
        //根据数据返回条目类型
        return plotBaseBean.itemType;
    }

    public PlotDetailAdapter(@Nullable List data) {
        super(data);
        // Called last in the constructor, after the data is passed to super; the library then
        // calls registerItemProvider to fill mProviderDelegate.
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        //对所有type类型注册provider
        mProviderDelegate.registerProvider(new PlotDetailBanner());
        // Eleven providers are registered in all, one per section type; a bean whose itemType
        // matches none of them has no provider to bind it.
        mProviderDelegate.registerProvider(new PlotDetailBasicInfo());
        mProviderDelegate.registerProvider(new PlotDetailDataProvider());
        mProviderDelegate.registerProvider(new PlotDetailFacilityProvider());
        mProviderDelegate.registerProvider(new PlotDetailMapItemView());
        mProviderDelegate.registerProvider(new PlotDetailHouseTypeView());
        mProviderDelegate.registerProvider(new PlotSecondHandHouselistProvider());
        mProviderDelegate.registerProvider(new PlotDetailMoreProvider());
        mProviderDelegate.registerProvider(new PlotDetailHouseRentTypeView());
        mProviderDelegate.registerProvider(new PlotDetaillRentHouseListProvider());
        mProviderDelegate.registerProvider(new PlotDetailOneInfoProvider());
    }

    @Override
    protected int getViewType(Object o) {
        // Every element of data must be a PlotBaseBean, or this cast throws ClassCastException.
        return getPlotItemType((PlotBaseBean) o);
    }
}
