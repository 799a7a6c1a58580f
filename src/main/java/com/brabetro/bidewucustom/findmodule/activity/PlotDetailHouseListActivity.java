/*
 * Shows a plot's house listings as a tabbed pager, with one page per room count for second-hand
 * houses or one page per category for rentals. initView reads the type, title and plot id from the
 * intent and builds the header title, and setData then picks one of two count requests based on
 * that type. On success the callback builds matching fragment and title lists and installs them in
 * a FragmentPagerAdapter. It then links the TabLayout to the ViewPager, and initTab swaps each tab
 * for a styled TextView. The selection listener from addListener restyles tabs later, so it and
 * initTab must keep the same sizes, colors and weights.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailHouseResponse;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailRentHouseNumResponse;
import com.brabetro.bidewucustom.findmodule.fragment.PlotDetailHouseFragment;
import com.brabetro.bidewucustom.findmodule.fragment.PlotDetailRentHouseFragment;
import com.brabetro.bidewucustom.findmodule.nio.api.RequestFactory;

import java.util.ArrayList;
import java.util.List;

public class PlotDetailHouseListActivity extends BaseActivity implements View.OnClickListener {

    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Listing kind from the intent. 1 adds the second-hand suffix and requests sale counts, and 2
     * adds the rental suffix and requests rental counts. Any other value, including the default 0,
     * adds no suffix and sends no request, so the pager gets no pages.
     */
    int mType = 0;
    /**
     * Plot id from the intent, 0 when the extra is absent; it is sent as a string in both requests
     * and passed to every page fragment.
     */
    int mPlotId;

    RequestFactory mRequestFactory;

    TextView titleTv;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.find_common_white_ffffff)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.find_activity_plot_detail_house_list;
    }

    @Override
    public void initView() {
        titleTv = (TextView) findViewById(R.id.find_plot_detail_house_title_tv);
        mType = getIntent().getIntExtra("type", 0);

        tabLayout = (TabLayout) findViewById(R.id.plot_detail_house_tab);
        viewPager = (ViewPager) findViewById(R.id.plot_detail_house_view_page);
        StringBuilder stringBuilder = new StringBuilder();
        // The title extra is appended as is, so a missing extra appends the text null, as
        // StringBuilder does for a null String; for example, title X with type 2 gives "X 租房".
        stringBuilder.append(getIntent().getStringExtra("title"));
        switch (mType) {
            case 1:
                stringBuilder.append(" 二手房");
                break;
            case 2:
                stringBuilder.append(" 租房");
                break;
            default:
                break;
        }

        mPlotId = getIntent().getIntExtra("plotId", 0);
        titleTv.setText(stringBuilder.toString());
        // Created here because both count requests started from setData use it.
        mRequestFactory = new RequestFactory(this);

    }

    @Override
    public void setData() {
        switch (mType) {
            case 1:
                getPlotHouseNum();
                break;
            case 2:
                getPlotRentHouseNum();
                break;
            default:
                break;
        }
    }

    @Override
    public void addListener() {
        findViewById(R.id.find_rent_detail_close_icon).setOnClickListener(this);
        // Relies on initView having already assigned tabLayout. These styles mirror initTab:
        // selected tabs are 16sp, bold and yellow, and unselected tabs are 14sp, normal and dark.
        // Tabs without a custom TextView are left untouched.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(16);
                    textView.setTextColor(getResources().getColor(R.color.find_common_yellow_f5bf0a));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(14);
                    textView.setTextColor(getResources().getColor(R.color.find_text_282828));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.find_rent_detail_close_icon) {
            finish();
        }
    }

    /**
     * Pages come only from the given fragment list. getPageTitle is not overridden, so tab text
     * comes from the custom views that initTab installs rather than from page titles.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> mList;
        List<String> mTitleList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> mList,
                                      List<String> mTitleList) {
            super(fm);
            this.mList = mList;
            this.mTitleList = mTitleList;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }


        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return mList == null ? 0 : mList.size();
        }
    }

    void getPlotHouseNum() {
        mRequestFactory.fetchPlotSellHouseList(mPlotId + "", new BaseObserver<PlotDetailHouseResponse>() {
            @Override
            protected void onSuccess(PlotDetailHouseResponse data) throws Exception {
                // A null body or null room list leaves the pager as it was, while an empty room
                // list still yields the single total tab.
                if (data != null && data.getRooms() != null) {
                    List<Fragment> list = new ArrayList<>();
                    List<String> titleList = new ArrayList<>();
                    // The first page covers the whole plot with room value "0" and the total
                    // count, and each room entry then adds one tab and one fragment in response
                    // order. For example, totalCount 8 with rooms 2 (count 5) and 3 (count 3)
                    // gives tabs 全部(8), 2居(5), 3居(3) backed by filters "0", "2", "3".
                    titleList.add("全部(" + data.getTotalCount() + ")");
                    list.add(PlotDetailHouseFragment.newInstance(mPlotId, "0"));
                    for (PlotDetailHouseResponse.RoomsBean temp : data.getRooms()) {
                        titleList.add(temp.getRoom() + "居(" + temp.getCount() + ")");
                        list.add(PlotDetailHouseFragment.newInstance(mPlotId, temp.getRoom()));
                    }
                    MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list, titleList);
                    viewPager.setAdapter(adapter);
                    // setupWithViewPager creates one tab per adapter page, so the tab count equals
                    // titleList's size when initTab runs.
                    tabLayout.setupWithViewPager(viewPager);
                    initTab(titleList);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    void getPlotRentHouseNum() {
        mRequestFactory.fetchPlotRentHouseCount(mPlotId + "", new BaseObserver<PlotDetailRentHouseNumResponse>() {
            @Override
            protected void onSuccess(PlotDetailRentHouseNumResponse data) throws Exception {
                if (data != null && data.getData() != null) {
                    List<Fragment> list = new ArrayList<>();
                    List<String> titleList = new ArrayList<>();
                    // Same structure as the sale branch, but each page is filtered by an int rent
                    // sign, with 0 on the first page. Labels use the category name, e.g. a
                    // category named A with num 4 gives the tab A(4).
                    titleList.add("全部(" + data.getTotalNum() + ")");
                    list.add(PlotDetailRentHouseFragment.newInstance(mPlotId, 0));
                    for (PlotDetailRentHouseNumResponse.DataBean temp : data.getData()) {
                        titleList.add(temp.getRentSignName() + "(" + temp.getNum() + ")");
                        list.add(PlotDetailRentHouseFragment.newInstance(mPlotId, temp.getRentSign()));
                    }
                    MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list, titleList);
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                    initTab(titleList);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }
        });
    }

    /**
     * Must run after setupWithViewPager, because getTabAt(i) returns a tab only for indexes below
     * the tab count. Index 0 gets the selected style and the rest get the unselected style, which
     * must stay in step with the listener in addListener.
     */
    void initTab(List<String> titleList) {
        int size = titleList.size();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView textView = new TextView(this);
            textView.setTextSize(i == 0 ? 16 : 14);
            textView.setTypeface(Typeface.defaultFromStyle(i == 0 ? Typeface.BOLD : Typeface.NORMAL));
            textView.setTextColor(getResources().getColor(i == 0 ? R.color.find_common_yellow_f5bf0a : R.color.find_text_282828));
            textView.setText(titleList.get(i));
            tab.setCustomView(textView);
        }
    }
}
