/*
 * Copies the intent extras into the activity's injected fields: "videp_path" to playerUrl,
 * "covertUrl", "share_image" to imgurl_share, and "ids", which defaults to 0.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import com.baronzhang.android.router.ParametersInjector;

public class LookVerticalScreenVideoActivity_RouterInjecting<T extends LookVerticalScreenVideoActivity> implements ParametersInjector {

  public LookVerticalScreenVideoActivity_RouterInjecting(T target) {
      target.playerUrl = target.getIntent().getStringExtra("videp_path");
      target.covertUrl = target.getIntent().getStringExtra("covertUrl");
      target.ids = target.getIntent().getIntExtra("ids", 0);
      target.imgurl_share = target.getIntent().getStringExtra("share_image");
  }

}
