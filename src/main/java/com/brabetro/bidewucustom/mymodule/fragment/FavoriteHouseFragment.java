/*
 * Shows the user's favourite houses as a paged list with pull-to-refresh and a swipe menu to
 * cancel a favourite. Every fetch goes through loadData, which keeps totalPages and currentPage in
 * step with the reply and switches among the list, a no-data layout and a network-error layout. A
 * refresh resets to page 1. Reaching the end of the list advances currentPage and fetches the next
 * page a second later. A confirmed cancel removes the matching row and reloads from page 1.
 * requestFactory and cancelBean must be created in addListener before any fetch or cancel runs.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CollectionHouseIdsUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommonLinearItemDecoration;
import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.FavoriteHouseAdapter;
import com.brabetro.bidewucustom.mymodule.bean.CancelMyFavoriteBean;
import com.brabetro.bidewucustom.mymodule.bean.MessageBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyFavoriteListBean;
import com.brabetro.bidewucustom.mymodule.nio.api.RequestFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏的房源
 */
public class FavoriteHouseFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, SwipeMenuItemClickListener, SwipeMenuRecyclerView.LoadMoreListener {
    private static final String TAG = "FavoriteHouseFragment";
    private SmartRefreshLayout refreshLayout; //刷新
    private SwipeMenuRecyclerView recyclerView;
    private Context context;
    private CancelMyFavoriteBean cancelBean; //取消收藏
    private RequestFactory requestFactory;
    private FavoriteHouseAdapter adapter;
    /**
     * Page count derived from the last reply's totalNum at ten items per page. It is 0 until the
     * first reply arrives, so onLoadMore fetches nothing before then.
     */
    private int totalPages = 0;
    /**
     * 1-based page number sent with each fetch. It is reset to 1 before every refresh and advanced
     * by onLoadMore even when no fetch follows.
     */
    private int currentPage = 1;
    /**
     * Written on every swipe-menu click. The cancel reply finds its row again by house id.
     */
    private int selectedPosition;//侧滑选项 下标
    private HashMap<String, String> params;
    /**
     * Row last tapped in the list, read from the adapter data at the tapped position.
     */
    private MyFavoriteListBean.ListBean selectedItem;
    /**
     * Set when a click reaches onClick and cleared one second later. While it is set, further
     * clicks are dropped.
     */
    private boolean clickLocked;

    /**
     * Posted with a delay by onLoadMore and removed in onRefresh. This stops a pending page
     * request from appending rows after the list has been reset to page 1.
     */
    private final Runnable loadMoreTask = new Runnable() {
        @Override
        public void run() {
            loadData("loadMore");
        }
    };

    private RelativeLayout favoriteLayout;
    private View placeholderView;
    /**
     * 暂无数据页面
     */
    private LinearLayout noDataLayout;

    /**
     * 网络错误页面
     */
    private LinearLayout netErrorLayout;

