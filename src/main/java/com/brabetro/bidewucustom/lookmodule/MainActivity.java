/*
 * Hosts one LookFragment in the activity's fragment container. setData removes any fragments the
 * manager already holds, such as ones restored after the activity is recreated. It then adds a new
 * LookFragment, and removal and adding commit together in one transaction. onClick ignores
 * repeated taps for one second through a shared lock flag.
 */
package com.brabetro.bidewucustom.lookmodule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.lookmodule.fragment.LookFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayout() {
        return R.layout.look_activity_main;
    }

    @Override
    public void setData() {


        final FragmentManager fm = this.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // The null and size checks skip removal when the manager holds no fragments, so a first
        // launch only adds.
        if (fm.getFragments() != null) {
            if (fm.getFragments().size() > 0) {
                for (Fragment fragment : fm.getFragments()) {
                    ft.remove(fragment);
                }
            }
        }

        Fragment lookFragment = LookFragment.newInstance(1, 0);
        ft.add(R.id.fragment_container, lookFragment);
        ft.show(lookFragment);
        ft.commit();
    }

    @Override
    public void addListener() {


    }


    /**
     * True from an accepted click until the delayed runnable clears it 1000 ms later; clicks in
     * between return at once.
     */
    private boolean clickLocked;

    @Override
    public void onClick(View view) {
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        restoreClickableState(view);
        view.getId();

    }

    private void restoreClickableState(View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000L);
    }




}
