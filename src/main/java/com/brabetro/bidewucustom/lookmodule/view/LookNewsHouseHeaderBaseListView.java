/*
 * Base for a house list of five rows per page with a header whose change button pages through the
 * results. The constructor sets the conditions to page 1 with page size 5, then calls initView,
 * which inflates the layout, adds the header and calls the subclass's initAdapter. Subclasses
 * fetch data in getData and advance pageNum from each response. A change tap copies pageNum into
 * the conditions and fetches again.
 */
package com.brabetro.bidewucustom.lookmodule.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailHouseConditionsBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class LookNewsHouseHeaderBaseListView extends LinearLayout implements View.OnClickListener {
    SwipeMenuRecyclerView recyclerView;
    TextView changeView;
    BaseQuickAdapter adapter;

    int pageNum=1;
    NewsDetailHouseConditionsBean conditions;
    View headerView;


    /**
     * conditions must be non-null because it is dereferenced here. initView runs inside this
     * constructor, so a subclass's initAdapter and getData run before any subclass constructor
     * body or subclass field initializer.
     */
    public LookNewsHouseHeaderBaseListView(Context context, NewsDetailHouseConditionsBean conditions) {
        super(context);
        this.conditions=conditions;
        this.conditions.setPageNum(pageNum);
        this.conditions.setPageSize(5);
        initView();
    }


    /**
     * Subscribes on the io scheduler and delivers on the main thread, so response handlers can
     * safely touch views.
     */
    public <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.look_item_new_house_home_list_layout,this);
        recyclerView=(SwipeMenuRecyclerView)findViewById(R.id.look_news_house_rv);
        // With vertical scrolling and nested scrolling both turned off, this list does not scroll
        // on its own and scrolling is left to an enclosing container.
        recyclerView.setLayoutManager(new LookNewsHouseHeaderBaseListView.MyLinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        if (headerView==null) {
            headerView = getHeaderView();
        }
        recyclerView.addHeaderView(headerView);
        initAdapter();
        if (adapter!=null){
            recyclerView.setAdapter(adapter);
        }
    }


    View getHeaderView(){
        // The header is inflated with no parent, and its change button is wired to this view's
        // onClick so a tap re-fetches with the current pageNum.
        View header=LayoutInflater.from(getContext()).inflate(R.layout.look_item_new_house_home_list_layout_header,null);
        changeView=header.findViewById(R.id.tv_change);
        changeView.setOnClickListener(this);
        return header;
    }

    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if (R.id.tv_change==viewId){
            if (conditions!=null){
                conditions.setPageNum(pageNum);
            }
            getData();
        }
    }

    void hideChangeView(){
        if (changeView!=null){
            changeView.setVisibility(GONE);
        }
    }


    class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

   public abstract void initAdapter();
   public abstract void getData();


}
