/*
 * Lets the user choose a price filter in one of two ways: tap one preset range in a three-column
 * grid, or type a low bound, a high bound or both. The choice is sent to an onPriceSelecrListener
 * when confirm is pressed. The two ways cancel each other out: typing into either box clears the
 * grid highlight, and tapping a grid item empties both boxes. Confirm reads and writes the
 * FilterNewHousePriceEntity given to setNewData, so setNewData must be called first. Confirm
 * stores the chosen position or typed bounds back into the entity, so a later setNewData restores
 * them. The reset button's selected look shows whether any choice is present.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
 * 单选、文本框输入自定义view
 */
public class CommonPriceFilterView extends FrameLayout {
    private RecyclerView itemList;
    private BaseQuickAdapter<ConditionData.Price, BaseViewHolder> priceAdapter;
    private EditText lowPriceEdit, highPriceEdit;
    private TextView unitText;
    private Button resetButton, confirmButton;
    private onPriceSelecrListener filterListener;
    private FilterNewHousePriceEntity priceEntity;
    /**
     * Adapter position of the highlighted preset, or -1 for none. Each grid row compares its
     * layout position to this value, so every change must be followed by notifyDataSetChanged to
     * repaint the grid.
     */
    private int selectedIndex = -1;

    public CommonPriceFilterView(@NonNull Context context) {
        this(context, null);
    }

