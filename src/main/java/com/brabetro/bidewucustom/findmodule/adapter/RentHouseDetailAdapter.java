/*
 * Shows the rental detail page as a list of mixed sections: the house itself, its community with a
 * map, and similar houses. getViewType reads each RentDetailBaseBean's itemType to choose the
 * provider. Two click listeners from the caller are passed into the providers that need them.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.findmodule.adapter.provider.RentHouseDetailProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.RentHousePlotDetailProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.RentHouseSimilarDetailProvider;
import com.brabetro.bidewucustom.findmodule.adapter.provider.RentHouseSimilarListProvider;
import com.brabetro.bidewucustom.findmodule.bean.rentdetail.RentDetailBaseBean;

import java.util.List;

/**
 * 租房详情adapter
 */

public class RentHouseDetailAdapter extends MultipleItemRvAdapter {

    /**
     * Handed to the community provider; kept as a field because registerItemProvider reads it.
     */
    RentHousePlotDetailProvider.RentHouseMapClickItemListener mapClickListener;
    HouseDeviceAdapter.RentDeviceAllClickListener deviceClickListener;

    protected int getRentItemType(RentDetailBaseBean rentDetailBaseBean) {
        //根据数据返回条目类型
        return rentDetailBaseBean.itemType;
    }

    public RentHouseDetailAdapter(@Nullable List<RentDetailBaseBean> data
            , RentHousePlotDetailProvider.RentHouseMapClickItemListener mapClickListener
            , HouseDeviceAdapter.RentDeviceAllClickListener deviceClickListener) {
        super(data);
        // Both listeners are assigned before finishInitialize, because registerItemProvider reads
        // these fields; if they were set later, the providers would get null.
        this.mapClickListener = mapClickListener;
        this.deviceClickListener = deviceClickListener;
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        //对所有type类型注册provider
        mProviderDelegate.registerProvider(new RentHouseDetailProvider(deviceClickListener));
        mProviderDelegate.registerProvider(new RentHousePlotDetailProvider(mapClickListener));
        mProviderDelegate.registerProvider(new RentHouseSimilarDetailProvider());
        mProviderDelegate.registerProvider(new RentHouseSimilarListProvider());
    }

    @Override
    protected int getViewType(Object o) {
        // Every element must be a RentDetailBaseBean, or this cast throws ClassCastException.
        return getRentItemType((RentDetailBaseBean) o);
    }
}
