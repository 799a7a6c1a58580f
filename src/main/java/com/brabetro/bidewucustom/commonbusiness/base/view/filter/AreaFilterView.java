/*
 * Shows a three-column cascading area picker over a tree of FilterAreaEntity nodes. All selection
 * state lives in the nodes' isSelect flags: each column is a FilterAreaAdapter showing one level
 * of the tree, and selectedFirstIndex and selectedSecondIndex point at the branch currently shown.
 * setData prepares the tree off the main thread and then, on the main thread, fills the columns
 * from whichever nodes are already flagged. The click handlers rewrite the flags, remember the
 * branch left behind in savedSelections, and animate the third column's layout weight between 0
 * and 1.7f. The confirm button sends the tree and the result from getSelectResult to the
 * OnAreaSelectListener, and resetSelection returns second- and third-level flags to their type-1
 * defaults.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter.FilterAreaAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.OnAreaSelectListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterAreaEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择区域控件，三级联动选择
 */
public class AreaFilterView extends FrameLayout {
    /**
     * Root of the tree. All three adapters start bound to it, then setNewData points the second
     * and third columns at sublists. setData may replace it with a new list, so other code must
     * not keep a reference to it.
     */
    private List<FilterAreaEntity> entityList = new ArrayList<>();
    // 依次是一、二、三级的adapter
    private FilterAreaAdapter firstAdapter, secondAdapter, thirdAdapter;
    // 按一级位置记录之前的二、三级选择
    private HashMap<Integer, List<Integer>> savedSelections = new HashMap<>();
    private RecyclerView firstLevelList, secondLevelList, thirdLevelList;
    private Button resetButton, confirmButton;
    private OnAreaSelectListener selectListener;
    // 一级当前选择的item
    private int selectedFirstIndex;
    // 二级当前选择的item
    private int selectedSecondIndex;
    private LinearLayout bottomLayout;
    /**
     * Optional listener, checked for null before each call, so the view works without one.
     */
    private OnAreaItemClickListener itemClickListener;

    /**
     * The two shorter constructors delegate here, passing null attrs or -1 as defStyleAttr, so
     * initView runs once per instance whichever constructor is used.
     */
    public AreaFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public AreaFilterView(@NonNull Context context) {
        this(context, null);
    }

    public AreaFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The three adapters are created over the still-empty entityList, so the columns show nothing
     * until setData delivers a tree. setItemClickListeners must run last because it dereferences
     * every adapter and both buttons.
     */
    public void initView(Context context) {
        View view = View.inflate(context, R.layout.area_filter, null);
        addView(view);
        thirdLevelList = view.findViewById(R.id.area_list3);
        secondLevelList = view.findViewById(R.id.area_list2);
        firstLevelList = view.findViewById(R.id.area_list1);
        // Looked up through this FrameLayout rather than the inflated view. This works only
        // because the inflated view was added on the line above first.
        bottomLayout = findViewById(R.id.ll_area_filter_bottom);
        resetButton = view.findViewById(R.id.bt_reset);
        confirmButton = view.findViewById(R.id.bt_confirm);
        firstAdapter = new FilterAreaAdapter(entityList);
        firstLevelList.setAdapter(firstAdapter);
        secondAdapter = new FilterAreaAdapter(entityList);
        secondLevelList.setAdapter(secondAdapter);
        thirdAdapter = new FilterAreaAdapter(entityList);
        thirdLevelList.setAdapter(thirdAdapter);
        setItemClickListeners();

    }

