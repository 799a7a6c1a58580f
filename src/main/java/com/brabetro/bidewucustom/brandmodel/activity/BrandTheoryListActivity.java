/*
 * Shows a brand-hall list screen: a four-column grid whose header holds a title, a description and
 * an ad banner. setData starts two requests. The brand list fills the header text views and
 * myList. When CityManager has pids, an ad request keyed by their brandBanner position feeds the
 * banner images. Ads and their image URLs are kept in two parallel lists, so a banner click at
 * index i opens the URL of the ad at index i. Tapping a grid item opens that brand's theory page
 * through a lazily created RouterService, and the close button finishes the activity.
 */
package com.brabetro.bidewucustom.brandmodel.activity;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.adapter.BrandTheoryListActivityAdapter;
import com.brabetro.bidewucustom.brandmodel.bean.BrandListBean;
import com.brabetro.bidewucustom.brandmodel.nio.RetrofitFactory;
import com.brabetro.bidewucustom.brandmodel.util.BrandGlideImageLoader;
import com.brabetro.bidewucustom.brandmodel.view.SpaceItemDecoration;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.AdDataManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.base.view.RCRelativeLayout;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandTheoryListActivity extends BaseActivity {

    private static final String TAG = "BrandTheoryListActivity";
    List<BrandListBean.BrandListEntity> myList;
    BrandTheoryListActivityAdapter adapter;
    /*品牌名称*/
    TextView brand_title_name;
    /*品牌描述*/
    TextView brand_content;
    SwipeMenuRecyclerView recyclerView;
    View headView;
    GridLayoutManager gridLayoutManager;
    RouterService routerService;
    Banner top_banner;
    ImageView bannerBgImg1, bannerBgImg2;
    RCRelativeLayout rclayout;
    /**
     * Image URLs in the same order as adBeanList; the banner shows these, so banner index i
     * matches adBeanList index i.
     */
    ArrayList<String> imageList;
    /**
     * Ads behind the banner images; bannerListener reads it to find the URL of the clicked ad.
     */
    List<AdEntity.AdBean> adBeanList;
    /**
     * Ad position id taken from the city's Pids; it stays empty when CityManager returns no Pids,
     * and then no ad request is sent.
     */
    String pids = "";
    ImageView close;
    ImageView share;

    @Override
    public int getLayout() {
        return R.layout.brand_theory_list_activity;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
    }

    @Override
    public void initView() {
        // The header is inflated without a parent and handed to the adapter below, so its child
        // views are looked up on headView instead of the activity.
        headView = LayoutInflater.from(this).inflate(R.layout.brand_list_head_view, null);
        imageList = new ArrayList<>();
        myList = new ArrayList<>();
        close = findViewById(R.id.close);
        brand_title_name = headView.findViewById(R.id.brand_title_name);
        bannerBgImg1 = headView.findViewById(R.id.banner_bg_1);
        bannerBgImg2 = headView.findViewById(R.id.banner_bg_2);
        brand_content = headView.findViewById(R.id.brand_content);
        rclayout = headView.findViewById(R.id.rclayout);
        share = findViewById(R.id.share);

        // The share button is hidden, but addListener still attaches its click handler, so making
        // it visible is enough to enable sharing.
        share.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);
        top_banner = headView.findViewById(R.id.top_banner);
        adapter = new BrandTheoryListActivityAdapter(myList);
        adapter.setEmptyView(new EmptyDataView(this));
        gridLayoutManager = new GridLayoutManager(this, 4);
        // Screen width minus two sums of fixed dp widths, split into six gaps. For example, if the
        // screen is 1080 px and dp2px gives 120 and 720, the result is (1080 - 120 - 720) / 6 = 40
        // px.
        int itemSpacing = (ScreenUtils.getScreenWidth(this) - SizeUtils.dp2px(10 + 10 + 20) - SizeUtils.dp2px(40 + 20 + 180)) / 6;
        recyclerView.addItemDecoration(new SpaceItemDecoration(itemSpacing));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData() {
        adBeanList = new ArrayList<>();
        getDataFromService();
        Pids mPids = CityManager.getInstance().getPids();
        if (mPids != null) {
            pids = mPids.brandBanner;
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("positionId", pids);
            AdDataManager.getInstance().loadAd(stringMap, new BaseObserver<AdEntity>() {
                @Override
                protected void onSuccess(AdEntity mAdEntity) throws Exception {
                    // onDestroy nulls top_banner, so a response that arrives after the activity is
                    // destroyed is dropped here.
                    if (top_banner == null) {
                        return;
                    }
                    if (mAdEntity != null) {
                        if (mAdEntity.getAdStringList() != null && mAdEntity.getAdStringList().size() > 0) {
                            // Ads and their images are appended in the same order, which keeps the
                            // click index and the ad index aligned.
                            adBeanList.addAll(mAdEntity.getAdStringList());
                            for (int i = 0; i < mAdEntity.getAdStringList().size(); i++) {
                                imageList.add(mAdEntity.getAdStringList().get(i).getImg());
                            }
                            top_banner.setImages(imageList)
                                    .setImageLoader(new BrandGlideImageLoader())
                                    .setOnBannerListener(bannerListener)
                                    .start();
                            // The banner, both background images and the rounded container are
                            // shown together; a null response, an empty ad list or a failure hides
                            // all four.
                            bannerVisibility(View.VISIBLE);
                        } else {
                            bannerVisibility(View.GONE);
                        }
                    } else {
                        bannerVisibility(View.GONE);
                    }
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    bannerVisibility(View.GONE);
                }
            });
        }
        // The rounded container is hidden at the end of setup; only bannerVisibility, called from
        // the ad callback, toggles it afterwards.
        rclayout.setVisibility(View.GONE);
    }

    OnBannerListener bannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int i) {
            // A click index past the loaded ads is ignored instead of throwing.
            if (adBeanList != null && adBeanList.size() > i) {
                RouterManager.getInstance().openRoute(BrandTheoryListActivity.this, adBeanList.get(i).getUrl(), "品牌管列表Banner");
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the banner makes a late ad callback return early in onSuccess.
        if (top_banner != null) {
            top_banner.releaseBanner();
            top_banner = null;
        }
    }

    /**
     * Applies one visibility to the banner and its three surrounding views, skipping any that are
     * null.
     */
    void bannerVisibility(int visibility) {
        if (bannerBgImg1 != null) {
            bannerBgImg1.setVisibility(visibility);
        }
        if (bannerBgImg2 != null) {
            bannerBgImg2.setVisibility(visibility);
        }
        if (top_banner != null) {
            top_banner.setVisibility(visibility);
        }
        if (rclayout != null) {
            rclayout.setVisibility(visibility);
        }
    }

    public void getDataFromService() {
        // Without a network, a toast asks the user to check it and no request is sent.
        if (NetUtils.isNetworkAvailable(this)) {
            RetrofitFactory.initRetrofit().getApiRequest().getBrandListInfo()
                    .compose(setThread())
                    .subscribe(new BaseObserver<BrandListBean>() {
                        @Override
                        protected void onSuccess(BrandListBean mBrandListBean) throws Exception {
                            if (mBrandListBean != null) {
                                // An empty title or description leaves the header text already in
                                // place.
                                if (!TextUtils.isEmpty(mBrandListBean.getTitle())) {
                                    brand_title_name.setText(mBrandListBean.getTitle());
                                }
                                if (!TextUtils.isEmpty(mBrandListBean.getContent())) {
                                    brand_content.setText(mBrandListBean.getContent());
                                }
                                // A null or empty entry list keeps the current items. Otherwise
                                // myList is replaced wholesale and the adapter is told to redraw.
                                if (mBrandListBean.getListEntities() != null && mBrandListBean.getListEntities().size() > 0) {
                                    myList.clear();
                                    myList.addAll(mBrandListBean.getListEntities());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });
        } else {
            ToastUtil.show(this, "请检查网络", 100);
        }

    }

    @Override
    public void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The router service is built on the first tap and reused afterwards.
                createRouterService();
                // Checks the position bound and the item type before casting. The brand hall id
                // becomes a string by concatenation with an empty string.
                if (adapter.getItemCount() > position) {
                    if (adapter.getItem(position) instanceof BrandListBean.BrandListEntity) {
                        routerService.openBrandTheory("" + ((BrandListBean.BrandListEntity) adapter.getItem(position)).getBrandHallId(), CityManager.getInstance().getCityDomain());
                    }
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBoardManage.getInstance().showShareBoard(BrandTheoryListActivity.this, "你好", "fadsfad", R.mipmap.brand_down_icon, "");
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Creates the router service only once; it stays null until the first grid item tap.
     */
    void createRouterService() {
        if (routerService == null) {
            routerService = new Router(this).create(RouterService.class);
        }
    }
}
