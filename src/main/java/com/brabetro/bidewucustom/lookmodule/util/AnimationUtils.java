/*
 * Animates a view's height by rewriting its layout-params height on every frame of a
 * ValueAnimator. expand grows from 0 to the laid-out or measured height, collapse shrinks from the
 * current height to 0, and animateHeight runs between two given heights. Each call starts its own
 * animator with the default duration and keeps no state between calls.
 */
package com.brabetro.bidewucustom.lookmodule.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class AnimationUtils {

    public static void expand(final View v) {
        if (v != null) {
            int height = v.getHeight();
            // A height of 0 means no laid-out height is available, so the view is measured with
            // UNSPECIFIED specs to get the height it would take unconstrained, and that becomes
            // the end value.
            if (height == 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height = v.getMeasuredHeight();
            }
            ValueAnimator localAnimValue = ValueAnimator.ofInt(0, height);
            localAnimValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    // Each frame writes the interpolated int into the layout params and sets them
                    // again so the view requests a new layout; the view must already have layout
                    // params, since getLayoutParams is dereferenced directly.
                    layoutParams.height = (Integer) animator.getAnimatedValue();
                    v.setLayoutParams(layoutParams);
                }
            });
            localAnimValue.start();
        }
    }

    public static void collapse(final View v) {
        if (v != null) {
            int height = v.getHeight();
            // Starts from the current laid-out height; for a view that has not been laid out this
            // is 0, and the animation goes from 0 to 0.
            ValueAnimator localAnimValues = ValueAnimator.ofInt( height, 0);
            localAnimValues.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.height = (Integer) animator.getAnimatedValue();
                    v.setLayoutParams(layoutParams);
                }
            });
            localAnimValues.start();
        }
    }


    public static void animateHeight(final View v, int curHeight, int extHeight) {
        // A null view or any negative height makes the call a no-op; equal heights still start an
        // animator that holds one value.
        if (v != null && curHeight >= 0 && extHeight >= 0) {
            ValueAnimator localAnimValues = ValueAnimator.ofInt(curHeight, extHeight);
            localAnimValues.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.height = (Integer) animator.getAnimatedValue();
                    v.setLayoutParams(layoutParams);
                }
            });
            localAnimValues.start();
        }

    }

}
