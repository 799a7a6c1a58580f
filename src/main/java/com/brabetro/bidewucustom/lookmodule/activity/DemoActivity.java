/*
 * Shows a LookWebView from the look_activity_demo layout, which initView binds by id. onClick
 * applies the same one-second tap lock as the other activities.
 */
package com.brabetro.bidewucustom.lookmodule.activity;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.view.LookWebView;

import io.reactivex.annotations.Nullable;

public class DemoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DemoActivity";

    String html = "http://192.168.13.49:8002";
    LookWebView lookWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }
    @Override
    public int getLayout() {
        return R.layout.look_activity_demo;
    }
    @Override
    public void initView() {
        // The cast requires the layout's look_web_view element to be a LookWebView, otherwise a
        // ClassCastException is thrown.
        lookWebView= (LookWebView) this.findViewById(R.id.look_web_view);
    }




    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }

    /**
     * Set by each accepted click and cleared by the runnable 1000 ms later.
     */
    private boolean clicked;

    @Override
    public void onClick(View view) {


        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);
        // The switch has no cases, so an accepted click only starts the lock.
        switch (view.getId()) {

        }
    }

    private void restoreClickableState(View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000L);
    }




}
