/*
 * Shows two followed-content lists, a theme fragment and a column fragment, switched by a
 * TabLayout. setData first calls setDefaultFragment, which reuses the fragments found by tag or
 * adds new ones to one container, with the theme fragment shown. It then calls getTabData, which
 * adds one custom TextView tab for each entry of my_concern_tab. The tab listener is registered in
 * initView, before any tab exists, so adding the first tab selects it and runs tabChange(0) and
 * the bold styling. Tab positions 0 and 1 show one fragment and hide the other. The back button
 * finishes the activity, behind a one-second click lock.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.fragment.ConcernColumnFragment;
import com.brabetro.bidewucustom.mymodule.fragment.ConcernThemeFragment;

import io.reactivex.annotations.Nullable;

/**
 * 我的关注
 **/

public class ConcernActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ConcernActivity";
    /**
     * These fixed tags let setDefaultFragment find fragments the FragmentManager already holds, so
     * it does not add duplicates.
     */
    private static final String TAG_THEME_FRAGMENT = "concern_theme";
    private static final String TAG_COLUMN_FRAGMENT = "concern_column";
    private TabLayout tabLayout;
    private ImageView ivBack;

    /**
     * Set when onClick accepts a click and cleared 1000 ms later by restoreClickableState; while
     * it is true, clicks return at once.
     */
    private boolean clicked;

    /**
     * Both fragments are assigned in setDefaultFragment. tabChange uses them, so
     * setDefaultFragment must run before any tab is selected.
     */
    private ConcernThemeFragment concernThemeFragment;
    private ConcernColumnFragment concernColumnFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public int getLayout() {
        return R.layout.my_activity_concern;
    }

    @Override
    public void initView() {
        ivBack = (ImageView)findViewById(R.id.my_back);
        tabLayout = (TabLayout)findViewById(R.id.my_tabLayout);
        initTab();
    }

    public void initTab(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelectState(tab, true);
                // The custom view is the TextView made in getTabData; the null check skips tabs
                // that have none.
                TextView selectItem = ((TextView) tab.getCustomView());
                if (selectItem != null) {
                    // setTextSize(float) takes sp, while getTabData sets the first size in dip, so
                    // with a font scale other than 1 a tab keeps a different size after it has
                    // been selected once.
                    selectItem.setTextSize(16);
                    selectItem.setTextColor(getResources().getColor(R.color.common_yellow_f5bf0a));
                    selectItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelectState(tab, false);
                TextView selectItem = ((TextView) tab.getCustomView());
                if (selectItem != null) {
                    selectItem.setTextSize(14);
                    selectItem.setTextColor(getResources().getColor(R.color.my_color_282828));
                    selectItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
            // Only a selection switches fragments. Any exception is printed and swallowed, so the
            // text styling in the calling callback still runs.
            void setTabSelectState(TabLayout.Tab tab, boolean selected) {
                try {
                    tab.getCustomView();
                    if (selected) {
                        int position = tab.getPosition();
                        tabChange(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setData() {
        setDefaultFragment();
        getTabData();

    }

    @Override
    public void addListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true,0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true,0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        }

    }

    @Override
    public void onClick(View view) {
        // 如果点击锁还原不可能事件执行
        if (clicked) {
            // A second tap within the lock window is ignored, so it cannot reach finish again.
            return;
        }
        clicked = true;
        restoreClickableState(view);
        int id = view.getId();
        // Only the back icon is registered with this listener, so other ids do nothing.
        if (id == R.id.my_back) {
            finish();
        }
    }

    /**
     * 恢复状态
     * @param view
     */
    private void restoreClickableState(final View view) {
        // Posted on the tapped view; after 1000 ms the lock clears and taps are handled again.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }



    private void getTabData() {
        // One tab is made per array entry; tabChange acts only on positions 0 and 1, so a third
        // entry would switch nothing.
        String[] tabTitles = getResources().getStringArray(R.array.my_concern_tab);
        for (int i=0; i<tabTitles.length; i++) {
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            // The starting size is 14 dip; the selection callbacks later set 16 or 14 in sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            tv.setTextColor(getResources().getColor(R.color.my_color_282828));
            tv.setText(tabTitles[i]);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tv));
        }
    }


    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // findFragmentByTag returns null when no fragment has that tag, and only then is a new one
        // added below.
        concernThemeFragment = (ConcernThemeFragment) getSupportFragmentManager().findFragmentByTag(TAG_THEME_FRAGMENT);
        concernColumnFragment = (ConcernColumnFragment) getSupportFragmentManager().findFragmentByTag(TAG_COLUMN_FRAGMENT);
        if (concernThemeFragment == null) {
            concernThemeFragment = ConcernThemeFragment.newInstance("主题");
            transaction.add(R.id.my_fragment_container, concernThemeFragment, TAG_THEME_FRAGMENT);
        }
        if (concernColumnFragment == null) {
            concernColumnFragment = ConcernColumnFragment.newInstance("栏目");
            transaction.add(R.id.my_fragment_container, concernColumnFragment, TAG_COLUMN_FRAGMENT);
        }
        // The default state matches tab 0, so the automatic first-tab selection leaves the same
        // fragment showing.
        transaction.show(concernThemeFragment);
        transaction.hide(concernColumnFragment);
        // commit schedules the transaction; the transactions from tabChange are queued after it in
        // order.
        transaction.commit();
    }

    private void tabChange(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Showing one fragment and hiding the other inside a single transaction keeps both
        // fragments attached, so their state survives a tab switch.
        switch (position) {
            case 0:
                transaction.show(concernThemeFragment);
                transaction.hide(concernColumnFragment);
                break;

            case 1:
                transaction.hide(concernThemeFragment);
                transaction.show(concernColumnFragment);
                break;

            default:
                break;
        }
        transaction.commit();
    }
}
