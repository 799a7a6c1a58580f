/*
 * Shows a list of filter groups, each a FilterEntity with a modelType and selectable sub-items,
 * with reset and confirm buttons below. setData runs the caller's groups through
 * GsonUtils.deepCopy on an io thread and hands the result to the adapter on the main thread. Taps
 * in the adapter change that list, and each child tap re-checks whether anything differs from the
 * defaults, which sets the reset button's selected state. Confirm turns every selected sub-item
 * into fields of an otherSelectBean and gives it, together with the group list, to the
 * onOtherSelectListener.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.adapter.FilterHouseListAdapter;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onOtherSelectListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他筛选条件
 */

public class OtherFilterView extends FrameLayout {
    private RecyclerView filterList;
    private Button resetButton, confirmButton;

    private FilterHouseListAdapter filterAdapter;

    /**
     * Starts empty so the adapter has a list before setData arrives; setData then replaces the
     * reference with the list it receives.
     */
    private List<FilterEntity> filterEntities = new ArrayList<>();

    private onOtherSelectListener selectListener;

    public OtherFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initListeners();
    }

    public OtherFilterView(Context context) {
        this(context, null);
    }

    public OtherFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initViews() {
        try {
            View view = View.inflate(getContext(), R.layout.layout_filter_other, null);
            filterList = (RecyclerView) view.findViewById(R.id.filter_item_list);
            resetButton = (Button) view.findViewById(R.id.bt_reset);
            confirmButton = (Button) view.findViewById(R.id.bt_confirm);
            addView(view);
            // After every option tap in the adapter, the reset button state is recomputed from the
            // current selections.
            FilterHouseListAdapter.OnItemChildClickListener onItemChildClickListener = new FilterHouseListAdapter.OnItemChildClickListener() {
                @Override
                public void onChildClick() {
                    updateResetButtonState();
                }
            };
            filterAdapter = new FilterHouseListAdapter(filterEntities, onItemChildClickListener);
            filterList.setAdapter(filterAdapter);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the reset button's selected state when any group differs from its default. For the
     * three model types that default to their first sub-item, a selected sub-item at index 1 or
     * later counts; for every other type, any selected sub-item counts. The scan stops at the
     * first hit. For example, a sale-status group with only index 0 selected leaves the button
     * unselected.
     */
    private void updateResetButtonState() {
        resetButton.setSelected(false);
        for (FilterEntity filterEntity : filterEntities) {
            for (int i = 0; i < filterEntity.subItem.size(); i++) {
                FilterEntity.FilterSubEntity subEntity = filterEntity.subItem.get(i);
                // for these model types the first item is the default choice
                if (filterEntity.modelType == FilterEntity.FORWARDMODEL || filterEntity.modelType == FilterEntity.HOUSEYEARMODEL || filterEntity.modelType == FilterEntity.SALESTATUEMODEL) {
                    if (i != 0 && subEntity.isSelect) {
                        resetButton.setSelected(true);
                        return;
                    }
                } else if (subEntity.isSelect) {
                    resetButton.setSelected(true);
                    return;
                }
            }
        }
    }


    private void initListeners() {
        filterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the defaults in place: index 0 is selected for the three
                // first-item-default types, nothing is selected for the rest, and each group's
                // typed price bounds are cleared. The adapter then rebinds the same list.
                resetButton.setSelected(false);
                for (FilterEntity filterEntity : filterEntities) {
                    for (int i = 0; i < filterEntity.subItem.size(); i++) {
                        FilterEntity.FilterSubEntity subEntity = filterEntity.subItem.get(i);
                        if (filterEntity.modelType == FilterEntity.HOUSEYEARMODEL || filterEntity.modelType == FilterEntity.FORWARDMODEL || filterEntity.modelType == FilterEntity.SALESTATUEMODEL) {
                            subEntity.isSelect = (i == 0);
                        } else {
                            subEntity.isSelect = false;
                        }
                    }
                    filterEntity.lowPrice = "";
                    filterEntity.hightPrice = "";
                }
                filterAdapter.setNewData(filterEntities);
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bean is built on every press. Each selected sub-item whose text is not
                // "不限" adds its label and a comma to titleShowStr, and adds its value to the field
                // matching its group's modelType.
                onOtherSelectListener.otherSelectBean otherSelect = new onOtherSelectListener.otherSelectBean();

                for (FilterEntity filterEntity : filterEntities) {
                    for (FilterEntity.FilterSubEntity subEntity : filterEntity.subItem) {
                        if (subEntity.isSelect && !subEntity.text.equals("不限")) {
                            if (filterEntity.modelType == FilterEntity.AREAMODEL) {
                                otherSelect.area = (subEntity.value);
                                otherSelect.titleShowStr.append(subEntity.text + ",");
                            } else if (filterEntity.modelType == FilterEntity.HOUSEYEARMODEL) {
                                otherSelect.houseYear = (subEntity.value);
                                otherSelect.titleShowStr.append(subEntity.text + ",");
                            } else if (filterEntity.modelType == FilterEntity.FORWARDMODEL) {
                                try {
                                    // A value that does not parse as an integer is skipped
                                    // entirely, label included, because the append comes after the
                                    // parse.
                                    Integer forwardId = Integer.valueOf(subEntity.value);
                                    otherSelect.forwardId.add(forwardId);
                                    otherSelect.titleShowStr.append(subEntity.text + ",");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (filterEntity.modelType == FilterEntity.LABELMODEL) {
                                // Label sub-items that carry a text1 key set one of three flag
                                // fields; those without one are collected as label ids.
                                if (!TextUtils.isEmpty(subEntity.text1)) {
                                    if (subEntity.text1.equals("isCutPrice")) {
                                        otherSelect.isCutPrice = Integer.valueOf(subEntity.value);
                                    } else if (subEntity.text1.equals("isLowPrice")) {
                                        otherSelect.isLowPrice = Integer.valueOf(subEntity.value);
                                    } else if (subEntity.text1.equals("isMustRob")) {
                                        otherSelect.isMustRob = Integer.valueOf(subEntity.value);
                                    }
                                } else {
                                    otherSelect.labelsId.add(Integer.valueOf(subEntity.value));
                                }
                                otherSelect.titleShowStr.append(subEntity.text + ",");
                            } else if (filterEntity.modelType == FilterEntity.ELOMODEL) {
                                otherSelect.titleShowStr.append(subEntity.text + ",");
                                // Values build up as a comma-separated string with a trailing
                                // comma. For example, selected values 1 and 3 append "1,3," to the
                                // field's starting value.
                                otherSelect.rentElo += (subEntity.value + ",");
                            } else if (filterEntity.modelType == FilterEntity.LAYOUTMODEL) {
                                otherSelect.layoutId.add(subEntity.value);
                                otherSelect.titleShowStr.append(subEntity.text + ",");
                            } else if (filterEntity.modelType == FilterEntity.JLOMODEL) {
                                otherSelect.rentJlo = otherSelect.rentJlo + subEntity.value + ",";
                                otherSelect.titleShowStr.append(subEntity.text + ",");
                            } else if (filterEntity.modelType == FilterEntity.SALESTATUEMODEL) {
                                otherSelect.saleStatusId.add(Integer.valueOf(subEntity.value));
                                otherSelect.titleShowStr.append(subEntity.text + ",");
                            }
                        }
                    }
                }
                // The groups are passed along too, so the caller receives the edited selection
                // state together with the summary.
                if (selectListener != null) {
                    selectListener.onOtherSelected(filterEntities, otherSelect);
                }
            }
        });
    }

    public void setData(final List<FilterEntity> filterData) {
        Observable.create(new ObservableOnSubscribe<List<FilterEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FilterEntity>> e) throws Exception {
                // The conversion runs on an io thread; the accept step below then replaces the
                // list, rebinds the adapter and recomputes the reset button on the main thread.
                e.onNext(GsonUtils.deepCopy(filterData));

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FilterEntity>>() {
            @Override
            public void accept(List<FilterEntity> data) throws Exception {
                filterEntities = data;
                filterAdapter.setNewData(filterEntities);
                updateResetButtonState();
            }
        });
    }

    public void setOnFilterSelectListener(onOtherSelectListener listener) {
        this.selectListener = listener;
    }
}
