/*
 * A RelativeLayout that debounces its own clicks. After an accepted click, `clickLocked` makes
 * `onClick` ignore further clicks until a runnable posted on the clicked view clears the flag 200
 * ms later. The constructor runs view, attribute and listener setup in that order.
 */
package com.brabetro.bidewucustom.mapmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DemoView extends RelativeLayout implements View.OnClickListener {
    private OnClickListener clickListener;
    private boolean clickLocked;
    private Context context;

    private TextView label;

    public DemoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initAttributes();
        initListeners();
    }

    private void initViews() {

    }

    private void initAttributes() {

    }

    private void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // The lock is checked and set before dispatch, so a second tap inside the delay window
        // returns here and never reaches the switch.
        if (clickLocked) return;
        clickLocked = true;
        resetLockAfterDelay(v);
        switch (v.getId()) {

        }
    }

    private void resetLockAfterDelay(View v) {
        // The unlock runs from the clicked view's message queue, so it happens on the UI thread,
        // the same thread that reads the flag in onClick.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 200);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;

    }

    public interface OnClickListener {
        void onAction();
    }
}
