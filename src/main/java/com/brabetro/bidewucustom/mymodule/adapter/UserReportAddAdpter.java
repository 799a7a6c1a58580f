/*
 * Feeds AddReportBean items to two row providers for adding a report, taking each row's view type
 * from the item's getItemType value.
 */
package com.brabetro.bidewucustom.mymodule.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.brabetro.bidewucustom.mymodule.adapter.provider.report.UserReportTopEtProvider;
import com.brabetro.bidewucustom.mymodule.adapter.provider.report.UserReportTopProvider;
import com.brabetro.bidewucustom.mymodule.bean.report.AddReportBean;

import java.util.List;

public class UserReportAddAdpter extends MultipleItemRvAdapter<AddReportBean,BaseViewHolder> {

    @Override
    protected int getViewType(AddReportBean addReportBean) {
        return resolveItemType(addReportBean);
    }

    public UserReportAddAdpter(@Nullable List data) {
        super(data);
        // finishInitialize runs after super so registerItemProvider is called and both providers
        // are in place before rows bind.
        finishInitialize();
    }
    protected int resolveItemType(AddReportBean addReportBean){
        return addReportBean.getItemType();
    }

    @Override
    public void registerItemProvider() {
        // Each item type must match the view type of one of these two providers.
        mProviderDelegate.registerProvider(new UserReportTopEtProvider());
        mProviderDelegate.registerProvider(new UserReportTopProvider());
    }
}
