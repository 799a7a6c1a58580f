/*
 * Shows one brand hall: a header with logo, name, counts, an expandable description, follow and
 * call buttons, above four tabbed fragment pages. setData reads brandHallId and cityDomain from
 * the intent, builds the pages and custom tabs, then getData requests the brand info. setData uses
 * views found in initView, so initView has to run first. A successful load is kept in mBean, which
 * fills the header and feeds the first page. Share, follow and call clicks do nothing until mBean
 * is set, and follow results update mBean in place and repaint the button through setIsFocuse.
 */
package com.brabetro.bidewucustom.brandmodel.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.bean.BrandFavoriteBean;
import com.brabetro.bidewucustom.brandmodel.bean.BrandInfoBean;
import com.brabetro.bidewucustom.brandmodel.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.brandmodel.fragment.BrandIndexFragment;
import com.brabetro.bidewucustom.brandmodel.fragment.BrandNewsHouseFragment;
import com.brabetro.bidewucustom.brandmodel.fragment.CommunityFragment;
import com.brabetro.bidewucustom.brandmodel.fragment.DynamicFragment;
import com.brabetro.bidewucustom.brandmodel.nio.api.RequestFactory;
import com.brabetro.bidewucustom.findmodule.view.ExpandTextView;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PhoneUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;

import java.util.ArrayList;
import java.util.List;

public class BrandTheoryActivity extends BaseActivity implements View.OnClickListener {
    TabLayout mTabLayout;
    ViewPager mViewPage;
    /**
     * One label per page added in setData; initTab indexes tabs by this array, so it must not be
     * longer than the page list, or getTabAt returns null and initTab throws.
     */
    String[] titles = {"首页", "新房", "小区", "动态"};
    private List<Fragment> fragments;
    /**
     * setData overwrites this with the intent extra, which is null when absent; getData's
     * TextUtils.isEmpty check covers both null and empty.
     */
    String     brandHallId        = "";
    String cityDomain;
    RequestFactory  mRequestFactory;
    /**
     * Brand info from the last successful load; null until then, so every click path that reads it
     * checks for null first.
     */
    BrandInfoBean   mBean;
    TextView tvExpan;
    ExpandTextView tvDesc;
    ImageView imgLogo;
    TextView  tvName;
    TextView  tvNum;
    TextView  tvFavorit;
    TextView  tvCall;
    ImageView imgBg;
    @Override
    protected void initImmersionBar() {
        // Dark status bar text, and fitsSystemWindows(false) lets the layout draw up under the
        // status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.brand_theory_activity;
    }

    /**
     * The expand row and its two divider lines: the lines hide while the description is expanded,
     * and the whole row hides when the text is too short to need collapsing.
     */
    LinearLayout llExpand;
    View         expandLine1;
    View         expandLine2;

