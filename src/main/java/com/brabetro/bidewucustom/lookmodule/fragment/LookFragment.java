/*
 * Shows a paged news list for one range type and channel type taken from the arguments that
 * newInstance sets. initView registers with EventBus and builds the list, addListener asks for
 * page 1, and pull-to-refresh and load-more go through loadNews, which replaces the list on seed
 * 0, appends otherwise and may have loadSpecialChannel insert a recommendation block. Item taps
 * open a screen by news type, videos only once storage permission is granted. Six taps within six
 * seconds on the preview text turn on preview mode, which shows the device code and, whenever the
 * page becomes visible, today's splash advert. onDestroyView cancels every request in
 * viewRequests.
 */
package com.brabetro.bidewucustom.lookmodule.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.TimeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.adapter.LookFragmentAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.AppAdvertBean;
import com.brabetro.bidewucustom.lookmodule.bean.AppAdvertInfoBean;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListRefreshResponse;
import com.brabetro.bidewucustom.lookmodule.bean.SpecialByChannel;
import com.brabetro.bidewucustom.lookmodule.dialog.PerModuleNewDialog;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.lookmodule.util.UIManager;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 看看 列表 界面
 */

public class LookFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, LookFragmentAdapter.OnItemAdapterClickInterface
        , SwipeItemClickListener, SwipeMenuRecyclerView.LoadMoreListener {
    /**
     * Tag for the debug log written when a list request fails.
     */
    private static final String TAG = "LookFragment";

    /**
     * 竖屏视频权限请求code
     */
    public static final int REQUEST_CODE_VIDEO = 1005;
    /**
     * 横屏视频权限请求code
     */
    public static final int REQUEST_CODE_IMAGE = 1006;

    /**
     * 新闻id
     */
    int selectedNewsId, lastSeed = 0;
    /**
     * 封面路径
     */
    String selectedExtra = "", selectedCoverUrl = "";

    /**
     * 滚轮 刷新
     */
    SmartRefreshLayout refreshLayout;
    /**
     * Footer that load-more drives; updateEmptyState hides it whenever the list is empty.
     */
    CommenLoadMoreView loadMoreView;
    /**
     * RecyclerView列表
     */
    SwipeMenuRecyclerView recyclerView;
    TextView prevCodeView, emptyView;
    LookFragmentAdapter adapter;

    /**
     * The same list object is handed to the adapter, so loadNews and loadSpecialChannel change
     * what the adapter shows by mutating it and then notifying the adapter.
     */
    List<NewsListForAppResponse> newsList;
    /**
     * The list and special requests of the current view; onDestroyView drops them, so a reply
     * never lands in the list of the view made after it (the pager rebuilds its pages).
     */
    CompositeDisposable viewRequests = new CompositeDisposable();
    private boolean clickLocked;
    RouterService routerService;
    /**
     * Built on the tap that first finds preview mode on and reused afterwards, so its text keeps
     * the code read at that time.
     */
    PerModuleNewDialog codeDialog;
    /**
     * 启动页广告列表
     */
    List<AppAdvertInfoBean> splashAdverts;

    /**
     * A reply of exactly this many items means more may follow; a shorter one ends load-more.
     */
    final int PAGE_SIZE = 8;

    /**
     * page is the 1-based page last asked for; load-more raises it before the request and a failed
     * later page lowers it again.
     */
    int page = 1, rangeType = 0, channelType = 0;

    /**
     * 预览码
     */
    String previewCode = "";

    /**
     * 预览码输入次数
     */
    int tapCount = 0;

    /**
     * 连续点击时间
     */
    long firstTapTime = 0;

    /**
     * 预览文字
     */
    String previewTextFormat = "您已进入预览模式%s";

    /**
     * 通过范围类型和频道类型 创建新闻列表
     */
    public static LookFragment newInstance(int rangeType, int channelType) {
        LookFragment fragment = new LookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rangeType", rangeType);
        bundle.putInt("channelType", channelType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments bundle, so these reads would
        // throw; missing keys fall back to 0.
        this.rangeType = getArguments().getInt("rangeType", 0);
        this.channelType = getArguments().getInt("channelType", 0);
    }

    @Override
    public int getLayout() {
        return R.layout.look_fragment_look;
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        routerService = new Router(getActivity()).create(RouterService.class);
        newsList = new ArrayList<>();
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.my_refresh_layout);
        prevCodeView = view.findViewById(R.id.look_fragment_prev_code);
        emptyView = view.findViewById(R.id.empty_tv);
        // Must follow the lookups above, as it wires the refresh layout and list found there.
        setupRecyclerView();
    }

    @Override
    public void addListener() {
        // A view's first request (also of a view made anew when the tab rebuilds its pager on a city
        // change) asks for page 1 with seed 0, which makes loadNews replace the list rather than
        // append.
        page = 1;
        lastSeed = 0;
        loadNews(lastSeed, PAGE_SIZE, page);
        // Resets the footer to a non-empty list with more to load, so a load-more can fire after
        // the first page.
        recyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void setData() {
        // Only the preview text gets this fragment as click listener.
        prevCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.look_fragment_prev_code) {
            handlePreviewTap();
        }
    }

    private void scheduleClickReset(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }

    //region 刷新事件
    @Override
    public void onLoadMore() {
        // page rises before the request; if that page fails, loadNews lowers it again.
        page++;
        if (adapter != null && adapter.getNewsList() != null && adapter.getNewsList().size() > 0) {
            // The first shown item's seed is sent with later pages; an empty list keeps the
            // previous seed, and a seed of 0 here would make loadNews replace the list instead of
            // appending.
            lastSeed = adapter.getNewsList().get(0).getSeed();
        }
        // The runnable reads page and lastSeed when it runs 500 ms later, so a refresh in between
        // makes it ask for page 1 instead.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNews(lastSeed, PAGE_SIZE, page);
            }
        }, 500);
    }
    //endregion

    //region 初始化 RecyclerView
    public void setupRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupLoadMore();
        // The adapter works on newsList itself; the screen width and the channelType == 0 flag are
        // passed to it as given.
        adapter = new LookFragmentAdapter(getActivity(), newsList, ScreenUtils.getScreenWidth(getActivity()), channelType == 0, true);
        adapter.setOnItemAdapterClickListener(this);
        recyclerView.setAdapter(adapter);
    }
    //endregion

    /**
     * 初始化加载更多View
     */
    public void setupLoadMore() {
        loadMoreView = new CommenLoadMoreView(getActivity());
        // The footer is added as a list footer and also registered as the view that load-more
        // updates.
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
    }

    //region 接口 请求
    public void loadNews(int seed, final int pageSize, final int page) {
        // doOnSubscribe puts each request in viewRequests, so onDestroyView cancels it and its
        // reply never touches a destroyed view.
        RetrofitFactory.initRetrofit().getApiRequest().getNewsList(seed, pageSize, page, rangeType, channelType)
                .compose(ioToMainTransformer()).doOnSubscribe(viewRequests::add)
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object baseResponse) throws Exception {
                        onListResponse((NewsListRefreshResponse) baseResponse);
                    }

                    protected void onListResponse(NewsListRefreshResponse response) throws Exception {
                        // Called on every reply, including load-more ones, so a running
                        // pull-to-refresh always ends.
                        refreshLayout.finishRefresh();
                        int size = response != null && response.getList() != null ? response.getList().size() : 0;
                        // An empty first page marks the list empty with nothing more; otherwise
                        // more is offered only for a full page: 8 items allows another load-more,
                        // 5 ends it.
                        if (size == 0 && page == 1) {
                            recyclerView.loadMoreFinish(true, false);
                        } else {
                            recyclerView.loadMoreFinish(false, size == PAGE_SIZE);
                        }
                        // In preview mode the list is emptied first, so only the latest reply's
                        // items remain, and an empty reply leaves the list empty.
                        if (!TextUtils.isEmpty(previewCode)) {
                            newsList.clear();
                        }
                        if (response != null && response.getList() != null && size > 0) {
                            // Uses the seed this request was sent with, not the current field, to
                            // choose between replace and append.
                            if (seed == 0) {
                                newsList.clear();
                                newsList.addAll(response.getList());
                            } else {
                                newsList.addAll(response.getList());
                            }
                            // Position for the recommendation block: 4 on page 1, then pageSize +
                            // 1 further per page to step over one earlier block each, e.g. page 2
                            // gives 4 + 1 + 8 = 13 and page 3 gives 4 + 2 + 16 = 22.
                            int specialPosition = 4;
                            if (LookFragment.this.page != 1) {
                                specialPosition += (LookFragment.this.page - 1) + (LookFragment.this.page - 1) * pageSize;
                            }
                            // Inserting needs an item beyond the position, so a first page of 4 or
                            // fewer items gets no block.
                            if (newsList.size() > specialPosition) {
                                loadSpecialChannel(specialPosition);
                            }
                        }
                        // Passes the same list back so the adapter redraws after the replace or
                        // append.
                        adapter.setNewsList(newsList);
                        updateEmptyState();
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        // On failure the list is left unchanged and the empty view is updated to
                        // match it.
                        Print.logDebug(TAG, "onError:=========== " + e.getMessage());
                        refreshLayout.finishRefresh();
                        // A failed later page is asked for again on the next load-more, unless a
                        // refresh has started over since.
                        if (page > 1 && LookFragment.this.page == page) {
                            LookFragment.this.page--;
                            recyclerView.loadMoreFinish(false, true);
                        }
                        updateEmptyState();
                    }
                });
    }

    /**
     * 更新空的状态
     */
    void updateEmptyState() {
        // The footer shows only when there are items; otherwise the empty text replaces it, which
        // also happens after a failed request.
        if (newsList != null && newsList.size() > 0) {
            loadMoreView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            loadMoreView.setVisibility(View.GONE);
        }
    }

    //region Item操作跳转
    @Override
    public void onItemAdpater(String column, int type, int newsId, String imgUrl, String extra) {
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", newsId);
        bundle.putString("imgUrl", imgUrl);
        // Kept so onRequestPermissionsResult can open the same video once permission is granted.
        selectedNewsId = newsId;
        selectedCoverUrl = imgUrl;
        selectedExtra = extra;
        //点击新闻事件埋点
        ZhuGeTrack.getInstance().trackBean(getActivity(), new ZhuGeTrackBean.TrackBeanBuilder("点击事件_看看_懂房资讯")
                .setNewsId(newsId + "")
                .setColumName(column)
                .setCityName("")
                .setOperatingTime()
                .build());

        // Type 0 opens the graphic news screen, 1 the image dialog, 2 the horizontal and 3 the
        // vertical video player; other types do nothing.
        switch (type) {
            case 0:
                UIManager.startNewsGraphic(getActivity(), imgUrl, newsId);
                break;
            case 1:

                NewImageListDialogFragment.getInstance(newsId, "", null).show(getChildFragmentManager(), "NewImageListDialogFragment");
                break;
            case 2:
                // When permission is missing, the request is sent with this code and the video
                // starts later from onRequestPermissionsResult.
                if (checkStoragePermission(REQUEST_CODE_IMAGE)) {
                    UIManager.startHorizontalScreenVideo(getActivity(), getPlayUrl(extra), newsId, getCoverUrl(extra), imgUrl);
                }
                break;
            case 3:
                if (checkStoragePermission(REQUEST_CODE_VIDEO)) {
                    UIManager.startVerticalScreenVideo(getActivity(), getPlayUrl(extra), newsId, getCoverUrl(extra), imgUrl);
                }
                break;
        }
    }

    /**
     * 得到播放视频Url
     *
     * @param json 视频信息
     *             return  播放url
     */
    public String getPlayUrl(String json) {
        // Any parse failure or missing playURL key leaves the empty string, so the player receives
        // "" instead of an exception.
        String s = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            s = jsonObject.getString("playURL");
        } catch (Exception e) {

        }
        return s;
    }

    /**
     * @param json 视频信息
     *             return  视频头图
     */
    public String getCoverUrl(String json) {
        // Works like getPlayUrl but reads the coverURL key; failures yield the empty string.
        String s = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            s = jsonObject.getString("coverURL");
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so grantResults[0] holds its outcome; an empty array,
        // as when the request is cancelled, counts as a denial.
        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the selection saved in onItemAdpater, since the tap's own arguments are
                    // gone by now.
                    UIManager.startHorizontalScreenVideo(getActivity(), getPlayUrl(selectedExtra), selectedNewsId, getCoverUrl(selectedExtra), selectedCoverUrl);
                } else {
                    ToastUtil.showToast(getActivity(), "请打开文件读取权限", 1000);
                }
                break;
            case REQUEST_CODE_VIDEO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UIManager.startVerticalScreenVideo(getActivity(), getPlayUrl(selectedExtra), selectedNewsId, getCoverUrl(selectedExtra), selectedCoverUrl);
                } else {
                    ToastUtil.showToast(getActivity(), "请打开文件读取权限", 1000);
                }
                break;
        }
    }
    //endregion

    private boolean checkStoragePermission(int requestCode) {
        // Before API 23 permissions are granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取
            int i = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                // False tells the caller not to start the video now; the permission result handler
                // does that after a grant.
                return false;
            }
        }
        return true;
    }

    //region Listener 事件
    @Override
    public void onItemClick(View view, int position) {

    }


    public void handlePreviewTap() {
        // The six-second window starts at the first counted tap; e.g. taps at 0 s through 5 s
        // reach six and turn preview on.
        if (tapCount == 0) {
            firstTapTime = System.currentTimeMillis();
        }
        // A tap after the window resets the count without being counted, so the following tap
        // opens a new window.
        if (System.currentTimeMillis() - firstTapTime < 6 * 1000) {
            tapCount++;
            // Only the sixth tap sets the code; later taps pass six and never repeat this.
            if (tapCount == 6) {
                previewCode = AppConstants.getDeviceCode();
                prevCodeView.setText(String.format(previewTextFormat, ""));
            }
        } else {
            tapCount = 0;
        }

        // Once preview mode is on, every later tap shows the code dialog unless it is already
        // showing.
        if (!TextUtils.isEmpty(previewCode)) {
            if (codeDialog == null) {
                codeDialog = new PerModuleNewDialog(getActivity(), String.format(previewTextFormat, "\n您的手机Code是:" + previewCode));
            }
            if (!codeDialog.isShowing()) {
                codeDialog.show();
            }
        }

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Outside preview mode nothing happens; inside it, cached adverts show their first item at
        // once, and otherwise they are fetched and shown on arrival.
        if (!TextUtils.isEmpty(previewCode)) {
            if (splashAdverts != null && splashAdverts.size() > 0) {
                PerSplashImageDialogFragment.newInstance(splashAdverts.get(0))
                        .show(getChildFragmentManager(), "PerSplashImageDialogFragment");
            } else {
                loadSplashAdverts();
            }
        }
    }

    //region 获取广告轮播
    private void loadSplashAdverts() {
        // Fetches the advert list, groups its entries by their time string and keeps only today's
        // group; 13088 is passed to the request as given.
        RetrofitFactory.initRetrofit().getApiRequest().getAppAdvert(13088)
                .compose(ioToMainTransformer()).doOnSubscribe(viewRequests::add)
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object baseResponse) throws Exception {

                        handleAdvertResponse((AppAdvertBean) baseResponse);
                    }

                    protected void handleAdvertResponse(AppAdvertBean appAdvertBean) throws Exception {
                        if (appAdvertBean != null) {
                            // getAd holds a JSON array string; each element is parsed into an
                            // AppAdvertInfoBean.
                            JSONArray jsonArrayAds = new JSONArray(appAdvertBean.getAd());
                            Map<String, List<AppAdvertInfoBean>> map = new HashMap<>();

                            for (int i = 0, size = jsonArrayAds.length(); i < size; i++) {
                                AppAdvertInfoBean advertInfoBean = GsonUtils.fromJson(jsonArrayAds.getString(i), AppAdvertInfoBean.class);
                                // Grouping by time keeps the array order within each group, so
                                // get(0) later is the first listed entry for today.
                                if (map.containsKey(advertInfoBean.getTime())) {
                                    map.get(advertInfoBean.getTime()).add(advertInfoBean);
                                } else {
                                    List<AppAdvertInfoBean> list = new ArrayList<>();
                                    list.add(advertInfoBean);
                                    map.put(advertInfoBean.getTime(), list);
                                }
                            }
                            // The key must equal today's date in yyyy-MM-dd form exactly; no match
                            // leaves splashAdverts unset, so the next onVisible fetches again.
                            List<AppAdvertInfoBean> list = map.get(TimeUtils.getNowString("yyyy-MM-dd"));
                            if (list != null && list.size() > 0) {
                                splashAdverts = list;
                                PerSplashImageDialogFragment.newInstance(splashAdverts.get(0))
                                        .show(getChildFragmentManager(), "PerSplashImageDialogFragment");
                            }
                        }
                    }

                    // A failure leaves splashAdverts unset, so the next time the page becomes
                    // visible in preview mode the fetch is tried again.
                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }
    //endregion

    //endregion


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    void refresh() {
        // Seed 0 and page 1 make the coming reply replace the list instead of appending to it.
        lastSeed = 0;
        page = 1;
        recyclerView.loadMoreFinish(false, true);
        // Same 500 ms delay as load-more; the fields are read when the runnable runs.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNews(lastSeed, PAGE_SIZE, page);
            }
        }, 500);
    }

    void loadSpecialChannel(final int position) {
        // The page sent is the field read now, which is the page whose reply chose the position
        // unless another load has started since.
        RetrofitFactory.initRetrofit().getApiRequest().getSpecialByChannel(channelType, page, 3)
                .compose(ioToMainTransformer()).doOnSubscribe(viewRequests::add)
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object baseResponse) throws Exception {

                        handleChannelResponse((SpecialByChannel) baseResponse);
                    }

                    protected void handleChannelResponse(SpecialByChannel response) throws Exception {
                        if (response != null && response.getList().size() > 0) {
                            NewsListForAppResponse newsListForAppResponse = new NewsListForAppResponse();
                            // The block is a synthetic list item of type 0 and list type 0,
                            // flagged as a recommendation and carrying the returned list.
                            newsListForAppResponse.setType(0);
                            newsListForAppResponse.setListType(0);
                            newsListForAppResponse.setRecommend(true);
                            newsListForAppResponse.setRecommendList(response.getList());
                            newsList.add(position, newsListForAppResponse);
                            // The adapter holds newsList itself, so notifying it shows the
                            // inserted block.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    //endregion 加载数据内容

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // clear cancels this view's requests but, unlike dispose, leaves viewRequests usable for
        // the next view's requests.
        viewRequests.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtcMessageEvent event) {

    }

    @Override
    public void lazyLoad() {

    }
}
