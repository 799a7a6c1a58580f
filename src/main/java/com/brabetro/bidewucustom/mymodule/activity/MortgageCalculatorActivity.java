/*
 * Hosts two calculator fragments, mortgage and tax, in one frame layout, switched by two text
 * buttons along a segmented bar. The `fragments` list order sets the index used everywhere: 0 is
 * mortgage and 1 is tax. `FragmentUtils` attaches the list and swaps the visible fragment, and
 * `setTextStyle` restyles the buttons to match. The soft keyboard is hidden whenever the screen
 * pauses.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.fragment.MortgageCalculatorFragment;
import com.brabetro.bidewucustom.mymodule.fragment.TaxCalculationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 - 计算器页面
 */
public class MortgageCalculatorActivity extends BaseActivity implements View.OnClickListener {

    ImmersionBar immersionBar;
    TextView tvM;
    TextView tvT;
    /**
     * Index order matters: `switchFragment` and `setTextStyle` both use 0 for the mortgage
     * fragment and 1 for the tax fragment.
     */
    List<Fragment> fragments;

    @Override
    public int getLayout() {
        return R.layout.my_activity_mortgage_calculator;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //隐藏软键盘
        KeyBoardUtils.hideKeyboard(findViewById(R.id.my_mortgage_ll));
    }


    @Override
    public void setData() {


    }

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        fragments.add(MortgageCalculatorFragment.newInstance());
        fragments.add(TaxCalculationFragment.newInstance());
        // Passes index 0, the same index the `tv_m` button selects.
        FragmentUtils.initFragments(getSupportFragmentManager(), fragments, R.id.frame_layout, 0);

        tvM = findViewById(R.id.tv_m);
        tvT = findViewById(R.id.tv_t);
    }

    @Override
    public void addListener() {
        tvT.setOnClickListener(this);
        tvM.setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.tv_m) {
            FragmentUtils.switchFragment(0, fragments);
            setTextStyle(0);
        } else if (id == R.id.tv_t) {
            FragmentUtils.switchFragment(1, fragments);
            setTextStyle(1);
        }
    }

    /**
     * When `which` is 0, `tv_m` gets white text on the black left background and `tv_t` gets dark
     * text on the white right background. Any other value swaps the two styles.
     */
    void setTextStyle(int which) {
        boolean isMortgage = which == 0;
        tvM.setTextColor(Color.parseColor(isMortgage ? "#ffffff" : "#333333"));
        tvT.setTextColor(Color.parseColor(!isMortgage ? "#ffffff" : "#333333"));
        tvM.setBackgroundResource(isMortgage ? R.mipmap.my_morgage_calcularot_bar_left_black_bg : R.mipmap.my_morgage_calcularot_bar_left_white_bg);
        tvT.setBackgroundResource(!isMortgage ? R.mipmap.my_morgage_calcularot_bar_right_balck_bg : R.mipmap.my_morgage_calcularot_bar_right_white_bg);
    }
}
