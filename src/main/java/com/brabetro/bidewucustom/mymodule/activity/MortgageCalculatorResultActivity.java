/*
 * Shows mortgage results for one loan, or two when the intent flag `isZuHe` is true. The results
 * appear on two ViewPager pages, titled equal-installment and equal-principal, linked to a
 * TabLayout. Each page's fragment gets the same one or two MortgageBean objects. The start page
 * comes from the first bean's payback method. Each tab has a custom view whose underline shows
 * only for the selected page: the initial state comes from `setTabLayoutView`, and later changes
 * come from the tab listener.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.MortgageBean;
import com.brabetro.bidewucustom.mymodule.fragment.MortgageCalculatorPrincipalResultFragment;
import com.brabetro.bidewucustom.mymodule.fragment.MortgageCalculatorResultFragment;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 - 计算器页面 - 结果展示页面
 */
public class MortgageCalculatorResultActivity extends BaseActivity implements MyActionBar.IOnBarClickListener {

    ImmersionBar immersionBar;
    TabLayout mTabLayout;
    ViewPager mViewPage;

    List<BaseFragment> fragments;
    List<String> titles;
    MyActionBar bar;

    @Override
    public int getLayout() {
        return R.layout.my_activity_mortgage_calculator_result;
    }


    @Override
    public void setData() {
    }

    @Override
    public void initView() {
        // The `MortgageBean` extra must be present, because its payback method is read below to
        // choose the start page.
        MortgageBean mortgageBean = getIntent().getParcelableExtra("MortgageBean");
        boolean iszuHe = getIntent().getBooleanExtra("isZuHe", false);
        MortgageBean secondMortgageBean = null;
        // `MortgageBean2` is read only for the combined case. Otherwise `secondMortgageBean` stays
        // null and the single-argument factories are used.
        if (iszuHe) {
            secondMortgageBean = getIntent().getParcelableExtra("MortgageBean2");
        }
        bar = findViewById(R.id.result_bar);
        bar.setTitile("计算结果");
        bar.setOnBarClickListener(this);

        mTabLayout = findViewById(R.id.my_tabLayout);
        mViewPage = findViewById(R.id.my_view_page);

        // The title order must match the fragment order: index 0 is the equal-installment result
        // fragment, and index 1 is the principal result fragment.
        titles = new ArrayList<>();
        titles.add("等额本息");
        titles.add("等额本金");

        fragments = new ArrayList<>();
        if (iszuHe) {
            fragments.add(MortgageCalculatorResultFragment.newInstance(mortgageBean, secondMortgageBean));
            fragments.add(MortgageCalculatorPrincipalResultFragment.newInstance(mortgageBean, secondMortgageBean));
        } else {
            fragments.add(MortgageCalculatorResultFragment.newInstance(mortgageBean));
            fragments.add(MortgageCalculatorPrincipalResultFragment.newInstance(mortgageBean));
        }


        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPage.setAdapter(adapter);
        // A limit equal to the page count (2 here) keeps both pages' fragments alive while
        // swiping.
        mViewPage.setOffscreenPageLimit(fragments.size());
        // `setupWithViewPager` rebuilds the tabs from the adapter, so the custom views must be set
        // after this call or they would be replaced.
        mTabLayout.setupWithViewPager(mViewPage);

        //设置默认选中页
        mViewPage.setCurrentItem(mortgageBean.getPaybackMethod() == 1 ? 0 : 1);

        // This runs after `setCurrentItem`, so `setTabLayoutView` sees the final current page when
        // it decides which underline to show. For example, payback method 1 gives page 0, so only
        // the first tab is underlined.
        for (int i = 0, size = titles.size(); i < size; i++) {
            mTabLayout.getTabAt(i).setCustomView(setTabLayoutView(titles.get(i), i));
        }
    }


    /**
     * Inflates one tab item with no parent and sets its title. The underline is visible only when
     * `pos` equals the ViewPager's current page; otherwise it is INVISIBLE, so the item keeps its
     * space.
     */
    View setTabLayoutView(String title, int pos) {
        View view = LayoutInflater.from(this).inflate(R.layout.my_activity_mortgage_calculator_result_tab_item, null);
        TextView tvTabName = view.findViewById(R.id.tv_tab_name);
        tvTabName.setText(title);
        View v_line = view.findViewById(R.id.v_line);
        v_line.setVisibility(pos == mViewPage.getCurrentItem() ? View.VISIBLE : View.INVISIBLE);
        return view;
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
    public void addListener() {
        addTabSelectedListener();
    }

    /**
     * Toggles the underline in each tab's custom view. Tabs without a custom view are skipped.
     */
    void addTabSelectedListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //显示选中Tab的下划线
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    View v_line = tabView.findViewById(R.id.v_line);
                    v_line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //隐藏未选中Tab的下划线
                View tabView = tab.getCustomView();
                if (tabView != null) {

                    View v_line = tabView.findViewById(R.id.v_line);
                    v_line.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Serves the fragments straight from the list by position. A null list reports a count of 0.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        List<BaseFragment> mList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> mList) {
            super(fm);
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int position) {

            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();

        }


    }


    @Override
    public void onClickLeft() {
        finish();
    }

}
