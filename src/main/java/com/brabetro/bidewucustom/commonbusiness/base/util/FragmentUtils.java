package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Fragments added once to a container and switched by show/hide.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds every fragment to the container and shows only the one at showIndex. */
    public static void addFragments(FragmentManager fm, List<? extends Fragment> fragments, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) {
                ft.add(containerId, fragment, fragment.getClass().getName() + i);
            }
            if (i == showIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        commit(fm, ft);
    }

    /**
     * Commits and runs the transaction at once, unless the manager is running one already (a
     * fragment adding its children to its own manager while being added): then it runs right
     * after that one.
     */
    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // already executing transactions: the queued one follows
        }
    }

    public static void add(FragmentManager fm, List<? extends Fragment> fragments, int containerId, int showIndex) {
        addFragments(fm, fragments, containerId, showIndex);
    }

    public static void initFragments(FragmentManager fm, List<? extends Fragment> fragments, int containerId, int showIndex) {
        addFragments(fm, fragments, containerId, showIndex);
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId) {
        if (!fragment.isAdded()) {
            commit(fm, fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName()));
        }
    }

    /** Shows the fragment at index and hides the others of the list. */
    public static void showFragment(int index, List<? extends Fragment> fragments) {
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentManager fm = fragments.get(index).getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded()) {
                if (i == index) {
                    ft.show(fragment);
                } else {
                    ft.hide(fragment);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    public static void switchFragment(int index, List<? extends Fragment> fragments) {
        showFragment(index, fragments);
    }

    public static void showFragment(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    public static void showHide(Fragment show, Fragment hide) {
        FragmentManager fm = show.getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show(show);
        if (hide != show) {
            ft.hide(hide);
        }
        ft.commitAllowingStateLoss();
    }

    public static void removeFragment(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
