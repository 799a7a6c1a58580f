/*
 * Copies intent extras into the fields of a LookHorizontalScreenVideoActivity as soon as it is
 * constructed, so the target's intent must already be set.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import com.baronzhang.android.router.ParametersInjector;

public class LookHorizontalScreenVideoActivity_RouterInjecting<T extends LookHorizontalScreenVideoActivity> implements ParametersInjector {

    public LookHorizontalScreenVideoActivity_RouterInjecting(T target) {
		// The key is read as "videp_path", so senders must use that exact spelling. A missing
		// string extra yields null, and a missing "ids" yields 0.
		target.playerUrl=target.getIntent().getStringExtra("videp_path");
		target.covertUrl=target.getIntent().getStringExtra("covertUrl");
		target.ids=target.getIntent().getIntExtra("ids",0);
		target.imgurl_share=target.getIntent().getStringExtra("imgurl_share");
	}

}
