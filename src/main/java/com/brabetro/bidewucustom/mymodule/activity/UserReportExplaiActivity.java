/*
 * Shows the report rules page. The status bar is transparent, and the layout's btn_left closes the
 * screen. Nothing is loaded from the intent or the network.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.R;

/**
 * 举报条例界面
 */
public class UserReportExplaiActivity extends BaseActivity {
    ImmersionBar immersionBar;

    @Override
    public int getLayout() {
        return R.layout.my_activity_add_user_report_explai;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
        // This is the only interactive control, and it just closes the page.
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
