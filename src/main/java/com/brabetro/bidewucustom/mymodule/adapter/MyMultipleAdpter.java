/*
 * Feeds a list of MyInfoBean items to two row providers, choosing each row's view type from the
 * item's itemType field. An optional action listener is handed to the info-row provider.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.mymodule.adapter.provider.MyUserItemInfoProvider;
import com.brabetro.bidewucustom.mymodule.adapter.provider.MyUserItemTelProvider;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyInfoBean;

import java.util.List;

public class MyMultipleAdpter extends MultipleItemRvAdapter<MyInfoBean,BaseViewHolder> {

    @Override
    protected int getViewType(MyInfoBean myInfoBean) {
        return resolveItemType(myInfoBean);
    }

    public MyMultipleAdpter(@Nullable List data) {
        super(data);
        finishInitialize();
    }

    OnMyItemAdapterListenter listener;
    public MyMultipleAdpter(@Nullable List<MyInfoBean> data, OnMyItemAdapterListenter listener) {
        super(data);
        // The listener is stored before finishInitialize, which leads to registerItemProvider, so
        // the info provider receives it. The one-argument constructor leaves it null.
        this.listener = listener;
        finishInitialize();
    }

    protected int resolveItemType(MyInfoBean myInfoBean){
        // Each value must equal the view type of one registered provider.
        return myInfoBean.itemType;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new MyUserItemTelProvider());
        mProviderDelegate.registerProvider(new MyUserItemInfoProvider(listener));
    }


    /**
     * Callback type handed to the info-row provider when it is registered.
     */
    public interface OnMyItemAdapterListenter{
        void onItemActionWithText(String actionName);
        void onItemAction();
    }
}
