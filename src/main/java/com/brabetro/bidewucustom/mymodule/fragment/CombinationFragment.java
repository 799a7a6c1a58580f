/*
 * Collects a combined mortgage made of two loans, each with its own amount, term and rate, and
 * hands both to a result screen. initView inflates two sub-layouts into one shared container and
 * sets defaults (terms of 20 on sliders capped at 30, preset rate texts), and setData then
 * attaches the listeners. Taps either open the rate picker for one of the loans or run calculate.
 * calculate checks every input, toasts only the first problem found, and otherwise builds two
 * MortgageBean objects that share the repayment choice and the current year and month. Rates
 * picked on the other screen come back through onActivityResult, routed by request code.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.activity.MortgageInterestRateActivity;
import com.brabetro.bidewucustom.mymodule.bean.MortgageBean;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.brabetro.bidewucustom.mymodule.view.MortgageCalculatorSeekBar;

import java.util.Calendar;

public class CombinationFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Stores the loan type in the arguments bundle so onCreate can read it back; the framework
     * keeps fragment arguments when it recreates the fragment.
     */
    public static CombinationFragment newInstance(int loansType) {
        CombinationFragment fragment = new CombinationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("loansType", loansType);
        fragment.setArguments(bundle);
        return fragment;
    }

    RadioGroup reimbursementGroup;
    RadioButton reimbursementButton1;
    RadioButton reimbursementButton2;
    MortgageCalculatorSeekBar commercialSeekBar;
    TextView yearText;
    LinearLayout rateLayout;
    TextView rateText;

    MortgageCalculatorSeekBar accumulationSeekBar;
    TextView accumulationYearText;
    LinearLayout accumulationRateLayout;
    TextView accumulationRateText;

    LinearLayout contentLayout;
    EditText businessPriceEdit;
    EditText totalPriceEdit;
    TextView confirmText;
    /**
     * Starts at 1 and is replaced in onCreate by the argument value, which itself falls back to 1
     * when the key is absent.
     */
    int loansType = 1;
    /**
     * Filled by initCurrentDate; currentMonth runs from 1 to 12. Both values are copied into every
     * MortgageBean as the first repayment year and month.
     */
    int currentYear;
    int currentMonth;
    Calendar calendar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment being built through newInstance: without arguments,
        // getArguments() returns null and this line throws.
        this.loansType = getArguments().getInt("loansType", 1);

    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_mortgage_calculator_commercial_fragment;
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initView(View view) {
        initCurrentDate();
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content_layout);
        // Both sub-layouts are appended, in order, to the same container, which is why the
        // findViewById calls on the root view below can reach widgets inside them. Inflating with
        // a null parent means each sub-layout's root layout params are not applied.
        contentLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.my_activity_mortgage_calculator_commercial_zu_he_layout,null));
        contentLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.my_activity_mortgage_calculator_accumulation_fund_layout,null));
        commercialSeekBar = (MortgageCalculatorSeekBar) view.findViewById(R.id.commercial_seek_bar);
        yearText = (TextView) view.findViewById(R.id.tv_year);
        // Term slider gets a maximum of 30, unit 年 and a starting value of 20; calculate rejects a
        // value of 0.
        commercialSeekBar.setMaxSeekBar(30);
        commercialSeekBar.setUnit("年");
        commercialSeekBar.setProgress(20);
        reimbursementButton1 = (RadioButton) view.findViewById(R.id.reimbursement_type_cb_1);
        reimbursementButton2 = (RadioButton) view.findViewById(R.id.reimbursement_type_cb_2);
        reimbursementGroup = (RadioGroup) view.findViewById(R.id.reimbursement_rg);
        rateLayout = (LinearLayout) view.findViewById(R.id.ll_rate);
        rateText = (TextView) view.findViewById(R.id.tv_rate);
        // The preset rate text carries a % suffix, which onClick and calculate strip before the
        // number is used.
        rateText.setText("3.25%");

        accumulationSeekBar = (MortgageCalculatorSeekBar) view.findViewById(R.id.commercial_seek_bar_z);
        accumulationYearText = (TextView) view.findViewById(R.id.tv_z_year);
        accumulationSeekBar.setMaxSeekBar(30);
        accumulationSeekBar.setUnit("年");
        accumulationSeekBar.setProgress(20);
        accumulationRateLayout = (LinearLayout) view.findViewById(R.id.ll_z_rate);
        accumulationRateText = (TextView) view.findViewById(R.id.tv_z_rate);
        accumulationRateText.setText("4.9%");

        confirmText = (TextView) view.findViewById(R.id.tv_confirm);

        businessPriceEdit = (EditText) view.findViewById(R.id.et_business_price);
        totalPriceEdit = (EditText) view.findViewById(R.id.et_total_price);

    }

    @Override
    public void setData() {
        reimbursementGroup.setOnCheckedChangeListener(this);
        commercialSeekBar.setMyOnSeekBarChangeListener(commercialSeekBarListener);
        accumulationSeekBar.setMyOnSeekBarChangeListener(accumulationSeekBarListener);
        rateLayout.setOnClickListener(this);
        accumulationRateLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void lazyLoad() {

    }

//计算器检查类型的转换监听
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both buttons are set explicitly so exactly one repayment option ends up checked.
        // calculate reads only reimbursementButton1: checked maps to payback method 1, anything
        // else to 2.
        if (checkedId == R.id.reimbursement_type_cb_1) {
            reimbursementButton1.setChecked(true);
            reimbursementButton2.setChecked(false);
        } else if (checkedId == R.id.reimbursement_type_cb_2) {
            reimbursementButton1.setChecked(false);
            reimbursementButton2.setChecked(true);
        }
    }
