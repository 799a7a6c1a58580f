/*
 * Copies the lat, lon, name and index extras of the activity's launching intent into its injected
 * fields; a missing number becomes 0 and a missing name stays null.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import com.baronzhang.android.router.ParametersInjector;

/**
 * Parameters injector
 *
 * This is Generated class , DO NOT MODIFY
 *
 */

public class HouseDetailMapActivity_RouterInjecting<T extends HouseDetailMapActivity> implements ParametersInjector
{
	public HouseDetailMapActivity_RouterInjecting(T inject)
	{
		inject.lat = inject.getIntent().getDoubleExtra("lat", 0d);
		inject.lon = inject.getIntent().getDoubleExtra("lon", 0d);
		inject.name = inject.getIntent().getStringExtra("name");
		inject.index = inject.getIntent().getIntExtra("index", 0);
	}
}
