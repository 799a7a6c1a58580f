/*
 * Confirms that a report was submitted. The title is fixed, the bar's left button closes the
 * screen, and the status bar styling set up at start is released in onDestroy.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

/**
 * 发布举报成功
 */
public class UserReportAddSuccessActivity extends BaseActivity implements MyActionBar.IOnBarClickListener {
    ImmersionBar immersionBar;
    MyActionBar bar;

    @Override
    public int getLayout() {
        return R.layout.my_activity_add_user_report_success;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView() {
        bar = findViewById(R.id.user_report_bar);
        bar.setTitile("举报成功");
        bar.setOnBarClickListener(this);

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
    }

    @Override
    public void onClickLeft() {
        // Closes only this screen; the form was already finished when this screen was opened.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