//点击事件：选择利率或开始计算
    @Override
    public void onClick(View v) {

        // Each rate row opens the picker with its current rate minus the % sign and its own
        // request code, so onActivityResult knows which text to update.
        int id = v.getId();
        if (id == R.id.ll_rate) {
            startRateActivity(2, rateText.getText().toString().replace("%", ""), businessRateRequestCode);
        } else if (id == R.id.ll_z_rate) {
            startRateActivity(1, accumulationRateText.getText().toString().replace("%", ""), accumulationRateRequestCode);
        } else if (id == R.id.tv_confirm) {
            calculate();
        }
    }
//调用函数，输出商业贷款和公积金贷款，
    void calculate() {
        // msg keeps only the first error because defaultIfEmpty never replaces a non-empty value.
        // For example, if the first amount is empty and a term is 0, only 请输入商业贷款金额 is shown.
        String msg = "";
        double businessPrice = 0f;
        String businessPriceStr = businessPriceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(businessPriceStr)) {
            msg = defaultIfEmpty(msg, "请输入商业贷款金额");
        } else {
            // Input is scaled by 10000, so 12.5 becomes 125000.0. Text that does not parse comes
            // back from parseAmount as 0, so it gets the same message as an empty field.
            businessPrice = parseAmount(businessPriceStr) * 10000;
            if (businessPrice == 0) {
                msg = defaultIfEmpty(msg, "请输入商业贷款金额");
            }
        }

        int businessDeadline = accumulationSeekBar.getCurrentProgress();
        if (businessDeadline == 0) {
            msg = defaultIfEmpty(msg, "请选择商业贷款期限");
        }

        double totalPrice = 0f;
        String totalPriceStr = totalPriceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(totalPriceStr)) {
            msg = defaultIfEmpty(msg, "请输入公积金贷款金额");
        } else {
            totalPrice = parseAmount(totalPriceStr) * 10000;
            if (totalPrice == 0) {
                msg = defaultIfEmpty(msg, "请输入公积金贷款金额");
            }
        }


        int deadline = commercialSeekBar.getCurrentProgress();
        if (deadline == 0) {
            msg = defaultIfEmpty(msg, "请选择公积金贷款期限");
        }


        // Any failed check ends here, so no bean is built from partial input.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(getContext(), msg, Toast.LENGTH_SHORT);
            return;
        }

        MortgageBean businessBean = new MortgageBean();
        // The amount is passed as text, e.g. 125000.0 becomes "125000.0". An ahead time of 0 and
        // calculation method 1 are fixed for every bean built here.
        businessBean.setMortgage(businessPrice + "");
        businessBean.setTime(businessDeadline);
        businessBean.setRate(accumulationRateText.getText().toString().replace("%", "").trim());
        businessBean.setAheadTime(0);
        businessBean.setCalculationMethod(1);
        businessBean.setPaybackMethod(reimbursementButton1.isChecked() ? 1 : 2);
        businessBean.setFirstYear(currentYear);
        businessBean.setFirstMonth(currentMonth);

        // The second bean takes the same repayment method and start date as the first, so the one
        // radio choice applies to both loans.
        MortgageBean accumulationBean = new MortgageBean();
        accumulationBean.setMortgage(totalPrice + "");
        accumulationBean.setTime(deadline);
        accumulationBean.setRate(rateText.getText().toString().replace("%", "").trim());
        accumulationBean.setAheadTime(0);
        accumulationBean.setCalculationMethod(1);
        accumulationBean.setPaybackMethod(reimbursementButton1.isChecked() ? 1 : 2);
        accumulationBean.setFirstYear(currentYear);
        accumulationBean.setFirstMonth(currentMonth);

        UIManager.showCombinationResult(getContext(), businessBean, accumulationBean);
    }
