/*
 * Shows the user's subscribed themes in a swipe-menu list loaded page by page through
 * RequestFactory, and swaps in an empty layout or a network-error layout through showState.
 * loadSubjects fetches the current page: the "refresh" type replaces the rows and any other type
 * appends, while totalPages from the reply decides whether load-more stays open. Tapping a row's
 * swipe-menu item unsubscribes it, removes the row and reloads from page 1. Tapping a row opens
 * its page, but if the theme belongs to another city it first switches the current city and opens
 * the page only when a "3001" event arrives, with the old city name in the URL replaced by the new
 * one. addListener must run before any load or unsubscribe, because it creates requestFactory; it
 * also registers with EventBus, which onDestroyView undoes.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.ConcernThemeAdapter;
import com.brabetro.bidewucustom.mymodule.bean.MessageBean;
import com.brabetro.bidewucustom.mymodule.bean.MyConcernThemeListBean;
import com.brabetro.bidewucustom.mymodule.nio.api.RequestFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment: 我的关注主题
 */

public class ConcernThemeFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener, SwipeMenuItemClickListener, SwipeMenuRecyclerView.LoadMoreListener {
    private Context context;
    private SwipeMenuRecyclerView recyclerView;
    private ConcernThemeAdapter adapter;
    private boolean clickLocked;
    /**
     * 1-based page that loadSubjects fetches; refresh sets it to 1, onLoadMore increments it, and
     * a code error during load-more decrements it.
     */
    private int page;
    /**
     * Number of pages, worked out from totalNum in each successful reply; it stays 0 until the
     * first reply arrives.
     */
    private int totalPages;
    private RequestFactory requestFactory;
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    /**
     * Name of the city that was current before a row tap switched cities; onEvent replaces it in
     * the URL.
     */
    private String previousCity;
    /**
     * The row last tapped; onEvent reads its URL.
     */
    private MyConcernThemeListBean.UserSubscribeListDoDataBean selectedSubscribe;

    /**
     * Builds the fragment with the given string stored in its arguments under the key "agrs1".
     */
    public static ConcernThemeFragment newInstance(String param1) {
        ConcernThemeFragment fragment = new ConcernThemeFragment();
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
        return R.layout.my_fragment_cocern_subject;
    }

