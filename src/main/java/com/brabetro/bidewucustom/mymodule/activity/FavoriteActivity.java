/*
 * Shows the user's saved houses and saved articles as two fragments that share one container, with
 * a TabLayout choosing which one is visible. `setDefaultFragment` adds both fragments, or reuses
 * them by tag, and shows the house one. `getTabData` then adds one custom TextView tab per string
 * in the tab array. The listener attached in `initTab` restyles tabs as they change and, on
 * selection, calls `tabChange` to show one fragment and hide the other. Both fragment fields must
 * therefore be set before any tab can be selected. The back button is protected by a one-second
 * click guard.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.fragment.FavoriteArticleFragment;
import com.brabetro.bidewucustom.mymodule.fragment.FavoriteHouseFragment;

import java.lang.reflect.Field;

public class FavoriteActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FavoriteActivity";
    private ImageView ivBack;
    private TabLayout tabLayout;
    private FavoriteHouseFragment favoriteHouseFragment;
    private FavoriteArticleFragment favoriteArticleFragment;

    @Override
    public int getLayout() {
        return R.layout.my_activity_favorite;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.my_back);
        tabLayout = findViewById(R.id.my_tabLayout);
        // The listener is attached before any tab exists. The first tab added later can then fire
        // `onTabSelected`, and that call relies on the fragments already being set up.
        initTab();

    }

    public void initTab() {
        // A selected tab's TextView grows to 16 sp bold in yellow, and a deselected one returns to
        // 14 sp normal in dark grey. The single-argument `setTextSize` uses sp, so these sizes
        // match the 14 sp set in `getTabData`.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelectState(tab, true);
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(16);
                    textView.setTextColor(getResources().getColor(R.color.common_yellow_f5bf0a));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelectState(tab, false);
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColor(R.color.my_color_282828));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Only selection switches fragments. The tab position is the index used by `tabChange`
            // (0 for houses, 1 for articles). Any exception is printed and swallowed, so the tab
            // restyle above still happens.
            void setTabSelectState(TabLayout.Tab tab, boolean isSeleted) {
                try {
                    View tabView = tab.getCustomView();
                    if (isSeleted) {
                        int index = tab.getPosition();
                        tabChange(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setData() {
        // Fragments are created before the tabs are added, because adding the first tab may select
        // it and call `tabChange`, which shows and hides both fragment fields.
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
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark).init();
        }
    }

    /**
     * Set on the first click and cleared 1000 ms later by `restoreClickableState`, so any further
     * click in that window returns at once.
     */
    private boolean clicked;

    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        //恢复状态
        restoreClickableState(v);
        if (v.getId() == R.id.my_back) {
            finish();
        }
    }

    private void restoreClickableState(final View v) {
        // Posts to the clicked view's message queue, so the flag is cleared on the UI thread one
        // second after the click.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    private void getTabData() {
        // Each string becomes a wrap-content TextView tab in the unselected style (14 sp, dark
        // grey). Tab order follows the array order, which must line up with the fragment indices
        // in `tabChange`.
        String[] tabs = getResources().getStringArray(R.array.my_favorite_tab);
        for (int i = 0; i < tabs.length; i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(getResources().getColor(R.color.my_color_282828));
            textView.setText(tabs[i]);
            tabLayout.addTab(tabLayout.newTab().setCustomView(textView));

        }


    }

    /**
     * Looks up both fragments by tag first, so a FragmentManager that already holds them does not
     * get duplicates. Only missing fragments are created and added. One transaction then shows
     * houses and hides articles.
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        favoriteHouseFragment = (FavoriteHouseFragment) fm.findFragmentByTag("favorite_house");
        favoriteArticleFragment = (FavoriteArticleFragment) fm.findFragmentByTag("favorite_article");
        if (favoriteHouseFragment == null) {
            favoriteHouseFragment = FavoriteHouseFragment.newInstance("房源");
            transaction.add(R.id.my_fragment_container, favoriteHouseFragment, "favorite_house");
        }
        if (favoriteArticleFragment == null) {
            favoriteArticleFragment = FavoriteArticleFragment.newInstance("文章");
            transaction.add(R.id.my_fragment_container, favoriteArticleFragment, "favorite_article");
        }
        transaction.show(favoriteHouseFragment);
        transaction.hide(favoriteArticleFragment);
        transaction.commit();
    }

    /**
     * Position 0 shows houses and hides articles, and position 1 does the reverse. Any other
     * position commits an empty transaction, which leaves the visibility unchanged.
     */
    private void tabChange(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (position) {
            case 0:
                transaction.show(favoriteHouseFragment);
                transaction.hide(favoriteArticleFragment);
                break;
            case 1:
                transaction.hide(favoriteHouseFragment);
                transaction.show(favoriteArticleFragment);
            default:
                break;
        }
        transaction.commit();

    }

    /**
     * Runs after the next layout pass through `post`. The TabLayout's first child is treated as
     * the strip holding the tab views. For each tab view, reflection reads its private `mTextView`
     * field, and the tab's width is set to that text's width with `padding` pixels of margin on
     * each side. For example, an 80 px label with padding 20 takes 120 px.
     */
    public static void setTabWidth(TabLayout tabLayout, int padding) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到mTabStrip下的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Width is 0 when the text has not been laid out yet. `measure(0, 0)`
                        // passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab的宽度和左右边距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