// 设定当期日期
    void initCurrentDate() {
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns value unless it is null or empty, in which case defaultValue is returned.
     */
    String defaultIfEmpty(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Any parse failure, e.g. "abc" or "1.2.3", yields 0, which callers treat the same as missing
     * input.
     */
    double parseAmount(String s) {
        double result = 0f;
        try {
            result = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return result;
    }



//启动利率选择页面
    void startRateActivity(int loansType, String rate, int requestCode) {
        // The picker receives the loan type and the current rate as extras and is expected to
        // return a "rate" extra.
        Intent mIntent = new Intent(getContext(), MortgageInterestRateActivity.class);
        mIntent.putExtra("loansType", loansType);
        mIntent.putExtra("rate", rate);
        startActivityForResult(mIntent, requestCode);
    }
//回掉函数，输出回掉的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is ignored unless it is RESULT_OK with a non-empty rate; the % suffix is added
        // back so later stripping stays consistent.
        if (requestCode == businessRateRequestCode && resultCode == Activity.RESULT_OK) {
            String rate = data.getStringExtra("rate");
            if (!TextUtils.isEmpty(rate)) {
                rateText.setText(rate + "%");
            }
        } else if (requestCode == accumulationRateRequestCode && resultCode == Activity.RESULT_OK) {
            String rate = data.getStringExtra("rate");
            if (!TextUtils.isEmpty(rate)) {
                accumulationRateText.setText(rate + "%");
            }
        }
    }

    /**
     * The two codes differ so that results from the two rate pickers cannot be confused.
     */
    final int businessRateRequestCode = 1000;
    final int accumulationRateRequestCode = 1001;
//设置公积金贷款年数
    MortgageCalculatorSeekBar.MyOnSeekBarChangeListener commercialSeekBarListener = new MortgageCalculatorSeekBar.MyOnSeekBarChangeListener() {
        @Override
        public void onValueChanged(int value) {
            // value is in years, with one period per month; for example, 20 shows 20年(240期).
            yearText.setText(String.format("%d年(%d期)" ,value,  value * 12));
        }
    };

//设定商业贷款年数
    MortgageCalculatorSeekBar.MyOnSeekBarChangeListener accumulationSeekBarListener = new MortgageCalculatorSeekBar.MyOnSeekBarChangeListener() {
        @Override
        public void onValueChanged(int value) {
            // Uses the same years-and-periods format as the other slider; for example, 25 shows
            // 25年(300期).
            accumulationYearText.setText(String.format("%d年(%d期)" ,value,  value * 12));
        }
    };
}
