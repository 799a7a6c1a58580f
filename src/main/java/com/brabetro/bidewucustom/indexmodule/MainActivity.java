/*
 * Hosts a single IndexFragment in the fragment container: getLayout supplies the screen layout,
 * and setData swaps in a new IndexFragment titled with the index_index string. Clicks are
 * throttled: onClick drops any click while a lock flag is set, and the flag is cleared one second
 * later by a runnable posted on the clicked view.
 */
package com.brabetro.bidewucustom.indexmodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.indexmodule.fragment.IndexFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by onClick and cleared 1000 ms later by delayClickUnlock; while true, onClick returns at
     * once.
     */
    private boolean isClickLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.index_activity_main;
    }

    @Override
    public void initView() {


    }

    @Override
    public void setData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        // Every fragment the manager already holds is removed in the same transaction, so after
        // commit the container holds only the new IndexFragment.
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().size() > 0) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                mTransaction.remove(fragment);
            }
        }
        IndexFragment indexFragment = IndexFragment.newInstance(getString(R.string.index_index));
        mTransaction.add(R.id.fragment_container, indexFragment);
        mTransaction.show(indexFragment);
        mTransaction.commit();
    }

    @Override
    public void addListener() {
    }

    @Override
    public void onClick(View v) {
        if (isClickLocked) {
            return;
        }
        // The lock is set before dispatching, so a second tap within 1000 ms is ignored.
        isClickLocked = true;
        delayClickUnlock(v);
        switch (v.getId()) {


        }
    }

    /**
     * 点击延时解锁
     *
     * @param view
     */
    private void delayClickUnlock(View view) {
        // The runnable runs on the view's UI thread after 1000 ms, the same thread that reads the
        // flag.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickLocked = false;
            }
        }, 1000);
    }

}
