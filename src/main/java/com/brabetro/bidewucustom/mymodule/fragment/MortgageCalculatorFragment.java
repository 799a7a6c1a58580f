/*
 * Hosts three loan calculators behind a tab bar. A ViewPager holds CommercialLoansFragment pages
 * created with 1 and 2 and a CombinationFragment created with 3, in the same order as the three
 * tab titles. initView builds the pages and custom tab views with the first tab coloured as
 * selected. setData then attaches the listener that recolours tabs as the selection changes, so
 * initView must run first.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.mymodule.R;

import java.util.ArrayList;
import java.util.List;

public class MortgageCalculatorFragment extends BaseFragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    List<String> tabTitles;
    List<BaseFragment> fragments;

    public static MortgageCalculatorFragment newInstance() {
        return new MortgageCalculatorFragment();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_mortgage_calculator_fragment;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.my_tabLayout);
        viewPager = view.findViewById(R.id.my_view_page);

        tabTitles = new ArrayList<>();
        tabTitles.add("商业贷款");
        tabTitles.add("公积金贷款");
        tabTitles.add("组合贷款");
        fragments = new ArrayList<>();
        fragments.add(CommercialLoansFragment.newInstance(1));
        fragments.add(CommercialLoansFragment.newInstance(2));
        fragments.add(CombinationFragment.newInstance(3));
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // Setting the offscreen limit to the page count keeps all three calculator pages alive
        // while the user swipes between them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager creates one tab per adapter page, and both lists hold three entries,
        // so every getTabAt index in this loop returns a tab.
        int count = tabTitles.size();
        for (int i = 0; i < count; i ++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(createTabView(tabTitles.get(i), i));
        }
    }

    /**
     * Inflates one tab label. Index 0 gets the highlight colour because the pager starts on that
     * page; every other index gets the plain colour that the listener also uses.
     */
    View createTabView(String name, int index) {
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.my_activity_mortgage_calculator_tab_item, null);
        TextView tvTabName = tabView.findViewById(R.id.tv_tab_name);
        tvTabName.setText(name);
        String color = index == 0 ? "#FFC400" : "#333333";
        tvTabName.setTextColor(Color.parseColor(color));
        return tabView;
    }

    @Override
    public void addListener() {

    }

    /**
     * Recolours only tabs that have a custom view. Reselecting a tab changes nothing.
     */
    void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tvTabName = tabView.findViewById(R.id.tv_tab_name);
                    tvTabName.setTextColor(Color.parseColor("#FFC400"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView tvTabName = tabView.findViewById(R.id.tv_tab_name);
                    tvTabName.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void setData() {
        setTabListener();
    }

    /**
     * Serves pages directly from the given list, and getCount returns 0 for a null list.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragmentList;
        public MyFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }


}
