/*
 * Lists the user's browse history from a local store and lets each row be deleted with a swipe
 * menu. setData queries the store once and passes a non-empty result to BrowseRecordAdapter, or
 * shows the empty view when nothing is stored. initView gives every row a right-side delete item.
 * Tapping it removes the record from the store, then from the adapter's list, and shows the empty
 * view once the list runs out. The back icon goes through onBackPressed.
 */
package com.brabetro.bidewucustom.mymodule.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenAdaptationUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.CommonLinearItemDecoration;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.BrowseHistoryEntity;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.adapter.BrowseRecordAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 浏览记录
 */
public class MyBrowseRecordActivity extends BaseActivity {
    private ImageView mIvBack;
    private View mEmpty;

    private SwipeMenuRecyclerView mMenuRecyclerView;
    private BrowseRecordAdapter mBrowseRecordAdapter;

    /**
     * Set to this in initView so the anonymous swipe-menu creator can pass the activity as the
     * Context for its menu items.
     */
    private MyBrowseRecordActivity mActivity;

    @Override
    protected void initImmersionBar() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.my_color_white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public int getLayout() {
        // Density is adapted with a base value of 750 here, before the layout id is returned, and
        // onDestroy undoes it with resetDensity, so the two calls must stay paired.
        ScreenAdaptationUtils.adaptDensity(this, 750.0f);
        return R.layout.my_browse_record_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenAdaptationUtils.resetDensity(this);
    }

    @Override
    public void initView() {

        mActivity = this;
        mIvBack = findViewById(R.id.iv_back);
        mEmpty = findViewById(R.id.empty);

        mMenuRecyclerView = findViewById(R.id.swipe_recycleview);
        mMenuRecyclerView.addItemDecoration(new CommonLinearItemDecoration()
                .setStartPadding(20)
                .setEndPadding(20));

        mBrowseRecordAdapter = new BrowseRecordAdapter();
        // 设置监听器。
        mMenuRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // Runs once per view type and adds a single delete item to the right menu only, so
                // no left-side menu ever appears; its width comes from a dimension resource.
                int width = getResources().getDimensionPixelSize(R.dimen.my_dp75);
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                deleteItem.setBackground(R.color.my_color_swipe_delete)
                        .setText(R.string.my_delete)
                        .setTextSize(14)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setTextColor(getResources().getColor(R.color.white));
                rightMenu.addMenuItem(deleteItem);
            }
        });

        mMenuRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The bridge's adapter position indexes straight into getData(), so swiping the
                // third row gives 2 and deletes data.get(2).
                int position = menuBridge.getAdapterPosition();

                // 删除
                List<BrowseHistoryEntity> data = mBrowseRecordAdapter.getData();
                // The entity is read before the list is changed, because after remove(position)
                // the same index would point at the next record.
                BrowseHistoryEntity entity = data.get(position);
                // The store is updated first, so the row disappears from the screen only after its
                // stored copy has been deleted.
                SearchHistoryDBUtil.getInstance().deleteBrowse(entity);
                data.remove(position);
                // The same list, now one item shorter, is handed back so the adapter redraws; with
                // 5 records, one delete leaves 4 rows.
                mBrowseRecordAdapter.setNewData(data);
                // The empty view appears only after the last record is deleted; it is not touched
                // while rows remain.
                if (mBrowseRecordAdapter.getData().size() == 0) {
                    mEmpty.setVisibility(View.VISIBLE);
                }

                // Closes the swipe menu after the record has been handled.
                menuBridge.closeMenu();
            }
        });
        mMenuRecyclerView.setAdapter(mBrowseRecordAdapter);
    }

    @Override
    public void setData() {

        // Emits the full query result once as a single list, and the consumer handles that one
        // emission; setThread from BaseActivity decides where each side runs.
        Observable.create(new ObservableOnSubscribe<List<BrowseHistoryEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BrowseHistoryEntity>> e) throws Exception {
                e.onNext(SearchHistoryDBUtil.getInstance().queryBrowse());
            }
        })
                .compose(setThread())
                .subscribe(new Consumer<List<BrowseHistoryEntity>>() {
                               @Override
                               public void accept(List<BrowseHistoryEntity> histories) throws Exception {
                                   // An empty result leaves the adapter untouched and only reveals
                                   // the empty view.
                                   if (histories.size() == 0) {
                                       // 数据库查询数据为0，显示空白页
                                       mEmpty.setVisibility(View.VISIBLE);
                                   } else {
                                       mBrowseRecordAdapter.setNewData(histories);
                                   }
                               }
                           }
                );
    }

    @Override
    public void addListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
