/*
 * A template activity with empty lifecycle hooks and a click handler that ignores any click
 * arriving within one second of the last accepted one.
 */
package com.brabetro.bidewucustom.indexmodule.activity;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.indexmodule.R;

import io.reactivex.annotations.Nullable;

public class DemoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DemoActivity";
    /**
     * True from an accepted click until the delayed reset runs; shared by every view this activity
     * handles clicks for.
     */
    private boolean clicked = false;

    @Override
    public void initView() {
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public int getLayout() {
        return R.layout.index_activity_demo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        if (clicked) {
            //频繁点击立即返回
            return;
        }
        clicked = true;
        // The reset is scheduled before the switch, so the one-second lock is released whichever
        // branch runs.
        restoreClickableState(v);
        // Only a default branch exists, so an accepted click starts the lock and does nothing
        // else.
        switch (v.getId()){

            default:
                break;
        }
    }

    private void restoreClickableState(View view) {
        // The Runnable runs on the view's message queue after 1000 ms, clearing the flag on the
        // main thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }
}
