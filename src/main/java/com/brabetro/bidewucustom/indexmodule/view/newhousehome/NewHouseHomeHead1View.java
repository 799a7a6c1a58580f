/*
 * Builds the header of the new-house home page. The constructor first inflates the layout and
 * caches its views. It then fills four entry tiles from the cached city configuration and starts
 * two asynchronous ad loads keyed by the city's pids: a banner carousel and a grid of special-tag
 * cards. Last, it wires the tile clicks. Banner page changes recolor an optional ArcView gradient
 * using each ad's background colour. Each tile opens the URL stored in its tag by bindEntry, or a
 * built-in default route when no tag was set. initViews must run before loadBanners and
 * setClickListeners, because both use the views it looks up.
 */
package com.brabetro.bidewucustom.indexmodule.view.newhousehome;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.AdDataManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.ArcView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CityNewHousePageAndIndexPageEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.provider.index.IndexSpecialAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.IndexBannerResponseBean;
import com.brabetro.bidewucustom.indexmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.indexmodule.nio.api.RequestFactory;
import com.brabetro.bidewucustom.indexmodule.util.BannerGlideImageLoader;
import com.brabetro.bidewucustom.indexmodule.util.IndexBidwuUtil;
import com.brabetro.bidewucustom.indexmodule.util.UIManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * desc: 新房首页头部
 */
public class NewHouseHomeHead1View extends FrameLayout implements View.OnClickListener {
    /**
     * Backing list shared by reference with the adapter; bindIndexBanner clears and refills this
     * same instance so that notifyDataSetChanged sees the new items.
     */
    List<IndexBannerResponseBean.IndexBannerList> bannerList;
    IndexSpecialAdapter adapter;
    RecyclerView recyclerView;
    /**
     * True for 200 ms after a click accepted by onClick; clicks that arrive in that window are
     * ignored until unlockClick resets it.
     */
    private boolean clickLocked;
    /**
     * 轮播背景默认颜色
     */
    String[] colors = {"#F5BF0A", "#C0AD6E"};
    /**
     * Carousel fed by bindAds; loadBanners and the ad callbacks update it with an empty list when
     * there is nothing to show.
     */
    private Banner banner;
    /**
     * Tappable tiles; bindEntry may store a URL string as the tag, which setClickListeners reads
     * to choose the route.
     */
    private LinearLayout entryLayout1, entryLayout2, entryLayout3, entryLayout4;

    /**
     * Tile labels; their current text is sent as the click location in each tile's tracking event.
     */
    TextView tvName1, tvName2, tvName3, tvName4;
    private RouterService routerService;
    private RequestFactory requestFactory;
    private View reLayout;
    private OnClickListener clickListener;

    /**
     * Optional background whose gradient follows the banner; while it is null, bindAds and
     * onPageSelected skip the colour update.
     */
    ArcView arcView;

    /**
     * A null argument is ignored, so an ArcView set earlier cannot be cleared through this setter.
     */
    public void setArcViewBg(ArcView arcView) {
        if (arcView != null) {
            this.arcView = arcView;
        }
    }

    /**
     * Delegates with null attributes, ending in the three-argument constructor that does all the
     * setup.
     */
    public NewHouseHomeHead1View(Context context) {
        this(context, null);
    }

    public NewHouseHomeHead1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewHouseHomeHead1View(Context context, AttributeSet attrs, int defStyleAttr) {
        // Setup order matters: initViews assigns banner, recyclerView and the tile fields that
        // loadBanners and setClickListeners dereference.
        super(context, attrs, defStyleAttr);
        /** 初始化view */
        initViews();
        /** 绑定数据 */
        loadBanners();
        /** 设置点击事件 */
        setClickListeners();
    }

    private void initViews() {
        // Inflated with a null parent and then added, so the layout root's own layout params are
        // not kept; addView gives it FrameLayout's default match_parent size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.index_layout_newhouse_home_head1, null);
        addView(view);
        entryLayout3 = view.findViewById(R.id.tv_3);
        entryLayout1 = view.findViewById(R.id.tv_1);
        entryLayout2 = view.findViewById(R.id.tv_2);
        entryLayout4 = view.findViewById(R.id.tv_4);
        tvName1 = view.findViewById(R.id.index_name_tv_1);
        tvName2 = view.findViewById(R.id.index_name_tv_2);
        tvName3 = view.findViewById(R.id.index_name_tv_3);
        tvName4 = view.findViewById(R.id.index_name_tv_4);

        // Looked up on this view, which works because the inflated tree is already a child.
        reLayout = findViewById(R.id.reLayout);
        recyclerView = view.findViewById(R.id.index_house_special_rv);
        // Stays hidden until bindIndexBanner receives at least one special-tag item.
        recyclerView.setVisibility(GONE);
        bannerList = new ArrayList<>();
        // The adapter keeps the same list instance as bannerList, so refilling that list updates
        // the grid.
        adapter = new IndexSpecialAdapter(bannerList, "新房首页");
        recyclerView.setAdapter(adapter);

        banner = findViewById(R.id.indet_top_banner);
        // Router proxy used by the tiles' default routes.
        routerService = new Router(getContext()).create(RouterService.class);
        requestFactory = new RequestFactory(getContext());

        // 绑定入口
        bindNewHousePages();
    }


