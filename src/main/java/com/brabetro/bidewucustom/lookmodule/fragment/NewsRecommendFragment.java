/*
 * Shows one channel's special items in a two-column grid with pull-to-refresh and load-more
 * paging. loadRecommendList requests page pageIndex, with pageSize items, for recommendId.
 * bindSpecial replaces the list on page 1 and appends on later pages. It then ends the refresh or
 * load-more state and advances pageIndex only when the page had items. The first load runs in
 * initView when current is 0; otherwise it waits until the fragment is first un-hidden. Tapping an
 * item opens its theme details through a RouterService that is created when first needed.
 */
package com.brabetro.bidewucustom.lookmodule.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.adapter.NewsRecommendAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.SpecialByChannel;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的列表
 */
public class NewsRecommendFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    RecyclerView recyclerView;
    NewsRecommendAdapter adapter;
    List<SpecialByChannel.ListBean> items;
    SmartRefreshLayout refreshLayout;
    TextView emptyView;
    /**
     * Counts how often onHiddenChanged reported the fragment as shown; only the first of these can
     * load data.
     */
    int visitCount = 0;//是否第一次显示状态
    /**
     * Channel id sent with each page request, read from the arguments in onCreate.
     */
    int recommendId = 0;
    /**
     * Page to request next, starting at 1. onRefresh resets it to 1, and any page that returns
     * items advances it.
     */
    int pageIndex = 1;
    /**
     * Read from the arguments. 0 means load as soon as the view is built; any other value puts off
     * the first load until the fragment is first shown.
     */
    int current = 0;
    /**
     * Items requested per page. bindSpecial treats a later page with fewer items as the last one.
     */
    int pageSize = 10;

    public static NewsRecommendFragment newInstance(int param1, int param2) {
        NewsRecommendFragment fragment = new NewsRecommendFragment();
        Bundle args = new Bundle();
        args.putInt("recommendId", param1);
        args.putInt("current", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set, as newInstance does, or getArguments returns null here.
        recommendId = getArguments().getInt("recommendId", 0);
        current = getArguments().getInt("current", 0);
    }

    @Override
    public int getLayout() {
        return R.layout.look_activity_news_recommend_fragment;
    }

    @Override
    public void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.my_refresh_layout);
        emptyView = (TextView) rootView.findViewById(R.id.empty_tv);

        //通过GridLayoutManager来实现网格布局
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Sizes are in dp, converted to pixels: 9 dp to the right of left-column items and 10 dp
        // below every item.
        recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(9.0F), SizeUtils.dp2px(10.0F)));
        items = new ArrayList<>();
        // The adapter shares the items list, so bindSpecial changes that list in place and then
        // notifies the adapter.
        adapter = new NewsRecommendAdapter(items);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        if (current == 0) {
            loadRecommendList();
        }

        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onVisible() {
        super.onVisible();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Loads on the first show only, and only for a fragment that did not already load in
            // initView. visitCount then moves past 0, so later shows do not reload.
            if (visitCount == 0 && current != 0) {
                loadRecommendList();
            }
            visitCount++;
        }
    }

    void loadRecommendList() {
        RetrofitFactory
                .initRetrofit()
                .getApiRequest()
                .getSpecialByChannel(recommendId, pageIndex, pageSize)
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object object) throws Exception {
                        bindSpecial((SpecialByChannel) object);
                    }

                    protected void bindSpecial(SpecialByChannel special) throws Exception {
                        if (special != null) {
                            // Page 1 replaces the list, whether the request came from the first
                            // load or from a refresh.
                            if (pageIndex == 1) {
                                items.clear();
                            }
                            int dataSize = 0;
                            if (special.getList().size() > 0) {
                                items.addAll(special.getList());
                                dataSize = special.getList().size();
                            }
                            // Example with pageSize 10: page 1 always ends both states. A page 2
                            // that returns 4 items marks no more data. A page 2 that returns 10
                            // items only ends load-more.
                            if (pageIndex == 1) {//第一页
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            } else if (pageIndex > 1 && dataSize < pageSize) {//加载更多且分页的数据不足一页
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            // pageIndex stays the same after an empty page, so the next load-more
                            // asks for that same page again.
                            if (dataSize > 0) {
                                pageIndex++;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null response while items are already shown is taken as the end of
                            // the data; with no items, the empty view below is shown.
                            if (items.size() > 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // The empty view shows whenever the list ends up empty, whichever branch
                        // ran.
                        emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected void onFailure(ApiException ex) throws Exception {
                        // Both states are ended because the failed request may have been a refresh
                        // or a load-more. pageIndex is unchanged, so a retry asks for the same
                        // page.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    @Override
    public void addListener() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadRecommendList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadRecommendList();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a click position that lies past the current list.
        if (position < items.size()) {
            ensureRouter();
            // specialId is a string and must parse as an int, or parseInt throws
            // NumberFormatException.
            routerService.openThemeDetails(Integer.parseInt(items.get(position).getSpecialId()));
        }
    }

    RouterService routerService;

    void ensureRouter() {
        // The router service is built on the first item click and reused after that.
        if (routerService == null) {
            routerService = new Router(getActivity()).create(RouterService.class);
        }
    }


    /**
     * Spacing for the two-column grid, set per item from its adapter position.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int rightSpace;
        int bottomSpace;

        public SpaceItemDecoration(int rightSpace, int bottomSpace) {
            this.rightSpace = rightSpace;
            this.bottomSpace = bottomSpace;
        }


        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //偶数位置的格子设右边距，所有格子设底部间距
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                // Example: position 0 (left column) gets 9 dp on its right and position 1 gets
                // none. With two columns of single-span items, even positions are the left column.
                outRect.right = rightSpace;
            }
            outRect.bottom = bottomSpace;
        }
    }


}