    /**
     * Builds the fragment with the given string stored in its arguments under the key agrs1.
     */
    public static FavoriteHouseFragment newInstance(String agrs) {
        FavoriteHouseFragment subFragmen = new FavoriteHouseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agrs1", agrs);
        subFragmen.setArguments(bundle);
        return subFragmen;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getLayout() {
        return R.layout.my_fragment_favorite_house;
    }

    @Override
    public void initView(View view) {
        // The context must be captured before setupRecyclerView, which uses it for the layout
        // manager and the swipe menu item.
        context = getActivity();
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.my_refresh_layout);
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.my_recyclerview_data);
        favoriteLayout = (RelativeLayout) view.findViewById(R.id.rl_favorite_house);
        noDataLayout = (LinearLayout) view.findViewById(R.id.include_not_data);
        netErrorLayout = (LinearLayout) view.findViewById(R.id.inclue_net_error);
        setupRecyclerView();
    }

    /**
     * Configures the list once: a vertical layout, padded dividers, a one-item right swipe menu
     * routed to onItemClick(SwipeMenuBridge), a load-more footer routed to onLoadMore, and the
     * adapter that holds the rows.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new CommonLinearItemDecoration()
                .setStartPadding(20).setEndPadding(20));
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int pos) {
                // The cancel item has a fixed width taken from resources and spans the full row
                // height.
                int menuWidth = getResources().getDimensionPixelSize(R.dimen.my_dp75);

                SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackground(R.color.my_color_swipe_delete)
                        .setText(R.string.my_cancle_favorite).setTextSize(14)
                        .setTextColor(getResources().getColor(R.color.white)).setWidth(menuWidth)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                rightMenu.addMenuItem(deleteItem);
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(this);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The same view serves as both the footer and the load-more indicator, so its state
        // follows every loadMoreFinish call.
        CommenLoadMoreView loadMoreView = new CommenLoadMoreView(getActivity());
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);

        // 适配器
        adapter = new FavoriteHouseAdapter(R.layout.my_item_favorite);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addListener() {
        // Both objects must exist before loadData or cancelFavorite runs, because those methods
        // use them without a null check.
        requestFactory = new RequestFactory(context);
        cancelBean = new CancelMyFavoriteBean();

        loadData("refresh");
        // Allows load-more right away. The first reply's onComplete then sets it again from
        // totalPages.
        recyclerView.loadMoreFinish(false, true);
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setData() {
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            /**
             * 跳转至房源详情
             */
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is named through the outer class because the listener's own adapter
                // parameter shadows it.
                selectedItem = (MyFavoriteListBean.ListBean) FavoriteHouseFragment.this.adapter.getData().get(position);
                // Rows whose statusX is 1 are ignored on tap and open nothing.
                if (selectedItem.getStatusX() == 1) {
                    return;
                }
                String currentCityId = selectedItem.getCityId() + "";
                String city_id = CityManager.getInstance().getCityId() + "";

                // The row's numeric type is mapped to a house type, which is passed to openHouse
                // together with the house id and the source label.
                HouseTypeEnum houseTypeEnum = HouseTypeEnum.getTypeByEnumId(selectedItem.getType());
                SellHouseEntity houseItem = new SellHouseEntity();
                houseItem.setBuildArea(selectedItem.getBuildArea() + "");
                houseItem.setArea(selectedItem.getAreaName());
                houseItem.setHall(selectedItem.getHall());
                houseItem.setRoom(selectedItem.getRoom());
                houseItem.setHouseTotalPrices(selectedItem.getTotalPrice() + "");
                houseItem.setHouseBusinessName(selectedItem.getBuildingName());
                houseItem.setHouseId(selectedItem.getId());
                houseItem.setIsLowest("0");
                houseItem.setIsMustRob("0");
                houseItem.setIsCutPrice("0");
                RouterManager.getInstance().openHouse(getActivity(),

                        houseTypeEnum, selectedItem.getId(), "我的收藏", "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Example: clicks arrive at 0 ms and 600 ms. Only the first passes, and the lock clears at
        // about 1000 ms.
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        disableClickTemporarily(v);

        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Posting on the clicked view runs the unlock on the main thread after one second.
     */
    private void disableClickTemporarily(final View targetView) {
        targetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }

    /**
     * Fetches page currentPage. A reload value of refresh replaces the adapter data; any other
     * value, such as loadMore, appends a non-empty page.
     */
    private void loadData(final String reload) {
        requestFactory.fetchFavoriteHouses(currentPage, new BaseObserver() {

            @Override
            protected void onSuccess(Object response) throws Exception {
                handleFavoriteList((MyFavoriteListBean) response);
            }

            protected void handleFavoriteList(MyFavoriteListBean response) throws Exception {
                List<MyFavoriteListBean.ListBean> favoriteList = response.getList();

                // 处理分页
                int totalNum = response.getTotalNum();
                // Ceiling of totalNum / 10. Example: 25 gives 25 % 10 = 5, then (25 - 5) / 10 + 1
                // = 3; 20 gives 2; 0 gives 0.
                totalPages = totalNum % 10 == 0 ? totalNum / 10 : (totalNum - totalNum % 10) / 10 + 1;

                // A null or empty page shows the no-data view on refresh or when nothing is shown,
                // and leaves adapter data untouched.
                if (favoriteList != null && favoriteList.size() > 0) {
                    showStateView(R.id.my_recyclerview_data);
                    // A refresh clears the old rows first so that page 1 does not stack on top of
                    // a previous list.
                    if (reload.equals("refresh")) {
                        adapter.getData().clear();
                        adapter.addData(favoriteList);
                    } else {
                        adapter.addData(favoriteList);
                    }
                } else if (reload.equals("refresh") || adapter.getData().size() == 0) {
                    showStateView(R.id.include_not_data);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                // A transport failure shows the error view in place of the list, even when earlier
                // pages were loaded, and stops both the footer and the refresh indicators.
                Print.logDebug("qqqq", apiException.toString());
                recyclerView.loadMoreFinish(false, false);
                refreshLayout.finishRefresh();
                showStateView(R.id.inclue_net_error);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                // A server error code is handled like a transport failure once the base handling
                // has run.
                super.onCodeError(codeErrorBean);
                Print.logDebug("qqqq", codeErrorBean.toString());
                recyclerView.loadMoreFinish(false, false);
                refreshLayout.finishRefresh();
                showStateView(R.id.inclue_net_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Load-more stays on until the page just read is the last one. Example: totalPages
                // 3 with currentPage 3 turns it off, while currentPage 2 leaves it on. An empty
                // result gives totalPages 0, so it stays on and onLoadMore then fetches nothing.
                if (currentPage == totalPages) {
                    recyclerView.loadMoreFinish(false, false);
                } else {
                    recyclerView.loadMoreFinish(false, true);
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * @param visibleResId 显示的stateView
     */
    private void showStateView(int visibleResId) {
        // Shows exactly one of the three views for a known id. Any other id changes nothing.
        if (visibleResId == R.id.include_not_data) {
            // 空数据
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
        } else if (visibleResId == R.id.inclue_net_error) {
            // 网络错误
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
        } else if (visibleResId == R.id.my_recyclerview_data) {
            // 正常状态
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            netErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the menu, then cancels the favourite for the swiped row using that row's id and type.
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // 取消收藏房源
        menuBridge.closeMenu();
        // The swiped row's position is kept in a field.
        selectedPosition = menuBridge.getAdapterPosition();
        // No request is sent when the list has no rows.
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            String id = ((MyFavoriteListBean.ListBean) adapter.getData().get(selectedPosition)).getId();
            cancelFavorite(id, ((MyFavoriteListBean.ListBean) adapter.getData().get(selectedPosition)).getType());
        }

    }

    /**
     * The single cancelBean is reused for every request, with id and type written just before
     * sending.
     */
    private void cancelFavorite(final String houseId, int type) { // 取消收藏
        cancelBean.setId(houseId);
        cancelBean.setType(type);
        requestFactory.cancelFavorite(cancelBean, new BaseObserver() {
            @Override
            protected void onSuccess(Object response) throws Exception {
                handleCancelResult((MessageBean) response);
            }

            protected void handleCancelResult(MessageBean response) throws Exception {
                // Only this exact message counts as success. Any other message leaves the list
                // unchanged and triggers no reload.
                if ("取消收藏成功".equals(response.getMsg())) {
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        // Removes the row that holds this house id, if it is still shown.
                        int position = indexOfHouse(houseId);
                        if (position >= 0) {
                            adapter.remove(position);
                        }
                        // Runs only when the list held rows at reply time, after the matching row,
                        // if any, has been removed.
                        CollectionHouseIdsUtil.getInstance().refreshCollections();
                    }
                    // 列表为空时显示暂无数据页面
                    if ((adapter.getData().size() == 0)) {
                        showStateView(R.id.include_not_data);
                    }
                    // The server's later pages moved up by one: read the list again from page 1,
                    // so the next page neither skips a favourite nor comes back empty.
                    currentPage = 1;
                    loadData("refresh");
                }

            }

            // A failed cancel only shows the error view. Code errors and other errors are only
            // logged and leave the list as it is.
            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                Print.logDebug("qqqq", apiException.toString());
                showStateView(R.id.inclue_net_error);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                super.onCodeError(codeErrorBean);
                Print.logDebug("qqqq", codeErrorBean + "");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Print.logDebug("qqqq", e.toString());

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Returns the index of the first row whose id matches, or -1 if none does. TextUtils.equals
     * also treats two null ids as a match.
     */
    private int indexOfHouse(String houseId) {
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(houseId, ((MyFavoriteListBean.ListBean) data.get(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        recyclerView.removeCallbacks(loadMoreTask);
        currentPage = 1;
        loadData("refresh");
        // Re-enables load-more in case the previous last page turned it off. The reply's
        // onComplete then sets it again.
        recyclerView.loadMoreFinish(false, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        // 延迟1秒后请求下一页
        currentPage++;
        // Example: totalPages 3 and currentPage 3. The increment gives 4, so nothing is fetched,
        // and currentPage stays at 4 until the next refresh.
        if (currentPage <= totalPages) {
            recyclerView.postDelayed(loadMoreTask, 1000L);
        }
    }

    /**
     * Gives the registration in addListener a subscriber method, which EventBus requires. The
     * event itself is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtcMessageEvent messageEvent) {
    }
}
