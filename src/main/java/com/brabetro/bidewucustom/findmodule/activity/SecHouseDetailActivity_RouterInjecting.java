/*
 * On construction, copies the "houseId" string extra from the target activity's launch Intent into
 * its houseId field.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import com.baronzhang.android.router.ParametersInjector;

public class SecHouseDetailActivity_RouterInjecting<T extends SecHouseDetailActivity> implements ParametersInjector {


    public SecHouseDetailActivity_RouterInjecting(T target) {
        target.houseId = target.getIntent().getStringExtra("houseId");
    }
}
