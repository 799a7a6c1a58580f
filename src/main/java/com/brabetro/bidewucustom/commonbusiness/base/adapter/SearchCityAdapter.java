/*
 * Quick adapter for search results that shows each GetCityBean.City's city_name in the tvCity view
 * of item_search__city. No data is passed in at construction, and the base adapter's convert hook
 * forwards each item to bindCity.
 */
package com.brabetro.bidewucustom.commonbusiness.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.GetCityBean;

public class SearchCityAdapter extends BaseQuickAdapter<GetCityBean.City, BaseViewHolder> {

    public SearchCityAdapter() {
        super(R.layout.item_search__city, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCityBean.City item) {
        bindCity(helper, item);
    }

    protected void bindCity(BaseViewHolder holder, final GetCityBean.City city) {
        holder.setText(R.id.tvCity, city.city_name);
    }

}
