/*
 * A bare activity that inflates my_activity_demo and leaves its view, data and listener hooks
 * empty. Its onClick keeps the one-second click lock used by the other activities: a tap that is
 * accepted locks further taps until a delayed runnable clears the flag.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.R;

import io.reactivex.annotations.Nullable;

public class DemoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DemoActivity";

    /**
     * Set to true by onClick and set back to false 1000 ms later by restoreClickableState.
     */
    private boolean clicked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_demo;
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

    @Override
    public void onClick(View view) {
        // 如果点击锁还原不可能事件执行
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);
        view.getId();
    }

    /**
     * 恢复状态
     * @param view
     */
    private void restoreClickableState(final View view) {
        // Posted on the tapped view, so the unlock runs on that view's message queue after one
        // second.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

}
