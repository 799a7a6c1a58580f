/*
 * Cycles through a set of child views with a fixed interval and a pair of in and out animations.
 * The constructor loads the interval and both animations once. setViews then replaces the children
 * and starts automatic flipping.
 */
package com.brabetro.bidewucustom.indexmodule.view.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.brabetro.bidewucustom.indexmodule.R;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {

    private Context hostContext;
    private boolean started=false;
    /**
     * Milliseconds each child stays shown before the next flip. It is applied only once, in
     * initFlipper, so changing the field later has no effect.
     */
    private int flipInterval = 5000;
    /** 滚动耗费时间 单位ms*/
    private int scrollDuration = 2000;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFlipper(context, attrs, 0);
    }


    private void initFlipper(final Context context, AttributeSet attrs, int defStyleAttr) {

        this.hostContext =context;

        this.setFlipInterval(flipInterval);

        Animation animIn = AnimationUtils.loadAnimation(hostContext,
                R.anim.index_advert_scroll_in);
        this.setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(hostContext,
                R.anim.index_advert_scroll_out);
        this.setOutAnimation(animOut);

    }

    /**
     * 设置循环滚动的View组
     *
     * @param views
     */
    public void setViews(List<View> views) {
        // A null or empty list returns early, leaving the current children and flipping state
        // untouched.
        if (views == null || views.size() == 0) return;
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }

        // Flipping starts only after every view is added, so the cycle begins at the first child.
        startFlipping();
    }



}
