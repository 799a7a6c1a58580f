/*
 * Fragment that shows index_fragment_demo through BaseFragment's getLayout and leaves its view,
 * listener, data and lazy-load hooks empty. newInstance puts one string under the key "agrs1" into
 * the arguments bundle, which Android keeps when it re-creates the fragment. Clicks use a
 * one-second flag guard that drops repeats until a task posted on the clicked view clears it.
 */
package com.brabetro.bidewucustom.indexmodule.fragment;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.indexmodule.R;

public class DemoFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "DemoFragment";

    /**
     * Use this instead of the bare constructor so the value travels in the arguments; a null agrs1
     * is stored as null.
     */
    public static DemoFragment newInstance(String agrs1) {
        DemoFragment fragment = new DemoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", agrs1);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean clicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.index_fragment_demo;
    }

    @Override
    public void initView(View view) {}

    @Override
    public void addListener() {}

    @Override
    public void setData() {}

    @Override
    public void lazyLoad() {}

    @Override
    public void onClick(View view) {
        // E.g. taps at 0 ms and 400 ms are handled once, and a tap at 1100 ms is handled again
        // after the reset at 1000 ms.
        if (clicked) return;
        clicked = true;
        enableClickAfterDelay(view);
        view.getId();
    }

    // Blocks repeated clicks for one second
    private void enableClickAfterDelay(View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

}
