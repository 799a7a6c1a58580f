/*
 * Activity showing the find_activity_demo layout with a click handler that lets through at most
 * one click per second. The initView, setData and addListener hooks of the base activity are left
 * empty.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.findmodule.R;

import io.reactivex.annotations.Nullable;

public class DemoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by onClick and cleared one second later by restoreClickableState. While it is true,
     * clicks are dropped: taps at 0 ms and 400 ms handle only the first, and a tap at 1100 ms is
     * handled again.
     */
    private boolean clicked;

    @Override
    public int getLayout() {
        return R.layout.find_activity_demo;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }

    private static final String TAG = "DemoActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        if(clicked){
            return;
        }
        clicked = true;
        restoreClickableState(v);
        v.getId();
    }

    /**
     * 防止重复点击，1秒后恢复可点击
     */
    private void restoreClickableState(View v) {
        // Posting through the clicked view runs the reset on the UI thread, the same thread that
        // delivers clicks.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }
}
