/*
 * Entry activity for the find section that embeds a single FindFragment, created with an empty
 * argument, in the find_home_root container, and gives it a transparent status bar with white
 * text.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.graphics.Color;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.fragment.FindFragment;

public class FindHomeActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.find_activity_find_home;
    }

    @Override
    public void initView() {
        FindFragment findFragment = FindFragment.newInstance("");
        FragmentUtils.addFragment(getSupportFragmentManager(), findFragment, R.id.find_home_root);
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    protected void initImmersionBar() {
        // fitsSystemWindows(false) lets the fragment's content draw under the transparent status
        // bar, and the Flyme call sets white status text on that system too.
        ImmersionBar.with(this)
                .statusBarColor(R.color.find_common_transparency_b100)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColorInt(Color.WHITE)
                .fitsSystemWindows(false)
                .init();
    }
}
