/*
 * Collects a home's area and unit price plus first-home and elevator choices, then opens a result
 * screen with them. initView binds the views, setData attaches the radio and confirm listeners,
 * and calculate checks the input before handing it to UIManager.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.util.UIManager;

/**
 * 税费计算
 */

public class TaxCalculationFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    EditText areaEdit; //房屋面积
    EditText priceEdit; //房屋单价
    RadioGroup firstRadioGroup; //是否首套
    RadioGroup elevatorRadioGroup; //是否有电梯
    TextView confirmButton;

    RadioButton firstRadio;
    RadioButton noFirstRadio;
    RadioButton elevatorRadio;
    RadioButton noElevatorRadio;

    public static TaxCalculationFragment newInstance() {
        return new TaxCalculationFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_mortgage_calculator_calculation_fragment;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView(View view) {

        areaEdit = view.findViewById(R.id.et_area);
        priceEdit = view.findViewById(R.id.et_price);
        firstRadioGroup = view.findViewById(R.id.is_first_rg);
        firstRadio = view.findViewById(R.id.is_first_rb);
        noFirstRadio = view.findViewById(R.id.is_no_first_rb);
        elevatorRadioGroup = view.findViewById(R.id.is_elevator_rg);
        elevatorRadio = view.findViewById(R.id.is_elevator_rb);
        noElevatorRadio = view.findViewById(R.id.is_no_elevator_rb);
        confirmButton = view.findViewById(R.id.tv_confirm);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {
        // Listeners are attached here rather than in the empty addListener; they need the views
        // that initView binds.
        firstRadioGroup.setOnCheckedChangeListener(this);
        elevatorRadioGroup.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void lazyLoad() {


    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // One callback serves both groups; the checked id picks which pair to set, keeping each
        // pair's checked state matched to the selection so calculate can read firstRadio and
        // elevatorRadio.
        if (checkedId == R.id.is_first_rb) {
            firstRadio.setChecked(true);
            noFirstRadio.setChecked(false);
        } else if (checkedId == R.id.is_no_first_rb) {
            firstRadio.setChecked(false);
            noFirstRadio.setChecked(true);
        } else if (checkedId == R.id.is_elevator_rb) {
            elevatorRadio.setChecked(true);
            noElevatorRadio.setChecked(false);
        } else if (checkedId == R.id.is_no_elevator_rb) {
            elevatorRadio.setChecked(false);
            noElevatorRadio.setChecked(true);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            calculate();
        }

    }

    void calculate() {
        // Blank or unparseable text becomes 0 through parseValue, so an area of "abc", for
        // example, shows the area toast and stops before the price check.
        double area = parseValue(areaEdit.getText().toString().trim());
        double price = parseValue(priceEdit.getText().toString().trim());
        if (area == 0) {
            ToastUtil.showToast(getContext(), "请输入房屋面积", Toast.LENGTH_SHORT);
            return;
        }

        if (price == 0) {
            ToastUtil.showToast(getContext(), "请输入房屋单价", Toast.LENGTH_SHORT);
            return;
        }
        // Passes the checked states of the first-home and elevator buttons as booleans; an
        // unchecked button reads as false.
        UIManager.startCalculationResultActivity(getContext(), area, price, firstRadio.isChecked(), elevatorRadio.isChecked());

    }


    /**
     * Returns 0 for null or empty text and for any parse failure; for example "12.5" gives 12.5,
     * while "12,5" throws inside the try and gives 0.
     */
    double parseValue(String snum) {
        double rs = 0;
        try {
            if (!TextUtils.isEmpty(snum))
                rs = Double.parseDouble(snum);
        } catch (Exception e) {

        }
        return rs;

    }
}
