/*
 * Pages a set of fragments in a ViewPager. Each fragment stays added to the FragmentManager and is
 * switched between shown and hidden rather than detached, so its view and state survive leaving
 * the visible range.
 */
package com.brabetro.bidewucustom.indexmodule.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FindPagerAdapter extends FragmentPagerAdapter {

    FragmentManager fragmentManager;
    String[] titles;
    ArrayList<Fragment> fragments;

    public FindPagerAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from titles, so fragments must hold at least titles.length entries or
        // getItem throws.
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Undoes the hide from destroyItem when the page comes back. commitAllowingStateLoss lets
        // this commit even after the state has been saved.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//不调用super.destroyItem，只隐藏fragment
        Fragment fragment = fragments.get(position);
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}
