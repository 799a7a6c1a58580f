/*
 * Builds the home page list from IndexBaseBean items, each drawn by the item provider whose type
 * equals the item's itemType field. The constructor stores the house-type callback before calling
 * finishInitialize, which runs registerItemProvider. That way the top provider is created with the
 * callback already set. Four providers are registered, and every item's itemType has to match one
 * of them.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.index.IndexMayAlsoLikeNewProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.index.IndexMayAlsoLikeRentProvider;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.index.IndexMayAlsoLikeSecondProvide;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.index.IndexMayAlsoLikeTopProvider;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexBaseBean;

import java.util.List;

/**
 * @Description: 首页adapter
 */
public class IndexPageAdapter extends MultipleItemRvAdapter<IndexBaseBean, BaseViewHolder> {
    IndexMayAlsoLikeTopProvider.IndexHouseTypeInterface houseTypeInterface;
    IndexMayAlsoLikeSecondProvide secondProvider;
    IndexMayAlsoLikeRentProvider rentProvider;
    Fragment fragment;

    @Override
    protected int getViewType(IndexBaseBean indexBaseBean) {
        // Delegates to resolveItemType, which subclasses can override to change how the layout is
        // chosen.
        return resolveItemType(indexBaseBean);
    }


    public IndexPageAdapter(@Nullable List<IndexBaseBean> data, IndexMayAlsoLikeTopProvider.IndexHouseTypeInterface houseTypeInterface, Fragment fragment) {
        super(data);
        this.houseTypeInterface = houseTypeInterface;
        this.fragment = fragment;
        finishInitialize();
    }

    protected int resolveItemType(IndexBaseBean entity) {
        //根据你的实体类来判断布局类型
        return entity.itemType;
    }

    @Override
    public void registerItemProvider() {
        // The second-hand and rent providers are created once and reused if registration runs
        // again, while a new top provider is built every time.
        if (secondProvider == null) {
            secondProvider = new IndexMayAlsoLikeSecondProvide();
        }
        if (rentProvider == null) {
            rentProvider = new IndexMayAlsoLikeRentProvider();
        }
        IndexMayAlsoLikeTopProvider topProvider = new IndexMayAlsoLikeTopProvider();
        topProvider.setTypeListener(houseTypeInterface);
        mProviderDelegate.registerProvider(topProvider);
        mProviderDelegate.registerProvider(secondProvider);
        mProviderDelegate.registerProvider(new IndexMayAlsoLikeNewProvider());
        mProviderDelegate.registerProvider(rentProvider);
    }

}
