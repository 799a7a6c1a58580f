/*
 * Shows the user's favourite articles as a paged list whose rows can be swiped to remove the
 * favourite on the server or tapped to open the article by its type. Each page request goes
 * through loadData, and handleListResponse merges the result into dataList, the list the adapter
 * was built with. On page 1, pinned items are moved to the front. The field page tracks the last
 * requested page, and the field position is shared by swipe removal, tap and the "1005" event, so
 * whichever set it last decides which row refreshAfterRemove drops. initView builds the lists and
 * adapter that every later load and handler uses.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.FavoriteArticleFragmentAdapter;
import com.brabetro.bidewucustom.mymodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.mymodule.bean.NewsListRefreshResponse;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.mymodule.bean.news.MyNewsCollectRequest;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FavoriteArticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FavoriteArticleFragmentAdapter.OnItemAdapterClickInterface,SwipeMenuRecyclerView.LoadMoreListener {
    private static final String TAG = "LookFragment";
    SwipeMenuRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    FavoriteArticleFragmentAdapter adapter;
    /**
     * Handed to the adapter in its constructor and in setData; removals and page merges edit this
     * list in place.
     */
    List<NewsListForAppResponse> dataList;
    /**
     * Id of the article last opened through onItemClick, compared with the object of a "1005"
     * event.
     */
    int newsId;
    /**
     * Pinned items (isTop 1) from the latest page-1 response, kept so the next page-1 load can
     * drop them from the adapter's list before rebuilding.
     */
    List<NewsListForAppResponse> topList;
    EmptyDataView emptyView;
    /**
     * Row index written by both the swipe menu listener and onItemClick; refreshAfterRemove
     * removes whatever row it holds at that moment.
     */
    int position;
    /**
     * Created on the first swipe removal and reused, with only its news id overwritten each time.
     */
    MyNewsCollectRequest collectRequest;
    HashMap<String, Object> trackParams;
    private RouterService routerService;
    private boolean clickLocked;

    /**
     * Request codes let onRequestPermissionsResult tell which video orientation asked for storage
     * permission.
     */
    public static final int PERMISSION_REQUEST_HORIZONTAL = 1006;
    public static final int PERMISSION_REQUEST_VERTICAL = 1005;
    /**
     * Id and title of the row whose swipe button was tapped, copied into trackParams only once the
     * server confirms the removal.
     */
    int collectedNewsId;
    String collectedNewsTitle = "";

    String videoInfo = "";
    String imgUrl = "";

    /**
     * One-based number of the last requested page: onLoadMore raises it before requesting, and a
     * failed request for a later page lowers it back.
     */
    int page = 1;

    public static FavoriteArticleFragment newInstance(String agrs1) {
        FavoriteArticleFragment f = new FavoriteArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", agrs1);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.my_fragment_favorite_article;
    }

    @Override
    public void initView(View view) {
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        trackParams = new HashMap<>();
        routerService = new Router(getActivity()).create(RouterService.class);
        // dataList must exist before initRecyclerView, since the adapter is constructed from it.
        dataList = new ArrayList<>();
        topList = new ArrayList<>();
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.my_recyclerview);
        emptyView = (EmptyDataView) view.findViewById(R.id.emptyView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.my_refresh_layout);
        initRecyclerView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent messageEvent) {
        // Only "1005" has an effect: the article opened from this list was closed uncollected (a
        // "1005" naming another article, e.g. one opened from its related news, is not about it).
        // "1001" and any other message are ignored.
        if (messageEvent.getMessage().equals("1001")){

        }else if(messageEvent.getMessage().equals("1005") && (messageEvent.getObj() == null || messageEvent.getObj() == newsId)){
            refreshAfterRemove();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when initView actually registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void addListener() {
        // The first load asks for page 1; loadMoreFinish(dataEmpty=false, hasMore=true) keeps the
        // load-more footer active until a response says no more rows remain.
        loadData(page);
        recyclerView.loadMoreFinish(false, true);

    }

    @Override
    public void setData() {

    }

    private void resetClickLock(View view) {
        // Runs on the view's thread after 1000 ms and clears the flag.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }

    @Override
    public void lazyLoad() {

    }
    /**
     * Removes the row at the stored position. That position is set by the swipe menu and also by
     * onItemClick, so the "1005" event removes the article opened last.
     */
    public void refreshAfterRemove() {
        // Removes only when position lies inside the data; for example, with 3 rows a position of
        // 3 removes nothing. The range change rebinds every row so each one picks up its new
        // index.
        if (adapter.getData() != null && adapter.getData().size() > position) {
            dataList.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }

        if(dataList.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The server's later pages moved up by one: read the list again from page 1, so the next
        // page does not skip a favourite.
        page = 1;
        loadData(page);
    }

    @Override
    public void onClick(View view) {

    }

    public void cancelCollect() {
        // collectRequest must already carry the news id, which the swipe listener sets; a failed
        // call leaves the list as it is.
        RetrofitFactory.initRetrofit().getApiRequest()
                .deleteNewsFavorite(collectRequest)
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object baseModel) throws Exception {
                        handleFavoriteResponse((ChangeFavoriteResponse)baseModel);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }
    protected void handleFavoriteResponse(ChangeFavoriteResponse response) throws Exception {
        // Only a true flag removes the row and records the removed article's id and title in
        // trackParams.
        if (response.getFlag()) {
            refreshAfterRemove();
            trackParams.clear();
            trackParams.put("_bio_newsid", collectedNewsId);
            trackParams.put("_bio_newsName", collectedNewsTitle);
        }
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reset before the delayed load, because loadCurrentPage() reads the field page when it fires 500 ms
        // later.
        page = 1;
        // Re-enables load-more, which an earlier final page may have turned off.
        recyclerView.loadMoreFinish(false, true);
        recyclerView.postDelayed(this::loadCurrentPage, 500);
    }

    private void loadCurrentPage() {
        loadData(page);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Example: page 2 becomes 3 here; if that request fails, onFailure sets it back to 2.
        page = page + 1;
        // The lambda reads the field page when it fires 1000 ms later, so a refresh in between
        // changes which page is loaded.
        recyclerView.postDelayed(() -> {
            loadData(page);
        }, 1000);
    }
    SwipeMenuItemClickListener itemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The adapter position of the swiped row picks the article, and it also becomes the
            // row refreshAfterRemove will drop.
            menuBridge.closeMenu();
            position = menuBridge.getAdapterPosition();
            if(collectRequest == null){
                collectRequest = new MyNewsCollectRequest();
            }
            collectRequest.setNewsId(dataList.get(position).getId());
            collectedNewsId = dataList.get(position).getId();
            collectedNewsTitle = dataList.get(position).getTitle();

            // Without a connection, a toast is shown and no request is sent, although position and
            // the stored id and title have already changed.
            if (NetUtils.isNetworkConnected(getActivity())) {
                cancelCollect();
            } else {
                ToastUtil.showToast(getActivity(), "请检查网络", 1000);
            }
        }
    };
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Adds one full-height button of fixed width on the right side, which triggers
            // itemClickListener.
            int width = getResources().getDimensionPixelSize(R.dimen.my_dp75);
            rightMenu.addMenuItem(new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.my_selector_red)
                    .setText(R.string.my_cancle_favorite)
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            );// 添加一个按钮到右侧菜单。
        }
    };

    public void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getActivity(), R.color.bg)));
        // The same view serves as both the list footer and the load-more indicator, so it shows
        // progress and end-of-list states.
        CommenLoadMoreView loadMoreView = new CommenLoadMoreView(getActivity());
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(itemClickListener);

        adapter = new FavoriteArticleFragmentAdapter(getActivity(), dataList);
        adapter.setOnItemAdapterClickInterface(this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * The parameter page shadows the field; onFailure tests the parameter but rolls back the field
     * through FavoriteArticleFragment.this.
     */
    public void loadData(final int page ){
        RetrofitFactory.initRetrofit().getApiRequest()
                .getCollectNewsList(page)
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object baseModel) throws Exception {
                        handleListResponse((NewsListRefreshResponse)baseModel, page);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        Print.logDebug(TAG, "onError:=========== "+e.getMessage());
                        refreshLayout.setRefreshing(false);
                        // Only later pages roll back; a failed page 1 keeps page at 1 and just
                        // stops the refresh spinner.
                        if (page > 1) {
                            FavoriteArticleFragment.this.page--;
                            recyclerView.loadMoreFinish(false, true);
                        }
                    }
                });
    }


    protected void handleListResponse(NewsListRefreshResponse response, int page) throws Exception {
        refreshLayout.setRefreshing(false);
        // An empty first page switches to the empty view.
        if(page == 1 && response != null && response.getList().size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        if (null != response && response.getList().size() > 0) {
            if (page == 1) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Pinned items are taken out of the response list itself, then placed before the
                // rest. Example: response [A, T1, B, T2] with T1 and T2 pinned gives topList [T1,
                // T2] and dataList [T1, T2, A, B].
                Iterator<NewsListForAppResponse> iterator = response.getList().iterator();
                // Drops the previous page-1 pinned rows from the adapter's list before the lists
                // are rebuilt.
                adapter.getList().removeAll(topList);
                dataList.clear();
                topList.clear();
                while (iterator.hasNext()) {
                    NewsListForAppResponse news = iterator.next();
                    // Only an isTop value of 1 counts as pinned.
                    if (news.getIsTop().intValue() == 1) {
                        topList.add(news);
                        iterator.remove();
                    }
                }
                dataList.addAll(0, response.getList());
                dataList.addAll(0, topList);
            } else {
                // Later pages are appended in server order, without moving pinned items.
                dataList.addAll(response.getList());
            }
        }
        // More pages remain while the adapter holds fewer rows than totalNum; for example, 20 of
        // 45 keeps load-more on, while 45 of 45 or a null response turns it off.
        if (response != null && adapter.getData().size() < response.getTotalNum()) {
            recyclerView.loadMoreFinish(false, true);
        } else {
            recyclerView.loadMoreFinish(false, false);
        }
        adapter.setData(dataList);
    }

    @Override
    public void onItemClick(int position, int type, int id, String img_url, String videoInfo) {
        Bundle bundle = new Bundle();
        this.position = position;
        bundle.putInt("newsId", id);
        bundle.putString("imgUrl", img_url);
        this.newsId = id;
        this.imgUrl = img_url;
        this.videoInfo = videoInfo;

        switch (type) {
            case 0: //纯文章
                routerService.openLookNewsGraphic(id, img_url);
                break;
            case 1: //图集
                try {
                    // The gallery dialog is found by class name at run time, and
                    // getInstance(Integer) is called on a fresh instance; any reflection failure
                    // only prints a stack trace, and nothing opens.
                    Class<?> clazz = Class.forName("com.brabetro.bidewucustom.lookmodule.fragment.NewImageListDialogFragment");
                    try {
                        DialogFragment dialogFragment = (DialogFragment) clazz.getMethod("getInstance", Integer.class)
                                .invoke(clazz.newInstance(), id);
                        dialogFragment.show(getChildFragmentManager(), "NewImageListDialogFragment");
                    } catch (java.lang.InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                }
                break;
            case 2: //视频
                // Opens only if the permission is already granted; otherwise it requests the
                // permission and returns, and a later grant does not open the video, so the row
                // must be tapped again.
                if (checkWritePermission(PERMISSION_REQUEST_HORIZONTAL)) {
                    routerService.openHorizontalVideo(parsePlayUrl(videoInfo), parseCoverUrl(videoInfo), id, img_url);
                }
                break;
            case 3: //视频

                if (checkWritePermission(PERMISSION_REQUEST_VERTICAL)) {
                    routerService.openVerticalVideo(parsePlayUrl(videoInfo), parseCoverUrl(videoInfo), id, img_url);
                }
                break;
        }
    }

    /**
     * Returns the "playURL" string from the JSON text; any exception, such as invalid JSON or a
     * missing key, gives "".
     */
    public String parsePlayUrl(String videoInfo) {
        try {
            JSONObject jb = new JSONObject(videoInfo);
            return jb.getString("playURL");
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Same as parsePlayUrl but reads "coverURL", again returning "" on any exception.
     */
    public String parseCoverUrl(String videoInfo) {
        try {
            JSONObject jb = new JSONObject(videoInfo);
            return jb.getString("coverURL");
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_HORIZONTAL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                ToastUtil.showToast(getActivity(), "请打开文件读取权限", 1000);
            }
        } else if (requestCode == PERMISSION_REQUEST_VERTICAL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                ToastUtil.showToast(getActivity(), "请打开文件读取权限", 1000);
            }
        }
    }

    private boolean checkWritePermission(int requestCode) {
        // Before API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            } else {
                return true;
            }
        }else{
            return true;
        }
    }
}
