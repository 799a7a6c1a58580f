/*
 * Shows a price filter panel that switches between a per-square-metre preset list and a
 * total-price preset list, each with its own typed low and high bounds. setNewData binds a
 * FilterNewHousePriceEntity that holds both preset lists, the selected row index for each mode and
 * the typed bounds. Tab clicks, row clicks and the confirm button all write back into that same
 * object. A row click or a valid confirm reports a value string, a display label and the mode to
 * the onPriceSelecrListener. A preset row and typed bounds exclude each other: picking a row
 * clears the inputs, and while either input has text no row is drawn as selected.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.view.filter.listener.onPriceSelecrListener;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterNewHousePriceEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.ConditionData;

/**
 * 新房筛选Price view
 */

public class NewHousePriceFilterView extends FrameLayout {
    private TextView singlePriceView, totalPriceView, unitView;
    private RecyclerView priceList;
    private EditText lowPriceInput, highPriceInput;
    private Button confirmButton;

    private BaseQuickAdapter<ConditionData.Price, BaseViewHolder> priceAdapter;

    private onPriceSelecrListener selectListener;
    private FilterNewHousePriceEntity filterEntity;

    /**
     * Per-mode caches of typed bounds, so that switching tabs restores each mode's own inputs
     * through refreshInputs. setNewData seeds them from the entity, a valid confirm updates the
     * active mode's pair, and a row click clears all four.
     */
    String singleLowPriceText = "", singleHighPriceText = "";
    String totalLowPriceText = "", totalHighPriceText = "";

