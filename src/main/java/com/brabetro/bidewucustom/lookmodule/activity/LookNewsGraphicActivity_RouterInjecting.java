/*
 * Copies the "newsId" and "imgUrl" intent extras into the activity's fields when it is
 * constructed; a missing newsId becomes 0 and a missing imgUrl becomes null.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import com.baronzhang.android.router.ParametersInjector;

public class LookNewsGraphicActivity_RouterInjecting<T extends LookNewsGraphicActivity> implements ParametersInjector {
    public LookNewsGraphicActivity_RouterInjecting(T target) {
        target.newsId = target.getIntent().getIntExtra("newsId", 0);
        target.imgUrl = target.getIntent().getStringExtra("imgUrl");
    }
}
