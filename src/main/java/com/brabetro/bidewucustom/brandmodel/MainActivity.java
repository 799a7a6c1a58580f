/*
 * Activity that only hands the brand_activity_main layout to BaseActivity, leaving its view, data
 * and listener hooks empty.
 */
package com.brabetro.bidewucustom.brandmodel;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.brand_activity_main;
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
