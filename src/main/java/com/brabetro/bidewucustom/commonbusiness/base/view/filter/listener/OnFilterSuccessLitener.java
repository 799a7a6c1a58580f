package com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;

/**
 * Receives the list request after a filter choice has been written into it.
 */
public interface OnFilterSuccessLitener {
    void onFilterSuccess(HouseListRequest houseListRequest);
}
