/*
 * Copies four router parameters from the target activity's launch intent into its fields when
 * constructed: position falls back to 0 when absent, and the other three stay null if their extras
 * are missing.
 */
package com.brabetro.bidewucustom.mapmodule.activity;

import com.baronzhang.android.router.ParametersInjector;

public class MapHouseFinderActivity_RouterInjecting<T extends MapHouseFinderActivity> implements ParametersInjector {
    public MapHouseFinderActivity_RouterInjecting(T injectTarget) {
        injectTarget.customReq = injectTarget.getIntent().getSerializableExtra("customReq");
        injectTarget.type = injectTarget.getIntent().getStringExtra("type");
        injectTarget.position = injectTarget.getIntent().getIntExtra("position",0);
        injectTarget.houseFilterReq = injectTarget.getIntent().getSerializableExtra("houseFilterReq");
    }
}
