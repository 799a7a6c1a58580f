/*
 * Edits the user's house-finding conditions in two tabs, buy and rent, each backed by a fragment
 * in a non-swiping pager. The intent supplies the starting tab, through the request's tab
 * position, plus the isGif and tabIndex flags passed on when submitting. Confirm and reset are
 * delegated to the fragment of the selected tab. When a submit succeeds with isGif set, the form
 * is hidden and a frame animation plays; back is ignored for 6 seconds, after which tapping the
 * animation or pressing back submits again with isGif false.
 */
package com.brabetro.bidewucustom.indexmodule.activity;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.NoScrollViewPager;
import com.brabetro.bidewucustom.commonbusiness.base.view.toolbar.BaseToolbar;
import com.brabetro.bidewucustom.commonbusiness.base.view.toolbar.FindTitleToolbar;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.FindPagerAdapter;
import com.brabetro.bidewucustom.indexmodule.fragment.MyBuyHouseConditionFragment;
import com.brabetro.bidewucustom.indexmodule.fragment.MyRentHouseConditionFragment;
import com.brabetro.bidewucustom.indexmodule.util.AnimationsContainer;

import java.util.ArrayList;

public class MyCustomConditionActivity extends BaseActivity implements ViewPager
        .OnPageChangeListener, View.OnClickListener {

    private FindTitleToolbar mTitleToolbar;
    private TabLayout mTlCondition;
    private NoScrollViewPager mNsvpCondition;
    private Button btConfirm, btReset;
    /**
     * mSelectFragment holds the request's tab position; mSelectPosition is the tab index derived
     * from it.
     */
    private int mSelectPosition,mSelectFragment;
    private ArrayList<Fragment> mFragments;
    private Fragment mBuyHouseConditionFragment;
    private Fragment mRentHouseConditionFragment;
    private PrivateCustomizeRequest mHouseListRequest;
    public final static String POSITION = "-1";
    int tabIndex=0;
    ImageView gifImg;
    boolean isGif;
    private RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    @Override
    public int getLayout() {
        return R.layout.index_activity_search_condition;
    }

    @Override
    public void initView() {
        isGif = getIntent().getBooleanExtra("isGif", false);
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        gifImg = findViewById(R.id.img_gif);
        // The caller must supply this extra, because it is used on the very next line and a
        // missing extra would throw.
        mHouseListRequest = (PrivateCustomizeRequest) getIntent().getSerializableExtra("PrivateCustomizeRequest");
        mSelectFragment = mHouseListRequest.getTabPosition();
        // Maps tab position 0 or 1 to the buy tab (0) and 2 to the rent tab (1). Any other value
        // leaves mSelectPosition at 0.
        if (mSelectFragment == 0 | mSelectFragment == 1) {
            mSelectPosition = 0;
        } else if (mSelectFragment == 2) {
            mSelectPosition = 1;
        }
        mTlCondition = findViewById(R.id.tl_house_condition);
        mNsvpCondition = findViewById(R.id.nsvp_hosue_condition);
        btConfirm = findViewById(R.id.bt_confirm);
        btReset = findViewById(R.id.bt_reset);
        btConfirm.setText("确定");
        mTitleToolbar = findViewById(R.id.common_toolbar);
        mTitleToolbar.setTitle("我的找房条件");
    }

    @Override
    public void setData() {
        String[] titles = {"买房", "租房"};
        initFragments();
        // The pager gets an array of two null titles; the visible labels come from the custom tab
        // views added below.
        mNsvpCondition.setAdapter(new FindPagerAdapter(getSupportFragmentManager(), new String[2],
                mFragments));
        // With two pages, a limit of 1 keeps both fragments alive, which onClick relies on when it
        // calls either one.
        mNsvpCondition.setOffscreenPageLimit(1);
        for (int i = 0; i < titles.length; i++) {
            TextView conditionItem = (TextView) View.inflate(this, R.layout.common_tab_item, null);
            // Only the starting tab is drawn large and bold; onTabSelected and onTabUnselected
            // keep this styling in step afterwards.
            if (i == mSelectPosition) {
                conditionItem.setTextSize(16);
                conditionItem.setTypeface(Typeface.DEFAULT_BOLD);
            }
            conditionItem.setText(titles[i]);
            mTlCondition.addTab(mTlCondition.newTab().setCustomView(conditionItem));
        }
        mTlCondition.getTabAt(mSelectPosition).select();
        mNsvpCondition.setCurrentItem(mSelectPosition);
        // The tab strip is hidden unless the city reports the subway as open; the pager still
        // shows mSelectPosition.
        boolean showTabs=CityManager.getInstance().isSubwayOpen();
        mTlCondition.setVisibility(showTabs?View.VISIBLE:View.GONE);

    }

    private void initFragments() {
        mFragments = new ArrayList<Fragment>();
        mBuyHouseConditionFragment = MyBuyHouseConditionFragment.newInstance("myBuyHouseConditionFragment");
        mRentHouseConditionFragment = MyRentHouseConditionFragment.newInstance
                ("myRentHouseConditionFragment");
        // Index 0 must be the buy fragment and index 1 the rent fragment, matching the tab titles
        // and the casts in onClick and toAticty.
        mFragments.add(mBuyHouseConditionFragment);
        mFragments.add(mRentHouseConditionFragment);
    }

    @Override
    public void addListener() {
        btConfirm.setOnClickListener(this);
        btReset.setOnClickListener(this);
        mNsvpCondition.addOnPageChangeListener(this);
        mTitleToolbar.setOnOptionItemClickListener(new BaseToolbar.OnOptionItemClickListener() {
            @Override
            public void onOptionItemClick(View v) {
                switch (v.getId()) {
                    case R.id.find_back:
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            }
        });
        mTlCondition.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mNsvpCondition.setCurrentItem(tab.getPosition());
                TextView conditionItem = (TextView) tab.getCustomView();
                conditionItem.setTextSize(16);
                conditionItem.setTypeface(Typeface.DEFAULT_BOLD);
                // Choosing buy refreshes the buy fragment's custom tab and reset button. Choosing
                // rent sets the shared request's tab position to 2, while choosing buy leaves that
                // position unchanged.
                if (tab.getPosition() == 0) {
                    ((MyBuyHouseConditionFragment) mBuyHouseConditionFragment)
                            .selectCustomTab();
                    ((MyBuyHouseConditionFragment) mBuyHouseConditionFragment).updateResetButton(2);
                } else {
                    mHouseListRequest.setTabPosition(2);
                    ((MyRentHouseConditionFragment) mRentHouseConditionFragment).updateResetButtonColor(2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView conditionItem = (TextView) tab.getCustomView();
                conditionItem.setTextSize(14);
                conditionItem.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The fragment is picked by the selected tab; the pager follows the tab through
        // onTabSelected, so both point to the same page.
        int position = mTlCondition.getSelectedTabPosition();
        Fragment mFragment = mFragments.get(position);
        if (v.getId() == R.id.bt_confirm) {
            boolean isSuccess = false;
            if (position == 0) {
                isSuccess = ((MyBuyHouseConditionFragment) mFragment).submitCustomize(isGif, tabIndex);
            } else if (position == 1) {
                isSuccess = ((MyRentHouseConditionFragment) mFragment).saveAndSubmitCondition(isGif, tabIndex);
            }
            // The animation plays only when the fragment reports success and the caller asked for
            // it. Otherwise the form stays visible.
            if (isSuccess && isGif) {
                findViewById(R.id.search_ll_parent).setVisibility(View.GONE);
                gifImg.setVisibility(View.VISIBLE);
                startAnimGif();
            }
        } else if (v.getId() == R.id.bt_reset) {
            if (position == 0) {
                ((MyBuyHouseConditionFragment) mFragment).resetConditions();
            } else if (position == 1) {
                ((MyRentHouseConditionFragment) mFragment).resetCondition();
            }
        } else if (v.getId() == R.id.img_gif) {
            // The gif view receives this activity as its click listener only once the handler
            // fires, so taps during playback never get here.
            toAticty();
        }
    }

    void toAticty() {
        // Does nothing unless the animation view is showing. Clearing isGif first means the
        // resubmission asks for no animation and cannot start another one.
        if (gifImg.getVisibility() == View.VISIBLE) {
            isGif = false;
            int position = mTlCondition.getSelectedTabPosition();
            Fragment mFragment = mFragments.get(position);
            if (position == 0) {
                ((MyBuyHouseConditionFragment) mFragment).submitCustomize(isGif, tabIndex);
            } else if (position == 1) {
                ((MyRentHouseConditionFragment) mFragment).saveAndSubmitCondition(isGif, tabIndex);
            }
        }
    }

    /**
     * Any message it receives unlocks back navigation and makes the gif view clickable; only
     * startAnimGif sends one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (gifImg != null) {
                isGifPaly = false;
                gifImg.setOnClickListener(MyCustomConditionActivity.this);
            }
        }
    };
    /**
     * True while the animation blocks navigation: set in startAnimGif and cleared by the handler.
     */
    boolean isGifPaly = false;


    @Override
    public void onBackPressed() {
        // Back is swallowed completely while the animation is locked.
        if (isGifPaly) {
            return;
        }
        // If an animated submit is still pending, this resubmits without the animation before
        // leaving; toAticty does nothing when the gif view is hidden.
        if (isGif) {
            toAticty();
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 1f)
                .fitsSystemWindows(true)
                .init(); //防止系统栏隐藏,视图变形问题
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending unlock message, so the handler never touches views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    void startAnimGif() {
        isGifPaly = true;
        try {
            // The unlock message is queued before the animation is created, so back and tapping
            // are re-enabled after 6 seconds even if creation returns null or throws.
            handler.sendEmptyMessageDelayed(0, 6000L);
            final AnimationsContainer.FramesSequenceAnimation animation = AnimationsContainer.getInstance(R.array.index_ding_zhi_gif, 125).createAnimation(gifImg);
            if (animation != null) {
                animation.start();
            }
        } catch (Exception e) {

        }
    }
}
