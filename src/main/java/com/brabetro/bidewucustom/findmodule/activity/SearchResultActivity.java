/*
 * Shows search results for a keyword as four tabbed house lists: new, second-hand, rental and
 * community. setData reads the keyword from a HouseListRequest extra, builds the fragments and
 * custom tabs, then asks the server for per-type counts to choose the starting tab. Tab selection
 * drives a non-swiping pager and the tab text style. The fragment order fixes the tab indexes used
 * by the soft-input handler and the map button. A soft-input listener lifts the pager so the
 * current list's filter menu stays above the keyboard, and setTitleHeight collapses or expands the
 * title block according to scroll direction.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.view.NoScrollViewPager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.FindPagerAdapter;
import com.brabetro.bidewucustom.findmodule.bean.HouseCountEntity;
import com.brabetro.bidewucustom.findmodule.fragment.CommunityListFragment;
import com.brabetro.bidewucustom.findmodule.fragment.NewHouseListFragment;
import com.brabetro.bidewucustom.findmodule.fragment.RentingHouseListFragment;
import com.brabetro.bidewucustom.findmodule.fragment.SecondHandListFragment;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.brabetro.bidewucustom.findmodule.view.CustomSearchTitleBar;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {
    private CustomSearchTitleBar mTitleBar;
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private ArrayList<Fragment> mFragments;
    private String[] mTitles;
    private EditText mEtSearchInput;
    private LinearLayout mLlTitle;
    /**
     * Height of the title block measured after layout, and 0 until then. setTitleHeight uses it as
     * the collapse distance.
     */
    private int measuredHeight;
    /**
     * Created on the first map-button click and reused after that.
     */
    RouterService mRouterService;

    @Override
    public int getLayout() {
        return R.layout.find_activity_search_result;
    }

    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.titlebar);
        mTabLayout = (TabLayout) findViewById(R.id.find_tl_search_result);
        mViewPager = (NoScrollViewPager) findViewById(R.id.find_vp_search_result);
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title);
        mTitleBar.setActivityID(HouseTypeEnum.HOME_PAGE);
        mEtSearchInput = mTitleBar.findViewById(R.id.find_et_title_search);
        // Posting defers the read until after the layout pass; reading it immediately in initView
        // would give 0.
        mLlTitle.post(new Runnable() {
            @Override
            public void run() {
                measuredHeight = mLlTitle.getMeasuredHeight();
            }
        });
    }

    /**
     * Reset at the start of each setData. It feeds both the count request and the tracking event.
     */
    String keyword = "";

    @Override
    public void setData() {
        keyword = "";
        if (getIntent() != null) {
            // Without the extra or a request, the keyword stays "" and the counts are requested
            // for an empty keyword. The title text is only replaced when the keyword is non-empty.
            HouseListRequest request = (HouseListRequest) getIntent().getSerializableExtra("HouseListRequest");
            if (request != null) {
                keyword = request.getKeyword();
                if (!TextUtils.isEmpty(keyword)) {
                    mTitleBar.setTitleText(keyword);
                }
            }
        }
        // Tabs must exist before the count callbacks, which select tabs by index.
        initFragments();
        // 跳转默认tab
        new RequestFactory(this).fetchHouseCount(keyword, new BaseObserver<HouseCountEntity>() {
            @Override
            protected void onSuccess(HouseCountEntity houseCountEntity) throws Exception {

                int newCount = houseCountEntity.getNewHouseCount();
                int esfCount = houseCountEntity.getEsfHouseCount();
                int rentCount = houseCountEntity.getRentHouseCount();
                int businessCount = houseCountEntity.getPlotHouseCount();
                // The result number is the sum of the four counts as a string, e.g. 3+0+5+2 gives
                // "10".
                ZhuGeTrack.getInstance().trackBean(SearchResultActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_搜索_搜索")
                        .setOperatingTime()
                        .setKeyWord(keyword)
                        .setResultNum(newCount + esfCount + rentCount + businessCount + "")
                        .setCityName("")
                        .build());

                // The first type with a non-zero count wins, in tab order. Example: counts 0, 0,
                // 4, 1 select tab 2, the rental list. If all counts are zero, tab 0 is selected.
                if (newCount != 0) {
                    mTabLayout.getTabAt(0).select();
                } else if (esfCount != 0) {
                    mTabLayout.getTabAt(1).select();
                } else if (rentCount != 0) {
                    mTabLayout.getTabAt(2).select();
                } else if (businessCount != 0) {
                    mTabLayout.getTabAt(3).select();
                } else {
                    mTabLayout.getTabAt(0).select();
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // When the request fails, the first tab is used.
                mTabLayout.getTabAt(0).select();
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                // After the base error handling runs, the page also falls back to the first tab.
                super.onCodeError(codeErrorBean);
                mTabLayout.getTabAt(0).select();
            }
        });


    }

    private void initFragments() {
        // The array needs at least four entries, since indexes 0 and 3 are read here and one tab
        // is added per entry.
        mTitles = getResources().getStringArray(R.array.find_search_house_type);
        mFragments = new ArrayList<>();
        mFragments.add(NewHouseListFragment.newInstance(mTitles[0], "综合搜索列表"));
        mFragments.add(SecondHandListFragment.newInstance(HouseTypeEnum.SECOND_HOUSE, false, "综合搜索列表"));
        mFragments.add(RentingHouseListFragment.newInstance(HouseTypeEnum.RENT_HOUSE, false, "综合搜索列表"));
        mFragments.add(CommunityListFragment.newInstance(mTitles[3]));

        // The adapter gets an empty four-slot title array; visible titles come from the custom tab
        // views instead.
        FindPagerAdapter adapter = new FindPagerAdapter(getSupportFragmentManager(), new String[4], mFragments);
        mViewPager.setAdapter(adapter);
        // A limit of 3 lets all four pages stay alive, so switching tabs does not rebuild a list.
        mViewPager.setOffscreenPageLimit(3);

        for (int i = 0; i < mTitles.length; i++) {
            TextView textView = (TextView) View.inflate(this, R.layout.common_tab_item, null);
            // The first tab gets the selected style directly here, matching the 16 sp bold set in
            // onTabSelected.
            if (i == 0) {
                textView.setTextSize(16);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            textView.setText(mTitles[i]);
            // Tabs are added by hand rather than linked to the pager; onTabSelected moves the
            // pager to the same index.
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(textView));
        }
    }

    @Override
    public void addListener() {

        KeyBoardUtils.addSoftInputListener(this, new KeyBoardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                try {
                    int offset = 0;
                    int currentItem = mTabLayout.getSelectedTabPosition();
                    if (currentItem == 0) {
                        int menuBottom = ((NewHouseListFragment) mFragments.get(currentItem)).getFilterMenuBottom();
                        // Example: keyboard height 800 and menu bottom 600 give offset 200, so the
                        // pager moves up 200 px. A menu bottom of 900 leaves the offset at 0,
                        // which moves the pager back down.
                        offset = menuBottom < height ? height - menuBottom : offset;
                    } else if (currentItem == 1) {
                        int menuBottom = ((SecondHandListFragment) mFragments.get(currentItem)).getMenuViewBottom();
                        offset = menuBottom < height ? height - menuBottom : offset;
                    } else if (currentItem == 2) {
                        int menuBottom = ((RentingHouseListFragment) mFragments.get(currentItem)).getMenuViewBottom();
                        offset = menuBottom < height ? height - menuBottom : offset;
                    } else if (currentItem == 3) {
                        int menuBottom = ((CommunityListFragment) mFragments.get(currentItem)).getFilterMenuBottom();
                        offset = menuBottom < height ? height - menuBottom : offset;
                    }
                    // Only the pager is animated; the title block and tabs stay in place.
                    findViewById(R.id.find_vp_search_result).animate().translationY(-offset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());

                // The cast holds because every tab was built with a TextView custom view in
                // initFragments.
                TextView customView = (TextView) tab.getCustomView();
                customView.setTextSize(16);
                customView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView customView = (TextView) tab.getCustomView();
                customView.setTextSize(14);
                customView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mEtSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the search field opens the search-and-recommend page as the home-page
                // entry instead of editing in place.
                UIManager.getInstance().startSearchAndRecommend(SearchResultActivity.this, view, HouseTypeEnum.HOME_PAGE);
            }
        });
        findViewById(R.id.tv_title_map).setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarDarkFont(true, 1f).fitsSystemWindows(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the soft-input listener added in addListener, so it no longer reaches this
        // activity after destroy.
        KeyBoardUtils.removeSoftInputListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only location permission results are passed on to PermissionHelper.
        if (requestCode == PermissionHelper.requestLocation) {
            PermissionHelper.getInstance().onPermissionResult(requestCode, grantResults, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {

                }
            });

        }

    }

    /**
     * Scrolling up (dy < 0) expands and scrolling down (dy > 0) collapses, but only when the title
     * is fully at the opposite end. Calls during an animation therefore do not restart it.
     * Example: height 120 and padding 0 with dy 5 animates from 0 to -120. A dy of 0 does nothing.
     */
    public void setTitleHeight(int dy) {

        if (dy < 0) {
            if (mLlTitle.getPaddingTop() == -measuredHeight) {
                startAnim(-measuredHeight, 0);
            }
        } else if (dy > 0) {
            if (mLlTitle.getPaddingTop() == 0) {
                startAnim(0, -measuredHeight);
            }
        }
    }

    /**
     * Over 300 ms each frame sets the same value as both top padding and translationY, so at
     * -measuredHeight the block is pulled fully above its slot.
     */
    private void startAnim(int start, int end) {
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                mLlTitle.setPadding(0, animatedValue, 0, 0);
                mLlTitle.requestLayout();
                mLlTitle.setTranslationY(animatedValue);
            }
        });
        anim.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_map) {
            // The map opened depends on the selected tab. The size and instanceof checks make sure
            // the fragment can be cast before its filterData is read.
            int i = mTabLayout.getSelectedTabPosition();

            if (mRouterService == null) {
                Router router = new Router(this);
                mRouterService = router.create(RouterService.class);
            }
            switch (i) {
                //新房地图
                case 0:
                    if (mFragments.size() > 0 && mFragments.get(0) instanceof NewHouseListFragment) {
                        mRouterService.openMapHouseFilter(HouseTypeEnum.NEW_HOUSE.name(), ((NewHouseListFragment) mFragments.get(0)).filterData, "其他");
                    }
                    break;
                //二手房地图
                case 1:
                    if (mFragments.size() > 1 && mFragments.get(1) instanceof SecondHandListFragment) {
                        mRouterService.openMapHouseFilter(HouseTypeEnum.SECOND_HOUSE.name(), ((SecondHandListFragment) mFragments.get(1)).filterData, "其他");
                    }
                    break;
                //租房地图
                case 2:
                    if (mFragments.size() > 2 && mFragments.get(2) instanceof RentingHouseListFragment) {
                        mRouterService.openMapHouseFilter(HouseTypeEnum.RENT_HOUSE.name(), ((RentingHouseListFragment) mFragments.get(2)).filterData, "其他");
                    }
                    break;
                //小区地图
                case 3:
                    // The community tab passes no filter data and opens the finder with the
                    // second-hand house type.
                    mRouterService.openMapHouseFinderByType(HouseTypeEnum.SECOND_HOUSE.name(), "其他");
                    break;
            }
        }
    }
}
