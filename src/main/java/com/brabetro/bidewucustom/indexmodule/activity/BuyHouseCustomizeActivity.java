/*
 * Shows a screen of second-hand sale listings matched to a PrivateCustomizeRequest, topped by a
 * fixed stack of header views (summary, map and further panels). initView takes the request from
 * the intent and forces page 1, page size 10 and the current city. It then builds the adapter and
 * header views. setData posts the first fetch and later binds the request to every header. Editing
 * goes through MyCustomConditionActivity, and any result that carries a request clears the list
 * and starts paging again. A scroll listener compares the window positions of the title bar and
 * header views to drive the title colours, the sticky condition bar and the top button. mTotalNum
 * and mCurrentNum are shared by the fetch callbacks, the footer's load-more listener and
 * setSeeMoreData.
 */
package com.brabetro.bidewucustom.indexmodule.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenAdaptationUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.CustomizeLinearLayoutManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.ReboundReyclerView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.NewHouseCustomizeAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.SaveReportRes;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;
import com.brabetro.bidewucustom.indexmodule.view.customize.BaseCustomizeView;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeHead1View;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeHead4View;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeHead5View;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeHead6View;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeHead7View;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeHead8View;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeHead9View;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeMapView;

import java.util.ArrayList;

/**
 * 私人定制页（买房、租房）
 */
public class BuyHouseCustomizeActivity extends BaseActivity {

    /**
     * Extra key for the request. It is read from the launching intent, sent to
     * MyCustomConditionActivity and read back from its result.
     */
    public static final String PRIVATECUSTOMIZEREQUEST = "PrivateCustomizeRequest";
    ImageView mImgRight;
    LinearLayout llTop;

    private ConstraintLayout mClTitl;
    LinearLayout llBarLayout;

    private ImageView mIvBack;

    protected TextView mTvTitle;
    private ImageView mIvBannar;
    private ImageView mIvCustomize;
    private TextView mTvCustomize;
    protected ConstraintLayout mClCustomize;

    private View mFootView;
    protected ReboundReyclerView mRecyclerview;
    protected TextView mTvBottom;

