/*
 * Implements the base activity's four hooks with no behavior; getLayout returns 0, so no layout
 * resource id is supplied.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;

public class CommunityDetailActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return 0;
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
