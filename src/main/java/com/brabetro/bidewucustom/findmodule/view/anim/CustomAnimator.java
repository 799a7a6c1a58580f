/*
 * Supplies a list-item entrance animation: the view scales from 90% to 110% and settles at 100%,
 * fades in from 0.3 alpha, and slides up from its own measured height, all at once.
 */
package com.brabetro.bidewucustom.findmodule.view.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chad.library.adapter.base.animation.BaseAnimation;

/**
 * <br/>ClassName:   自定义动画
 * <br/>Description: 自定义动画
 */
public class CustomAnimator implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.1f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.1f, 1.0f),
                ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.0f),
                ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0)
        };
    }
}
