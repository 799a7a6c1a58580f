/*
 * A fragment built on BaseFragment that inflates R.layout.im_fragment_demo and takes one string
 * argument through newInstance. It drops repeated clicks: onClick locks, posts an unlock one
 * second later on the clicked view, then switches on the view id.
 */
package com.brabetro.bidewucustom.immodule.fragment;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.immodule.R;

public class DemoFragment extends BaseFragment
        implements View.OnClickListener {

    private static final String TAG = "DemoFragment";
    private boolean clickLocked;

    /**
     * 新建实例
     */
    public static DemoFragment newInstance(String args1) {

        DemoFragment demoFragment = new DemoFragment();

        Bundle bundle = new Bundle();
        // The value is stored under the key "agrs1", so anything that reads it from getArguments()
        // must use that exact spelling.
        bundle.putString("agrs1", args1);
        demoFragment.setArguments(bundle);

        return demoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化布局
     *
     * @return 布局资源id
     */
    @Override
    public int getLayout() {
        return R.layout.im_fragment_demo;
    }

    /**
     * 界面及控件初始化
     *
     * @param view
     */
    @Override
    public void initView(View view) {

    }

    /**
     * 设置数据
     */
    @Override
    public void setData() {

    }

    /**
     * 设置监听
     */
    @Override
    public void addListener() {

    }

    @Override
    public void lazyLoad() {

    }

    /**
     * 按键点击处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One flag covers the whole fragment, so while it is set every click this listener handles
        // is ignored.
        if (clickLocked){
            return ;
        }
        // Locking before dispatch starts the one-second window at the accepted tap: taps at 0 ms
        // and 700 ms run once, and a tap at 1200 ms runs again.
        clickLocked = true;
        enableClickAfterDelay(v);

        switch (v.getId()) {
            default:
        }
    }

    private void enableClickAfterDelay(View v) {
        // View.postDelayed runs the unlock on the main thread, the same thread that delivers
        // clicks, so the flag is never touched from two threads.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        },1000);
    }


}
