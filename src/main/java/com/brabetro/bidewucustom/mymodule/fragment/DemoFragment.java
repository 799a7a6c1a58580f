/*
 * A fragment that supplies only its layout and a click debounce; its view, listener, data and
 * lazy-load hooks are all empty.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.mymodule.R;

public class DemoFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "DemoFragment";
    private boolean clickLocked;

    public static DemoFragment newInstance(String param1) {
        DemoFragment fragment = new DemoFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.my_fragment_demo;
    }



    @Override
    public void initView(View view) {
    }

    @Override
    public void addListener() {

    }

    
    @Override
    public void setData() {
    }

    @Override
    public void lazyLoad() {

    }


    /**
     * A click is ignored while clickLocked is set, so a second click within 1000 ms of an accepted
     * one does nothing.
     */
    @Override
    public void onClick(View v) {
        if (clickLocked)
            return;

        clickLocked = true;
        debounceClick(v);
        v.getId();
    }

    /**
     * Clears the lock after 1000 ms through the view's message queue.
     */
    private void debounceClick(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }



}
