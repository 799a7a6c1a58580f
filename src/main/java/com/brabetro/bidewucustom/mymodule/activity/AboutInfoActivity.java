/*
 * Shows an about screen with a title bar and the module's version. setData builds the label from
 * this module's VERSION_NAME and adds "_r" plus AppUtils.getVersionCode only when
 * AppConstants.isLogEnabled is true. For example, 3.2.4 with logging off shows "版本号 v3.2.4". The
 * bar's left button finishes the activity. The ImmersionBar created in initImmersionBar is
 * released in onDestroy.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.AppUtils;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

/**
 * 关于我们
 **/
public class AboutInfoActivity  extends BaseActivity implements MyActionBar.IOnBarClickListener {

    MyActionBar bar;
    TextView tvVersionCode;
    TextView tvDesc;
    /**
     * Kept as a field so onDestroy can destroy the same instance; that method's null check covers
     * the case where initImmersionBar never ran.
     */
    ImmersionBar immersionBar;
    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_about_info;
    }

    @Override
    public void initView() {
        bar = (MyActionBar) findViewById(R.id.my_about_bar);
        tvVersionCode = (TextView) findViewById(R.id.my_about_version_code_tv);
        tvDesc = (TextView) findViewById(R.id.my_about_desc_tv);
        bar.setTitile("关于我们");
        bar.setOnBarClickListener(this);
    }

    @Override
    public void setData() {
        // The class is named in full so the version comes from this module's BuildConfig.
        String versionTip = com.brabetro.bidewucustom.mymodule.BuildConfig.VERSION_NAME
                +(AppConstants.isLogEnabled?"_r"+AppUtils.getVersionCode(this):"");
        tvVersionCode.setText("版本号 v"+versionTip);
    }

    @Override
    public void addListener() {
        bar.setOnBarClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(immersionBar!=null){
            immersionBar.destroy();
        }
    }

    @Override
    public void onClickLeft() {
        finish();
    }
}
