/*
 * Shows a horizontal strip of brand halls on the new-house home page, and the strip stays hidden
 * until data arrives. The constructors inflate a layout with a title and a horizontal
 * RecyclerView. The RecyclerView's adapter is backed by a list this view owns, and bindData
 * refills that list and makes the header visible once at least one brand exists. Tapping the title
 * opens the brand list, and tapping an item opens that brand for the current city; both go through
 * a RouterService created on the first click and reused after that.
 */
package com.brabetro.bidewucustom.indexmodule.view.newhousehome;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.adapter.NewHouseBandAdapter;
import com.brabetro.bidewucustom.indexmodule.bean.NewHouseHomeBean;

import java.util.ArrayList;
import java.util.List;

public class NewHouseHomeBandHeaderView extends FrameLayout implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    RecyclerView recyclerView;
    NewHouseBandAdapter adapter;
    /**
     * The adapter holds this same list object, so bindData changes it in place and notifies the
     * adapter instead of building a new adapter.
     */
    List<NewHouseHomeBean.BrandHallInfoListBean> brandHallInfos;
    RouterService routerService;

    public NewHouseHomeBandHeaderView(Context context) {
        this(context, null);
    }

    public NewHouseHomeBandHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and style 0 on to this one, so initView runs
     * once on every construction path.
     */
    public NewHouseHomeBandHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with a null parent, so its root layout params are not applied
        // here; addView at the end attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.index_layout_newhouse_home_head_brand, null);
        recyclerView = view.findViewById(R.id.rv_list);
        view.findViewById(R.id.tv_brand_title).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        brandHallInfos = new ArrayList<>();
        adapter = new NewHouseBandAdapter(brandHallInfos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The header starts hidden, so a page without brands shows no empty header.
        setVisibility(GONE);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_brand_title) {
            initRouterService();
            routerService.openBrandTheoryList();
        }
    }
    /**
     * Both click handlers call this before using routerService, so that field is never null when a
     * route is opened.
     */
    void initRouterService(){
        if (routerService == null) {
            routerService = new Router(getContext()).create(RouterService.class);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap whose position is beyond the current items is ignored; with 3 items, position 3 is
        // skipped.
        if (adapter.getItemCount() > position) {
            Object item = adapter.getItem(position);
            // The instanceof check also skips a null item.
            if (item instanceof NewHouseHomeBean.BrandHallInfoListBean) {
                initRouterService();
                // The id is sent as text along with the city domain read from CityManager at tap
                // time, so the page opened follows whichever city is current.
                routerService.openBrandTheory(((NewHouseHomeBean.BrandHallInfoListBean) item).getId() + "", CityManager.getInstance().getCityDomain());
            }
        }
    }

    /**
     * Items replace those from any earlier call, so binding again shows only the new brands. A
     * null brand list throws, the exception is swallowed, and the header stays hidden.
     */
    public void bindData(NewHouseHomeBean newHouseHomeBean, BaseActivity mBaseActivity) {
        try {
        if (newHouseHomeBean != null) {

            // An empty list changes nothing: a header that was never bound stays hidden, and one
            // bound before keeps its old brands.
            if (newHouseHomeBean.getBrandHallInfoList().size() > 0) {
                setVisibility(VISIBLE);
                // Clearing and refilling keeps the list instance the adapter was built with;
                // assigning a new list here would leave the adapter showing the old items.
                brandHallInfos.clear();
                brandHallInfos.addAll(newHouseHomeBean.getBrandHallInfoList());
                adapter.notifyDataSetChanged();
                if (newHouseHomeBean.getBrandHallNewsList() != null) {
                    newHouseHomeBean.getBrandHallNewsList().getData().size();
                }
            }
        }


        }catch (Exception e){}

    }
}
