/*
 * Minimal screen that inflates im_activity_demo and leaves every setup hook empty. Its only
 * behavior is a click throttle: clicked turns true on an accepted click and back to false one
 * second later.
 */
package com.brabetro.bidewucustom.immodule.activity;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.immodule.R;

import io.reactivex.annotations.Nullable;

public class DemoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DemoActivity";
    private boolean clicked;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.im_activity_demo;
    }

    @Override
    public void initView() {
    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving while clicked is true are dropped. The delayed runnable posted on the
        // clicked view clears the flag after 1000 ms.
        if (clicked) {
            return;
        } else {
            clicked = true;
            restoreClickableState(v);
        }
        v.getId();
    }

    private void restoreClickableState(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }


}
