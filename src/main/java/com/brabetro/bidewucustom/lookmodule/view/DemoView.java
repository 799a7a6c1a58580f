/*
 * Skeleton RelativeLayout whose constructor runs three empty init hooks in a fixed order: views,
 * then listeners, then data. Clicks pass through a 200 ms guard before a switch on the view id.
 */
package com.brabetro.bidewucustom.lookmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DemoView extends RelativeLayout implements android.view.View.OnClickListener {

    private TextView textView;
    private Context context;

    /**
     * Delegates with defStyleAttr 0; this two-argument form is the one used when the view is
     * inflated from XML.
     */
    public DemoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {

    }

    private void initListeners() {

    }

    private void initData() {

    }

    private DemoView.OnClickListener clickListener;
    private boolean clicking;

    @Override
    public void onClick(View v) {
        // While a click is still inside its 200 ms window the flag stays set, so further clicks on
        // any view routed here return before they reach the switch.
        if (clicking) {
            return;
        }
        clicking = true;
        debounceClick(v);
        switch (v.getId()) {
            default:
        }
    }

    // 200ms 内忽略重复点击
    private void debounceClick(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicking = false;
            }
        }, 200);
    }

    public interface OnClickListener {
        void onViewClick();
    }

    /**
     * Overloads View.setOnClickListener rather than overriding it, because the parameter is this
     * class's own OnClickListener type.
     */
    public void setOnClickListener(DemoView.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
