/*
 * Shows a second-hand or rental house list screen. The injected type string picks a house type,
 * and setData adds the matching list fragment under a title bar with a search field, a back button
 * and a message icon. initView reads intent extras and turns price-flag extras into a replacement
 * HouseListRequest stored in the same intent. Each title-bar click saves the fragment's search
 * history before acting. The search field opens a search page for result 2000, whose keyword is
 * shown and passed to the fragment's search. A soft-keyboard listener slides the content up so the
 * fragment's menu stays visible, and a message-count observer drives the dot badge.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.baronzhang.android.router.RouterInjector;
import com.baronzhang.android.router.annotation.inject.Inject;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenAdaptationUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShapeDrawableUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.ArcView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverListener;
import com.brabetro.bidewucustom.commonbusiness.imrong.msgobserver.MsgNumObserverManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.fragment.RentingHouseListFragment;
import com.brabetro.bidewucustom.findmodule.fragment.SecondHandListFragment;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.dot.DotLayout;

/**
 * Only setData sets the fragment fields, and only for the matching house type; every listener
 * checks houseType before touching one.
 */
public class AllHouseListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AllHouseListActivity";

    /**
     * Clickable search field. Its tag holds the real keyword, while its text may show a
     * placeholder.
     */
    private TextView etSearchInput;

    private LinearLayout mCustomSearchTitleBar;
    private ImageView mBack;
    private ImageView mChartView;
    private LinearLayout mLlTitle;
    private View mRoot;
    /**
     * Comes from the IS_SHOW_HISTORY extra and defaults to true; it is handed to the fragment's
     * newInstance.
     */
    private boolean mIsShowHistory = true;
    /**
     * Comes from the is_show_head extra and defaults to false; it is also handed to the fragment's
     * newInstance.
     */
    private boolean mIsShowHead = false;
    private RentingHouseListFragment mRentingHouseListFragment;
    private SecondHandListFragment mSecondHandListFragment;

    @Override
    public int getLayout() {
        // Density adaptation is applied when the layout id is requested, and resetDensity undoes
        // it in onDestroy.
        ScreenAdaptationUtils.adaptDensity(this, 750);

        return R.layout.find_activity_all_housel_list;
    }

    private ArcView mArcView;
    private DotLayout mDotLayout;

    @Override
    public void initView() {
        // Sizes the space view to the status bar so content below it clears the bar, because
        // initImmersionBar turns fitsSystemWindows off.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.space));
        ImmersionBar.with(this).init();
        // Injection fills the type field, which getTypeByEnumName reads just below, so this call
        // must stay before it.
        RouterInjector.inject(this);
        if(getIntent()!=null){
            // Passed unchanged to whichever list fragment setData creates.
            resource = getIntent().getStringExtra("resource");
        }
        mArcView = findViewById(R.id.house_list_bg_view);
        // setData adds a fragment only when this resolves to SECOND_HOUSE or RENT_HOUSE.
        houseType = HouseTypeEnum.getTypeByEnumName(type);
        routerService = new Router(this).create(RouterService.class);
        mRoot = findViewById(R.id.content_root);
        mLlTitle = findViewById(R.id.ll_title);
        mCustomSearchTitleBar = (LinearLayout) findViewById(R.id.find_ll_title_bar);
        //输入框
        etSearchInput = (TextView) findViewById(R.id.find_et_title_search);
        //返回
        mBack = (ImageView) findViewById(R.id.find_iv_title_return);
        // 消息
        mChartView = (ImageView) findViewById(R.id.find_iv_search_message);
        //消息new标识
        mDotLayout = findViewById(R.id.dot_layout);
        // A white-to-white gradient makes the arc background flat white.
        mArcView.setGradientColors(Color.WHITE, Color.WHITE);
        if (getIntent() != null) {
            mIsShowHistory = getIntent().getBooleanExtra("IS_SHOW_HISTORY", true);
            mIsShowHead = getIntent().getBooleanExtra("is_show_head", false);
            // The keyword of a passed-in request is shown in the title and stored as the search
            // tag before any flag request below replaces that request.
            HouseListRequest houseListRequest = (HouseListRequest) getIntent().getSerializableExtra("HouseListRequest");
            if (houseListRequest != null) {
                String keyword = houseListRequest.getKeyword();
                if (!TextUtils.isEmpty(keyword)) {
                    setTitleText(keyword);
                }
            }
            // Each non-empty price flag builds a fresh request, so when several flags are set the
            // last one checked wins. For example, isCutPrice and isMustRob together yield a
            // request with only isMustRob set to 1 and its label in slot 3.
            HouseListRequest request = null;
            if (!TextUtils.isEmpty(getIntent().getStringExtra("isCutPrice"))) {
                request = new HouseListRequest();
                request.getHistoryStr()[3] = "降价房";
                request.setIsCutPrice(1);
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("isLowPrice"))) {
                request = new HouseListRequest();
                request.getHistoryStr()[3] = "捡漏房";
                request.setIsLowPrice(1);
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("isMustRob"))) {
                request = new HouseListRequest();
                request.getHistoryStr()[3] = "抢手房";
                request.setIsMustRob(1);
            }
            // The built request overwrites the HouseListRequest extra in this activity's own
            // intent. When no flag is set, the original extra is left untouched.
            if (request != null) {
                getIntent().putExtra("HouseListRequest", request);
            }
        }
    }

    /**
     * Resolved once in initView and used by every branch that picks a fragment.
     */
    private HouseTypeEnum houseType;

    @Override
    public void setData() {
        // Starts with the dark-on-white title style; setTitleStyle can later switch it to the
        // white style.
        setTitleBlack();
        if (houseType == HouseTypeEnum.SECOND_HOUSE) {
            // Added to content_root, the same view the keyboard listener translates.
            mSecondHandListFragment = SecondHandListFragment.newInstance(HouseTypeEnum.SECOND_HOUSE, mIsShowHistory, mIsShowHead,resource);
            FragmentUtils.addFragment(getSupportFragmentManager(), mSecondHandListFragment, R.id.content_root);

        } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
            mRentingHouseListFragment = RentingHouseListFragment.newInstance(HouseTypeEnum.RENT_HOUSE, mIsShowHistory, mIsShowHead,resource);
            FragmentUtils.addFragment(getSupportFragmentManager(), mRentingHouseListFragment, R.id.content_root);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets a transparent status bar with light font and no system-window fitting;
        // setTitleWhite and setTitleBlack reconfigure it later.
        ImmersionBar.with(this)
                .statusBarColor(R.color.find_common_transparency_b100)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColorInt(Color.WHITE)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any leftover keyboard shift so the content is back at its normal position when
        // the screen resumes.
        if (mRoot.getTranslationY() != 0) {
            mRoot.setTranslationY(0);
        }
    }

    @Override
    public void addListener() {
        // Trace: a keyboard height of 600 and a menu bottom of 450 give heightDifference 150, so
        // content_root animates to translationY -150. With a menu bottom of 700 the difference
        // stays 0 and the content animates back to 0.
        KeyBoardUtils.registerSoftInputChangedListener(this, new KeyBoardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // 软键盘弹出时上移内容，避免遮挡菜单
                try {
                    int menuBottom = 0;
                    int heightDifference;
                    if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                        menuBottom = mSecondHandListFragment.getMenuViewBottom();
                        // When the fragment reports that no offset is needed, the listener returns
                        // without moving anything, so the current translation is kept.
                        if (mSecondHandListFragment.needsKeyboardOffset()) {
                            heightDifference = 0;

                        } else {
                            return;
                        }
                    } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                        menuBottom = mRentingHouseListFragment.getMenuViewBottom();
                        if (mRentingHouseListFragment.needsKeyboardOffset()) {
                            heightDifference = 0;

                        } else {
                            return;
                        }
                    } else {
                        // For other types menuBottom stays 0, so any positive height shifts the
                        // content by the full keyboard height.
                        heightDifference = 0;
                    }


                    if (menuBottom < height) {
                        heightDifference = height - menuBottom;
                    }
                    mRoot.animate().translationY(-heightDifference);
                } catch (Exception e) {
                    // Failures, such as a fragment field that setData never set, are printed and
                    // leave the translation unchanged.
                    e.printStackTrace();
                }
            }
        });
        // Saves search history and hides the keyboard, then goes through onBackPressed, which
        // keeps the screen open if the fragment consumes the back press.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                    mSecondHandListFragment.saveSearchHistory();
                } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                    mRentingHouseListFragment.saveSearchHistory();
                }
                KeyBoardUtils.hideSoftInput(AllHouseListActivity.this);
                onBackPressed();
            }
        });
        mChartView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Other house types keep an empty event name, and the track is still sent.
                String event = "";
                if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                    mSecondHandListFragment.saveSearchHistory();
                    event = "点击事件_二手房列表页_消息";
                } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                    mRentingHouseListFragment.saveSearchHistory();
                    event = "点击事件_租房列表页_消息";
                }
                addTrack(event, "");

                // Opens the conversation screen through the router service created in initView.
                routerService.openConversation();
            }
        });
        etSearchInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String event = "";
                if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                    mSecondHandListFragment.saveSearchHistory();
                    event = "点击事件_二手房列表页_搜索";
                } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                    mRentingHouseListFragment.saveSearchHistory();
                    event = "点击事件_租房列表页_搜索";
                }
                // The keyword comes from the tag, not the text, so the placeholder is never sent
                // as a search term; a null tag gives an empty keyword.
                Object tag = etSearchInput.getTag();
                String keyword = "";
                if (tag != null) {
                    keyword = (String) tag;
                }
                addTrack(event, "点击搜索");
                // Request code 2000 is the one matched in onActivityResult.
                UIManager.getInstance().startSearchAndRecommendForResult(AllHouseListActivity.this, v, 2000, houseType, keyword);
            }
        });

        // Calling notifyObservers right after registering pushes the current count, so the badge
        // is correct without waiting for a new message.
        MsgNumObserverManager.getInstance().addObserver(observerListener);
        MsgNumObserverManager.getInstance().notifyObservers();
    }

    /**
     * Sends a tracking event with an empty city name, the given behavior text and the current
     * operating time.
     */
    void addTrack(String eventName, String operator) {
        ZhuGeTrack.getInstance().trackBean(this,
                new ZhuGeTrackBean
                        .TrackBeanBuilder(eventName)
                        .setCityName("")
                        .setOperantBehavior(operator)
                        .setOperatingTime()
                        .build());
    }

    /**
     * Returns the fragment's handleBackPressed result, or true for other types. True lets
     * onBackPressed finish normally; false means the fragment consumed the press.
     */
    private boolean isShowFilterView() {
        if (houseType == HouseTypeEnum.SECOND_HOUSE) {
            return mSecondHandListFragment.handleBackPressed();
        } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
            return mRentingHouseListFragment.handleBackPressed();
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        // First click sets clicked and schedules its reset; any further click within 1000 ms
        // returns at once.
        if (clicked) {
            return;
        }
        clicked = true;
        restoreClickableState(view);
    }

    @Override
    public void onBackPressed() {
        // History is saved only when the back press reaches the base activity, and only after
        // super.onBackPressed has run.
        if (this.isShowFilterView()) {
            super.onBackPressed();
            if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                mSecondHandListFragment.saveSearchHistory();
            } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                mRentingHouseListFragment.saveSearchHistory();
            }
        }

    }

    private void restoreClickableState(View view) {
        // Posted on the clicked view, so the reset runs on the main thread 1000 ms later.
        view.postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 clicked = false;
                             }
                         }
                , 1000);
    }

    private boolean clicked;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyBoardUtils.unregisterSoftInputChangedListener(this);
        ScreenAdaptationUtils.resetDensity(this);
        MsgNumObserverManager.getInstance().removeObserver(observerListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location permission results are forwarded to PermissionHelper with empty callbacks;
        // other request codes are ignored here.
        switch (requestCode) {
            case PermissionHelper.requestLocation:
                PermissionHelper.getInstance().onPermissionResult(requestCode, grantResults, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
        }
    }

    /**
     * The tag stores the keyword for search clicks and for setTitleBlack's text color, while the
     * text displays it.
     */
    public void setTitleText(String text) {
        etSearchInput.setTag(text);
        etSearchInput.setText(text);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a result for request 2000 that has RESULT_OK and non-null data.
        if (data != null && requestCode == 2000 && resultCode == RESULT_OK) {
            String keyword = data.getStringExtra("KEYWORD");
            // An empty keyword sets the tag to an empty string and shows the placeholder text. The
            // fragment's search is still called with that empty or null keyword.
            if (TextUtils.isEmpty(keyword)) {
                etSearchInput.setTag("");
                etSearchInput.setText("你想住哪里?");
            } else {
                setTitleText(keyword);
            }
            if (houseType == HouseTypeEnum.SECOND_HOUSE) {
                mSecondHandListFragment.search(keyword);
            } else if (houseType == HouseTypeEnum.RENT_HOUSE) {
                mRentingHouseListFragment.search(keyword);
            }
        }
    }

    /**
     * Shows the dot only for a nonzero count and passes the count itself to the layout. Registered
     * in addListener and removed in onDestroy.
     */
    MsgNumObserverListener observerListener = new MsgNumObserverListener() {
        @Override
        public void observerMsgNumUpdate(final int msgNum) {

            mDotLayout.setDot(msgNum != 0, msgNum);

        }
    };
    String resource;
    private RouterService routerService;
    /**
     * Filled from the type extra when injection runs in initView.
     */
    @Inject
    String type;

    /**
     * location must have at least two elements, and index 1 is a window y coordinate. Trace: a
     * title at y 50 with height 100 gives a limit of 160, so y 150 picks the black style and y 200
     * picks the white one.
     */
    public void setTitleStyle(int[] location) {
        try {
            int[] titleLocation = new int[2];

            mLlTitle.getLocationInWindow(titleLocation);
            if (location[1] <= titleLocation[1] + mLlTitle.getMeasuredHeight() + 10) {
                setTitleBlack();
            } else {
                setTitleWhite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setTitleWhite() {
        // Sets a transparent title and status bar with white font, white-tinted message and search
        // icons, and the white back arrow.
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0)
                .flymeOSStatusBarFontColorInt(Color.WHITE)
                .statusBarColor(R.color.transparent)
                .init();
        BitmapDrawable drawable = ShapeDrawableUtils.createTintedBitmapDrawable(this, R.mipmap.zy_zy_zydotim, Color.parseColor("#ffffff"));
        mChartView.setImageDrawable(drawable);
        etSearchInput.setBackgroundResource(R.drawable.shap_search_bg);
        etSearchInput.setTextColor(Color.WHITE);
        mLlTitle.setBackgroundResource(R.color.transparent);
        mBack.setImageResource(R.mipmap.zb_zy_zydotreturn);
        BitmapDrawable searchIcon = ShapeDrawableUtils.createTintedBitmapDrawable(this, R.mipmap.zy_zy_zydotsearch_icon, Color.parseColor("#ffffff"));
        etSearchInput.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);


    }


    public void setTitleBlack() {
        mBack.setImageResource(R.mipmap.find_zy_zy_zydotreturn);
        mChartView.setImageResource(R.mipmap.zy_zy_zydotim);
        mLlTitle.setBackgroundResource(R.color.white);
        etSearchInput.setBackgroundResource(R.drawable.shape_gray_solid_coner_4dp);

        // Text is gray while no keyword tag has been set and dark once setTitleText has stored
        // one. An empty-string tag from onActivityResult also counts as set.
        etSearchInput.setTextColor(Color.parseColor(etSearchInput.getTag() == null ? "#a8a8a8" : "#282828"));
        // Uses a white bar with dark font, falling back to a black bar when dark status-bar font
        // is not supported so the light font stays readable.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0)
                .flymeOSStatusBarFontColorInt(Color.BLACK)
                .statusBarColor(ImmersionBar.isSupportStatusBarDarkFont() ? R.color.white : R.color.black)
                .init();
        etSearchInput.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.zy_zy_zydotsearch_icon),null, null, null);

    }

}
