// Stand-in for BRVAH 2.x (com.chad.library): the animators a BaseQuickAdapter runs on a row as it first appears.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