    @Override
    public void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.brand_tab);
        mViewPage = (ViewPager) findViewById(R.id.view_pager);
        tvExpan = (TextView) findViewById(R.id.expan_icon_tv);
        tvDesc = (ExpandTextView) findViewById(R.id.desc_tv);
        imgLogo = (ImageView) findViewById(R.id.brand_logo_img);
        tvName = (TextView) findViewById(R.id.brand_name_tv);
        tvNum = (TextView) findViewById(R.id.brand_num_desc_tv);
        tvFavorit = (TextView) findViewById(R.id.brand_favorite_tv);
        tvCall = (TextView) findViewById(R.id.brand_call_tv);
        imgBg = (ImageView) findViewById(R.id.brand_bg_img);
        llExpand = (LinearLayout) findViewById(R.id.expan_ll);
        expandLine1 = findViewById(R.id.expan_v_1);
        expandLine2 = findViewById(R.id.expan_v_2);
        // Created here; getRequestFactory rebuilds it only if it is still null.
        mRequestFactory = new RequestFactory(this);
    }

    @Override
    public void setData() {
        if (getIntent() != null) {
            brandHallId = getIntent().getStringExtra("brandHallId");
            cityDomain = getIntent().getStringExtra("cityDomain");
        }
        // Page order must match titles, and index 0 must stay a BrandIndexFragment because getData
        // casts fragments.get(0) to that type.
        fragments = new ArrayList<>();
        fragments.add(BrandIndexFragment.newInstance());
        fragments.add(BrandNewsHouseFragment.newInstance(brandHallId));
        fragments.add(CommunityFragment.newInstance(brandHallId));
        fragments.add(DynamicFragment.newInstance(brandHallId));
        mViewPage.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // setupWithViewPager creates one tab per adapter page, so initTab has to come after it or
        // getTabAt finds no tabs.
        mTabLayout.setupWithViewPager(mViewPage);
        initTab();
        // Runs last, so the response can reach fragments, which is already filled by this point.
        getData();
    }

    /**
     * Gives every tab a custom view; tab 0 gets the selected look because it is the page shown
     * first.
     */
    void initTab() {
        int len = titles.length;
        for (int i = 0; i < len; i++) {
            mTabLayout.getTabAt(i).setCustomView(setTabLayoutView(titles[i], i));
        }
    }

    /**
     * Inflated with no parent, so the tab sizes it. Index 0 gets 16sp bold yellow with the
     * underline shown; every other index gets 14sp normal grey with the underline INVISIBLE, which
     * keeps its space. The tab listener repeats these values, so a style change must be made in
     * both places.
     */
    View setTabLayoutView(String name, int index) {
        View    view    = LayoutInflater.from(this).inflate(R.layout.brand_header_view_tab_item, null);
        TextView tabname = (TextView) view.findViewById(R.id.tab_name);
        tabname.setText(name);
        tabname.setTextSize(index == 0 ? 16 : 14);
        tabname.setTypeface(Typeface.defaultFromStyle(index == 0 ? Typeface.BOLD : Typeface.NORMAL));
        tabname.setTextColor(Color.parseColor(index == 0 ? "#FFCE2B" : "#999999"));
        view.findViewById(R.id.tab_line).setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public void addListener() {
        // Relies on initTab having set a custom view on every tab; without one, getCustomView
        // returns null and these callbacks throw.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View      view      = tab.getCustomView();
                TextView tabname = (TextView) view.findViewById(R.id.tab_name);
                View     line = view.findViewById(R.id.tab_line);
                tabname.setTextSize(16);
                tabname.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabname.setTextColor(Color.parseColor("#FFCE2B"));
                line.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View      view      = tab.getCustomView();
                TextView tabname = (TextView) view.findViewById(R.id.tab_name);
                View     line = view.findViewById(R.id.tab_line);
                tabname.setTextSize(14);
                tabname.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabname.setTextColor(Color.parseColor("#999999"));
                line.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        findViewById(R.id.ll_finish).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        tvExpan.setOnClickListener(this);
        // The description view reports its expand state here, and the label and divider lines are
        // kept in step with it.
        tvDesc.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (isExpanded) {
                    tvExpan.setText("收起");
                    tvExpan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.brand_up_icon), null);
                    expandLine1.setVisibility(View.INVISIBLE);
                    expandLine2.setVisibility(View.INVISIBLE);
                } else {
                    tvExpan.setText("更多品牌信息");
                    tvExpan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.brand_down_icon), null);
                    expandLine1.setVisibility(View.VISIBLE);
                    expandLine2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChangeStateStart(boolean is) {

            }

            @Override
            public void onNeedCollapse(boolean isCollapse) {
                // The expand row is shown only when the description is long enough to collapse.
                llExpand.setVisibility(isCollapse ? View.VISIBLE : View.GONE);
            }
        });
        tvFavorit.setOnClickListener(this);
        tvCall.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_finish) {
            finish();
        } else if (id == R.id.ll_share) {
            share();
        } else if (id == R.id.expan_icon_tv) {
            // Forwards the label's tap to the description view, so both toggle the same expand
            // state.
            tvDesc.onClick(null);
        } else if (id == R.id.brand_favorite_tv) {
            if (mBean != null) {
                boolean isLogin = UserInfoManager.getInstance().isLogin();
                if (isLogin) {
                    // The current favorite flag picks the request: remove when already followed,
                    // add otherwise.
                    if (mBean.isIsFavorite()) {
                        // 取消关注
                        getRequestFactory().removeFavoriteBrand(brandHallId, new BaseObserver<BrandFavoriteBean>() {
                            @Override
                            protected void onSuccess(BrandFavoriteBean bean) throws Exception {
                                // The flag flips only when the response data equals "success"; any
                                // other reply or a failure leaves the button as it was.
                                if (bean != null && TextUtils.equals(bean.getData(),"success")) {
                                    // Checked again because the callback runs later than the tap.
                                    if(mBean!=null) {
                                        mBean.setIsFavorite(false);
                                        setIsFocuse(mBean.isIsFavorite());
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(ApiException e) throws Exception {
                            }
                        });
                    } else {
                        // 加关注
                        getRequestFactory().addFavoriteBrand(brandHallId, new BaseObserver<BrandFavoriteBean>() {
                            @Override
                            protected void onSuccess(BrandFavoriteBean bean) throws Exception {
                                if (bean != null && TextUtils.equals(bean.getData(),"success")) {
                                    if(mBean!=null) {
                                        mBean.setIsFavorite(true);
                                        setIsFocuse(mBean.isIsFavorite());
                                    }
                                }
                            }

                            @Override
                            protected void onFailure(ApiException e) throws Exception {
                            }
                        });
                    }
                }else{//打开登录页
                    // A tracking default value is set before the login page opens; the follow
                    // request itself is not sent on this path.
                    ZhuGeTrackConstant.defaultValueB="其他";
                    new Router(this).create(RouterService.class).openUserLogin();
                }
            }
        } else if (id == R.id.brand_call_tv) {
            if (mBean != null) {
                // The confirm dialog shows the sell phone as its message; confirming dials that
                // same number and cancelling does nothing.
                MaterialDialogUtil.showConfirmDialogMixed(this, mBean.getSellPhone(),
                        com.brabetro.bidewucustom.commonbusiness.R.string.pickerview_cancel,
                        com.brabetro.bidewucustom.commonbusiness.R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                PhoneUtils.callPhone(mBean.getSellPhone());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        }
    }

    /**
     * Example: true shows "已关注" in grey on the have-focus background; false shows "关注" in yellow
     * on the plain focus background.
     */
    void setIsFocuse(boolean isFocuse) {
        if (tvFavorit != null) {
            tvFavorit.setText(isFocuse ? "已关注" : "关注");
            tvFavorit.setBackgroundResource(isFocuse ? R.drawable.brand_focus_have_bg : R.drawable.brand_focus_bg);
            tvFavorit.setTextColor(Color.parseColor(isFocuse ? "#999999" : "#FFCE2B"));
        }
    }

    void share() {
        if (mBean != null) {
            String shareImage = mBean.getBrandHallLogo();
            // Turns a null logo into "", so the replace below cannot throw; for example a logo url
            // containing "200x200" is shared with "500x400" in its place.
            shareImage = TextUtils.isEmpty(shareImage) ? "" : shareImage;
            // The brand id is joined to "" to turn it into the string both share url helpers take,
            // and cityDomain goes only into the web share url.
            ShareBoardManage.getInstance().showShareBoard(this, ShareBoardManage.ShareType.MINAPP.name(), mBean.getBrandHallName(),
                    mBean.getBrandHallDesc(), shareImage.replace("200x200","500x400"), ShareUrlConstants.getBrandHallShareUrl("" + mBean.getBrandHallId(), cityDomain), ShareUrlConstants.getBrandMiniProgramPath(""+mBean.getBrandHallId()));

        }
    }

    void getData() {
        // With no brand id no request is sent, and the header keeps its layout defaults.
        if (!TextUtils.isEmpty(brandHallId)) {
            getRequestFactory().loadBrandInfo(brandHallId, new BaseObserver<BrandInfoBean>() {
                @Override
                protected void onSuccess(BrandInfoBean bean) throws Exception {
                    if (bean != null) {
                        mBean = bean;
                        if (!TextUtils.isEmpty(mBean.getBrandHallLogo())) {
                            GlideUtils.getInstance().loadRoundImage(BrandTheoryActivity.this, mBean.getBrandHallLogo(), imgLogo, 4);
                        }
                        tvName.setText(mBean.getBrandHallName());
                        // Example: 3 new houses and 5 communities give "新房3个 | 小区5个"; only 5
                        // communities give "小区5个"; both zero give an empty line. The separator is
                        // added only when the first part was written and a community part follows.
                        StringBuffer buffer = new StringBuffer();
                        if (mBean.getNewHouseCount() > 0) {
                            buffer.append("新房");
                            buffer.append(mBean.getNewHouseCount());
                            buffer.append("个");
                        }
                        if (buffer.length() > 0 && mBean.getPlotCount() > 0) {
                            buffer.append(" | ");
                        }
                        if (mBean.getPlotCount() > 0) {
                            buffer.append("小区");
                            buffer.append(mBean.getPlotCount());
                            buffer.append("个");
                        }
                        tvNum.setText(buffer.toString());
                        setIsFocuse(mBean.isIsFavorite());
                        tvDesc.setText(mBean.getBrandHallDesc());
                        Glide.with(BrandTheoryActivity.this).load(mBean.getBackgroundImg()).into(imgBg);
                        // Hands the new house list and news list to the first page, which is why
                        // that page must stay a BrandIndexFragment.
                        if (fragments.size() > 0) {
                            ((BrandIndexFragment) fragments.get(0)).loadData(mBean.getNewHouseList(), mBean.getNewsList());
                        }
                    }
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {

                }
            });
        }
    }

    /**
     * Lazily creates the factory if initView has not set it, so a click that arrives first still
     * gets a usable instance.
     */
    public RequestFactory getRequestFactory() {
        if (mRequestFactory == null) {
            mRequestFactory = new RequestFactory(this);
        }
        return mRequestFactory;
    }

    /**
     * Keeps the same list object as fragments and returns those prebuilt instances rather than
     * creating new ones per position.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> mList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields no pages.
            return mList == null ? 0 : mList.size();
        }
    }
}
