/*
 * A RelativeLayout skeleton whose constructor sets up views, data and listeners in a fixed order,
 * and which debounces its own clicks. Each handled click sets a lock that ignores further taps
 * until a delayed task clears it.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DemoView extends RelativeLayout implements View.OnClickListener {

    /*******1.内部变量定义*******/
    private OnClickListener clickListener;

    //私有变量
    private boolean isClickLocked;
    private Context context;
    private TextView label;

    /****2.1系统构造方法*****/
    public DemoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupViews();
        setupData();
        setupListeners();
    }


    /*****3.工具方法*****/

    /**
     * Click
     */
    @Override
    public void onClick(View v) {
        // A tap while locked is dropped; the lock is set before the unlock is scheduled, so the
        // next tap only counts after the delay.
        if (isClickLocked) return;
        isClickLocked = true;
        lockClickTemporarily(v);

        switch (v.getId()) {

        }
    }

    //防止重复点击，200毫秒后解锁
    private void lockClickTemporarily(View v) {
        // The unlock runs on the tapped view's message queue about 200 ms later; for example, taps
        // at 0 ms and 150 ms give one handled click, and a tap at 250 ms gives another.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickLocked = false;
            }
        }, 200);
    }

    /**
     * Overloads rather than overrides View's setOnClickListener, since the parameter is this
     * class's own OnClickListener interface.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

    /**
     * set Listener
     */
    public interface OnClickListener {

        /**
         * Item click
         */
        void onItemClick();
    }


    /*****4.私有方法*****/

    /**
     * findViews
     */
    private void setupViews() {

    }

    /**
     * Data
     */
    private void setupData() {

    }

    /**
     * bindListener
     */
    private void setupListeners() {

    }


}