    public CommonPriceFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonPriceFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // initViews must run before initListeners, because the listeners attach to the edit boxes,
        // buttons and adapter that initViews creates.
        super(context, attrs, defStyleAttr);
        initViews();
        initListeners();
    }

    private void initViews()
    {
        // Inflated with no root and then added to this frame, so addView supplies the layout
        // params instead of the layout's root attributes.
        addView(inflate(getContext(), R.layout.item_input_price_filter, null));
        unitText = findViewById(R.id.tv_unit);
        confirmButton = findViewById(R.id.bt_confirm);
        lowPriceEdit = findViewById(R.id.et_low_price);
        highPriceEdit = findViewById(R.id.et_hight_price);
        resetButton = findViewById(R.id.bt_reset);
        itemList = findViewById(R.id.filter_item_list);
        itemList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        priceAdapter = new BaseQuickAdapter<ConditionData.Price, BaseViewHolder>(R.layout.textview_filter_subitem) {
            @Override
            protected void convert(BaseViewHolder helper, ConditionData.Price item) {
                bindPriceItem(helper, item);
            }

            protected void bindPriceItem(@NonNull BaseViewHolder holder, ConditionData.Price price)
            {

                holder.setText(R.id.tv_name, price.text);
                // A row is drawn selected only when its position equals selectedIndex; the value
                // -1 matches no row.
                boolean select = selectedIndex == holder.getLayoutPosition();
                holder.getView(R.id.tv_name).setSelected(select);
            }
        };
        itemList.setAdapter(priceAdapter);
    }

    private void initListeners()
    {
        lowPriceEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Both boxes are read again on every edit, so reset stays lit while either box
                // holds non-blank text. For example, clearing the low box while the high box reads
                // "500" leaves reset selected.
                boolean hasLowText = !TextUtils.isEmpty(lowPriceEdit.getText().toString().trim());
                boolean hasHighText = !TextUtils.isEmpty(highPriceEdit.getText().toString().trim());
                resetButton.setSelected(hasLowText || hasHighText);
                // Only non-blank typed text cancels the preset highlight; text made only of spaces
                // counts as empty.
                if (hasLowText)
                {
                    selectedIndex = -1;
                    priceAdapter.notifyDataSetChanged();
                }
            }
        });
        highPriceEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Same as the low-box watcher, with the two boxes swapped.
                boolean hasHighText = !TextUtils.isEmpty(highPriceEdit.getText().toString().trim());
                boolean hasLowText = !TextUtils.isEmpty(lowPriceEdit.getText().toString().trim());
                resetButton.setSelected(hasHighText || hasLowText);
                if (hasHighText)
                {
                    selectedIndex = -1;
                    priceAdapter.notifyDataSetChanged();
                    resetButton.setSelected(true);
                }
            }
        });
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Clearing the boxes fires both watchers. With empty text they never change
                // selectedIndex, so the value set just below survives, and the reset state they
                // set is then overwritten below.
                lowPriceEdit.setText("");
                highPriceEdit.setText("");
                // Tapping the highlighted item again deselects it. For example, with selectedIndex
                // 2, tapping item 2 gives -1 and tapping item 0 gives 0.
                if (selectedIndex == position)
                {
                    selectedIndex = -1;
                }
                else
                {
                    selectedIndex = position;
                }
                resetButton.setSelected(selectedIndex != -1);
                priceAdapter.notifyDataSetChanged();
                KeyBoardUtils.closeKeyboard(lowPriceEdit, getContext());
                KeyBoardUtils.closeKeyboard(highPriceEdit, getContext());
            }
        });
        resetButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reset clears only the on-screen state; the listener and the entity are not
                // touched until confirm.
                resetButton.setSelected(false);
                lowPriceEdit.setText("");
                highPriceEdit.setText("");
                selectedIndex = -1;
                priceAdapter.notifyDataSetChanged();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                KeyBoardUtils.closeKeyboard(lowPriceEdit, getContext());
                KeyBoardUtils.closeKeyboard(highPriceEdit, getContext());
                String lowPrice = lowPriceEdit.getText().toString().trim();
                String highPrice = highPriceEdit.getText().toString().trim();
                // Both boxes blank means the preset grid decides the result.
                if (TextUtils.isEmpty(lowPrice) && TextUtils.isEmpty(highPrice))
                {
                    if (selectedIndex != -1)
                    {
                        priceEntity.selectPosition = selectedIndex;
                        if (priceEntity != null && priceEntity.singleprice != null)
                        {
                            // The stored position is checked against the list size before it is
                            // used. The preset's value becomes the key and its text becomes the
                            // label.
                            if (priceEntity.singleprice.size() > priceEntity.selectPosition)
                            {
                                ConditionData.Price price = priceEntity.singleprice.get(priceEntity.selectPosition);
                                String key = price.value;
                                String value = price.text;
                                if (filterListener != null)
                                {
                                    filterListener.onPriceSelected(key, value, true);
                                }
                            }
                        }
                    }
                    else
                    {
                        // With no preset and no text, both stored positions are cleared and empty
                        // key and label are reported, meaning no price filter.
                        priceEntity.selectPosition = -1;
                        priceEntity.selectPosition2 = -1;
                        if (filterListener != null)
                        {
                            filterListener.onPriceSelected("", "", true);
                        }
                    }
                    // Typed bounds in the entity are cleared whenever the grid path is taken.
                    priceEntity.lowPrice = "";
                    priceEntity.heightPrice = "";
                }
                else
                {
                    if (filterListener != null)
                    {
                        // The typed strings are written into the entity only when a listener is
                        // set. They are stored even if the range is rejected below.
                        priceEntity.selectPosition = -1;
                        priceEntity.lowPrice = lowPrice;
                        priceEntity.heightPrice = highPrice;
                        try
                        {
                            // Only a low bound: "1200.8" parses and intValue truncates it to 1200,
                            // giving key "1200-" and a label of 1200 plus the unit plus "以上". Only
                            // a high bound of 800 gives key "-800".
                            if (!TextUtils.isEmpty(lowPrice) && TextUtils.isEmpty(highPrice))
                            {
                                Double low = Double.parseDouble(lowPrice);
                                filterListener.onPriceSelected(low.intValue() + "-", low.intValue() + priceEntity.priceUnit + "以上", true);
                            }
                            else if (TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice))
                            {
                                Double hight = Double.parseDouble(highPrice);
                                filterListener.onPriceSelected("-" + hight.intValue(), hight.intValue() + priceEntity.priceUnit + "以下", true);
                            }
                            else
                            {
                                Double hight = Double.parseDouble(highPrice);
                                Double low = Double.parseDouble(lowPrice);
                                // The comparison uses the parsed doubles before truncation. For
                                // example, low 300 and high 200 show the toast and return without
                                // reporting.
                                if(hight < low) {
                                    ToastUtil.showToast(getContext(), "您输入的价格区间有误");
                                    return;
                                }
                                // Both bounds, e.g. 200 and 500, give key "200-500" and label
                                // "200-500" followed by the unit.
                                filterListener.onPriceSelected(low.intValue() + "-" + hight.intValue(), low.intValue() + "-" + hight.intValue() + priceEntity.priceUnit, true);
                            }
                        }
                        catch (Exception ex)
                        {
                            // Text that parseDouble cannot read throws here and shows the same
                            // toast; nothing is reported.
                            ToastUtil.showToast(getContext(), "您输入的价格区间有误");
                            return;
                        }
                    }
                }
            }
        });
    }

    public void setNewData(FilterNewHousePriceEntity filterEntity)
    {
        this.priceEntity = filterEntity;
        // selectedIndex is set before the boxes. Setting non-blank text then fires a watcher that
        // resets it to -1, so a stored typed bound takes priority over a stored position.
        selectedIndex = filterEntity.selectPosition;
        lowPriceEdit.setText(filterEntity.lowPrice);
        highPriceEdit.setText(filterEntity.heightPrice);
        // Replacing the adapter data rebinds every row against the selectedIndex as it stands
        // after the watchers ran.
        priceAdapter.setNewData(filterEntity.singleprice);
        unitText.setText(filterEntity.priceUnit);
        // Reset is lit when the entity holds a typed bound or a preset position.
        resetButton.setSelected(!TextUtils.isEmpty(filterEntity.lowPrice) || selectedIndex != -1 || !TextUtils.isEmpty(filterEntity.heightPrice));
    }

    public void setOnFilterSelectListener(onPriceSelecrListener filterListener)
    {
        this.filterListener = filterListener;
    }
}
