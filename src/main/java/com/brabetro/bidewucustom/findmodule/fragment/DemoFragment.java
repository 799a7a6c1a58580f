/*
 * Provides a fragment skeleton built on BaseFragment, with a layout id, empty setup hooks and the
 * same one-second click lock as DemoDialog. newInstance stores its string argument in the
 * fragment's arguments Bundle. A click is ignored while clicked is true. The flag is cleared by a
 * runnable posted on the clicked view 1000 ms later, and the switch has no cases yet.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.findmodule.R;

public class DemoFragment extends BaseFragment
        implements View.OnClickListener {

    private static final String TAG = "DemoFragment";
    private boolean clicked;

    public DemoFragment() {
        // Required empty public constructor
    }

    public static DemoFragment newInstance(String param1) {
        DemoFragment fragment = new DemoFragment();
        Bundle args = new Bundle();
        // The key is spelled 'agrs1', and any code reading these arguments must use that exact
        // string.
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
        return R.layout.find_fragment_demo;
    }

    @Override
    public void onClick(View view) {
        // A click within 1000 ms of an accepted one, on any view, returns here.
        if (clicked) {
            return;
        }
        clicked = true;
        resetClickLock(view);
        switch (view.getId()) {

        }
    }

    private void resetClickLock(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView(View view) {

    }
}