    public NewHousePriceFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run first because initListeners attaches to the views and adapter it
        // creates. filterEntity stays null until setNewData, so the listeners and row binding rely
        // on setNewData having been called.
        initViews();
        initListeners();
    }

    public NewHousePriceFilterView(@NonNull Context context) {
        this(context, null);
    }

    public NewHousePriceFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initViews() {
        // The layout is inflated without a parent and then added as this FrameLayout's only child.
        View view = View.inflate(getContext(), R.layout.item_newhouse_price_filter, null);
        addView(view);
        singlePriceView = (TextView) view.findViewById(R.id.tv_single_price);
        totalPriceView = (TextView) view.findViewById(R.id.tv_total_price);
        unitView = (TextView) view.findViewById(R.id.tv_unit);
        priceList = (RecyclerView) view.findViewById(R.id.price_list);
        lowPriceInput = (EditText) view.findViewById(R.id.et_low_price);
        highPriceInput = (EditText) view.findViewById(R.id.et_hight_price);
        confirmButton = (Button) view.findViewById(R.id.bt_confirm);

        //adapter
        priceAdapter = new BaseQuickAdapter<ConditionData.Price, BaseViewHolder>(R.layout.textview_filter_subway) {
            @Override
            protected void convert(BaseViewHolder helper, ConditionData.Price item) {
                bindPriceItem(helper, item);
            }
        };
        priceList.setAdapter(priceAdapter);
    }

    private void initListeners() {
        singlePriceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to per-square-metre mode: marks the tab, records the mode in the shared
                // entity, loads that mode's preset list, then restores that mode's cached bounds
                // and unit label.
                singlePriceView.setSelected(true);
                totalPriceView.setSelected(false);
                filterEntity.selectSinglePrice = true;
                priceAdapter.setNewData(filterEntity.singleprice);

                refreshInputs(filterEntity.selectSinglePrice);
            }
        });
        totalPriceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the single-price tab: it records total mode in the entity and loads
                // the total list and cached total bounds.
                singlePriceView.setSelected(false);
                totalPriceView.setSelected(true);
                filterEntity.selectSinglePrice = false;
                priceAdapter.setNewData(filterEntity.totalleprice);

                refreshInputs(filterEntity.selectSinglePrice);
            }
        });

        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tab's selected state decides which mode's index takes the row, and the other
                // mode's index is reset to 0. For example, tapping row 3 in total mode leaves
                // selectPosition at 0 and selectPosition2 at 3.
                if (singlePriceView.isSelected()) {
                    filterEntity.selectPosition = position;
                    filterEntity.selectPosition2 = 0;
                } else {
                    filterEntity.selectPosition = 0;
                    filterEntity.selectPosition2 = position;
                }
                // A preset row replaces any typed range, so the bounds of both modes are wiped in
                // the entity and in the local caches.
                filterEntity.lowPrice = "";
                filterEntity.heightPrice = "";
                filterEntity.totalLowPrice = "";
                filterEntity.totalHeightPrice = "";

                // These setText calls fire the TextWatcher; with both inputs now empty it reloads
                // the list, so the tapped row is redrawn as selected.
                lowPriceInput.setText("");
                highPriceInput.setText("");
                singleLowPriceText = "";
                singleHighPriceText = "";
                totalLowPriceText = "";
                totalHighPriceText = "";

                if (selectListener != null) {
                    // Reads from the adapter's current data, which is the active mode's list, and
                    // passes the row's value and label through unchanged.
                    ConditionData.Price subEntity = (ConditionData.Price) adapter.getData().get(position);
                    selectListener.onPriceSelected(subEntity.value, subEntity.text, filterEntity.selectSinglePrice);
                }
                KeyBoardUtils.hideKeyboard(getRootView());
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit of either input. The active mode's list is only reloaded when
                // both inputs are blank, because bindPriceItem suppresses the highlight whenever
                // there is text.
                if (!getHaveInputText()) {
                    // refresh the list so the selected item is shown again
                    priceAdapter.setNewData(filterEntity.selectSinglePrice ? filterEntity.singleprice : filterEntity.totalleprice);
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After the last character is deleted, both inputs are blank at this point, so the
                // rebound rows pick up the remembered index again.
                if (!getHaveInputText()) {
                    // refresh the list so the selected item is shown again
                    priceAdapter.setNewData(filterEntity.selectSinglePrice ? filterEntity.singleprice : filterEntity.totalleprice);
                }
            }
        };
        lowPriceInput.addTextChangedListener(watcher);
        highPriceInput.addTextChangedListener(watcher);

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both bounds are trimmed, so whitespace-only input counts as empty.
                String lowPriceTxt = lowPriceInput.getText().toString().trim();
                String highPriceTxt = highPriceInput.getText().toString().trim();

                // Without a listener the press does nothing at all: the entity, inputs and
                // keyboard stay untouched.
                if (selectListener != null) {
                    //输入框为空
                    if (TextUtils.isEmpty(lowPriceTxt) && TextUtils.isEmpty(highPriceTxt)) {
                        try {
                            // With both inputs empty, confirm re-reports the remembered preset row
                            // of the active mode. If the lookup throws, for example on an index
                            // past the list end, the exception is caught and no callback fires,
                            // but the clearing below still runs.
                            selectListener.onPriceSelected(filterEntity.selectSinglePrice ?
                                            filterEntity.singleprice.get(filterEntity.selectPosition).value : filterEntity.totalleprice.get(filterEntity.selectPosition2).value,
                                    filterEntity.selectSinglePrice ?
                                            filterEntity.singleprice.get(filterEntity.selectPosition).text : filterEntity.totalleprice.get(filterEntity.selectPosition2).text,
                                    filterEntity.selectSinglePrice);
                        } catch (Exception ignored) {

                        }

                        filterEntity.lowPrice = "";
                        filterEntity.heightPrice = "";
                        filterEntity.totalLowPrice = "";
                        filterEntity.totalHeightPrice = "";

                        // Clearing the inputs fires the TextWatcher, which reloads the list with
                        // the remembered row highlighted.
                        lowPriceInput.setText("");
                        highPriceInput.setText("");

                        // Keeps the active mode's row and resets the other mode's index to 0,
                        // which matches the rule a row click applies.
                        if (filterEntity.selectSinglePrice) {
                            filterEntity.selectPosition2 = 0;
                        } else {
                            filterEntity.selectPosition = 0;
                        }
                    } else {
                        // Typed bounds are stored for the active mode before any parsing. The
                        // entity and caches therefore keep the text even if the range is rejected
                        // below.
                        if (filterEntity.selectSinglePrice) {
                            singleLowPriceText = lowPriceTxt;
                            singleHighPriceText = highPriceTxt;

                            filterEntity.lowPrice = singleLowPriceText;
                            filterEntity.heightPrice = singleHighPriceText;
                        } else {
                            totalLowPriceText = lowPriceTxt;
                            totalHighPriceText = highPriceTxt;

                            filterEntity.totalLowPrice = totalLowPriceText;
                            filterEntity.totalHeightPrice = totalHighPriceText;
                        }
                        try {
                            // The unit label set by refreshInputs, "元/m²" or "万元", becomes part of
                            // the display text.
                            String text = unitView.getText().toString();
                            // With only a low bound, the value is the number followed by a dash
                            // and the label ends with "以上". For example, input 5000.7 in
                            // per-square-metre mode gives "5000-" and "5000元/m²以上", because the
                            // int cast drops the fraction.
                            if (!TextUtils.isEmpty(lowPriceTxt) && TextUtils.isEmpty(highPriceTxt)) {
                                double v = Double.parseDouble(lowPriceTxt);
                                selectListener.onPriceSelected((int) v + "-", (int) v + text + "以上", filterEntity.selectSinglePrice);
                            } else if (TextUtils.isEmpty(lowPriceTxt) && !TextUtils.isEmpty(highPriceTxt)) {
                                // With only a high bound, the value has a leading dash. For
                                // example, 300 in total mode gives "-300" and "300万元以下".
                                double v = Double.parseDouble(highPriceTxt);
                                selectListener.onPriceSelected("-" + (int) v, (int) v + text + "以下", filterEntity.selectSinglePrice);
                            } else {
                                // With both bounds, a high value below the low one shows a toast
                                // and returns, leaving the keyboard open; equal bounds pass. For
                                // example, 100 and 200 in total mode give "100-200" and
                                // "100-200万元".
                                double v1 = Double.parseDouble(lowPriceTxt);
                                double v2 = Double.parseDouble(highPriceTxt);
                                if (v2 < v1) {
                                    ToastUtil.showToast(getContext(), "您输入的价格区间有误");
                                    return;
                                }
                                selectListener.onPriceSelected((int) v1 + "-" + (int) v2, (int) v1 + "-" + (int) v2 + text, filterEntity.selectSinglePrice);
                            }
                        } catch (Exception ignored) {
                            // Text that is not a number, such as a lone ".", ends here: the same
                            // error toast is shown and nothing is reported.
                            ToastUtil.showToast(getContext(), "您输入的价格区间有误");
                            return;
                        }
                    }
                    // The keyboard is hidden only after a successful report or the empty-input
                    // path, never after an error toast.
                    KeyBoardUtils.hideKeyboard(getRootView());
                }
            }
        });
    }

    /**
     * True when either input has non-blank text after trimming.
     */
    private boolean getHaveInputText() {
        String lowPriceTxt = lowPriceInput.getText().toString().trim();
        String highPriceTxt = highPriceInput.getText().toString().trim();
        return !(TextUtils.isEmpty(lowPriceTxt) && TextUtils.isEmpty(highPriceTxt));
    }

    @SuppressWarnings("ConstantConditions")
    protected void bindPriceItem(BaseViewHolder helper, ConditionData.Price item) {
        helper.setText(R.id.tv_name, item.text);
        // A row is highlighted only if its position equals the active mode's stored index and both
        // inputs are blank, so typed bounds hide the preset highlight.
        boolean selection = (filterEntity.selectSinglePrice ? filterEntity.selectPosition : filterEntity.selectPosition2) == helper.getLayoutPosition() && !getHaveInputText();
        helper.getView(R.id.tv_name).setSelected(selection);
        // setGone shows the check icon on the highlighted row and hides it as GONE on every other
        // row.
        helper.setGone(R.id.iv_select_img, selection);
    }

    /**
     * Keeps a reference to the caller's entity and changes it as the user interacts, so the caller
     * sees the selections in the same object. The tab state is set before the list loads, and the
     * caches are seeded before refreshInputs reads them.
     */
    public void setNewData(FilterNewHousePriceEntity entity) {
        singlePriceView.setSelected(entity.selectSinglePrice);
        totalPriceView.setSelected(!entity.selectSinglePrice);

        this.filterEntity = entity;

        singleLowPriceText = entity.lowPrice;
        singleHighPriceText = entity.heightPrice;

        totalLowPriceText = entity.totalLowPrice;
        totalHighPriceText = entity.totalHeightPrice;

        priceAdapter.setNewData(entity.selectSinglePrice ? entity.singleprice : entity.totalleprice);

        refreshInputs(entity.selectSinglePrice);
    }

    /**
     * Sets the unit label and fills both inputs from the chosen mode's cache. These setText calls
     * also fire the TextWatcher.
     */
    void refreshInputs(boolean singleOrTotalSelect) {
        unitView.setText(singleOrTotalSelect ? "元/m²" : "万元");
        lowPriceInput.setText(singleOrTotalSelect ? singleLowPriceText : totalLowPriceText);
        highPriceInput.setText(singleOrTotalSelect ? singleHighPriceText : totalHighPriceText);
    }

    public void setOnFilterSelectListener(onPriceSelecrListener listener){
        this.selectListener = listener;
    }
}
