/*
 * RelativeLayout that runs three init hooks during construction and debounces its click handling,
 * dropping clicks that arrive within 200 ms of an accepted one.
 */
package com.brabetro.bidewucustom.indexmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DemoView extends RelativeLayout implements View.OnClickListener {
    private TextView textView;

    private OnClickListener clickListener;
    private Context context;
    private boolean clicking;

    public DemoView(Context context, AttributeSet attrs) {
        // Layout inflation uses this constructor; it passes defStyleAttr 0 on.
        this(context, attrs, 0);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onClick(View v) {
        // One flag is shared by every view this listener serves, so within the window a click on
        // any of them is dropped.
        if (this.clicking) {
            return;
        }

        this.clicking = true;
        this.resetClickLock(v);

        switch (v.getId()) {
        }
    }

    /**
     * 重置点击锁定
     * @param view
     */
    private void resetClickLock(View view) {
        // The reset is queued on the clicked view, so it runs on the UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicking = false;
            }
        }, 200);
    }

    /**
     * Overloads rather than overrides View.setOnClickListener, since the parameter is the nested
     * OnClickListener type.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onViewClick();
    }

    private void initViews() {
    }

    private void initData() {
    }

    private void initListeners() {
    }
}
