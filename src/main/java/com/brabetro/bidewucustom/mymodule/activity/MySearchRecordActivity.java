/*
 * Lists the saved search records from the local search-history store, lets the user swipe a row to
 * delete it, and reopens the matching house list when a row is tapped. initView must run first,
 * because it builds the adapter that setData, addListener and onResume all use. setData and
 * onResume each reload every record with queryAll and show either the list or the empty view.
 * mSearchKeywordHistories holds the records the adapter shows, and both click handlers look up
 * records in it by adapter position. A delete removes the record from the store and reloads the
 * whole list, so the screen always matches the store.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baronzhang.android.router.Router;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.SerachRecordAdapter;
import com.brabetro.bidewucustom.mymodule.view.MyActionBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class MySearchRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SwipeMenuItemClickListener {

    /**
     * Created in setData and used only by the row-tap handler to open the search and house-list
     * screens.
     */
    private RouterService mRouterService;
    private MyActionBar myActionBar;
    private Context mContext;
    private SwipeMenuRecyclerView mSmrvSearchRecord;
    /**
     * Must always be the same list last passed to setNewData, because both click handlers use an
     * adapter position as an index into it.
     */
    private List<SearchKeywordHistory> mSearchKeywordHistories;
    private List<SearchKeywordHistory> mAfterDeleteList;
    private SerachRecordAdapter mSerachRecordAdapter;
    /**
     * Empty-state view shown in place of the list when there are no records.
     */
    private LinearLayout mLlNotDataView;

    @Override
    public int getLayout() {
        return R.layout.my_activity_search_result;
    }

    /**
     * Reloads from the store each time the screen comes back to the front, so records saved by
     * other screens show up. When there are none it shows the empty view and leaves the adapter's
     * old data in place.
     */
    @Override
    public void onResume() {
        super.onResume();
        mSearchKeywordHistories = SearchHistoryDBUtil.getInstance().queryAll();
        if (mSearchKeywordHistories == null || mSearchKeywordHistories.isEmpty()) {
            noDataViewDisplay();
            return;
        }
        // Both visibilities are reset because an earlier empty result may have hidden the list.
        mLlNotDataView.setVisibility(View.GONE);
        mSmrvSearchRecord.setVisibility(View.VISIBLE);
        mSerachRecordAdapter.setNewData(mSearchKeywordHistories);
    }

    /**
     * Only swaps which view is visible. The adapter's data is not cleared.
     */
    private void noDataViewDisplay() {
        mLlNotDataView.setVisibility(View.VISIBLE);
        mSmrvSearchRecord.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // Must be set before initSwipeRecycleView, which uses it for the layout manager and the
        // swipe menu item.
        mContext = this;
        myActionBar = (MyActionBar) findViewById(R.id.my_mab_search_record);
        myActionBar.setTitile(getResources().getString(R.string.my_search_record));

        myActionBar.setOnBarClickListener(new MyActionBar.IOnBarClickListener() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        mSmrvSearchRecord = (SwipeMenuRecyclerView) findViewById(R.id.my_smrv_search_record);
        mLlNotDataView = (LinearLayout) findViewById(R.id.include_not_data);

        // Creates mSerachRecordAdapter, so it has to run before setData, addListener or onResume
        // touch the adapter.
        initSwipeRecycleView();
    }

    /**
     * 设置滑动删除
     */
    private void initSwipeRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mSmrvSearchRecord.setLayoutManager(linearLayoutManager);

        mSmrvSearchRecord.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Width of the delete button in pixels, taken from a dimension resource. The
                // button is as tall as the row.
                int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.my_dp75);
                //添加右侧的，如果不添加，则右侧不会出现菜单
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                            .setBackground(R.color.my_color_swipe_delete)
                            .setText(R.string.my_delete)
                            .setTextSize(14)
                            .setTextColor(getResources().getColor(R.color.white))
                            .setWidth(dimensionPixelSize)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                    // Only the right menu gets an item, so swiping the other way shows no menu.
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            }
        });
        // Taps on the delete button come to onItemClick(SwipeMenuBridge).
        mSmrvSearchRecord.setSwipeMenuItemClickListener(this);

        mSerachRecordAdapter = new SerachRecordAdapter(R.layout.my_item_search_result);
        mSmrvSearchRecord.setAdapter(mSerachRecordAdapter);

    }

    @Override
    public void setData() {
        // The router exists only after this line, so row taps depend on setData having run.
        mRouterService = new Router(mContext).create(RouterService.class);
        mSearchKeywordHistories = SearchHistoryDBUtil.getInstance().queryAll();
        if (mSearchKeywordHistories == null || mSearchKeywordHistories.isEmpty()) {
            noDataViewDisplay();
            return;
        }

        mSerachRecordAdapter.setNewData(mSearchKeywordHistories);
    }

    @Override
    public void addListener() {
        mSerachRecordAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        // Both branches apply the same settings: dark status-bar text at 0.2 alpha, content kept
        // clear of the status bar, and the primary dark colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //android 6.0以上
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();

        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimaryDark)
                    .init();
        }

    }

    /**
     * 删除item
     *
     * @param menuBridge bridge
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The open swipe menu is closed before the row's data is replaced.
        menuBridge.closeMenu(); // 关闭菜单。

        int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
        // The adapter position is a direct index, because the adapter holds this same list. For
        // example, deleting position 1 of three records removes that record by id, and the reload
        // then returns two.
        SearchKeywordHistory history = mSearchKeywordHistories.get(adapterPosition);
        SearchHistoryDBUtil.getInstance().deleteDBById(history);
        mSearchKeywordHistories = SearchHistoryDBUtil.getInstance().queryAll();
        // Deleting the last record shows the empty view instead of binding an empty list.
        if (mSearchKeywordHistories.size() > 0) {
            mSerachRecordAdapter.setNewData(mSearchKeywordHistories);
        } else {
            noDataViewDisplay();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // All three fields come from the tapped record. houseType selects which screen opens.
        int houseType = mSearchKeywordHistories.get(position).getHouseType();
        String filterValue = mSearchKeywordHistories.get(position).getFilterValue();
        String keyWord = mSearchKeywordHistories.get(position).getKeyWord();

        // A record saved by a list keeps its whole request (keyword and filters) in filterValue and
        // reopens with it, as the lists' own history does; a keyword alone searches by it. A
        // record with both empty does nothing.
        if (TextUtils.isEmpty(filterValue) && !TextUtils.isEmpty(keyWord)) {
            // Each request built here carries only the keyword. Type 0 opens the general search
            // result, types 1 to 4 open a typed list, and any other value opens nothing.
            if (houseType == 0) {
                //搜索
                mRouterService.openSearchResult(new HouseListRequest().setKeyword(keyWord));
            } else if (houseType == 1) {
                //新房
                mRouterService.openNewHouseList(new HouseListRequest().setKeyword(keyWord), "搜索记录");
            } else if (houseType == 2) {
                //二手房
                mRouterService.openAllHouseListWithHead("SECOND_HOUSE", false, new HouseListRequest().setKeyword(keyWord), "搜索记录");
            } else if (houseType == 3) {
                //小区
                mRouterService.openCommunityListWithRequest(new HouseListRequest().setKeyword(keyWord), "搜索记录");
            } else if (houseType == 4) {
                //租房列表
                mRouterService.openAllHouseListWithHead("RENT_HOUSE", false, new HouseListRequest().setKeyword(keyWord), "搜索记录");
            }
        } else if (!TextUtils.isEmpty(filterValue)) {
            // filterValue is parsed with GsonUtils as JSON into a whole HouseListRequest. This
            // branch has no case for type 0, so a filtered record of type 0 opens nothing.
            HouseListRequest request = GsonUtils.fromJson(filterValue, HouseListRequest.class);
            if (houseType == 1) {
                //新房
                mRouterService.openNewHouseList(request, "搜索记录");
            } else if (houseType == 2) {
                //二手房
                mRouterService.openAllHouseListWithHead("SECOND_HOUSE", false, request, "搜索记录");
            } else if (houseType == 3) {
                //小区
                mRouterService.openCommunityListWithRequest(request, "搜索记录");
            } else if (houseType == 4) {
                //租房列表
                mRouterService.openAllHouseListWithHead("RENT_HOUSE", false, request, "搜索记录");
            }
        }
    }
}