    protected ImageButton mBtTop;
    protected NewHouseCustomizeAdapter handHouselistAdapter;
    protected PrivateCustomizeRequest mCustomizeRequest = new PrivateCustomizeRequest();
    /**
     * -1 means no response has arrived yet. It is set again to -1 whenever a new request is
     * applied, so load-more and setSeeMoreData start from scratch.
     */
    protected int mTotalNum = -1;
    /**
     * Number of rows held by the adapter after the last successful fetch, not a page count.
     */
    protected int mCurrentNum = 0;
    String dingzhiUrl;
    /**
     * Order matters: the scroll listener treats index 1 as the map header, index 2 as head4 and
     * the last entry as the bottom of the header block.
     */
    protected ArrayList<BaseCustomizeView> mHeadView = new ArrayList<>();
    int tabIndex = 0;
    protected CustomizeHead1View newHouseCustomizeHead1View;
    private CustomizeHead6View newHouseCustomizeHead6View;
    protected CustomizeHead7View mNewHouseCustomizeHead7View;
    protected RouterService mRouterService;
    /**
     * Set to false in initHeadAndFooterData. It decides whether tab position 2 or 1 is written
     * into the request before the editor opens, and whether the head6 listener is attached.
     */
    protected boolean isRemntType;
    private CustomizeLinearLayoutManager customizeLinearLayoutManager;
    protected RequestFactory requestFactory;
    /**
     * While true, the top button and llTop only scroll the list. It turns false in initView when
     * dingzhiUrl is non-empty, and then a tap opens that URL instead.
     */
    boolean isRecommended = true;
    String source;
    /**
     * 屏幕宽度
     */
    int screenWidth = 0;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true, 0f)
                .flymeOSStatusBarFontColorInt(0)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public int getLayout() {
        // Adapts density to a 750-wide design before the layout is inflated. onDestroy resets it.
        ScreenAdaptationUtils.adaptDensity(this, 750f);
        return R.layout.index_activity_house_customize;
    }

    @Override
    public void initView() {
        // tabIndex is sent to the condition editor and used to reopen the main page on back.
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        source = getIntent().getStringExtra("source");
        mBtTop = findViewById(R.id.bt_top);
        mImgRight = findViewById(R.id.bt_top_right);
        llTop = findViewById(R.id.ll_top);
        screenWidth = ScreenUtils.getScreenWidth(this);
        mFootView = View.inflate(this, R.layout.index_layout_house_customize_bottom, null);
        mTvBottom = mFootView.findViewById(R.id.bt_bottom);
        mIvBannar = findViewById(R.id.iv_bannar);
        mRecyclerview = findViewById(R.id.recyclerview);

        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        llBarLayout = findViewById(R.id.ll_title);
        mClTitl = findViewById(R.id.cl_title);
        mTvCustomize = findViewById(R.id.tv_customize_condition);
        mIvCustomize = findViewById(R.id.iv_customize);
        mClCustomize = findViewById(R.id.ll_filter_cndition);
        mRouterService = new Router(this).create(RouterService.class);
        requestFactory = new RequestFactory(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.space));
        ImmersionBar.with(this).init();

        // An incoming request replaces the default one, but its paging fields and city are
        // overwritten just below.
        PrivateCustomizeRequest customizeRequest = (PrivateCustomizeRequest) getIntent().getSerializableExtra(PRIVATECUSTOMIZEREQUEST);
        if (customizeRequest != null) {
            mCustomizeRequest = customizeRequest;
        }
        // A page size of 10 is what the thresholds of 10 in setSeeMoreData compare against.
        mCustomizeRequest.setPageNum(1);
        mCustomizeRequest.setPageSize(10);
        mCustomizeRequest.setCity(CityManager.getInstance().getCityId());
        initCustomizeCondition();
        // Tab position 2 selects the rent title and banner; any other value selects the buy
        // variants.
        mTvTitle.setText(mCustomizeRequest.getTabPosition() == 2 ? "您的私人定制(租房)" : "您的私人定制(买房)");
        mIvBannar.setBackgroundResource(mCustomizeRequest.getTabPosition() == 2 ? R.mipmap.index_yz_zs_zydotbanner_background : R.mipmap.index_yz_ze_zydotbanner_background);
        customizeLinearLayoutManager = new CustomizeLinearLayoutManager(this);
        mRecyclerview.setLayoutManager(customizeLinearLayoutManager);
        handHouselistAdapter = new NewHouseCustomizeAdapter();
        mRecyclerview.setAdapter(handHouselistAdapter);
        // The adapter is bound to the RecyclerView so that disableLoadMoreIfNotFullPage and
        // load-more can work on it.
        handHouselistAdapter.bindToRecyclerView(mRecyclerview);
        handHouselistAdapter.disableLoadMoreIfNotFullPage();
        // Load-more fires once the list is within 3 items of its end.
        handHouselistAdapter.setPreLoadNumber(3);
        // The footer is the "see all" entry. setSeeMoreData shows it and tapping it switches on
        // load-more.
        handHouselistAdapter.setFooterView(mFootView);

        // Must run after the adapter exists, because it adds each header view to
        // handHouselistAdapter.
        initHeadAndFooterData();
        if (CityManager.getInstance().getConditionData(HouseTypeEnum.SECOND_HOUSE) != null) {
            mCustomizeRequest.getTabPosition();
        }

        // With a non-empty dingzhiUrl, the top button moves 75dp up and switches to the
        // URL-opening icon, and the right image is shown.
        if (!TextUtils.isEmpty(dingzhiUrl)) {
            ((RelativeLayout.LayoutParams) llTop.getLayoutParams()).setMargins(0, 0, 0, SizeUtils.dp2px(75f));
            isRecommended = false;
            mBtTop.setImageResource(R.mipmap.index_buy_house_ding_icon);
            mImgRight.setVisibility(View.VISIBLE);
        }
        addExposureTrack();
    }

    @Override
    public void setData() {
        // Posting queues the first page request behind pending UI work, so it runs after
        // initialization finishes.
        mRecyclerview.post(new Runnable() {
            @Override
            public void run() {
                //1:买房 2：租房
                if (mCustomizeRequest.getTabPosition() == 2) {
                }
                getHouseData();
            }
        });


        // Headers receive the request 500 ms later. onActivityResult binds them at once instead.
        mRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (BaseCustomizeView view : mHeadView) {
                    view.bindRequest(mCustomizeRequest);
                }
            }
        }, 500);
    }


    @Override
    public void addListener() {

        // Load-more stays off until the footer is tapped, so only the first page of 10 is shown
        // before that. Example: total 25 gives fetches of 10, 20 and 25, and at 25 the counts
        // match and loadMoreEnd is called.
        mFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFootView.setVisibility(View.GONE);
                handHouselistAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (mTotalNum != mCurrentNum) {
                            mCustomizeRequest.setPageNum(mCustomizeRequest.getPageNum() + 1);
                            getHouseData();
                        } else {
                            handHouselistAdapter.loadMoreEnd();
                        }
                    }
                }, mRecyclerview);
            }
        });


        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // In scroll mode this is a two-way jump: back to position 0 once the list has moved past
        // it, otherwise down to position 1.
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecommended || TextUtils.isEmpty(dingzhiUrl)) {
                    if (customizeLinearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        mRecyclerview.smoothScrollToPosition(0);
                    } else {
                        mRecyclerview.smoothScrollToPosition(1);
                    }
                    return;
                }
                RouterManager.getInstance().openRoute(BuyHouseCustomizeActivity.this, dingzhiUrl, "私人定制");
                ZhuGeTrack.getInstance().trackBean(BuyHouseCustomizeActivity.this,
                        new ZhuGeTrackBean.TrackBeanBuilder(" 点击事件_私人定制_私人定制")
                                .setOperatingTime()
                                .setCustomSearch(mCustomizeRequest)
                                .setOperantBehavior("人工定制")
                                .build());
            }
        });

        mBtTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecommended || TextUtils.isEmpty(dingzhiUrl)) {
                    if (customizeLinearLayoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        mRecyclerview.smoothScrollToPosition(0);
                    } else {
                        mRecyclerview.smoothScrollToPosition(1);
                    }
                    return;
                }
                RouterManager.getInstance().openRoute(BuyHouseCustomizeActivity.this, dingzhiUrl, "私人定制");
            }
        });

        // Opens the condition editor with request code 2000. The edited request comes back through
        // onActivityResult.
        newHouseCustomizeHead1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomizeRequest.setTabPosition(isRemntType ? 2 : 1);
                mCustomizeRequest.setActivityStartType(1);
                Intent intent = new Intent(BuyHouseCustomizeActivity.this, MyCustomConditionActivity.class);
                intent.putExtra(PRIVATECUSTOMIZEREQUEST, mCustomizeRequest);
                intent.putExtra("tabIndex", tabIndex);
                startActivityForResult(intent, 2000);
                ZhuGeTrack.getInstance().trackBean(BuyHouseCustomizeActivity.this,
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                                .setOperatingTime()
                                .setCityName("")
                                .setCustomSearch(mCustomizeRequest)
                                .setOperantBehavior("修改")
                                .build());
            }
        });

        // When mReportUrl is still empty, a tap starts saveHomePageReport and shows a toast. The
        // URL arrives asynchronously, so a later tap opens the report page.
        if (!isRemntType && newHouseCustomizeHead6View != null) {
            newHouseCustomizeHead6View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(mReportUrl)) {
                        saveHomePageReport();
                        ToastUtil.show(BuyHouseCustomizeActivity.this, "数据异常,请重新进入");
                    } else {
                        UIManager.getInstance().startHtmlActivity(BuyHouseCustomizeActivity.this, mReportUrl, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "私人定制");
                    }
                }
            });
        }

        // Clicks are ignored while the list is offset vertically, so only a list at rest opens a
        // detail page.
        handHouselistAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mRecyclerview.getTranslationY() == 0) {
                    jumpDouDetailList(position);
                    ZhuGeTrack.getInstance().trackBean(BuyHouseCustomizeActivity.this,
                            new ZhuGeTrackBean.TrackBeanBuilder("点击事件_私人定制_私人定制")
                                    .setOperatingTime()
                                    .setCustomSearch(mCustomizeRequest)
                                    .setOperantBehavior("进入详情页")
                                    .build());
                }
            }
        });

        mIvCustomize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomizeRequest.setTabPosition(isRemntType ? 2 : 1);
                mCustomizeRequest.setActivityStartType(1);
                Intent intent = new Intent(BuyHouseCustomizeActivity.this, MyCustomConditionActivity.class);
                intent.putExtra(PRIVATECUSTOMIZEREQUEST, mCustomizeRequest);
                startActivityForResult(intent, 2000);

            }
        });

        // Every scroll re-evaluates the title style, the top button and the condition bar. Any
        // exception is printed and swallowed so scrolling carries on.
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Each array starts as {0, 0}, so a header that is missing or never measured
                    // reads as y = 0.
                    int[] locationTitle = new int[2];
                    int[] locationMap = new int[2];
                    int[] locationLastTemp = new int[2];
                    int[] locationHead4 = new int[2];
                    mClTitl.getLocationInWindow(locationTitle);
                    BaseCustomizeView mapHeadView;
                    BaseCustomizeView headLastView;
                    BaseCustomizeView head4View;
                    if (mHeadView.size() > 1) {
                        mapHeadView = mHeadView.get(1);
                        if (null != mapHeadView) {
                            mapHeadView.getLocationInWindow(locationMap);
                        }
                    }

                    if (mHeadView.size() > 2) {
                        head4View = mHeadView.get(2);
                        if (null != head4View) {
                            head4View.getLocationInWindow(locationHead4);
                        }
                    }

                    int firstCompletelyVisibleItemPosition = customizeLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int firstPosition = customizeLinearLayoutManager.findFirstVisibleItemPosition();
                    // When the top of the map header reaches the bottom of the title bar, the
                    // title turns light and the condition bar is shown. Example: a title at y 0
                    // with height 88 flips once the map y is 88 or less. With fewer than two
                    // headers, y stays 0 and this always holds.
                    if (locationMap[1] <= locationTitle[1] + mClTitl.getMeasuredHeight()) {
                        setStatBarColor(true);
                        mClCustomize.setVisibility(View.VISIBLE);
                    } else {
                        setStatBarColor(false);
                        mClCustomize.setVisibility(View.GONE);
                    }

                    int[] locationHead7 = new int[2];
                    mNewHouseCustomizeHead7View.getLocationInWindow(locationHead7);

                    //判断返回顶部按钮显示
                    if (isRecommended) {
                        // The tag records which icon is showing: "true" for the back-to-top icon,
                        // "false" for the scroll-down icon.
                        if (firstCompletelyVisibleItemPosition > 0) {
                            mBtTop.setImageResource(R.mipmap.index_yz_ze_zydotblack_top);
                            mBtTop.setTag("true");
                        } else {
                            mBtTop.setTag("false");
                            mBtTop.setImageResource(R.mipmap.index_yz_ze_zydotdown);
                        }
                    } else {
                        // The first scroll event in URL mode parks llTop off by the right image's
                        // width within 1 ms. Later events slide it back in only while the header
                        // block is at the top and head4 has reached the window top.
                        if (!isFristLoad) {
                            if (firstCompletelyVisibleItemPosition > 0) {
                                //如果显示的不是头部view
                                llTop.animate().translationX(mImgRight.getMeasuredWidth()).setDuration(300).start();
                            } else {
                                // locationHead4 is head4's window position; while it is still below
                                // the window top, the image stays hidden.
                                if (locationHead4[1] > 0) {
                                    llTop.animate().translationX(mImgRight.getMeasuredWidth()).setDuration(300).start();
                                } else {
                                    llTop.animate().translationX(0).setDuration(300).start();
                                }
                            }
                        } else {
                            llTop.animate().translationX(mImgRight.getMeasuredWidth()).setDuration(1).start();
                            isFristLoad = false;
                        }

                    }

                    // mapHeight is the last header's height minus the condition bar's layout
                    // height. While position 0 is still visible and that span ends below the title
                    // bar, the bar slides up by its own height and loses elevation; otherwise it
                    // slides back with 4dp elevation. Example: header y 500, height 300 and bar
                    // 100 give 700, which is greater than 88, so the bar is hidden.
                    if (mHeadView.size() > 0) {
                        headLastView = mHeadView.get(mHeadView.size() - 1);
                        if (null != headLastView && headLastView.getMeasuredHeight() > 0) {
                            headLastView.getLocationInWindow(locationLastTemp);
                            int mapHeight = headLastView.getMeasuredHeight() - mClCustomize.getLayoutParams().height;
                            if (firstPosition < 1 && locationLastTemp[1] + mapHeight > locationTitle[1] + mClTitl.getMeasuredHeight()) {
                                // The animation only starts when the bar is not already at its
                                // target, so scroll frames don't restart it.
                                if (mClCustomize.getTranslationY() != -mClCustomize.getMeasuredHeight())
                                    mClCustomize.animate().translationY(-mClCustomize.getMeasuredHeight()).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                mClCustomize.setElevation(SizeUtils.dp2px(0f));
                                            }
                                        }
                                    }).setDuration(300).start();
                            } else {
                                if (mClCustomize.getTranslationY() != 0)
                                    mClCustomize.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                mClCustomize.setElevation(SizeUtils.dp2px(4f));
                                            }
                                        }
                                    }).setDuration(300).start();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置标题栏和状态栏的颜色
     *
     * @param isLightStatusBar true ：白色标题栏、深色状态栏文字；false ：透明标题栏、浅色状态栏文字
     */
    protected void setStatBarColor(boolean isLightStatusBar) {
        // In the light style, the status bar is white only where dark status bar text is
        // supported; elsewhere it is black so light text stays readable. The transparent style
        // hides the title through alpha 0.
        if (isLightStatusBar) {
            mIvBack.setImageResource(com.brabetro.bidewucustom.indexmodule.R.mipmap.index_icon_finsh);
            mTvTitle.setTextColor(Color.parseColor("#282828"));
            mClTitl.setBackgroundResource(R.color.white);
            llBarLayout.setBackgroundResource(R.color.white);
            mTvTitle.setAlpha(1);
            llBarLayout.setAlpha(1);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.0f)
                    .flymeOSStatusBarFontColorInt(Color.BLACK)
                    .statusBarColor(ImmersionBar.isSupportStatusBarDarkFont() ? R.color.white : R.color.black)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.0f)
                    .flymeOSStatusBarFontColorInt(Color.WHITE)
                    .statusBarColor(R.color.transparent)
                    .init();
            mIvBack.setImageResource(com.brabetro.bidewucustom.indexmodule.R.mipmap.zb_zy_zydotreturn);
            mClTitl.setBackgroundResource(R.color.transparent);
            mTvTitle.setAlpha(0);
            llBarLayout.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * position indexes getData(). Only second-hand rows of type CUSTOMIZEHEAD11 open a detail
     * page; other types are ignored.
     */
    protected void jumpDouDetailList(int position) {
        PrivateCustomizeEntity entity = handHouselistAdapter.getData().get(position);
        //二手房条目进入详情
        if (entity.getItemType() == PrivateCustomizeEntity.CUSTOMIZEHEAD11) {
            SellHouseEntity houseEntity = entity.getSellHouseEntity();
            RouterManager.getInstance().openHouse(BuyHouseCustomizeActivity.this, HouseTypeEnum.SECOND_HOUSE, houseEntity.getHouseId(), "私人定制", "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, or one without the request extra, changes nothing. Otherwise the counters
        // return to their initial -1/0, the rows are cleared and head7 is hidden until the next
        // successful fetch shows it.
        if (data != null) {
            PrivateCustomizeRequest serializableExtra = (PrivateCustomizeRequest) data.getSerializableExtra(PRIVATECUSTOMIZEREQUEST);
            if (serializableExtra != null) {
                mCustomizeRequest = serializableExtra;
                mCurrentNum = 0;
                mTotalNum = -1;
                handHouselistAdapter.setNewData(null);
                mNewHouseCustomizeHead7View.setVisibility(View.GONE);
                mCustomizeRequest.setPageNum(1);
                for (BaseCustomizeView view : mHeadView) {
                    view.bindRequest(mCustomizeRequest);
                }
                getHouseData();
                initCustomizeCondition();
            }
        }
    }

    /**
     * 获取二手房数据
     */
    protected void getHouseData() {
        // Rows are appended, never replaced; clearing happens only in onActivityResult.
        // mCurrentNum is read from the adapter after appending, so it counts every page loaded so
        // far.
        requestFactory.loadRecommendSellHouses(mCustomizeRequest, new BaseObserver<SellHouseSearchResponse>() {
            @Override
            protected void onSuccess(SellHouseSearchResponse response) throws Exception {
                mTotalNum = response.getTotalNum();
                for (SellHouseEntity entity : response.getData()) {
                    PrivateCustomizeEntity housepriceEntity = new PrivateCustomizeEntity().setSellHouseEntity(entity).setItemType(PrivateCustomizeEntity.CUSTOMIZEHEAD11);
                    handHouselistAdapter.addData(housepriceEntity);
                }
                mCurrentNum = handHouselistAdapter.getData().size();
                if (mCurrentNum > 0) {
                    mBtTop.setVisibility(View.VISIBLE);
                    mNewHouseCustomizeHead7View.setVisibility(View.VISIBLE);
                }
                setSeeMoreData();
            }

            @Override
            protected void onFailure(ApiException e) {
                // The page number is rolled back only when rows already exist, which undoes the
                // increment from the load-more listener. A failed first page keeps page 1.
                if (mCurrentNum > 0) {
                    handHouselistAdapter.loadMoreFail();
                    mCustomizeRequest.setPageNum(mCustomizeRequest.getPageNum() - 1);
                }
                // The top button and footer are hidden on any failure, even when earlier rows are
                // still shown.
                mBtTop.setVisibility(View.GONE);
                mFootView.setVisibility(View.GONE);
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
                if (mCurrentNum > 0) {
                    handHouselistAdapter.loadMoreFail();
                    mCustomizeRequest.setPageNum(mCustomizeRequest.getPageNum() - 1);
                }
                mBtTop.setVisibility(View.GONE);
                mFootView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Example with total 37: the first page gives 10, so the footer appears with 37 in its text.
     * After the tap, 20 calls loadMoreComplete, and 37 calls loadMoreEnd(false), which keeps an
     * end-of-list view. With a total of 10 or less, the footer is never made visible here.
     */
    protected void setSeeMoreData() {
        //如果 只有10条数据的时候显示查看全部的bottom
        if (mCurrentNum == 10 && mTotalNum > 10) {
            mFootView.setVisibility(View.VISIBLE);
        }

        //如果超过10条数据 设置加载更多状态
        if (mCurrentNum > 10) {
            if (mTotalNum == mCurrentNum) {
                handHouselistAdapter.loadMoreEnd(false);
            } else {
                handHouselistAdapter.loadMoreComplete();
            }
        }
        //还有更多数据时设置查看全部的文案
        if (mCurrentNum < mTotalNum && mCurrentNum <= 10) {
            RichTextUtils.getBuilder("查看全部")
                    .append(" " + mTotalNum + " ").setProportion(1.25f).setForegroundColor(Color.parseColor("#fe4d4d"))
                    .append("套定制房源").into(mTvBottom);
        }
    }

    /**
     * 设置私人定制头部 信息
     */
    private void initCustomizeCondition() {
        // Builds "budget | area | type" for the condition bar. A budget equal to the no-limit
        // value gets a price prefix. Example: area "A B " becomes "A,B,", and because it contains
        // a comma its last character is dropped, giving "A,B". An empty house type falls back to
        // the no-limit label. Errors are printed and the text is left unchanged.
        try {
            String budget = mCustomizeRequest.getBudget();
            String area = mCustomizeRequest.getArea();
            String houseType = mCustomizeRequest.getHouseType();
            StringBuffer condition = new StringBuffer();
            if (!TextUtils.isEmpty(budget)) {
                if (TextUtils.equals("不限", budget)) {
                    condition.append("价格");
                }
                condition.append(budget);
            }
            if (!TextUtils.isEmpty(area)) {
                area = area.replaceAll(" ", ",");
                condition.append(" | " + (area.lastIndexOf(",") == -1 ? area : area.substring(0, area.length() - 1)));
            }
            if (!TextUtils.isEmpty(houseType)) {
                houseType = houseType.replaceAll(" ", ",");
                if (TextUtils.equals("不限", houseType)) {
                    condition.append(" | " + "户型不限");
                } else {
                    condition.append(" | " + (houseType.lastIndexOf(",") == -1 ? houseType : houseType.substring(0, houseType.length() - 1)));
                }
            } else {
                condition.append(" | " + "户型不限");
            }
            mTvCustomize.setText(condition.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the headers in a fixed order that the scroll listener relies on. Head7 is passed to
     * the head8 and head9 constructors, so all three share one instance.
     */
    protected void initHeadAndFooterData() {
        isRemntType = false;
        mHeadView.clear();
        //头部
        newHouseCustomizeHead1View = new CustomizeHead1View(BuyHouseCustomizeActivity.this, false);
        mHeadView.add(newHouseCustomizeHead1View);
        //百度地图
        BaseCustomizeView mapView = new CustomizeMapView(BuyHouseCustomizeActivity.this);
        mHeadView.add(mapView);
        BaseCustomizeView head4 = new CustomizeHead4View(BuyHouseCustomizeActivity.this, mCustomizeRequest);
        mHeadView.add(head4);
        CustomizeHead5View head5 = new CustomizeHead5View(BuyHouseCustomizeActivity.this);
        mHeadView.add(head5);
        CityManager.getInstance().getCityId();
        mNewHouseCustomizeHead7View = new CustomizeHead7View(BuyHouseCustomizeActivity.this);
        mHeadView.add(mNewHouseCustomizeHead7View);
        CustomizeHead8View head8 = new CustomizeHead8View(this, mNewHouseCustomizeHead7View);
        mHeadView.add(head8);
        CustomizeHead9View head9 = new CustomizeHead9View(BuyHouseCustomizeActivity.this, mNewHouseCustomizeHead7View);
        mHeadView.add(head9);
        for (BaseCustomizeView headView : mHeadView) {
            handHouselistAdapter.addHeaderView(headView);
        }
    }

    /**
     * 报告页地址
     */
    private String mReportUrl = "";

    private void saveHomePageReport() {
        // Requests a report URL for the current request. Failures and code errors show their
        // message as a toast and leave mReportUrl as it was.
        requestFactory.saveHomePageReport(mCustomizeRequest, new BaseObserver<SaveReportRes>() {
            @Override
            protected void onSuccess(SaveReportRes response) throws Exception {
                mReportUrl = response.getData();
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.show(BuyHouseCustomizeActivity.this, e.getMessage());
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
                ToastUtil.show(BuyHouseCustomizeActivity.this, bean.message);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // After the activity finishes, the main page opens at the tab it came from.
        super.onBackPressed();
        mRouterService.openMainPage(tabIndex);

    }

    private TextureMapView mMapView;

    /**
     * Resume, pause and destroy are forwarded to whatever map view is registered here; null means
     * none is forwarded.
     */
    public void setMapView(TextureMapView mapView) {
        mMapView = mapView;
    }


    long currentTime;
    boolean isTopMove = false;
    boolean isFristLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        // The resume time is stored so onPause can report the stay. Example: a pause 4200 ms after
        // resume reports 4200 ms. Tracking failures are swallowed.
        currentTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }

        try {
            ZhuGeTrack.getInstance().trackBean(BuyHouseCustomizeActivity.this,
                    new ZhuGeTrackBean.TrackBeanBuilder("停留事件_私人定制")
                            .setCustomSearch(mCustomizeRequest)
                            .setStayTime(System.currentTimeMillis() - currentTime)
                            .setCityName("")
                            .build());
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Undoes the density adaptation applied in getLayout.
        ScreenAdaptationUtils.resetDensity(this);
    }

    boolean isFinish = false;

    @Override
    public void finish() {
        super.finish();
        isFinish = true;
    }

    /**
     * Sends an exposure event from initView with the current request. An empty intent source is
     * replaced by a fallback label.
     */
    void addExposureTrack(){
        ZhuGeTrack.getInstance().trackBean(this,
                new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_私人定制")
                        .setExposureTime()
                        .setCityName("")
                        .setCustomSearch(mCustomizeRequest)
                        .setSource(TextUtils.isEmpty(source)?"其他":source)
                        .build());
    }

}
