/*
 * Two-tab screen that switches one container between two HouseFragment instances by show and hide.
 * Tab 0 maps to newInstance(1), tagged house_down, and tab 1 to newInstance(2), tagged house_up.
 * initView reads type from the intent, sets up the action bar (its right button opens favorites
 * through RouterService), then calls initTab. initTab registers the tab listener before adding
 * fragments and tabs, so selections made while tabs are added reach tabChange. Every finish clears
 * the message badge count through MsgNumUtil.
 */
package com.brabetro.bidewucustom.immodule.activity;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumUtil;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.fragment.HouseFragment;
import com.brabetro.bidewucustom.immodule.view.IMActionBar;

/**
 * 房源动态
 */
public class NewSellHouseActivity extends BaseActivity {
    private TabLayout tabLayout;
    IMActionBar bar;
    HouseFragment upFragment, downFragment;
    ImmersionBar mImmersionBar;
    RouterService routerService;
    /**
     * type=2 时默认选中"同类上新"标签
     */
    int type = 0;
    @Override
    public int getLayout() {
        return R.layout.im_activity_house_tablayout;
    }

    @Override
    public void initView() {
        bar = (IMActionBar) findViewById(R.id.im_bar);
        tabLayout = (TabLayout) findViewById(R.id.im_house_tabLayout);

        // A missing extra defaults to 1, so only an explicit 2 changes which tab starts selected.
        type = getIntent().getIntExtra("type", 1);
        initBar();
        initTab();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true).init();
        } else {
            mImmersionBar.init();
        }
        mImmersionBar.statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    void initBar() {
        // Built here and used by the right bar button to open the favorites page.
        routerService = new Router(this).create(RouterService.class);
        bar.setTitile("房源动态");
        bar.setRightRes("收藏的房源");
        bar.setBarClickListener(new IMActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
                routerService.openFavorite();
            }
        });
    }

    void initTab() {
        // Registered before getTabData adds the tabs, so the initial selection fires
        // onTabSelected, which switches fragments and styles the label. The single-argument
        // setTextSize calls below use sp units, while getTabData sets the starting size in dip.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelectState(tab, true);
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(16);
                    textView.setTextColor(getResources().getColor(R.color.im_color_f5bf0a));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelectState(tab, false);
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColor(R.color.im_color_282828));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Only a selection calls tabChange with the tab's position; any exception is printed
            // rather than thrown.
            void setTabSelectState(TabLayout.Tab tab, boolean isSelect) {
                try {
                    tab.getCustomView();
                    if (isSelect) {
                        tabChange(tab.getPosition());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setDefaultFragment();
        getTabData();
    }


    /**
     * Fragments are looked up by tag first, so instances the FragmentManager restored after
     * recreation are reused instead of being added twice. The down fragment starts visible.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        downFragment = (HouseFragment) fm.findFragmentByTag("house_down");
        upFragment = (HouseFragment) fm.findFragmentByTag("house_up");
        if (downFragment == null) {
            downFragment = HouseFragment.newInstance(1);
            transaction.add(R.id.my_fragment_container, downFragment, "house_down");
        }
        if (upFragment == null) {
            upFragment = HouseFragment.newInstance(2);
            transaction.add(R.id.my_fragment_container, upFragment, "house_up");
        }
        transaction.show(downFragment);
        transaction.hide(upFragment);
        transaction.commit();
    }

    /**
     * Positions other than 0 or 1 commit an empty transaction, leaving the visible fragment
     * unchanged.
     */
    private void tabChange(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (i) {
            case 0:
                transaction.show(downFragment);
                transaction.hide(upFragment);

                break;

            case 1:
                transaction.hide(downFragment);
                transaction.show(upFragment);

                break;
        }
        transaction.commit();
    }

    private void getTabData() {
        String[] stringArray = new String[]{"下架变价", "同类上新"};
        for (int i = 0; i < stringArray.length; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(getResources().getColor(R.color.im_color_282828));
            textView.setText(stringArray[i]);

            // With type 2, each addTab(tab, true) selects the new tab. Tab 0 is selected
            // (tabChange(0)), then tab 1 takes over (tabChange(1)), so the up fragment ends
            // visible. Otherwise TabLayout selects only the first tab added when none is selected
            // yet, leaving tab 0 and the down fragment.
            if (type == 2) {
                TabLayout.Tab tab = tabLayout.newTab().setCustomView(textView);
                tabLayout.addTab(tab, true);
            } else {
                TabLayout.Tab tab = tabLayout.newTab().setCustomView(textView);
                tabLayout.addTab(tab);
            }
        }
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
        // Released here because mImmersionBar was created in initImmersionBar.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }


    @Override
    public void finish() {
        // Placed in finish, so the badge clears on every exit that calls it, including the bar's
        // left button.
        MsgNumUtil.getInstance().clearBadgeCount();
        super.finish();
    }
}
