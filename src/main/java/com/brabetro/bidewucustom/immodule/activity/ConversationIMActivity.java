/*
 * Shows the conversation list by hosting an ImFragment created with an empty title and the flag
 * true. It is added and shown through FragmentUtils in initView and removed in onDestroy. The
 * action bar's left click finishes the activity and its right click does nothing. initImmersionBar
 * is overridden to give a white status bar with dark text.
 */
package com.brabetro.bidewucustom.immodule.activity;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.fragment.ImFragment;
import com.brabetro.bidewucustom.immodule.view.IMActionBar;

public class ConversationIMActivity extends BaseActivity implements IMActionBar.IOnBarClickListener {
    ImFragment fragment;
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with (this)
                .statusBarDarkFont (true, 0.2f).
                statusBarColor (R.color.im_white).
                fitsSystemWindows (true).
                init ();
    }
    @Override
    public void addListener() {

    }

    @Override
    public int getLayout() {
        return R.layout.im_activity_conversation_list;
    }

    @Override
    public void initView() {
        fragment = ImFragment.newInstance ("", true);
        FragmentUtils.addFragment (getSupportFragmentManager (), fragment, R.id.my_conversation_im_fragment);
        FragmentUtils.showFragment (fragment);
    }

    @Override
    public void setData() {

    }

    @Override
    public void onClickLeft() {
        finish ();
    }
    @Override
    public void onClickRight() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
        // The fragment is null if initView never ran, so removal is skipped then.
        if (fragment != null) {
            FragmentUtils.removeFragment(fragment);
        }
    }
}
