/*
 * Collects the inputs for a single loan and opens a result screen for it. loansType from the
 * arguments picks the default rate (1 selects the commercial constant, anything else the provident
 * fund one) and the label texts (2 selects the provident fund wording, anything else the
 * commercial wording). The amount comes either straight from the total field or, in the second
 * calculation mode, from unit price times area reduced by a down payment chosen in tenths. Radio
 * groups switch which inputs are visible and which branch calculate reads, and the rate row opens
 * a picker whose answer returns through onActivityResult. calculate then checks the inputs, toasts
 * the first error, or builds one MortgageBean stamped with the current year and month.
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
import com.brabetro.bidewucustom.mymodule.constant.MortgageInterestRateConstans;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;
import com.brabetro.bidewucustom.mymodule.util.UIManager;
import com.brabetro.bidewucustom.mymodule.view.MortgageCalculatorSeekBar;

import java.util.Calendar;

public class CommercialLoansFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Stores the loan type in the arguments bundle; onCreate reads it, and the framework keeps
     * arguments when it recreates the fragment.
     */
    public static CommercialLoansFragment newInstance(int loansType) {
        CommercialLoansFragment fragment = new CommercialLoansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("loansType", loansType);
        fragment.setArguments(bundle);
        return fragment;
    }

    int currentYear;
    int currentMonth;
    Calendar calendar;

    MortgageCalculatorSeekBar termSeekBar;
    TextView yearText;
    RadioGroup reimbursementGroup;
    RadioButton reimbursementButton1;
    RadioButton reimbursementButton2;
    RadioGroup calculateGroup;
    RadioButton calculateButton1;
    RadioButton calculateButton2;
    LinearLayout priceLayout;
    LinearLayout totalPriceLayout;
    View totalPriceLine;

    LinearLayout downPaymentLayout;
    TextView downPaymentText;
    MortgageCalculatorSeekBar downPaymentSeekBar;
    LinearLayout rateLayout;
    TextView rateText;
    LinearLayout calculateLayout;
    LinearLayout contentLayout;

    EditText totalPriceEdit;
    EditText unitPriceEdit;
    EditText areaEdit;
    TextView amountLabel;
    TextView termLabel;
    TextView rateLabel;
    TextView confirmText;
    /**
     * Starts at 1 and is overwritten in onCreate from the arguments, which also default to 1 when
     * the key is missing.
     */
    int loansType = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment being created through newInstance: with no arguments,
        // getArguments() returns null and this throws.
        this.loansType = getArguments().getInt("loansType", 1);
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_mortgage_calculator_commercial_fragment;
    }

    @Override
    public void initView(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content_layout);
        // A single sub-layout is added to the shared container; the findViewById calls below
        // search the root view, so they also reach widgets inside it.
        contentLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.my_activity_mortgage_calculator_commercial_layout,null));
        termSeekBar = (MortgageCalculatorSeekBar) view.findViewById(R.id.commercial_seek_bar);
        yearText = (TextView) view.findViewById(R.id.tv_year);
        termSeekBar.setMaxSeekBar(30);
        termSeekBar.setUnit("年");
        termSeekBar.setProgress(20);
        reimbursementButton1 = (RadioButton) view.findViewById(R.id.reimbursement_type_cb_1);
        reimbursementButton2 = (RadioButton) view.findViewById(R.id.reimbursement_type_cb_2);
        reimbursementGroup = (RadioGroup) view.findViewById(R.id.reimbursement_rg);
        calculateGroup = (RadioGroup) view.findViewById(R.id.calculate_rg);
        calculateButton1 = (RadioButton) view.findViewById(R.id.calculate_rb_1);
        calculateButton2 = (RadioButton) view.findViewById(R.id.calculate_rb_2);
        priceLayout = (LinearLayout) view.findViewById(R.id.my_calculate_price_layout);
        totalPriceLayout = (LinearLayout) view.findViewById(R.id.ll_total_price);
        totalPriceLine = view.findViewById(R.id.line_total_price);
        downPaymentLayout = (LinearLayout) view.findViewById(R.id.ll_down_payment);
        downPaymentText = (TextView) view.findViewById(R.id.tv_down_payment);
        downPaymentSeekBar = (MortgageCalculatorSeekBar) view.findViewById(R.id.down_payment_seek_bar);
        // Down payment is counted in tenths (成), with a maximum of 9 and a start of 3. The label
        // is set to the same "3 成" text that the listener writes, so it matches the slider before
        // any change.
        downPaymentSeekBar.setMaxSeekBar(9);
        downPaymentSeekBar.setUnit("成");
        downPaymentSeekBar.setProgress(3);
        downPaymentText.setText("3 成");
        rateLayout = (LinearLayout) view.findViewById(R.id.ll_rate);
        rateText = (TextView) view.findViewById(R.id.tv_rate);
        // The rate shown, with its % suffix, is what calculate sends after stripping the sign,
        // unless the picker replaces it.
        rateText.setText((loansType == 1 ? MortgageInterestRateConstans.commercialLoanRate : MortgageInterestRateConstans.providentFundRate) + "%");
        calculateLayout = (LinearLayout) view.findViewById(R.id.ll_calculate);
        confirmText = (TextView) view.findViewById(R.id.tv_confirm);

        totalPriceEdit = (EditText) view.findViewById(R.id.et_total_price);
        unitPriceEdit = (EditText) view.findViewById(R.id.et_price);
        areaEdit = (EditText) view.findViewById(R.id.et_area);

        amountLabel = (TextView) view.findViewById(R.id.tv_1);
        termLabel = (TextView) view.findViewById(R.id.tv_2);
        rateLabel = (TextView) view.findViewById(R.id.tv_3);
        // loansType 2 switches all three labels to the provident fund wording; any other value
        // keeps the commercial wording.
        amountLabel.setText(loansType == 2 ? "公积金贷款总额" : "商业贷款总额");
        termLabel.setText(loansType == 2 ? "公积金贷款期限" : "商业贷款期限");
        rateLabel.setText(loansType == 2 ? "公积金贷款利率" : "商业贷款利率");
        // Fills currentYear and currentMonth, which calculate copies into the bean.
        initCurrentDate();
    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {
        reimbursementGroup.setOnCheckedChangeListener(this);
        calculateGroup.setOnCheckedChangeListener(this);
        termSeekBar.setMyOnSeekBarChangeListener(termSeekBarListener);
        downPaymentSeekBar.setMyOnSeekBarChangeListener(downPaymentSeekBarListener);
        rateLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Buttons are set explicitly so each group keeps exactly one choice. calculate branches on
        // calculateButton1 and calculateButton2 and reads the repayment method from
        // reimbursementButton1.
        if (checkedId == R.id.reimbursement_type_cb_1) {
            reimbursementButton1.setChecked(true);
            reimbursementButton2.setChecked(false);
        } else if (checkedId == R.id.reimbursement_type_cb_2) {
            reimbursementButton1.setChecked(false);
            reimbursementButton2.setChecked(true);
        } else if (checkedId == R.id.calculate_rb_1) {
            calculateButton1.setChecked(true);
            calculateButton2.setChecked(false);
            // Mode 1 shows the total field and its divider and hides the unit-price block; mode 2
            // does the reverse. calculate checks the same buttons, so text left in hidden fields
            // is ignored.
            priceLayout.setVisibility(View.GONE);
            totalPriceLayout.setVisibility(View.VISIBLE);
            totalPriceLine.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.calculate_rb_2) {
            calculateButton2.setChecked(true);
            calculateButton1.setChecked(false);
            priceLayout.setVisibility(View.VISIBLE);
            totalPriceLayout.setVisibility(View.GONE);
            totalPriceLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_rate) {
            // Sends this fragment's own loansType and the current rate without its % sign.
            startRateActivity(loansType, rateText.getText().toString().replace("%", ""));
        } else if (id == R.id.tv_confirm) {
            calculate();
        }
    }

    void startRateActivity(int loansType, String rate) {
        Intent mIntent = new Intent(getContext(), MortgageInterestRateActivity.class);
        mIntent.putExtra("loansType", loansType);
        mIntent.putExtra("rate", rate);
        startActivityForResult(mIntent, rateRequestCode);
    }

    void calculate() {
        // Only the first error is kept, because defaultIfEmpty leaves a non-empty msg unchanged.
        String msg = "";
        double totalPrice = 0f;
        if (calculateButton1.isChecked()) {
            String totalPriceStr = totalPriceEdit.getText().toString().trim();
            if (TextUtils.isEmpty(totalPriceStr)) {
                msg = defaultIfEmpty(msg, "请输入贷款金额");
            } else {
                // The total is scaled by 10000, so 80 becomes 800000.0. Unparsable text becomes 0
                // and is reported as missing.
                totalPrice = parseAmount(totalPriceStr) * 10000;
                if (totalPrice == 0) {
                    msg = defaultIfEmpty(msg, "请输入贷款金额");
                }
            }
        }

        double unitPrice = 0;
        if (calculateButton2.isChecked()) {
            String unitPriceStr = unitPriceEdit.getText().toString().trim();
            if (TextUtils.isEmpty(unitPriceStr)) {
                msg = defaultIfEmpty(msg, "请输入单价");
            } else {
                // Unit price and area are used as entered, without the 10000 scaling that the
                // direct total gets.
                unitPrice = parseAmount(unitPriceStr);
                if (unitPrice == 0) {
                    msg = defaultIfEmpty(msg, "请输入单价");
                }
            }

            double area = 0;
            String areaStr = areaEdit.getText().toString().trim();
            if (TextUtils.isEmpty(areaStr)) {
                msg = defaultIfEmpty(msg, "请输入面积");
            } else {
                area = parseAmount(areaStr);
                if (area == 0) {
                    msg = defaultIfEmpty(msg, "请输入面积");
                }
            }

            // The value is in tenths; 0 is rejected with its own message.
            int downPayment = downPaymentSeekBar.getCurrentProgress();
            if (downPayment == 0) {
                msg = defaultIfEmpty(msg, "请选择首付比例");
            }

            // 贷款总额 = 单价 × 面积 × (1 - 首付成数 / 10)
            if (unitPrice > 0 && area > 0 && downPayment > 0) {
                // Worked case: unit price 20000, area 100 and 3 成 give 20000 × 100 = 2000000,
                // times 0.7 = 1400000. This runs only when all three inputs are positive;
                // otherwise totalPrice stays at 0.
                totalPrice = MyBiduwuUtlis.multiplyMoney(MyBiduwuUtlis.multiplyMoney(unitPrice, area), 1 - downPayment / 10.0);
            }

        }


        // The term is checked in both calculation modes.
        int deadline = termSeekBar.getCurrentProgress();
        if (deadline == 0) {
            msg = defaultIfEmpty(msg, "请选择贷款期限");
        }


        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(getContext(), msg, Toast.LENGTH_SHORT);
            return;
        }

        // The amount goes in as text, e.g. "1400000.0". Ahead time 0 and calculation method 1 are
        // fixed, and payback method is 1 or 2 depending on the first repayment button.
        MortgageBean bean = new MortgageBean();
        bean.setMortgage(totalPrice + "");
        bean.setTime(deadline);
        bean.setRate(rateText.getText().toString().replace("%", "").trim());
        bean.setAheadTime(0);
        bean.setCalculationMethod(1);
        bean.setPaybackMethod(reimbursementButton1.isChecked() ? 1 : 2);
        bean.setFirstYear(currentYear);
        bean.setFirstMonth(currentMonth);

        UIManager.showMortgageResult(getContext(), bean);
    }

    void initCurrentDate() {
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 makes January 1 and December 12.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
    }

    String defaultIfEmpty(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Any parse failure returns 0, which calculate treats as missing input.
     */
    double parseAmount(String s) {
        double result = 0f;
        try {
            result = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with a non-empty rate changes the text, and the % suffix is added
        // back so calculate's stripping still works.
        if (requestCode == rateRequestCode && resultCode == Activity.RESULT_OK) {
            String rate = data.getStringExtra("rate");
            if (!TextUtils.isEmpty(rate)) {
                rateText.setText(rate + "%");
            }
        }
    }

    /**
     * Only one picker is launched from this screen, so a single code is enough to recognise its
     * result.
     */
    final int rateRequestCode = 1000;

    MortgageCalculatorSeekBar.MyOnSeekBarChangeListener termSeekBarListener = new MortgageCalculatorSeekBar.MyOnSeekBarChangeListener() {
        @Override
        public void onValueChanged(int value) {
            // value is in years, with one period per month; for example, 30 shows 30年(360期).
            yearText.setText(String.format("%d年(%d期)" ,value,  value * 12));
        }
    };

    MortgageCalculatorSeekBar.MyOnSeekBarChangeListener downPaymentSeekBarListener = new MortgageCalculatorSeekBar.MyOnSeekBarChangeListener() {
        @Override
        public void onValueChanged(int value) {
            // Shows the tenths count with its unit, e.g. 5 becomes "5 成", the same format initView
            // uses for the starting value.
            downPaymentText.setText(value + " 成");
        }
    };
}
