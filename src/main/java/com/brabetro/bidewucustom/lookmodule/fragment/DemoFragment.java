/*
 * Fragment on BaseFragment that shows the look_fragment_demo layout. newInstance stores its one
 * string under the argument key agrs1, so a reader must use that exact spelling. onClick lets one
 * tap through and ignores further taps until a runnable posted on the tapped view clears the guard
 * 1000 ms later; its switch has no cases.
 */
package com.brabetro.bidewucustom.lookmodule.fragment;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.lookmodule.R;

public class DemoFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = DemoFragment.class.getSimpleName();
    private boolean clicked;

    public static DemoFragment newInstance(String params1) {
        DemoFragment fragment = new DemoFragment();
        Bundle bundle = new Bundle();
        // The key is spelled agrs1; reading the arguments with any other spelling finds nothing.
        bundle.putString("agrs1", params1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.look_fragment_demo;
    }

    @Override
    public void initView(View rootView) {

    }


    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        scheduleClickReset(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void scheduleClickReset(View v) {
        v.postDelayed(new Runnable() {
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
}
