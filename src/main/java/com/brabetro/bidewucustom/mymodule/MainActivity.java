/*
 * Hosts one MyFragment in fragment_container, built with the my_my string. setData removes every
 * fragment the support FragmentManager already holds before it adds the new one, so the container
 * ends up with a single fragment. onClick drops any click that comes within one second of a click
 * it accepted.
 */
package com.brabetro.bidewucustom.mymodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.fragment.MyFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to true when onClick accepts a click and set back to false by a runnable posted one
     * second later; while it is true, clicks are dropped.
     */
    private boolean clickLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_main;
    }

    @Override
    public void initView() {
    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction =  mFragmentManager.beginTransaction();
        if (mFragmentManager.getFragments() != null && mFragmentManager.getFragments().size()>0) {
            for (Fragment fragment:mFragmentManager.getFragments()) {
                mFragmentTransaction.remove(fragment);
            }
        }
        // The title is read from resources here and handed to newInstance.
        MyFragment myFragment = MyFragment.newInstance(getString(R.string.my_my));
        mFragmentTransaction.add(R.id.fragment_container,myFragment);
        mFragmentTransaction.show(myFragment);
        mFragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        // 如果点击锁还原不可能事件执行
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        // The unlock runs on the clicked view's message queue, 1000 ms later.
        restoreClickableState(view);
        view.getId();
    }

    private void restoreClickableState(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }
}