    /**
     * Every handler registered here reads selectedFirstIndex and selectedSecondIndex, so each
     * assumes those indexes point at an existing branch of entityList.
     */
    private void setItemClickListeners() {
        // 第一级的点击监听
        firstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // catchSelection is read before any flag changes, so it holds what was saved the last
            // time the user left this first-level item. When the clicked item is already selected,
            // the whole block below is skipped and only the column refresh, animation and
            // reset-button steps run.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 取出的是之前记录的二级里面的三级选择情况
                List<Integer> catchSelection = savedSelections.get(position);
                // 判断点击的item和当前选择的item是否是同一个
                if (!entityList.get(position).isSelect) {
                    // Fired before any flags change, and only when the first-level choice actually
                    // moves.
                    if (itemClickListener != null) {
                        itemClickListener.onSelectionChanged();
                    }
                    // 二级里面的三级数据
                    List<Integer> levelThirdSelectData = null;
                    // 保存之前所有选择的item的三级item的selection选择情况
                    for (int i = 0; i < entityList.size(); i++) {
                        FilterAreaEntity firstEntity = entityList.get(i);
                        if (firstEntity.isSelect) {
                            for (int j = 0; j < firstEntity.subItem.size(); j++) {
                                FilterAreaEntity areaEntity = firstEntity.subItem.get(j);
                                // 不等于1的数据，因为等于1的时候无论是否选择，都不存储数据
                                if (areaEntity.isSelect && areaEntity.itemType != 1) {
                                    levelThirdSelectData = new ArrayList<>();
                                    levelThirdSelectData.add(j);
                                    for (int k = 0; k < areaEntity.subItem.size(); k++) {
                                        FilterAreaEntity secondPlaceEntity = areaEntity.subItem.get(k);
                                        // 不等于1的数据，因为等于1的时候无论是否选择，都不存储数据
                                        if (secondPlaceEntity.isSelect && secondPlaceEntity.itemType != 1) {
                                            levelThirdSelectData.add(k);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // 上一次选择的item取消选择
                    entityList.get(selectedFirstIndex).isSelect = false;
                    //当前选择的
                    entityList.get(position).isSelect = true;
                    // 更新一级
                    firstAdapter.setNewData(entityList);
                    // 判断记录的二、三级选择情况
                    if (catchSelection != null) {
                        // 二级中上次选择的item的index
                        Integer secondItemSelectionIndex = catchSelection.get(0);
                        // 二级里面的三级下
                        for (int i = 0; i < entityList.get(position).subItem.size(); i++) {
                            // Restores a saved record. Only the saved second-level position is
                            // flagged and every other one is cleared. With [2, 0, 3], item 2 is
                            // flagged and its index is dropped, leaving [0, 3], so third items 0
                            // and 3 become selected and the rest deselected.
                            FilterAreaEntity areaEntity = entityList.get(position).subItem.get(i);
                            // 如果和保存的选择一样选择，则记录selected index
                            if (i == secondItemSelectionIndex) {
                                // 更新记录选中的位置
                                selectedSecondIndex = i;
                                areaEntity.isSelect = true;
                                // remove(0) here removes by position, not by value, so later
                                // contains checks test only third-level indexes.
                                catchSelection.remove(0);
                                // 再判断三级的item
                                for (int n = 0; n < areaEntity.subItem.size(); n++) {
                                    FilterAreaEntity placeEntity = areaEntity.subItem.get(n);
                                    if (catchSelection.contains(n)) {
                                        placeEntity.isSelect = true;
                                    } else {
                                        placeEntity.isSelect = false;
                                    }
                                }
                            } else {
                                // 如果不一样，则全部置为不选
                                areaEntity.isSelect = false;
                            }
                        }
                        // 清除之前保存的记录
                        savedSelections.put(position, null);
                    } else {
                        // 如果没有上次的同一个点击的选择记录数据，则默认选择二级第一个item
                        entityList.get(position).subItem.get(0).isSelect = true;
                        // 修改之前二级选择的flag
                        entityList.get(selectedFirstIndex).subItem.get(selectedSecondIndex).isSelect = false;
                        // 修改三级数据的选择
                        for (FilterAreaEntity thirdItem : entityList.get(selectedFirstIndex).subItem.get(selectedSecondIndex).subItem) {
                            // Without a record, the branch being left goes back to its default:
                            // only type-1 third-level items stay selected. The line above it
                            // assumes the clicked first-level item has at least one child.
                            thirdItem.isSelect = 1 == thirdItem.itemType ? true : false;
                        }
                        // Kept in step with the default choice of child 0 made a few lines up.
                        selectedSecondIndex = 0;
                    }
                    // 保存之前选择的情况
                    savedSelections.put(selectedFirstIndex, levelThirdSelectData);
                }
                // 更新选择的first level的index
                selectedFirstIndex = position;
                // 更新二级
                secondAdapter.setNewData(entityList.get(position).subItem);
                // 更新三级
                thirdAdapter.setNewData(entityList.get(position).subItem.get(selectedSecondIndex).subItem);
                // The third column opens only when a branch was restored and its second-level item
                // is not type 2. Otherwise it closes. The exact comparisons with 0 and 1.7f match
                // only a column at rest, so nothing starts unless the column is fully open or
                // fully closed.
                if (catchSelection != null) {
                    // 操作动画
                    if (((LinearLayout.LayoutParams) thirdLevelList.getLayoutParams()).weight == 0
                            && entityList.get(position).subItem.get(selectedSecondIndex).itemType != 2) {
                        animateThirdListWeight(0, 1.7f);
                    }
                } else {
                    if (((LinearLayout.LayoutParams) thirdLevelList.getLayoutParams()).weight == 1.7f) {
                        animateThirdListWeight(1.7f, 0);
                    }
                }
                // 更新reset按钮状态
                resetButton.setSelected(false);
                // The reset button is lit when any second-level item under the new first-level
                // choice is both selected and not type 1.
                for (FilterAreaEntity subEntity : entityList.get(position).subItem) {
                    boolean subHasContent = subEntity.itemType != 1 && subEntity.isSelect;
                    if (subHasContent) {
                        resetButton.setSelected(subHasContent);
                        break;
                    }
                }
            }
        });
        // 第二级的点击监听
        secondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Handles a tap in the second column. All changes apply to the children of the current
            // first-level item.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<FilterAreaEntity> subItem = entityList.get(selectedFirstIndex).subItem;
                // Ignores positions beyond the current list, which can happen if the adapter's
                // data and entityList disagree.
                if (subItem.size() > position) {
                    // 判断当前的item是否已经被选择
                    // 之前选择的和现在点击的不是同一个，重新更新数据
                    if (!subItem.get(position).isSelect) {
                        // The reset button state follows the new item alone: lit for anything
                        // except a type-1 item.
                        boolean subHasContent = subItem.get(position).itemType != 1;
                        resetButton.setSelected(subHasContent);
                        // 清空选择记录数据
                        savedSelections = new HashMap<>();
                        if (itemClickListener != null) {
                            // 如果是周边地区，上报时把name置为空
                            String name = subItem.get(position).itemType == 1 ? "" : subItem.get(position).name;
                            itemClickListener.onSecondLevelClick(name);
                        }
                        // 更新选择的item flag
                        subItem.get(position).isSelect = true;
                        // 始终更新上次的选择数据
                        subItem.get(selectedSecondIndex).isSelect = false;
                        // 刷新数据
                        secondAdapter.setNewData(subItem);
                        // Order matters here. The new item is flagged, the old one is cleared, and
                        // then every third-level flag of the old branch is cleared, type-1 ones
                        // included. Finally the new branch's first third-level child is flagged.
                        if (subItem.get(selectedSecondIndex).subItem.size() > 0) {
                            // 清空上一次数据
                            for (FilterAreaEntity thirdEntity : subItem.get(selectedSecondIndex).subItem) {
                                thirdEntity.isSelect = false;
                            }
                        }
                        // 更新三级数据，默认选择第一个
                        if (subItem.get(position).subItem.size() > 0) {
                            subItem.get(position).subItem.get(0).isSelect = true;
                        }
                    }
                    // 更新选择记录的位置
                    selectedSecondIndex = position;
                    if (subItem.size() > 0) {
                        // 更新三级数据
                        thirdAdapter.setNewData(subItem.get(position).subItem);
                    }
                    // 如果是周边地区，则没有三级数据这一栏
                    if (subItem.get(position).itemType == 1) {
                        // A type-1 second-level item closes the third column. Any other item opens
                        // it unless it is type 2, using the same resting-weight checks as the
                        // first-level handler.
                        if (((LinearLayout.LayoutParams) thirdLevelList.getLayoutParams()).weight == 1.7f) {
                            animateThirdListWeight(1.7f, 0);
                        }
                    } else {
                        if (((LinearLayout.LayoutParams) thirdLevelList.getLayoutParams()).weight == 0
                                && subItem.get(position).itemType != 2) {
                            animateThirdListWeight(0, 1.7f);
                        }
                    }
                    // After any second-level tap, if the first root entry is type 1 and selected,
                    // coarse location permission is requested when it is not yet granted. The cast
                    // requires the view's context to be an Activity.
                    if (entityList != null && entityList.size() > 0) {
                        FilterAreaEntity locationEntity = entityList.get(0);
                        if (locationEntity.itemType == 1 && locationEntity.isSelect) {
                            if (!PermissionHelper.getInstance()
                                    .isPermissionGranted(getContext(), "android.permission.ACCESS_COARSE_LOCATION")) {
                                PermissionHelper.getInstance().requestLocationPermission((Activity) getContext());
                            }
                        }
                    }
                }
            }
        });
        // 第三级的点击监听
        thirdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Works on the third-level list of the current branch, so both indexes must
                // already point at the shown branch.
                List<FilterAreaEntity> subItem = entityList.get(selectedFirstIndex).subItem.get(selectedSecondIndex).subItem;
                if (itemClickListener != null) {
                    // The listener receives the flag value after the tap, computed as the inverse
                    // of the current flag, and it is called before the flags are actually changed.
                    itemClickListener.onThirdLevelClick(subItem.get(position).name,
                            !subItem.get(position).isSelect,
                            subItem.get(position).itemType);
                }
                // Non-type-1 items toggle, which allows several choices. The loop then clears
                // type-1 entries and stops at the first selected entry it finds.
                if (subItem.get(position).itemType != 1) {
                    // 选择和取消同一个item
                    subItem.get(position).isSelect = !subItem.get(position).isSelect;
                    // 判断是否有选择的item
                    boolean isHasSelect = false;
                    for (FilterAreaEntity subEntity : subItem) {
                        // 选择了其他item时，周边地区置为未选择状态
                        if (subEntity.itemType == 1) {
                            subEntity.isSelect = false;
                        }
                        // 判断是否有选择的
                        if (subEntity.isSelect) {
                            isHasSelect = true;
                            break;
                        }
                    }
                    // When the toggle left nothing selected, the first type-1 entry is turned back
                    // on. For example, deselecting the only chosen item re-selects the type-1
                    // item, so the branch is never left empty.
                    if (!isHasSelect) {
                        // 没有选择的，就默认选择周边地区
                        for (FilterAreaEntity subEntity : subItem) {
                            if (subEntity.itemType == 1) {
                                subEntity.isSelect = true;
                                break;
                            }

                        }
                    }
                } else {
                    // 选择周边地区,则全取消选择，选择周边位置
                    for (FilterAreaEntity subEntity : subItem) {
                        // Tapping a type-1 item makes it the only selection in the column.
                        subEntity.isSelect = subEntity.itemType == 1;
                    }
                }
                // Re-reads the list through both indexes instead of reusing subItem, which is the
                // same list, so the column shows the changed flags.
                thirdAdapter.setNewData(entityList.get(selectedFirstIndex).subItem.get(selectedSecondIndex).subItem);
            }
        });
        // 重置按钮
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection();
            }
        });
        // 确认按钮，取筛选结果
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Passes the live entityList, so the listener sees, and could change, the same
                    // nodes this view edits.
                    selectListener.onAreaSelected(entityList, getSelectResult());
                }
            }
        });
    }

    /**
     * 获取选择结果
     *
     * @return 包含选中名字拼装字符串等信息的结果
     */
    public OnAreaSelectListener.AreaSelectBean getSelectResult() {
        // Walks only flagged first-level entries and, inside each, only the first flagged
        // second-level entry; the break further down stops the scan. Names are appended with a
        // trailing comma. For example, second item A with third items x and y gives "A,x,y,". A
        // type-1 second-level item adds no name or ids itself, but its third-level children are
        // still scanned.
        OnAreaSelectListener.AreaSelectBean selectBean = new OnAreaSelectListener.AreaSelectBean();
        for (FilterAreaEntity levelFirstEntity : entityList) {
            if (levelFirstEntity.isSelect) {
                for (FilterAreaEntity levelSecondEntity : levelFirstEntity.subItem) {
                    if (levelSecondEntity.isSelect) {
                        if (levelSecondEntity.itemType != 1) {
                            selectBean.titleShowStr.append(levelSecondEntity.name + ",");
                            if (levelFirstEntity.itemType == 1) {
                                // Under a type-1 first-level entry, the second-level areaId is
                                // stored as distance. Coordinates come from
                                // AppConstants.lastLocation and keep the bean's defaults when no
                                // location is known.
                                selectBean.distance = levelSecondEntity.areaId;
                                // 需要获取经纬度
                                if (AppConstants.lastLocation != null) {
                                    selectBean.lat = AppConstants.lastLocation.getLatitude();
                                    selectBean.lon = AppConstants.lastLocation.getLongitude();
                                }
                            } else if (levelFirstEntity.itemType == 4) {
                                // Under a type-4 first-level entry, the result carries the area
                                // id, its name and its coordinates.
                                selectBean.areaId = levelSecondEntity.areaId;
                                selectBean.areaName = levelSecondEntity.name;
                                //选择区属经纬度
                                selectBean.dstrictLng = new LatLng(levelSecondEntity.lat, levelSecondEntity.lon);
                            } else if (levelFirstEntity.itemType == 5) {
                                // Under a type-5 first-level entry, the result carries
                                // subwaylineId and the iscircle flag instead.
                                selectBean.subwaylineId = levelSecondEntity.areaId;
                                selectBean.iscircle = levelSecondEntity.iscircle;
                            }
                        }
                        // 不能选择周边地区的三级地区
                        for (FilterAreaEntity levelThirdEntity : levelSecondEntity.subItem) {
                            if (levelThirdEntity.isSelect && levelThirdEntity.itemType != 1) {
                                selectBean.titleShowStr.append(levelThirdEntity.name + ",");
                                if (levelFirstEntity.itemType == 4) {
                                    // Third-level ids go to circle together with their coordinates
                                    // for type 4, and to subwayStationId as strings for type 5.
                                    // Other first-level types add only names.
                                    selectBean.circle.add(levelThirdEntity.areaId);
                                    selectBean.areaLatLngs.add(new LatLng(levelThirdEntity.lat, levelThirdEntity.lon));
                                } else if (levelFirstEntity.itemType == 5) {
                                    selectBean.subwayStationId.add(levelThirdEntity.areaId + "");
                                }
                            }
                        }
                        // Stops after the first flagged second-level entry of this first-level
                        // entry.
                        break;
                    }
                }
            }
        }
        return selectBean;
    }

    /**
     * Leaves first-level flags and selectedFirstIndex untouched, so the same first-level column
     * stays chosen. Below it, only type-1 items stay selected, and the saved branches are dropped.
     */
    public void resetSelection() {
        resetButton.setSelected(false);
        // 清空之前的二级选项数据
        savedSelections = new HashMap<>();
        for (FilterAreaEntity levelFirstEntity : entityList) {
            for (FilterAreaEntity levelSecondEntity : levelFirstEntity.subItem) {
                levelSecondEntity.isSelect = levelSecondEntity.itemType == 1;
                for (FilterAreaEntity levelThirdEntity : levelSecondEntity.subItem) {
                    levelThirdEntity.isSelect = levelThirdEntity.itemType == 1;
                }
            }
        }
        // Closes the third column if it is fully open, using the same resting-weight check as the
        // click handlers.
        if (((LinearLayout.LayoutParams) thirdLevelList.getLayoutParams()).weight == 1.7f) {
            animateThirdListWeight(1.7f, 0);
        }
        // 二级重新默认选第一个
        selectedSecondIndex = 0;
        // The guards below keep an empty tree, or a first-level item without children, from
        // failing on get(0).
        firstAdapter.setNewData(entityList);
        if (entityList.size() > 0) {
            secondAdapter.setNewData(entityList.get(selectedFirstIndex).subItem);
            if (entityList.get(selectedFirstIndex).subItem.size() > 0) {
                thirdAdapter.setNewData(entityList.get(selectedFirstIndex).subItem.get(selectedSecondIndex).subItem);
            }
        }
    }

    /**
     * 移动动画
     *
     * @param from
     * @param to
     */
    private void animateThirdListWeight(float from, float to) {
        // Runs for 200 ms and writes the animated value into the third column's weight each frame.
        // setLayoutParams is called so the parent lays out again. Nothing cancels a running
        // animator, so callers check the resting weight before starting one.
        ValueAnimator va = ValueAnimator.ofFloat(from, to);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thirdLevelList
                        .getLayoutParams();
                layoutParams.weight = (float) animation.getAnimatedValue();
                thirdLevelList.setLayoutParams(layoutParams);
            }
        });
        va.setDuration(200);
        va.start();
    }

    /**
     * 设置数据源
     *
     * @param entities
     */
    @SuppressLint("CheckResult")
    public void setData(final List<FilterAreaEntity> entities) {
        // 每次重新赋值的时候，重置选择情况
        savedSelections = new HashMap<>();
        // 耗时任务使用rx
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Runs on an io thread because of subscribeOn below. Only the result crosses to
                // the main thread; entityList itself is assigned there.
                List<FilterAreaEntity> areaEntities = GsonUtils.deepCopy(entities);
                // When deepCopy returns null the previous list is kept, and the adapters are
                // still refreshed from it below.
                // The copied list is handed to the main-thread consumer, which assigns it there.
                emitter.onNext(areaEntities != null ? areaEntities : Boolean.TRUE);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object copied) throws Exception {
                        // RxJava 2 rejects null emissions, which is why Boolean.TRUE stands for a
                        // missing copy. Any non-List value leaves entityList unchanged.
                        if (copied instanceof List) {
                            entityList = (List<FilterAreaEntity>) copied;
                        }
                        firstAdapter.setNewData(entityList);
                        boolean isSelectSomething = false;
                        int selectThirdIndex = 0;
                        // Finds the flagged branch: the flagged first-level item, its first
                        // flagged second-level child, and that child's first flagged third-level
                        // index. These set the two shared indexes and the scroll targets.
                        for (int i = 0; i < entityList.size(); i++) {
                            FilterAreaEntity levelFirstEntity = entityList.get(i);
                            if (levelFirstEntity.isSelect) {
                                // 记录第一个选择的位置
                                selectedFirstIndex = i;
                                // 更新二级数据
                                secondAdapter.setNewData(levelFirstEntity.subItem);
                                for (int j = 0; j < levelFirstEntity.subItem.size(); j++) {
                                    FilterAreaEntity levelSecondEntity = levelFirstEntity.subItem.get(j);
                                    if (levelSecondEntity.isSelect) {
                                        selectedSecondIndex = j;
                                        // Type-1 and type-2 second-level items close the third
                                        // column, and all others open it, mirroring the click
                                        // handlers.
                                        if (levelSecondEntity.itemType == 2 || levelSecondEntity.itemType == 1) {
                                            if (((LinearLayout.LayoutParams) thirdLevelList.getLayoutParams()).weight == 1.7f) {
                                                animateThirdListWeight(1.7f, 0);
                                            }
                                        } else {
                                            if (((LinearLayout.LayoutParams) thirdLevelList.getLayoutParams()).weight == 0) {
                                                animateThirdListWeight(0, 1.7f);
                                            }
                                        }
                                        // 更新三级数据
                                        thirdAdapter.setNewData(levelSecondEntity.subItem);
                                        for (int k = 0; k < levelSecondEntity.subItem.size(); k++) {
                                            if (levelSecondEntity.subItem.get(k).isSelect) {
                                                selectThirdIndex = k;
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // Scrolls the restored choices into view. selectThirdIndex stays 0 when no
                        // third-level item is flagged.
                        secondLevelList.scrollToPosition(selectedSecondIndex);
                        thirdLevelList.scrollToPosition(selectThirdIndex);
                        // 二级选择的不是第一个时，reset按钮置为选中状态
                        resetButton.setSelected(selectedSecondIndex != 0 ? true : isSelectSomething);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the success consumer never runs, so the columns keep their
                        // previous data.
                        onError(throwable);
                    }

                    public void onError(Throwable e) throws Exception {
                        // 异常时不做处理
                    }
                });
    }

    /**
     * Only the confirm button uses this listener, and a null listener makes confirm do nothing.
     */
    public void setOnAreaSelectListener(OnAreaSelectListener areaSelectListener) {
        this.selectListener = areaSelectListener;
    }

    /**
     * 设置底部按钮的可见性
     *
     * @param visibility
     */
    public void setBottomVisibility(int visibility) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        bottomLayout.setVisibility(visibility);
    }

    /**
     * Receives the per-level click callbacks. Passing null stops them, since every call is
     * null-checked.
     */
    public void setOnAreaItemCliclListener(OnAreaItemClickListener onAreaItemCliclListener) {
        this.itemClickListener = onAreaItemCliclListener;
    }

    /**
     * 三级区域的内容是否要隐藏
     *
     * @param isHidden
     */
    public void setThirdListHidden(boolean isHidden) {
        // Changes only visibility. The weight animations run independently and still write the
        // column's weight while it is hidden.
        if (isHidden) {
            thirdLevelList.setVisibility(GONE);
        } else {
            thirdLevelList.setVisibility(VISIBLE);
        }
    }

    /**
     * onSelectionChanged fires only when a first-level tap changes the choice. onSecondLevelClick
     * fires only when a different second-level item is chosen, with an empty name for type 1.
     * onThirdLevelClick fires on every third-level tap.
     */
    public interface OnAreaItemClickListener {
        /**
         * 第二级的item点击回调
         *
         * @param text
         */
        void onSecondLevelClick(String text);

        /**
         * 第三级的item点击回调
         *
         * @param text
         * @param isSelect
         * @param type
         */
        void onThirdLevelClick(String text, boolean isSelect, int type);

        /**
         * 一级选择改变
         */
        void onSelectionChanged();
    }
}
