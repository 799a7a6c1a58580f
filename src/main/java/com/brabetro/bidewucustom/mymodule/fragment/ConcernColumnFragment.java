/*
 * Shows the user's followed columns in a swipe-menu list that pages from the server, with
 * pull-to-refresh, load-more and an empty view, and lets a row be unfollowed from its swipe menu.
 * loadPage merges each page into columns and then rebuilds the adapter's rows from it, so columns
 * and the adapter data stay aligned by index. The field position is shared state: a swipe-menu tap
 * or a row tap sets it, and removeCurrentItem later deletes that index, either after a successful
 * unfollow request or when the topic page posts its closing event. EventBus registration happens
 * in initView and is undone in onDestroy.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.ConcernColumnFragmentAdapter;
import com.brabetro.bidewucustom.mymodule.bean.ConcernColumnResponse;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.mymodule.bean.news.MyChannelRequest;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Response;

public class ConcernColumnFragment extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener, View.OnClickListener,SwipeMenuRecyclerView.LoadMoreListener{
    private static final String TAG = "ConcernColumnFragment";
    private  SwipeRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Set by onClick and cleared 1000 ms later by debounceClick.
     */
    private boolean clickLocked;
    /**
     * 1-based index of the page loadPage should fetch next; onRefresh resets it to 1, onLoadMore
     * increments it, and a failed later page decrements it again.
     */
    int page = 1;
    EmptyDataView emptyView;
    ConcernColumnFragmentAdapter adapter;
    /**
     * Every row loaded so far, in adapter order; each successful page rebuilds the adapter from
     * this list.
     */
    List<ConcernColumnResponse.ConcernColumnBean> columns;
    MyChannelRequest request;
    /**
     * Adapter index of the row last chosen by a swipe-menu tap or a row tap; removeCurrentItem
     * deletes this index.
     */
    int  position;
    RouterService   routerService;
    /**
     * Refilled with the removed topic's id and title after each successful unfollow.
     */
    HashMap<String, Object> trackParams;
    /**
     * Ids sent in the unfollow request; each swipe-menu tap clears it and adds the single chosen
     * row's id.
     */
    List<Integer> topicIds;
    int  topicId;
    String topicTitle="";
    /**
     * Builds the fragment with the given string stored in its arguments under the key "agrs1".
     */
    public static ConcernColumnFragment newInstance(String param1) {
        ConcernColumnFragment fragment = new ConcernColumnFragment();
        Bundle args = new Bundle();
        args.putString("agrs1", param1);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.my_fragment_concern_column;
    }



    @Override
    public void initView(View view) {
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        routerService=new Router(getActivity()).create(RouterService.class);
        columns=new ArrayList<>();
        trackParams = new HashMap<>();
        topicIds=new ArrayList<>();
        refreshLayout =  view.findViewById(R.id.my_refresh_layout);
        emptyView =  view.findViewById(R.id.emptyView);
        recyclerView =  view.findViewById(R.id.my_recyclerview_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Adds the library's default load-more footer; reaching it calls onLoadMore.
        recyclerView.useDefaultLoadMore();
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter=new ConcernColumnFragmentAdapter();
        // Attaches the adapter to this list, so the row click listener set in setData receives
        // taps from it.
        adapter.bindToRecyclerView(recyclerView);
        
    }


    //右滑删除菜单
    private SwipeMenuCreator menuCreator=new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The dimension resource is converted to pixels, the unit SwipeMenuItem widths use.
            int width = getResources().getDimensionPixelSize(R.dimen.my_dp75);
            SwipeMenuItem   addItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.my_selector_red).setText(R.string.my_cancle_concern).setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(addItem);
        }
    };
    //点击删除item
    private SwipeMenuItemClickListener menuItemClickListener=new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first, so an open menu is not left on a row that is about to be
            // removed.
            menuBridge.closeMenu();
            // The index, id and title are read now because the request result arrives later, when
            // only these fields remain to say which row to remove.
            position = menuBridge.getAdapterPosition();
            topicIds.clear();
            topicIds.add( adapter.getData().get(position).getId());
            topicId = adapter.getData().get(position).getId();
            topicTitle = adapter.getData().get(position).getTitle();
            // With no network no request is sent; only a toast is shown.
            if (NetUtils.isNetworkAvailable(getActivity())) {
                cancelConcernColumn();
            } else {
                ToastUtil.showToast(getActivity(), "请检查网络", 1000);
            }
        }
    };


    /**
     * Sends the unfollow request for topicIds and routes the reply through BaseObserver; a true
     * flag removes the row at position and records its id and title, and a false flag shows a
     * failure toast.
     */
    public void cancelConcernColumn() {
        if(request==null){
            request=new MyChannelRequest();
            request.setTopicId(topicIds);
        }
        RetrofitFactory.initRetrofit().getApiRequest().deleteChannelFavorite(request)
                .compose(this.<Response<ChangeFavoriteResponse>>ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        handleResponse((ChangeFavoriteResponse) o);
                    }
                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                    }
                    protected void handleResponse(ChangeFavoriteResponse response)
                            throws Exception
                    {
                        // The flag is the server's answer; only true leads to removing the row.
                        if(response.getFlag()) {
                            removeCurrentItem();
                            trackParams.clear();
                            trackParams.put("_bio_topicid", topicId);
                            trackParams.put("_bio_topicName", topicTitle);
                       }else{
                                    ToastUtil.showToast(getActivity(), "删除失败", 1000);
                       }
                       }
                });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check means unregister is only called for a subscriber that is still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OtcMessageEvent event) {
        String message = event.getMessage();
        // Only the topic page's "1002" as it closes, which comes once this screen is back; the
        // article, video and picture-set screens above it post theirs while it is stopped.
        if(message.equals("1002") && isResumed()){
            //在这里移除 确保从已关注移除
            removeCurrentItem();

        }
    }



    /**
     * Removes index position from the adapter data and from columns together, keeping both
     * aligned; the bounds check skips removal when the index is past the end, e.g. position 3 in a
     * list of 3.
     */
    public void removeCurrentItem(){
        if(adapter.getData()!=null&&adapter.getData().size()>position){
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
            columns.remove(position);
        }
        // This runs even when nothing was removed: an empty columns list hides the list and shows
        // the empty view.
        if(columns.size()==0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addListener() {
        // First load: page is still 1 here, and only a live network triggers the request.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            loadPage(page);
        } else {
            ToastUtil.showToast(getActivity(), "请检查网络", 1000);
        }

    }

    /**
     * Requests one page; on success page 1 replaces columns and later pages append to it, then the
     * adapter is refilled from columns and load-more stays open while rows remain on the server.
     */
    public void loadPage(final int pageIndex) {
        RetrofitFactory.initRetrofit().getApiRequest().getConcernColumnList(pageIndex)
                .compose(this.<Response<ConcernColumnResponse>>ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        handleResponse((ConcernColumnResponse) o);

                    }
                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        // A failure stops the spinner and shows the empty view, but leaves the
                        // list visible; a failed later page is asked for again.
                        refreshLayout.setRefreshing(false);
                        emptyView.setVisibility(View.VISIBLE);
                        if (pageIndex > 1) {
                            page--;
                            recyclerView.loadMoreFinish(false,true);
                        }
                    }
                    protected void handleResponse(ConcernColumnResponse response) throws Exception
                    {
                        refreshLayout.setRefreshing(false);
                        // The null check guards only this branch; a later page with an empty list
                        // ends load-more here.
                        if(pageIndex>1 && response.getList()!=null&&response.getList().size()==0){
                            //没有新的item返回，不再加载更多。
                            recyclerView.loadMoreFinish(false,false);
                            }
                        // An empty first page means nothing is followed, so the empty view
                        // replaces the list.
                        if(pageIndex==1&&response!=null&&response.getList().size()==0){
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        if(response!=null&&response.getList()!=null&&response.getList().size()>0){
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if(pageIndex==1){
                                columns.clear();
                                columns.addAll(response.getList());
                            }else{
                                    columns.addAll(response.getList());
                            }
                            // Clearing and refilling from columns rebuilds every row, so the
                            // adapter always matches columns after a page arrives.
                            adapter.getData().clear();
                            adapter.addData(columns);
                            adapter.notifyDataSetChanged();
                            // Load-more stays open only while fewer rows are shown than the
                            // server's total; e.g. with totalCount 25, pages of 10 and 10 give 20
                            // and keep it open, and a third page of 5 gives 25 and closes it.
                            if(adapter.getData().size()<response.getTotalCount()){
                                recyclerView.loadMoreFinish(false,true);
                            }else{
                                recyclerView.loadMoreFinish(false,false);
                            }
                        }
                    }
                });
    }



    @Override
    public void setData() {
        // A row tap stores its index in position, so the "1002" event can later remove that row,
        // and opens the topic list for the row's id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ConcernColumnFragment.this.position = position;
                routerService.openTopicList(ConcernColumnFragment.this.adapter.getData().get(position).getId());
            }
        });
    }

    @Override
    public void lazyLoad() {

    }


    /**
     * A click is ignored while clickLocked is set, so a second click within 1000 ms of an accepted
     * one does nothing.
     */
    @Override
    public void onClick(View v) {
        if (clickLocked)
            return;

        clickLocked = true;
        debounceClick(v);
        v.getId();
    }

    /**
     * Clears the lock after 1000 ms through the view's message queue.
     */
    private void debounceClick(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }


    /**
     * Resets to page 1 and loads after 500 ms; the runnable reads page when it runs, not when it
     * is posted.
     */
    @Override
    public void onRefresh() {
        page = 1;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(page);
            }
        }, 500);
    }
    /**
     * Moves to the next page and loads it after 1000 ms; a failed load of that page decrements
     * page again in loadPage.
     */
    @Override
    public void onLoadMore() {
        page++;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(page);
            }
        }, 1000);
    }



}
