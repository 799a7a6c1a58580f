/*
 * Shows a paged list of house messages of one type, fetched by a message-id cursor.
 * Pull-to-refresh resets the cursor to zero, and load-more reuses the current one. Both go through
 * addListener, whose reply handler grows the row list, inserts a date row wherever the day
 * changes, and then tells the adapter. The cursor, the row list and the adapter's date are the
 * state these steps share. initView must run before any request so the views and list exist when a
 * reply arrives.
 */
package com.brabetro.bidewucustom.immodule.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommenLoadMoreView;
import com.brabetro.bidewucustom.commonbusiness.base.view.EmptyDataView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.immodule.R;
import com.brabetro.bidewucustom.immodule.adapter.SellHouseDynamicAdapter;
import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseTimeBean;
import com.brabetro.bidewucustom.immodule.bean.MsgPushInfoResponseBean;
import com.brabetro.bidewucustom.immodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.immodule.util.IMBidewuUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HouseFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener, SwipeMenuRecyclerView.LoadMoreListener {


    SmartRefreshLayout refreshLayout;
    SwipeMenuRecyclerView recyclerView;
    SellHouseDynamicAdapter adapter;
    List<MsgBaseBean> mlist;
    EmptyDataView emptyView;

    /**
     * Message category sent with every page request, read from the arguments in onCreate; it is 0
     * when the argument is absent.
     */
    int type;

    public static HouseFragment newInstance(int type) {
        HouseFragment fragment = new HouseFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type", 0);
    }

    @Override
    public int getLayout() {
        return R.layout.im_fragment_house;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.lv);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = view.findViewById(R.id.empty);
        // One view serves as both list footer and load-more indicator, so the recycler view can
        // show its loading states at the end of the list.
        CommenLoadMoreView commenLoadMoreView =  new CommenLoadMoreView(getActivity());
        recyclerView.addFooterView(commenLoadMoreView);
        recyclerView.setLoadMoreView(commenLoadMoreView);
        // Once the adapter is built on this list, rows are only appended to it or cleared from it,
        // and each reply then calls notifyDataSetChanged.
        mlist = new ArrayList<>();
        adapter = new SellHouseDynamicAdapter(getActivity(), mlist);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData() {

    }


    /**
     * Paging cursor: 0 asks for the first page, and each reply with a positive last message id
     * moves it to that id. For example, a reply carrying 57 makes the next load-more request start
     * from 57, while a reply carrying 0 leaves it as it was.
     */
    int lastMessageId = 0;

    @Override
    public void addListener() {
        // The cursor is captured at send time so the reply is judged by the page it asked for,
        // even if onRefresh has since set the field back to zero.
        final int requestedId = lastMessageId;
        RetrofitFactory.initRetrofit().getApiRequest().getHouseTypeMessageV2(type, lastMessageId)
                .compose(ioToMainTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object data) throws Exception {
                        handleResponse((MsgPushInfoResponseBean) data);
                    }

                    protected void handleResponse(MsgPushInfoResponseBean response) throws Exception {
                        // A zero cursor in the request means this reply is the first page. The old rows are
                        // cleared here, when the reply arrives, so they stay visible until then.
                        if (requestedId == 0) {
                            refreshLayout.finishRefresh();
                            mlist.clear();
                        }
                        if (response!=null&&response.getData() != null && response.getData().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            // Starts from the date the adapter holds, which onRefresh sets to
                            // empty; the loop only updates this local copy.
                            String date = adapter.getDate();
                            if(response.getLastMessageId()>0){
                                lastMessageId = response.getLastMessageId();
                            }
                            List<MsgBaseBean> list = new ArrayList<>();
                            int size = response.getData() != null ?
                                    response.getData().size() : 0;
                            for (int i = 0; i < size; i++) {
                                MsgPushInfoResponseBean.DataBean dataBean = response.getData().get(i);
                                // Later items are compared with the last item of this page that had
                                // messages, e.g. items dated A, A, B get a time row before B.

                                MsgNewsHouseTimeBean timeBean = new MsgNewsHouseTimeBean(dataBean.getCreateTime());
                                int beanSize = dataBean.getMessageSellHouseDos() == null
                                        ? 0 : dataBean.getMessageSellHouseDos().size();

                                if (!IMBidewuUtils.toDateString(date)
                                        .equals(IMBidewuUtils.toDateString(dataBean.getCreateTime()))) {//判断是新的一天，所以添加时间item

                                    // An item with no sell-house messages gets no time row and,
                                    // below, does not become the compared date either, so empty
                                    // items never leave a lone heading.
                                    if (beanSize > 0) {
                                        list.add(timeBean);
                                    }
                                }
                                if (beanSize > 0) {
                                    list.addAll(dataBean.getMessageSellHouseDos());
                                    date = dataBean.getCreateTime();
                                }
                            }

                            mlist.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {//当第一页没有数据的时候才会走，说明真的没有数据
                            // An empty later page leaves the rows already shown in place.
                            if(requestedId ==0) {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }

                        if (response != null) {
                            // The second argument of loadMoreFinish tells the list whether more
                            // pages exist, so any positive total count keeps load-more enabled.
                            if (response.getTotalCount() > 0) {
                                recyclerView.loadMoreFinish(false, true);
                            } else {
                                recyclerView.loadMoreFinish(false, false);
                            }

                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        // On failure nothing is cleared: a first-page request just stops the
                        // refresh spinner, and a later page ends loading while still reporting
                        // more data so the user can try again.
                        if (requestedId == 0) {
                            refreshLayout.finishRefresh();
                        } else {
                            recyclerView.loadMoreFinish(false, true);
                        }
                    }
                });

    }


    private boolean isClickBlocked; // 按钮是否被锁定

    @Override
    public void onClick(View v) {
        if (isClickBlocked) {
            return; // 如果按钮被锁定，则直接返回，不执行点击事件处理逻辑
        }

        isClickBlocked = true; // 锁定按钮，防止连续点击

        unlockAfterDelay(v); // 解锁按钮，只在1秒后的UI线程中进行解锁操作
    }

    private void unlockAfterDelay(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickBlocked = false; // 解锁按钮
            }
        }, 1000); // 延迟1秒钟(1000毫秒)后执行解锁操作
    }


    @Override
    public void lazyLoad() {

    }

    @Override
    public void onLoadMore() {
        // Uses the current cursor, so it requests the page after the last one received.
        addListener();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The cursor and the adapter's date are reset before the request, so the reply is handled
        // as a first page and its first day is compared with an empty date.
        lastMessageId = 0;
        adapter.setDate("");
        addListener();
    }
}