    /**
     * 轮播
     */
    private void loadBanners() {
        // With no pids, the carousel is emptied and no ad request is made, so the special-tag grid
        // stays hidden.
        Pids pids = CityManager.getInstance().getPids();
        if (pids == null) {
            banner.update(new ArrayList<>());
        } else {
            // 广告
            String newHouseBanner = pids.newHouseBanner;
            // An empty banner position id makes no request and leaves the carousel untouched.
            if (newHouseBanner != null && !TextUtils.isEmpty(newHouseBanner)) {
                HashMap<String, String> requestAdParams = new HashMap<>();
                requestAdParams.put("positionId", newHouseBanner);
                // Both failure callbacks empty the carousel, so a failed load never shows images
                // left from an earlier state.
                AdDataManager.getInstance().loadAd(requestAdParams, new BaseObserver<AdEntity>() {
                    @Override
                    protected void onSuccess(AdEntity adEntity) throws Exception {
                        bindAds(adEntity);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        banner.update(new ArrayList<AdEntity.AdBean>());
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean error) throws Exception {
                        banner.update(new ArrayList<AdEntity.AdBean>());
                    }
                });
            }
            String newHouseSpecialTags = pids.newHouseSpecialTags;
            if (!TextUtils.isEmpty(newHouseSpecialTags)) {
                HashMap<String, String> requestAdParams = new HashMap<>();
                requestAdParams.put("positionId", newHouseSpecialTags);
                // applySchedulers runs the request on the io scheduler and delivers the result on
                // the main thread, which bindIndexBanner needs because it touches views.
                RetrofitFactory.initRetrofit().getApiRequest().queryAd(newHouseSpecialTags).compose(applySchedulers()).subscribe(new
                                                                                                                                                BaseObserver<IndexBannerResponseBean>() {

                                                                                                                                                    @Override
                                                                                                                                                    protected void onSuccess(IndexBannerResponseBean adEntity) throws Exception {
                                                                                                                                                        bindIndexBanner(adEntity);
                                                                                                                                                    }

                                                                                                                                                    // A failed load leaves the grid as it was, which is
                                                                                                                                                    // hidden unless an earlier call made it visible.
                                                                                                                                                    @Override
                                                                                                                                                    protected void onFailure(ApiException e) throws Exception {

                                                                                                                                                    }
                                                                                                                                                });
            }

        }
    }

