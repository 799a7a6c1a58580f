/*
 * Hosts a single ImFragment in fragment_container and answers Rong user-info lookups by delegating
 * to RongIMUserInfo. setData rebuilds the fragment set in one transaction: it removes whatever the
 * FragmentManager already holds, then adds and shows a new ImFragment titled with the im_im
 * string. Clicks are throttled by a lock that clears one second later.
 */
package com.brabetro.bidewucustom.immodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.imrong.RongIMUserInfo;
import com.brabetro.bidewucustom.immodule.fragment.ImFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class MainActivity extends BaseActivity implements View.OnClickListener, RongIM.UserInfoProvider {
    private boolean clickLocked;
    String tag = "MainActivity111111";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayout() {
        return R.layout.im_activity_main;
    }

    @Override
    public void initView() {


    }

    @Override
    public void addListener() {

    }
    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void setData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removing existing fragments in the same transaction as the add keeps a fragment restored
        // after recreation from stacking under the new one.
        if (null != fragmentManager.getFragments () && fragmentManager.getFragments ().size () > 0)
        {
            for (Fragment fragment : fragmentManager.getFragments ())
            {
                transaction.remove (fragment);
            }
        }

        ImFragment fragment=ImFragment.newInstance (getString  (R.string.im_im));

        transaction.add(R.id.fragment_container,fragment);
        transaction.show(fragment);
        transaction.commit();
    }


    @Override
    public void onClick(View v) {
        if (clickLocked) {
            return;
        }
        // The lock is set before the reset is scheduled, so any click within 1000 ms of an
        // accepted one returns at the check above.
        clickLocked = true;
        // reset the click lock after a short delay
        resetClickLock(v);
        switch (v.getId()) {

        }
    }

    private void resetClickLock(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // postDelayed runs this on the view's UI thread, the same thread as onClick, so
                // the flag needs no synchronization.
                clickLocked = false;
            }
        }, 1000);
    }

    @Override
    public UserInfo getUserInfo(String s) {
        // Rong calls this provider with a user id; the result is whatever the RongIMUserInfo
        // singleton returns for it.
        return RongIMUserInfo.getInstance ().getUserInfo(s);
    }
}
