/*
 * Copies the type string extra from the activity's intent into its injectable type field when
 * constructed.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import com.baronzhang.android.router.ParametersInjector;

public class AllHouseListActivity_RouterInjecting<T extends AllHouseListActivity> implements ParametersInjector {

    public AllHouseListActivity_RouterInjecting(T activity) {
        activity.type =  activity.getIntent().getStringExtra("type");
    }
}