    /**
     * Generic transformer: subscription work goes to Schedulers.io() and emissions are observed on
     * the Android main thread; the same instance type works for any element type T.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {

        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream.subscribeOn(Schedulers.io());
                return observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Parses the response's single ad string as one JSON object, so resultBean holds zero or one
     * item. One item gives a one-column grid; the cap of 3 columns would only matter for larger
     * lists. A null response or an empty string hides the grid.
     */
    protected void bindIndexBanner(IndexBannerResponseBean adEntity) throws Exception {
        List<IndexBannerResponseBean.IndexBannerList> resultBean = new ArrayList<>();
        if (adEntity != null && !TextUtils.isEmpty(adEntity.getAd())) {
            if (adEntity != null && !TextUtils.isEmpty(adEntity.getAd())) {
                resultBean.add(GsonUtils.fromJson(adEntity.getAd(), IndexBannerResponseBean.IndexBannerList.class));
            }
        }
        if (resultBean.size() > 0) {
            bannerList.clear();
            bannerList.addAll(resultBean);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), resultBean.size() <= 3 ? resultBean.size() : 3));
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(GONE);
        }
    }

    /**
     * Assumes getAdStringList() is non-null, because size() is called on it directly. An empty
     * list empties the carousel and leaves the ArcView colour unchanged.
     */
    protected void bindAds(final AdEntity adEntity) throws Exception {
        if (adEntity.getAdStringList().size() <= 0) {
            banner.update(new ArrayList<AdEntity.AdBean>());
        } else {
            if (arcView != null) {
                String backcolor = adEntity.getAdStringList().get(0).getBackcolor();
                // The first ad's backcolor sets the initial gradient, falling back to "#F5BF0A"
                // when blank. Color.parseColor throws IllegalArgumentException for a string it
                // cannot parse.
                int color = Color.parseColor(TextUtils.isEmpty(backcolor) ? colors[0] : backcolor);
                arcView.setGradientColors(color, color);
            }
            // The image list, Glide loader and click handler are all set before start(), which
            // begins showing and rotating the images.
            banner.setImages(adEntity.getAdStringList())
                    .setImageLoader(new BannerGlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // The banner id is tracked 1-based: a click on position 0 is sent as "1".
                    ZhuGeTrackBean zhuGeTrackBean = new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房首页_banner")
                            .setOperatingTime()
                            .setCityName("")
                            .setBrannId("" + (i + 1))
                            .build();
                    ZhuGeTrack.getInstance().trackBean(getContext(), zhuGeTrackBean);
                    // Opens the clicked ad's URL in the in-app HTML page, using index i into the
                    // same list passed to setImages.
                    UIManager.getInstance().startHtmlActivity(getContext(), adEntity.getAdStringList().get(i).getUrl(),
                            HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "新房首页-banner");
                }

            }).start();
            // Keeps the ArcView colour in step with the visible page; onPageScrolled and
            // onPageScrollStateChanged are left empty.
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    if (arcView != null && adEntity.getAdStringList() != null && adEntity.getAdStringList().size() > 0) {
                        String backcolor = adEntity.getAdStringList().get(i).getBackcolor();
                        // A blank backcolor falls back by position: page 0 uses colors[0]
                        // ("#F5BF0A") and any other page uses colors[1]. For example, page 2 with
                        // no colour gives "#C0AD6E".
                        int color = Color.parseColor(TextUtils.isEmpty(backcolor) ? colors[i == 0 ? 0 : 1] : backcolor);
                        arcView.setGradientColors(color, color);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }


    /**
     * All four tiles follow one pattern: send a tracking event labelled with the tile's text, then
     * open the tag URL if there is one, else the tile's built-in default route.
     */
    private void setClickListeners() {
        entryLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "";
                // Only a String tag counts; a missing tag or a tag of another type leaves tag
                // empty, which selects the default route.
                if (v.getTag() != null && v.getTag() instanceof String) {
                    tag = v.getTag().toString();
                }
                ZhuGeTrackBean zhuGeTrackBean = new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房首页_新房列表页")
                        .setCityName("").setOperatingTime().setClickLocal(tvName1.getText().toString()).build();
                ZhuGeTrack.getInstance().trackBean(getContext(), zhuGeTrackBean);

                if (TextUtils.isEmpty(tag)) {
                    // Default for tile 1: the new-house list with no filters.
                    routerService.openNewHouseListByResource("新房首页");
                } else {
                    RouterManager.getInstance().openRoute(getContext(), tag, "新房首页");
                }
            }
        });
        entryLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "";
                if (v.getTag() != null && v.getTag() instanceof String) {
                    tag = v.getTag().toString();
                }
                ZhuGeTrackBean zhuGeTrackBean = new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房首页_新房列表页")
                        .setCityName("").setOperatingTime().setClickLocal(tvName2.getText().toString()).build();
                ZhuGeTrack.getInstance().trackBean(getContext(), zhuGeTrackBean);

                if (TextUtils.isEmpty(tag)) {
                    // Default for tile 2: a list request filtered by sale status id 1, with "在售"
                    // written into slot 3 of the history string array as the filter label.
                    HouseListRequest request = new HouseListRequest();
                    request.getSaleStatusId().add(1);
                    request.getHistoryStr()[3] = "在售";
                    routerService.openNewHouseList(request, "新房首页");
                } else {
                    RouterManager.getInstance().openRoute(getContext(), tag, "新房首页");
                }
            }
        });
        entryLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "";
                if (v.getTag() != null && v.getTag() instanceof String) {
                    tag = v.getTag().toString();
                }
                ZhuGeTrackBean zhuGeTrackBean = new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房首页_新房列表页")
                        .setCityName("").setOperatingTime().setClickLocal(tvName3.getText().toString()).build();
                ZhuGeTrack.getInstance().trackBean(getContext(), zhuGeTrackBean);

                if (TextUtils.isEmpty(tag)) {
                    // Default for tile 3: same as tile 2, but with sale status id 5 and the label
                    // "待售".
                    HouseListRequest request = new HouseListRequest();
                    request.getSaleStatusId().add(5);
                    request.getHistoryStr()[3] = "待售";
                    routerService.openNewHouseList(request, "新房首页");
                } else {
                    RouterManager.getInstance().openRoute(getContext(), tag, "新房首页");
                }
            }
        });
        entryLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = "";
                if (v.getTag() != null && v.getTag() instanceof String) {
                    tag = v.getTag().toString();
                }
                ZhuGeTrackBean zhuGeTrackBean = new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房首页_新房列表页")
                        .setCityName("").setOperatingTime().setClickLocal(tvName4.getText().toString()).build();
                ZhuGeTrack.getInstance().trackBean(getContext(), zhuGeTrackBean);
                if (TextUtils.isEmpty(tag)) {
                    // Default for tile 4: the map house finder, opened for the NEW_HOUSE type by
                    // its enum name.
                    routerService.openMapHouseFinderByType(HouseTypeEnum.NEW_HOUSE.name(), "新房首页");
                } else {
                    RouterManager.getInstance().openRoute(getContext(), tag, "新房首页");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click that arrives while locked is dropped; otherwise the lock is taken and its
        // release is scheduled.
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        unlockClick(v);
        int op = v.getId();
    }

    private void unlockClick(View view) {
        // The reset runs on the main thread after 200 ms, posted through the clicked view's
        // handler.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 200);
    }

    /**
     * Takes this class's own OnClickListener interface, which hides View.OnClickListener inside
     * this class, so this overloads View's setter rather than overriding it.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onItemClick();
    }

    /**
     * Binds up to four tiles by list index; tiles past the list's end keep their layout defaults.
     * With two config entries, for example, tiles 1 and 2 are bound and tiles 3 and 4 stay
     * unchanged. Any exception is swallowed, so tiles not yet bound when it is thrown keep their
     * previous state. The method is public and can be called again to refresh the tiles.
     */
    public void bindNewHousePages() {
        try {
            CityNewHousePageAndIndexPageEntity indexPageAndNewHousePage = CityManager.getInstance().getCityNewHousePageAndIndexPageEntity();
            CityNewHousePageAndIndexPageEntity.NewHousePageEntity newHousePageEntity1 = null, newHousePageEntity2 = null, newHousePageEntity3 = null,
                    newHousePageEntity4 = null;
            if (indexPageAndNewHousePage != null && indexPageAndNewHousePage.newhousepage != null) {
                if (indexPageAndNewHousePage.newhousepage.size() > 0) {
                    newHousePageEntity1 = indexPageAndNewHousePage.newhousepage.get(0);
                    bindEntry((ImageView) findViewById(R.id.im1), entryLayout1, tvName1, newHousePageEntity1);
                }
                if (indexPageAndNewHousePage.newhousepage.size() > 1) {
                    newHousePageEntity2 = indexPageAndNewHousePage.newhousepage.get(1);
                    bindEntry((ImageView) findViewById(R.id.im2), entryLayout2, tvName2, newHousePageEntity2);
                }
                if (indexPageAndNewHousePage.newhousepage.size() > 2) {
                    newHousePageEntity3 = indexPageAndNewHousePage.newhousepage.get(2);
                    bindEntry((ImageView) findViewById(R.id.im3), entryLayout3, tvName3, newHousePageEntity3);
                }
                if (indexPageAndNewHousePage.newhousepage.size() > 3) {
                    newHousePageEntity4 = indexPageAndNewHousePage.newhousepage.get(3);
                    bindEntry((ImageView) findViewById(R.id.im4), entryLayout4, tvName4, newHousePageEntity4);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each field is applied only when both it and its target view are present. A blank icon, url
     * or text leaves the previous image, tag or label in place, so a repeat call does not clear an
     * old tag.
     */
    void bindEntry(ImageView iconView, LinearLayout entryLayout, TextView nameView,
                   CityNewHousePageAndIndexPageEntity.NewHousePageEntity newHousePageEntity) {
        if (newHousePageEntity != null) {
            if (iconView != null && !TextUtils.isEmpty(newHousePageEntity.icon)) {
                IndexBidwuUtil.loadImage(getContext(), newHousePageEntity.icon, iconView);
            }
            if (entryLayout != null && !TextUtils.isEmpty(newHousePageEntity.url)) {
                entryLayout.setTag(newHousePageEntity.url);
            }
            if (nameView != null && !TextUtils.isEmpty(newHousePageEntity.text)) {
                nameView.setText(newHousePageEntity.text);
            }
        }
    }

}
