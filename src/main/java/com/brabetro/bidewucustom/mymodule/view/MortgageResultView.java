/*
 * Shows one mortgage repayment result: loan type, first or monthly payment, total, term, total
 * interest and amount paid, each in its own TextView from an inflated layout. The two setData
 * overloads fill the same fields; the longer one also shows a monthly decrease line, and the
 * shorter one hides it. All values except the term arrive as preformatted strings and are shown
 * unchanged.
 */
package com.brabetro.bidewucustom.mymodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.mymodule.R;

public class MortgageResultView extends LinearLayout {

    TextView typeText;
    TextView titleText;
    TextView monthPayText;
    TextView reducePayText;
    TextView totalPriceText;
    TextView timeText;
    TextView interestTotalText;
    TextView payPriceText;

    public MortgageResultView(Context context) {
        super(context);
        initView();
    }

    public MortgageResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MortgageResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {

        // Every constructor runs this, so each id below must exist in the inflated layout or the
        // later setText calls fail.
        LayoutInflater.from(getContext()).inflate(R.layout.my_activity_mortgage_calculator_result_item, this);

        typeText = (TextView) findViewById(R.id.tv_type);
        titleText = (TextView) findViewById(R.id.tv_title_1);
        monthPayText = (TextView) findViewById(R.id.tv_month_month_pay);
        reducePayText = (TextView) findViewById(R.id.tv_reduce_month_pay);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        timeText = (TextView) findViewById(R.id.tv_time);
        interestTotalText = (TextView) findViewById(R.id.tv_interest_total_price);
        payPriceText = (TextView) findViewById(R.id.tv_pay_price);

    }

    /**
     * 设置非递减的数据
     * @param payType    1 显示每月还款，其他显示首月还款
     * @param loanYears 贷款年数，期数为年数乘 12
     */
    public void setData(String type, int payType, String totalPrice, int loanYears, String interestTotal, String payPrice, String monthPay) {
        typeText.setText(type);
        // Any payType other than 1, such as 2, gets the first-month title.
        titleText.setText(payType == 1 ? "每月还款(元)" : "首月还款(元)");
        // Hidden explicitly because the same view may earlier have been filled by the overload
        // that shows it.
        reducePayText.setVisibility(View.GONE);
        totalPriceText.setText(totalPrice);
        // loanYears 30 shows as "30年(360期)".
        timeText.setText(String.format("%d年(%d期)", loanYears, loanYears * 12));
        monthPayText.setText(monthPay);
        interestTotalText.setText(interestTotal);
        payPriceText.setText(payPrice);
    }

    /**
     * 设置递减的数据
     * @param payType    1 显示每月还款，其他显示首月还款
     * @param loanYears 贷款年数，期数为年数乘 12
     * @param reduce     每月递减的金额
     */
    public void setData(String type, int payType, String totalPrice, int loanYears, String interestTotal, String payPrice, String monthPay, String reduce) {
        typeText.setText(type);
        titleText.setText(payType == 1 ? "每月还款(元)" : "首月还款(元)");
        reducePayText.setVisibility(View.VISIBLE);
        // The reduce string is inserted as given, so "12.50" becomes 每月递减12.50元.
        reducePayText.setText(String.format("每月递减%s元", reduce));
        totalPriceText.setText(totalPrice);
        // Same term text as the other overload: 20 years shows as 20年(240期).
        timeText.setText(String.format("%d年(%d期)", loanYears, loanYears * 12));
        monthPayText.setText(monthPay);
        interestTotalText.setText(interestTotal);
        payPriceText.setText(payPrice);
    }

}
