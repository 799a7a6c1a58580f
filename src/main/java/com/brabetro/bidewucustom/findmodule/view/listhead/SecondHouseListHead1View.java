/*
 * Builds the header shown above the second-hand house list. loadData fetches two ad slots using
 * the city's position ids: a rotating banner and a four-column grid of topic entries. This view
 * stays hidden until either request returns items. Each success handler fills its part and calls
 * showContent, which reveals this view and the filter head and clears padding on the refreshing
 * list passed in through setHeaderViews. Both observers share the pendingRequests counter to
 * decide when to report completion or failure to the OnReqSuccessListener, while banner page
 * changes recolour the host's ArcView and grid taps are tracked and routed by URL.
 */
package com.brabetro.bidewucustom.findmodule.view.listhead;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.AdDataManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.ArcView;
import com.brabetro.bidewucustom.commonbusiness.base.view.recycler.RefreshHeaderReyclerView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.Pids;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.AllHouseListActivity;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class SecondHouseListHead1View extends FrameLayout {

    private RecyclerView recyclerView;
    private BaseQuickAdapter<AdEntity.AdBean, BaseViewHolder> adapter;
    private RefreshHeaderReyclerView refreshHeaderRecyclerView;
    private HouseListFilterHeadView filterHeadView;
    private ArcView arcView;
    private View lineView;
    private Banner topBanner;
    private OnReqSuccessListener listener;
    /**
     * Banner items kept from the last non-empty banner response, so the page-change listener can
     * read each page's background colour.
     */
    private List<AdEntity.AdBean> adBeans;


    /**
     * Starts at 2, one per ad request; each request that yields items or is counted as failed
     * lowers it, and completion is reported only while it is still 2. Failures lower it only when
     * a listener is set.
     */
    private int pendingRequests = 2;//尚未处理完的请求数量
    private View reLayout;
    /**
     * Position ids read by the last loadData that found city pids; hasData checks whether either
     * is non-empty.
     */
    String bannerPositionId = "";
    String topicPositionId = "";

    public SecondHouseListHead1View(Context context) {
        this(context, null);
    }

    public SecondHouseListHead1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts hidden and loads at once, so setHeaderViews must be called before a request returns
     * items. initView must run before setListeners, because the listeners attach to the adapter
     * and banner that initView creates.
     */
    public SecondHouseListHead1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        initView();
        setListeners();
        loadData();
    }

    private void initView() {
        // arcView stays null unless the host is AllHouseListActivity, and then the banner page
        // listener has nothing to recolour.
        if (getContext() instanceof AllHouseListActivity) {
            arcView = ((AllHouseListActivity) getContext()).findViewById(R.id.house_list_bg_view);
        }
        // Inflated without a parent and then added, so the findViewById calls on this view below
        // can find reLayout and the banner only after addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.find_layout_secondhouse_home_head1,
                null);
        addView(view);
        recyclerView = view.findViewById(R.id.recyclerview);
        // Turned off so the grid does not take part in nested scrolling with the enclosing list.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BaseQuickAdapter<AdEntity.AdBean, BaseViewHolder>(R.layout.find_item_house_list_head) {
            @Override
            protected void convert(BaseViewHolder helper, AdEntity.AdBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder helper, AdEntity.AdBean bean) {
                TextView tv1 = helper.getView(R.id.tv_1);
                ImageView iv = helper.getView(R.id.iv_img);

                String title = bean.getTitle();
                // A null title or image leaves whatever the reused item view already shows.
                if (title != null) {
                    tv1.setText(title);
                }

                String img = bean.getImg();
                if (img != null) {
                    Glide.with(mContext).asBitmap().load(img).into(iv);
                }

            }
        };
        recyclerView.setAdapter(adapter);
        lineView = view.findViewById(R.id.line);
        reLayout = findViewById(R.id.reLayout);
        topBanner = findViewById(R.id.indet_top_banner);
    }
    /**
     * Fallback banner background colours: the first entry is used for page 0 and the second for
     * every later page.
     */
    String[] colors = new String[]{"#F5BF0A", "#C0AD6E"};
    public void loadData(){
        // Resets the counter so a repeated call starts with both requests outstanding; with no
        // city pids it returns before any request, and no listener callback fires.
        pendingRequests = 2;
        Pids adPids = CityManager.getInstance().getPids();
        if (adPids == null)return;
        bannerPositionId = adPids.sellHouseBanner;
        HashMap<String, String> bannerParams= new HashMap<>();
        // An empty banner id skips this request, so its share of the counter is never taken.
        if (!TextUtils.isEmpty(bannerPositionId)){
            bannerParams.put("positionId", bannerPositionId);
            AdDataManager.getInstance().loadAd(bannerParams, new BaseObserver() {
                @Override
                protected void onSuccess(Object o) throws Exception {
                    handleBanner((AdEntity) o);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Reports completion only while no request has returned items or been counted
                    // as failed. For example, if the banner answers with an empty list and the
                    // topics have not yet returned, the counter is still 2 and onComplete(true)
                    // fires.
                    if (pendingRequests==2&&listener!=null){
                        listener.onComplete(true);
                    }
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    // Each failed request calls onFailure on its own, so the listener can see two
                    // failures from one loadData.
                    if (listener!=null){
                        pendingRequests--;
                        listener.onFailure();
                    }
                }

                @Override
                protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                    super.onCodeError(codeErrorBean);
                    if (listener!=null){
                        pendingRequests--;
                        listener.onFailure();
                    }
                }

                /**
                 * 处理banner数据
                 * @param adEntity
                 * @throws Exception
                 */
                protected void handleBanner(AdEntity adEntity) throws Exception {
                    // An empty banner list changes nothing and leaves the counter untouched.
                    if (adEntity.getAdStringList().size() > 0){
                        if (SecondHouseListHead1View.this.getContext() instanceof AllHouseListActivity){
                            ((AllHouseListActivity)SecondHouseListHead1View.this.getContext()).setTitleWhite();
                        }
                        adBeans = adEntity.getAdStringList();
                        pendingRequests--;
                        lineView.setVisibility(View.VISIBLE);
                        reLayout.setVisibility(VISIBLE);
                        showContent();
                        // Each banner image is the AdBean itself, so the loader casts path back
                        // and loads its img through the application context.
                        topBanner.setImages(adEntity.getAdStringList())
                                .setImageLoader(new ImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        AdEntity.AdBean bean = (AdEntity.AdBean) path;
                                        Glide.with(context.getApplicationContext()).load(bean.getImg()).into(imageView);
                                    }
                                })
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // Tracked before routing, with a one-based page number;
                                        // for example, page index 0 is sent as "1".
                                        ZhuGeTrack.getInstance().trackBean(SecondHouseListHead1View.this.getContext(),
                                                new ZhuGeTrackBean.TrackBeanBuilder("点击事件_二手房列表页_banner")
                                                        .setOperatingTime().setCityName("").setBrannId("" + (position + 1)).build());
                                        // Routes only when the tapped position lies inside this
                                        // response's list.
                                        if (adEntity != null && adEntity.getAdStringList() != null && adEntity.getAdStringList().size() > position) {
                                            AdEntity.AdBean adBean = adEntity.getAdStringList().get(position);
                                            String url = adBean.getUrl();

                                            RouterManager.getInstance().openRoute(SecondHouseListHead1View.this.getContext(), url, "二手房列表");
                                        }
                                    }
                                }).start();
                    }
                }
            });
        }
        topicPositionId = adPids.sellHouseTopic;
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(topicPositionId)){
            params.put("positionId", topicPositionId);
            AdDataManager.getInstance().loadAd(params, new BaseObserver() {
                @Override
                protected void onSuccess(Object o) throws Exception {
                    handleTopics((AdEntity) o);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    if (pendingRequests==2&&listener!=null){
                        listener.onComplete(true);
                    }
                }

                @Override
                protected void onFailure(ApiException e) throws Exception {
                    if (listener!=null){
                        pendingRequests--;
                        listener.onFailure();
                    }
                }

                @Override
                protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                    super.onCodeError(codeErrorBean);
                    if (listener!=null){
                        pendingRequests--;
                        listener.onFailure();
                    }
                }

                /**
                 * 处理专题数据
                 * @param adEntity
                 * @throws Exception
                 */
                protected void handleTopics(AdEntity adEntity) throws Exception {
                    List<AdEntity.AdBean> beans = adEntity.getAdStringList();
                    // A null or empty topic list is accepted and leaves the grid and the counter
                    // untouched.
                    if (beans != null && beans.size() > 0) {
                        pendingRequests--;
                        showContent();
                        int count = beans.size() % 4;
                        // Four columns, so seven topics, for example, fill one full row and three
                        // cells of a second row.
                        GridLayoutManager manager = new GridLayoutManager(SecondHouseListHead1View.this.getContext(), 4);
                        recyclerView.setLayoutManager(manager);
                        adapter.setNewData(beans);

                        lineView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(VISIBLE);

                    }
                }
            });
        }
    }
    public boolean hasData(){
        // Reflects the configured position ids, not whether either response carried items.
        return !TextUtils.isEmpty(topicPositionId)||!TextUtils.isEmpty(bannerPositionId);
    }
    /**
     * Needs the views from setHeaderViews; padding on the outer list is cleared once this header
     * has content.
     */
    private void showContent() {
        setVisibility(VISIBLE);
        filterHeadView.setVisibility(VISIBLE);
        refreshHeaderRecyclerView.setPadding(0, 0, 0, 0);
    }


    private void setListeners() {
        topBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only acts when position lies within the stored banner items. The colour is the
                // bean's backcolor or, when that is empty, colors[0] for page 0 and colors[1] for
                // other pages. Color.parseColor throws IllegalArgumentException on a string it
                // cannot parse, and both gradient ends get the same colour.
                if (arcView!=null&&adBeans!=null&&adBeans.size()>position){
                    if (arcView!=null&&adBeans!=null&&adBeans.size()>0) {
                        AdEntity.AdBean bean = adBeans.get(position);
                        String backcolor = bean.getBackcolor();

                        int parseColor = Color.parseColor(TextUtils.isEmpty(backcolor)?colors[position==0?0:1]:backcolor);
                        arcView.setGradientColors(parseColor, parseColor);
                    }
                }

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data rather than the callback argument, and skips
                // positions past its end.
                if (SecondHouseListHead1View.this.adapter.getData() != null && SecondHouseListHead1View.this.adapter.getData().size() > position) {
                    AdEntity.AdBean bean = SecondHouseListHead1View.this.adapter.getData().get(position);
                    if (bean != null) {
                        String url = bean.getUrl();
                        ZhuGeTrack.getInstance().trackBean(getContext(),
                                new ZhuGeTrackBean.TrackBeanBuilder("点击事件_二手房列表页_二手房榜单")
                                        .setClickLocal(bean.getTitle())
                                        .setCityName("")
                                        .setOperatingTime().build());
                        // The tap is tracked even when the url is empty, but nothing opens then.
                        // Urls beginning with dfrouter go to the in-app router, and any other url
                        // opens in a web page screen.
                        if (!TextUtils.isEmpty(url)) {
                            if (url.startsWith("dfrouter")) {
                                RouterManager.getInstance().openRoute(getContext(), url, "二手房列表导航");
                            } else {
                                UIManager.getInstance().openHtml(getContext(), url, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE,"二手房列表");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Must be called before either request returns items, because showContent uses both views.
     */
    public void setHeaderViews(RefreshHeaderReyclerView refreshHeaderRecyclerView, HouseListFilterHeadView filterHeadView) {
        this.refreshHeaderRecyclerView = refreshHeaderRecyclerView;
        this.filterHeadView = filterHeadView;
    }

    /**
     * Set after construction, so only request results handled after this call reach it, and
     * failures handled before it do not lower the counter.
     */
    public void setOnReqSuccessListener(OnReqSuccessListener listener) {
        this.listener = listener;
    }

    /**banner和专题请求结果回调*/
    public interface OnReqSuccessListener {
        /**
         * May be called once for each failed or code-error request in a single load.
         */
        void onFailure();
        void onComplete(boolean initComplete);
    }

}
