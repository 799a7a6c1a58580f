/*
 * Supplies only the building-search layout id. The other three base-activity hooks are empty, so
 * this class adds no view setup, data or listeners.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.findmodule.R;

/**
 * 通用楼盘搜索页
 */

public class BuildingSearchActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.find_activity_building_search;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }
}