    @Override
    public void initView(View view) {
        context = getActivity();
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.my_smrv_cocern_subject);
        emptyLayout = view.findViewById(R.id.include_not_data);
        errorLayout = view.findViewById(R.id.inclue_net_error);
        initRecyclerView();
    }

    /**
     * Sets up the swipe menu, the delete and load-more listeners, a vertical layout, a shared
     * footer and load-more view, and finally the adapter.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                //右划删除
                int width = getResources().getDimensionPixelSize(R.dimen.my_dp75);
                // Each row gets one right-side item, 75dp-resource wide and as tall as the row,
                // with the cancel-follow text.
                SwipeMenuItem addItem = new SwipeMenuItem(context)
                        .setBackground(R.color.my_color_swipe_delete)//删除item背景颜色
                        .setText(R.string.my_cancle_concern)
                        .setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white))
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(addItem);
            }
        });
        //添加删除监听器
        recyclerView.setSwipeMenuItemClickListener(this);
        //上拉加载监听器
        recyclerView.setLoadMoreListener(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        CommenLoadMoreView loadMoreView = new CommenLoadMoreView(getActivity());
        // The same view is added as footer and set as the load-more view, so the loading state
        // appears at the end of the list.
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);//init load more
        adapter = new ConcernThemeAdapter(R.layout.my_item_concern_theme);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        // Created here, so loadSubjects and unsubscribe both depend on addListener having run.
        requestFactory = new RequestFactory(context);
        page = 1;
        recyclerView.loadMoreFinish(false, true);//输入true有加载更多框框
        loadSubjects("refresh");
        // Unregistered in onDestroyView.
        EventBus.getDefault().register(this);
    }



    @Override
    public void setData() {
        // Remembers the tapped row, then either switches city or opens the row's page right away.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyConcernThemeListBean.UserSubscribeListDoDataBean bean = (MyConcernThemeListBean.UserSubscribeListDoDataBean)
                        adapter.getData().get(position);
                selectedSubscribe = bean;
                int cityId = bean.getCityId();
                int currentCity = CityManager.getInstance().getCityId();
                // For another city the old name is kept and the city is switched; the page is not
                // opened here but by onEvent on a "3001" event.
                if (cityId != currentCity) {
                    previousCity = CityManager.getInstance().getCityName();
                    CityManager.getInstance().setCurrentCity(cityId);
                } else {
                    // For the current city the URL opens directly in an HTML screen; an empty or
                    // null URL opens nothing.
                    String url = bean.getUserSubscribeDetail().getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        BaseUIManager.getInstance().openHtmlActivity(context, url, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "我的关注主题");
                    }
                }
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
     * Fetches page page; "refresh" replaces the rows, and any other value appends and undoes the
     * page increment on a code error.
     */
    private void loadSubjects(final String RefreshType) {
        requestFactory.fetchSubscribeList(page, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleResponse((MyConcernThemeListBean) o);
            }
            @Override
            protected void onFailure(ApiException e) throws Exception {
                Print.log("qqqq",e.toString());
                // A failed request closes load-more and swaps the list for the error layout.
                recyclerView.loadMoreFinish(false, false);
                showState(R.id.inclue_net_error);

            }
            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after every completed request: load-more stays open while pages remain.
                recyclerView.loadMoreFinish(false, page < totalPages);
            }
            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                // For load-more the increment made in onLoadMore is rolled back, so the same page
                // is asked for again; e.g. a failed page 3 sets page back to 2, and the next
                // onLoadMore asks for 3 again.
                super.onCodeError(bean);
                if (!"refresh".equals(RefreshType)) {
                    page--;
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A stream error also closes load-more.
                recyclerView.loadMoreFinish(false, false);

            }

            protected void handleResponse(MyConcernThemeListBean response)
                    throws Exception
            {
                int totalNum = response.getTotalNum();
                int rem = totalNum % 10;
                // Rounds totalNum / 10 up: 23 gives rem 3 and (23 - 3) / 10 + 1 = 3 pages, 20
                // gives exactly 2, and 0 gives 0.
                totalPages = (rem == 0) ? (totalNum / 10) : ((totalNum - rem) / 10 + 1);
                List<MyConcernThemeListBean.UserSubscribeListDoDataBean> beans = response.getUserSubscribeListDoData();
                // A null or empty page shows the empty layout on refresh or when nothing is shown.
                if (beans != null && beans.size() > 0) {
                    showState(R.id.my_smrv_cocern_subject);
                    if ("refresh".equals(RefreshType)) {
                        adapter.getData().clear();
                    }
                    adapter.addData(beans);

                } else if ("refresh".equals(RefreshType) || adapter.getData().size() == 0) {
                    showState(R.id.include_not_data);
                }
                // Every reply redraws the list, even one that added no rows.
                adapter.notifyDataSetChanged();
            }

        });
    }
    /**
     * Takes one of three view ids, shows that view and hides the other two; any other id changes
     * nothing.
     */
    private void showState(int state) {
        if (state == R.id.include_not_data) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else if (state == R.id.inclue_net_error) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else if (state == R.id.my_smrv_cocern_subject) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

        }
    }


    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        menuBridge.closeMenu(); // 关闭被点击的菜单.
        int position = menuBridge.getAdapterPosition();
        unsubscribe(adapter.getData().get(position).getId(), position);
    }

    /**
     * Sends the delete for subscribeID; only a reply whose data equals the exact success message
     * removes row Position, and a failure shows the error layout.
     */
    private void unsubscribe(int subscribeID, final int Position) {
        requestFactory.deleteSubscribe(subscribeID, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleResponse((MessageBean) o);
            }
            @Override
            protected void onFailure(ApiException e) throws Exception {
                showState(R.id.inclue_net_error);

            }
            @Override
            public void onComplete() {
                super.onComplete();
            }
            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            protected void handleResponse(MessageBean response)
                    throws Exception
            {
                if ("删除订阅成功".equals(response.getData())) {
                    if ( adapter.getData()!= null && adapter.getData()
                            .size() > 0) {
                        // Removes the row and notifies the list; an emptied list then shows the
                        // empty layout.
                        adapter.remove(Position);
                        if (adapter.getData().size() == 0) {
                            showState(R.id.include_not_data);
                        }
                    }
                    // The server's later pages moved up by one: read the list again from page 1,
                    // so the next page neither skips a subscription nor comes back empty.
                    page = 1;
                    loadSubjects("refresh");
                }
            }

        });
    }




    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        loadSubjects("refresh");
        recyclerView.loadMoreFinish(false, true);//输入true有加载更多框框

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtcMessageEvent event) {
        if (event.getMessage().equals("3001")) {
            String url = selectedSubscribe.getUserSubscribeDetail().getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains(previousCity)) {
                    url = url.replace(previousCity, CityManager.getInstance().getCityName());
                }
                BaseUIManager.getInstance().openHtmlActivity(context, url, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "我的关注主题");
            }
        }
    }
    @Override
    public void onDestroyView() {
        // Matches the register call in addListener.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        page++;
        if(page<=totalPages) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSubjects("loadMore");
                }
            }, 1000);
        }
    }

}
