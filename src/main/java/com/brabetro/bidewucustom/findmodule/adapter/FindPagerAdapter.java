/*
 * Pager adapter that serves a fixed set of fragments with tab titles. The page count comes from
 * the titles array, so titles and fragments must line up index by index, with at least as many
 * fragments as titles. On top of the base behaviour, it shows each fragment when it is
 * instantiated and hides it when it is destroyed, using transactions on the same manager it was
 * given.
 */
package com.brabetro.bidewucustom.findmodule.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FindPagerAdapter extends FragmentPagerAdapter {

    String[] titles;
    ArrayList<Fragment> fragments;
    /**
     * The same manager handed to the base class, kept here for the show and hide transactions.
     */
    FragmentManager fragmentManager;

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
        return  titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // commitAllowingStateLoss lets this commit run even after the host's state has been saved,
        // without throwing; the change may then not be restored with that state.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // 这里利用了父类的destroyItem实现了移除指定位置的fragment
        Fragment fragment = fragments.get(position);
        // The fragment is looked up by position in the list rather than taken from the object
        // argument, so the list must still hold the same fragment at that index.
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

}
