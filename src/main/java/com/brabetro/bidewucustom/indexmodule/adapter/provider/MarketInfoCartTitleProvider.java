/*
 * Binds the header row of a city-market section, showing the bean's title and, when present, a
 * formatted update time.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.CityHouseMarketBase;
import com.brabetro.bidewucustom.indexmodule.bean.citymarket.MarketInfoTitleBean;

public class MarketInfoCartTitleProvider extends BaseItemProvider {

    /**
     * The %s takes the bean's update time, so a value "x" is shown as "更新时间：x".
     */
    String updateTimeFormat = "更新时间：%s";

    @Override
    public int viewType() {
        return CityHouseMarketBase.MARKETINFOTITLE;
    }

    @Override
    public int layout() {
        return R.layout.index_activity_city_house_market_info_title_view;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Casts without a check, so the item at this view type must be a MarketInfoTitleBean.
        bindInfoTitle(helper, (MarketInfoTitleBean) data, position);
    }

    public void bindInfoTitle(BaseViewHolder helper, MarketInfoTitleBean bean, int position) {

        // TextUtils.isEmpty treats null and "" alike, so with no update time the field is blanked
        // instead of showing the prefix alone.
        helper.setText(R.id.index_city_house_market_title_tv, bean.getTitleName())
                .setText(R.id.index_city_house_market_time_tv, TextUtils.isEmpty(bean.getUpdateTime()) ? "" : String.format(updateTimeFormat,bean.getUpdateTime()));
    }


}
