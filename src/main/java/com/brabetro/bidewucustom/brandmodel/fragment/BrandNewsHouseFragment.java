/*
 * Lists a brand hall's new-house projects in a load-more list and opens the house detail page when
 * a row is tapped. The first page is requested once, when the root view is first built. Later
 * pages come from the load-more callback, which reuses the same request method. Each response row
 * is wrapped in a BrandNewsHouseBean and appended to items, the list the adapter was built on.
 * pageIndex moves forward only after a full page arrives.
 */
package com.brabetro.bidewucustom.brandmodel.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.activity.BrandTheoryActivity;
import com.brabetro.bidewucustom.brandmodel.adapter.BrandIndexAdapter;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandIndexBaseBean;
import com.brabetro.bidewucustom.brandmodel.bean.index.BrandNewsHouseBean;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BrandNewsHouseFragment extends BaseFragment implements SwipeMenuRecyclerView.LoadMoreListener {
    SwipeMenuRecyclerView recyclerView;
    View rootView;
    BrandIndexAdapter adapter;
    /**
     * Backing list shared with the adapter; responses append here and then notify the adapter, so
     * this reference must not be replaced after initView.
     */
    List<BrandIndexBaseBean> items;
    /**
     * Next page to request, starting at 1; since it moves forward only on success, a retry after a
     * failure asks for the same page number.
     */
    int pageIndex = 1;
    String brandHallId;

    public static BrandNewsHouseFragment newInstance(String brandHallId) {
        BrandNewsHouseFragment fragment = new BrandNewsHouseFragment();
        Bundle args = new Bundle();
        args.putString("brandHallId", brandHallId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.brand_activity_index_fragment;
    }

    @Override
    public void initView(View view) {
        // The fragment must be created through newInstance, because getArguments() is null
        // otherwise and this line throws.
        brandHallId = getArguments().getString("brandHallId");
        recyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.brand_index_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        items = new ArrayList<>();
        adapter = new BrandIndexAdapter(items);
        recyclerView.setAdapter(adapter);
        // One view serves both as the footer and as the load-more indicator that loadMoreFinish
        // updates.
        CommenLoadMoreView commenLoadMoreView = new CommenLoadMoreView(getActivity());
        recyclerView.addFooterView(commenLoadMoreView);
        recyclerView.setLoadMoreView(commenLoadMoreView);
        recyclerView.setLoadMoreListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the first page loaded only once; initData uses adapter, which
        // initView creates, so initView must already have run by this point.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            initData();
        }
        // A View can have only one parent, so the cached view is detached from the container it
        // was last in before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    void initData() {
        requestNewsHouses();
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches page pageIndex for brandHallId through the host's request factory; the fragment must
     * be hosted by BrandTheoryActivity, or the cast throws.
     */
    void requestNewsHouses() {
        ((BrandTheoryActivity) getActivity()).getRequestFactory().loadNewHouses(brandHallId, pageIndex, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleResult((HomePageNewHouseResponseList) o);
            }

            protected void handleResult(HomePageNewHouseResponseList responseList) throws Exception {
                //数据加载动作
                if (responseList != null && responseList.getData() != null && responseList.getData().size() > 0) {
                    for (HomePageNewHouseResponseList.DataBean dataBean:
                         responseList.getData()) {
                        BrandNewsHouseBean newsHouseBean = new BrandNewsHouseBean();
                        newsHouseBean.setData(dataBean);
                        items.add(newsHouseBean);
                    }
                    // Ten rows count as a full page. A page of 10 moves pageIndex from 1 to 2 and
                    // keeps load-more on, while a page of 7 leaves pageIndex at 1 and turns
                    // load-more off. The first argument of loadMoreFinish flags an empty list and
                    // the second says whether more data follows.
                    if (responseList.getData().size() < 10) {
                        recyclerView.loadMoreFinish(false, false);
                    } else {
                        pageIndex++;
                        recyclerView.loadMoreFinish(false, true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // For a null or empty response, loading more stops, and the list is flagged
                    // empty only if no rows were ever added.
                    recyclerView.loadMoreFinish(items.isEmpty(), false);
                }
            }

            @Override
            protected void onFailure(ApiException ex) throws Exception {
                // A failure keeps load-more enabled and pageIndex unchanged, so the next scroll to
                // the bottom retries the same page.
                recyclerView.loadMoreFinish(items.isEmpty(), true);
            }
        });
    }

    @Override
    public void setData() {
        // Opens the new-house detail only when the position is in range and holds a
        // BrandNewsHouseBean; the building id is passed as a string.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转去楼盘详情
                if (adapter.getItemCount() > position && adapter.getItem(position) instanceof BrandNewsHouseBean) {
                    BrandNewsHouseBean item = (BrandNewsHouseBean) adapter.getItem(position);
                    if (item != null && item.getData() != null) {
                        RouterManager.getInstance().openHouse(getActivity(), HouseTypeEnum.NEW_HOUSE, item.getData().getBuildingNameId() + "", "品牌馆新房", "");
                    }
                }
            }
        });
    }

    @Override
    public void addListener() {

    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onLoadMore() {
        // The previous full page already advanced pageIndex, so this asks for the next one.
        requestNewsHouses();
        adapter.notifyDataSetChanged();
    }
}
