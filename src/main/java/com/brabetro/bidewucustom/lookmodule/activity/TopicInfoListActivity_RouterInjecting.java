/*
 * Copies the launching intent's "topicId" int extra into the activity's topicId field, using 0
 * when the extra is missing.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import com.baronzhang.android.router.ParametersInjector;

public class TopicInfoListActivity_RouterInjecting<T extends TopicInfoListActivity> implements ParametersInjector {
    public TopicInfoListActivity_RouterInjecting(T target) {
        target.topicId = target.getIntent().getIntExtra("topicId", 0);
    }
}
