/*
 * Search-condition screen with three tabs (second-hand, rent and new house), each backed by a
 * condition fragment in a pager. initFragments fills mFragments in that tab order, and setData
 * binds them to the pager and builds custom TextView tabs, bolding the one at the POSITION extra.
 * The tab listener keeps the pager on the selected tab and swaps tab text styles. onClick routes
 * the confirm and reset buttons to the fragment of the selected tab, and the toolbar's back item
 * calls onBackPressed.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.view.NoScrollViewPager;
import com.brabetro.bidewucustom.commonbusiness.base.view.toolbar.BaseToolbar;
import com.brabetro.bidewucustom.commonbusiness.base.view.toolbar.FindTitleToolbar;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.FindPagerAdapter;
import com.brabetro.bidewucustom.findmodule.fragment.NewHouseConditionFragment;
import com.brabetro.bidewucustom.findmodule.fragment.RentHouseConditionFragment;
import com.brabetro.bidewucustom.findmodule.fragment.SecondHouseConditionFragment;

import java.util.ArrayList;

/**
 * 找房 搜索条件
 */
public class FindSearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private TabLayout mTlCondition;
    private NoScrollViewPager mNsvpCondition;
    private ArrayList<Fragment> mFragments;
    private Button btConfirm;
    private Button btReset;
    private FindTitleToolbar mTitleToolbar;
    /**
     * Tab and page shown first, read from POSITION with a default of -1. It must be 0, 1 or 2,
     * because setData passes it to getTabAt and selects the result.
     */
    private int mSelectFragment;

    @Override
    public int getLayout() {
        return R.layout.find_activity_search_condition;
    }

    @Override
    public void initView() {
        mSelectFragment = getIntent().getIntExtra("POSITION", -1);
        mTlCondition = findViewById(R.id.tl_house_condition);
        mNsvpCondition = findViewById(R.id.nsvp_hosue_condition);
        btConfirm = findViewById(R.id.bt_confirm);
        btReset = findViewById(R.id.bt_reset);
        mTitleToolbar = findViewById(R.id.common_toolbar);
    }

    @Override
    public void setData() {
        Intent intent = getIntent();
        // Same extra as mSelectFragment but with a default of 0; it is used only to give the
        // initial tab its bold 16sp style.
        int position = intent.getIntExtra("POSITION", 0);
        String[] titleNames = new String[]{"二手房","租房","新房"};
        //盛放Fragment的list集合,放到ViewPager中
        initFragments();
        //给ViewPager设置适配器
        FindPagerAdapter mFindPagerAdapter = new FindPagerAdapter(getSupportFragmentManager(),new String[3], mFragments);
        mNsvpCondition.setAdapter(mFindPagerAdapter);
        // A limit of 2 with three pages keeps every condition fragment alive, so filters chosen on
        // one tab survive switching to another.
        mNsvpCondition.setOffscreenPageLimit(2);
        for (int i = 0; i < titleNames.length; i++) {
            // The cast requires the common_tab_item root to be a TextView; onTabSelected and
            // onTabUnselected cast getCustomView the same way.
            TextView tabView = (TextView) View.inflate(this, R.layout.common_tab_item, null);
            if (i == position) {
                tabView.setTextSize(16);
                tabView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            tabView.setText(titleNames[i]);
            mTlCondition.addTab(mTlCondition.newTab().setCustomView(tabView));
        }
        //设置默认选择点
        mTlCondition.getTabAt(mSelectFragment).select();
        //设置默认展示页面
        mNsvpCondition.setCurrentItem(mSelectFragment);
    }

    /**
     * The order here defines the tab indices (0 second-hand, 1 rent, 2 new house), matching
     * titleNames and the branches in onClick.
     */
    private void initFragments() {
        //将要显示的Fragment添加到集合中
        mFragments = new ArrayList<>();
        SecondHouseConditionFragment secondHouseConditionFragment = SecondHouseConditionFragment.newInstance("secondHouseCondition");
        RentHouseConditionFragment rentHouseConditionFragment = RentHouseConditionFragment.newInstance("rentHouseCondition");
        NewHouseConditionFragment newHouseConditionFragment = NewHouseConditionFragment.newInstance("newHouseCondition");
        mFragments.add(secondHouseConditionFragment);
        mFragments.add(rentHouseConditionFragment);
        mFragments.add(newHouseConditionFragment);

    }

    @Override
    public void addListener() {
        btConfirm.setOnClickListener(this);
        btReset.setOnClickListener(this);
        mNsvpCondition.addOnPageChangeListener(this);
        mTitleToolbar.setOnOptionItemClickListener(new BaseToolbar.OnOptionItemClickListener() {
            @Override
            public void onOptionItemClick(View view) {
                int i = view.getId();
                if (i == R.id.find_back) {
                    onBackPressed();
                }
            }
        });
        mTlCondition.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab is what moves the pager to the matching page.
                mNsvpCondition.setCurrentItem(tab.getPosition());
                TextView tabView = (TextView) (tab.getCustomView());
                // Selected tabs show 16sp bold text; onTabUnselected reverts to 14sp regular.
                tabView.setTextSize(16);
                tabView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabView = (TextView) (tab.getCustomView());
                tabView.setTextSize(14);
                tabView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both buttons act on the fragment of the currently selected tab. For example, with tab 1
        // selected, reset calls RentHouseConditionFragment.resetConditions(1).
        int selectedTabPosition = mTlCondition.getSelectedTabPosition();
        Fragment fragment = mFragments.get(selectedTabPosition);
        int viewId = v.getId();
        if (viewId == R.id.bt_confirm) {
            if (selectedTabPosition == 0) {
                // Each cast holds only because indices 0, 1 and 2 contain the types added in
                // initFragments.
                SecondHouseConditionFragment secondHouseConditionFragment = (SecondHouseConditionFragment) fragment;
                secondHouseConditionFragment.submitResult(selectedTabPosition);
            } else if (selectedTabPosition == 1) {
                RentHouseConditionFragment rentHouseConditionFragment = (RentHouseConditionFragment) fragment;
                rentHouseConditionFragment.submitResult(selectedTabPosition);
            } else if (selectedTabPosition == 2) {
                NewHouseConditionFragment newHouseConditionFragment = (NewHouseConditionFragment) fragment;
                newHouseConditionFragment.submitResult(selectedTabPosition);
            }
        } else if (viewId == R.id.bt_reset) {
            if (selectedTabPosition == 0) {
                SecondHouseConditionFragment secondHouseConditionFragment = (SecondHouseConditionFragment) fragment;
                secondHouseConditionFragment.resetFilters(selectedTabPosition);
            } else if (selectedTabPosition == 1) {
                RentHouseConditionFragment rentHouseConditionFragment = (RentHouseConditionFragment) fragment;
                rentHouseConditionFragment.resetConditions(selectedTabPosition);
            } else if (selectedTabPosition == 2) {
                NewHouseConditionFragment newHouseConditionFragment = (NewHouseConditionFragment) fragment;
                newHouseConditionFragment.reset(selectedTabPosition);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        // This screen uses dark status-bar text, and fitsSystemWindows(true) keeps the content
        // below the status bar instead of under it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 1.0f)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
