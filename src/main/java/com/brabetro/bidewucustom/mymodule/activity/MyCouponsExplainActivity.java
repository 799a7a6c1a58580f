/*
 * Shows a static coupon explanation page with a titled action bar. It loads no data, and both its
 * left and right bar buttons simply finish the screen.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

public class MyCouponsExplainActivity extends BaseActivity {
    MyActionBar bar;
    ImmersionBar immersionBar;
    @Override
    public int getLayout() {
        return R.layout.my_activity_my_coupons_explain;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true).init();
    }

    @Override
    public void initView() {
        bar = (MyActionBar)findViewById(R.id.my_explain_bar);
        bar.setTitile("活动说明");
        bar.setOnBarRightClickListener(new MyActionBar.IOnBarRightClickListener() {
            @Override
            public void onClicRight() {
                finish();
            }
        });
        bar.setOnBarClickListener(new MyActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar that initImmersionBar stored in the field.
        immersionBar.destroy();
    }
}
