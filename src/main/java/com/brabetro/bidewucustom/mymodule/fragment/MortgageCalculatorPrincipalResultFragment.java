/*
 * Shows equal-principal mortgage results for either a single loan or a combined
 * commercial-plus-fund loan. The factory methods pack one or two MortgageBean objects and a
 * combined flag into the fragment arguments, and onCreate unpacks them into fields. initView binds
 * the views, turns the first bean's percentage rate and years into a monthly rate and a count of
 * months, and then runs one of two calculators. calculateEqualPrincipalSchedule fills the
 * single-loan strings (first payment, monthly reduction, totals), while calculateBothSchedules
 * fills separate commercial and fund strings plus combined totals. All money strings come from one
 * shared DecimalFormat, and totals are scaled to ten-thousands of yuan before display.
 */
package com.brabetro.bidewucustom.mymodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.fragment.BaseFragment;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.MortgageBean;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;
import com.brabetro.bidewucustom.mymodule.view.MortgageResultView;

import java.text.DecimalFormat;

/**
 * 组合贷|商业贷款|公积金贷款 等额本金
 * 计算结果页面
 */
public class MortgageCalculatorPrincipalResultFragment extends BaseFragment {

    /**
     * View references looked up in initView; every later setText call depends on these lookups
     * having run first.
     */
    TextView monthPayView;
    TextView timeView;
    TextView totalPriceView;
    TextView titleView;
    TextView reduceMonthPayView;
    LinearLayout zuHeContentLayout;
    TextView repaymentTotalView;
    TextView interestTotalView;

    MortgageBean commercialBean;
    MortgageBean fundBean;
    //两种贷款
    boolean isZuHe = false;

    private double loanAmount;// 贷款总额
    private double annualRate;// 年利率
    private double monthlyRate;// 月利率
    private int termMonths;// 贷款期限（月）
    private int prepayMonths;// 提前还款月（几个月后提前还款）
    private int spareIndex;
    private int spareOffset;
    private int spareCount;

    /**
     * Per-period schedule strings indexed from 1 up to the payoff period; slot 0 stays null so the
     * index equals the period number.
     */
    private String[] periodLabels;
    private String[] principalPerPeriod;
    private String[] interestPerPeriod;
    private String[] totalPayments;

    /**
     * Single-loan display strings written by calculateEqualPrincipalSchedule and read by initView
     * straight after that call.
     */
    private String repaymentTotal;
    private String interestTotal;
    private String firstMonthPay;
    private String monthlyReduction;

    /**
     * Per-loan inputs for combined mode: initView copies the commercial values from the
     * single-loan fields and parses the fund values from the second bean before calling
     * calculateBothSchedules, which reads only these fields.
     */
    private double commercialAmount;
    private double commercialAnnualRate;
    private double commercialMonthlyRate;
    private int commercialTermMonths;
    private double fundLoanAmount;
    private double fundAnnualRate;
    private double fundMonthlyRate;
    private int fundTermMonths;

    /**
     * Combined-mode result strings start empty and are overwritten by calculateBothSchedules
     * before initView hands them to the result views.
     */
    private String fundRepaymentTotal = "";
    String fundInterestTotal = "";
    String fundFirstPay = "";
    String fundMonthlyReduction = "";
    private String commercialRepaymentTotal = "";
    private String commercialInterestTotal = "";
    String commercialFirstPay = "";
    String commercialMonthlyReduction = "";
    String combinedRepaymentTotal = "";
    String combinedInterestTotal = "";
    /**
     * Raw single-loan totals in yuan, kept before scaling to ten-thousands for display.
     */
    private double commercialTotalRepay = 0;
    private double commercialTotalInterest = 0;
    /**
     * Shared formatter with at most two fraction digits, rounded half-even, no grouping separators
     * and no trailing zeros, so 14800.0 prints as 14800 and 29.04 as 29.04.
     */
    DecimalFormat moneyFormat = new DecimalFormat("###########.##");

    /**
     * Single-loan factory; no combined flag is stored, so onCreate falls back to false and only
     * the first bean is used.
     */
    public static MortgageCalculatorPrincipalResultFragment newInstance(MortgageBean bean) {
        MortgageCalculatorPrincipalResultFragment fragment = new MortgageCalculatorPrincipalResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MortgageBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Combined-mode factory; the flag is true only when the second bean is non-null, so passing
     * null here still gives single-loan behaviour.
     */
    public static MortgageCalculatorPrincipalResultFragment newInstance(MortgageBean mortgageBean, MortgageBean
            secondMortgageBean) {
        MortgageCalculatorPrincipalResultFragment fragment = new MortgageCalculatorPrincipalResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MortgageBean", mortgageBean);
        bundle.putParcelable("MortgageBean2", secondMortgageBean);
        bundle.putBoolean("isZuHe", secondMortgageBean != null);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // getArguments() is dereferenced directly, so the fragment must be built through a
        // factory; fundBean stays null in single-loan mode, and initView reads it only when the
        // flag is set.
        super.onCreate(savedInstanceState);
        commercialBean = getArguments().getParcelable("MortgageBean");
        fundBean = getArguments().getParcelable("MortgageBean2");
        isZuHe = getArguments().getBoolean("isZuHe", false);
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_mortgage_calculator_result_fragment;
    }

    @Override
    public void initView(View view) {
        monthPayView = view.findViewById(R.id.tv_month_month_pay);
        interestTotalView = view.findViewById(R.id.tv_interest_total);
        repaymentTotalView = view.findViewById(R.id.tv_repayment_total);
        totalPriceView = view.findViewById(R.id.tv_total_price);
        titleView = view.findViewById(R.id.tv_title_1);
        reduceMonthPayView = view.findViewById(R.id.tv_reduce_month_pay);
        zuHeContentLayout = view.findViewById(R.id.ll_zu_he_content);

        // Default title for the single-loan header; the combined branch replaces it with the
        // total-loan label.
        titleView.setText("首月还款(元)");
        timeView = view.findViewById(R.id.tv_time);
        // Shows the term in years and in periods, e.g. 10 years shows as 120期.
        timeView.setText(commercialBean.getTime() + "年  (" + (commercialBean.getTime() * 12) + "期)");
        loanAmount = Double.valueOf(commercialBean.getMortgage());
        // The loan amount is shown in ten-thousands of yuan, e.g. 1200000 shows as 120.
        totalPriceView.setText(moneyFormat.format(MyBiduwuUtlis.div(loanAmount, 10000)));

        // 计算贷款数据
        annualRate = Double.valueOf(commercialBean.getRate());// 年利率
        // The bean holds a percentage rate: 4.8 becomes 0.048 per year and 0.004 per month.
        annualRate = annualRate / 100.0;
        monthlyRate = annualRate / 12; // 月利率
        termMonths = commercialBean.getTime();// 期限
        termMonths = termMonths * 12;// 期数转化成月
        prepayMonths = commercialBean.getAheadTime();// 提前还款年数，0 为不提前还款
        prepayMonths = prepayMonths * 12;// 提前 年 转化成 提前还款月(几个月后提前还款)

        // In combined mode the first bean is the commercial loan and the second is the
        // housing-fund loan; each keeps its own amount, rate and term.
        if (isZuHe) {
            // 计算商业贷款数据
            commercialAmount = loanAmount;// 贷款总额
            commercialMonthlyRate = monthlyRate;// 月利率
            commercialAnnualRate = annualRate;// 年利率
            commercialTermMonths = termMonths;// 期限
            // 计算公积金贷款数据
            fundLoanAmount = Double.valueOf(fundBean.getMortgage());// 贷款总额
            fundAnnualRate = Double.valueOf(fundBean.getRate());// 年利率
            fundAnnualRate = fundAnnualRate / 100.0;
            fundMonthlyRate = fundAnnualRate / 12;// 月利率
            int fundTime = fundBean.getTime();// 期限
            fundTermMonths = fundTime * 12;// 期数转化成月

            // 同时计算两个贷款
            calculateBothSchedules(termMonths, fundTermMonths);

            // After calculateBothSchedules has filled the strings, the header shows the summed
            // amount of both loans in ten-thousands instead of a first payment, and the per-period
            // info block is hidden.
            titleView.setText("贷款总额(万元)");
            double mortgage = Double.valueOf(commercialBean.getMortgage()) + Double.valueOf(fundBean.getMortgage());
            mortgage = MyBiduwuUtlis.div(mortgage, 10000);
            monthPayView.setText(moneyFormat.format(mortgage));
            interestTotalView.setText(combinedInterestTotal);
            repaymentTotalView.setText(combinedRepaymentTotal);
            view.findViewById(R.id.ll_pay_info).setVisibility(View.GONE);
            //商业贷款结果布局
            MortgageResultView mortgageResultView = new MortgageResultView(getContext());
            double commercialMortgage = Double.valueOf(commercialBean.getMortgage());
            commercialMortgage = MyBiduwuUtlis.div(commercialMortgage, 10000);
            mortgageResultView.setData("商业贷款", 2, moneyFormat.format(commercialMortgage), commercialBean.getTime(),
                    commercialInterestTotal, commercialRepaymentTotal, commercialFirstPay, commercialMonthlyReduction);
            zuHeContentLayout.addView(mortgageResultView);
            //公积金计算结果布局
            double fundMortgage = Double.valueOf(fundBean.getMortgage());
            fundMortgage = MyBiduwuUtlis.div(fundMortgage, 10000);
            MortgageResultView mortgageResultViewGongJiJin = new MortgageResultView(getContext());
            mortgageResultViewGongJiJin.setData("公积金贷款", 2, moneyFormat.format(fundMortgage),
                    fundBean.getTime(), fundInterestTotal, fundRepaymentTotal, fundFirstPay, fundMonthlyReduction);
            zuHeContentLayout.addView(mortgageResultViewGongJiJin);
        } else {
            // Single loan: a prepayMonths of 0 means the full term. The reduction line is filled
            // and made visible only in this branch.
            calculateEqualPrincipalSchedule(termMonths, prepayMonths);
            monthPayView.setText(firstMonthPay);
            interestTotalView.setText(interestTotal);
            repaymentTotalView.setText(repaymentTotal);
            reduceMonthPayView.setText("每月递减" + monthlyReduction + "元");
            reduceMonthPayView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Builds an equal-principal schedule: each period repays loanAmount / mortgageTime of
     * principal plus interest on the balance left before that period. It reads loanAmount and
     * monthlyRate, so initView must set them first. The temp arrays hold mortgageTime + 1 entries,
     * so a non-zero mortgageAheadTime must not exceed mortgageTime. At least two periods must be
     * computed, because the monthly reduction reads index 2.
     */
    public void calculateEqualPrincipalSchedule(int mortgageTime, int mortgageAheadTime) {
        if (mortgageAheadTime == 0) {// 没设置提前还款，默认 贷款期限等于提前还款时间 (不提前还款)
            mortgageAheadTime = mortgageTime;
        }
        // The public arrays stop at the payoff period, while the temp arrays cover the full term.
        periodLabels = new String[mortgageAheadTime + 1];
        principalPerPeriod = new String[mortgageAheadTime + 1];// 每期本金
        interestPerPeriod = new String[mortgageAheadTime + 1];// 每期利息
        totalPayments = new String[mortgageAheadTime + 1];// 每期还贷总款
        String[] tempPrincipalPerPeriod = new String[mortgageTime + 1];// 每期本金
        String[] tempInterestPerPeriod = new String[mortgageTime + 1];// 每期利息
        String[] tempTotalPayments = new String[mortgageTime + 1];// 每期还贷总款

        double cumulativePrincipal = 0;// 从第一期 到 当前期数 的本金之和
        double cumulativeInterest = 0;// 从第一期 到 当前期数 的利息之和
        double cumulativePayment = 0;// 从第一期 到 当前期数 的还贷总和

        double capitalWithBaseline = 0;// 已还本金之和

        // 提前还贷
        for (int i = 1; i <= mortgageAheadTime; i++) {
            // Interest uses cumulativePrincipal before this period's share is added, i.e. the
            // opening balance. Example: 1200000 over 120 months at 0.004 gives period 1 principal
            // 10000, interest 4800 and payment 14800; period 2 interest is 1190000 × 0.004 = 4760,
            // for a payment of 14760.
            tempPrincipalPerPeriod[i] = moneyFormat.format(loanAmount / mortgageTime);// 每期本金 = 总本金 / 期限
            tempInterestPerPeriod[i] = moneyFormat.format((loanAmount - cumulativePrincipal) * monthlyRate);// 每期利息 = 剩余本金 * 月利率
            tempTotalPayments[i] = moneyFormat.format((loanAmount / mortgageTime) + (loanAmount - cumulativePrincipal) * monthlyRate);// 每期还贷总款 = 本金+利息

            // The principal sum grows here by one share, so the next period's interest is taken on
            // a balance that is smaller by loanAmount / mortgageTime.
            cumulativePrincipal += loanAmount / mortgageTime;// 每期本金之和
            capitalWithBaseline += loanAmount / mortgageTime;// 每期本金之和
            cumulativeInterest += (loanAmount - cumulativePrincipal) * monthlyRate;// 每期利息之和
            cumulativePayment += (loanAmount / mortgageTime) + (loanAmount - cumulativePrincipal) * monthlyRate;// 每期还贷总款之和

            periodLabels[i] = "" + i + "期";
            principalPerPeriod[i] = tempPrincipalPerPeriod[i];// 每期本金 = 总本金 / 期限
            interestPerPeriod[i] = tempInterestPerPeriod[i];// 每期利息 = 剩余本金 * 月利率
            totalPayments[i] = tempTotalPayments[i];// 每期还贷总款 = 本金+利息

        }
        // The totals use a closed form with no loop: interest falls each month by the principal
        // share times the monthly rate, so the interest amounts form an arithmetic series.
        double capitalPerPeriod = loanAmount / mortgageTime;// 每期固定本金
        double firstMonthInterest = loanAmount * monthlyRate;// 首月利息
        double monthlyInterestDecrease = capitalPerPeriod * monthlyRate;// 每月利息递减额

        /**
         * 本息总额 = 期限 * (首月利息 - 每月利息递减额 * (期限 - 1) / 2 + 每期本金)
         */
        commercialTotalRepay = mortgageTime * (firstMonthInterest - monthlyInterestDecrease * (mortgageTime - 1) / 2.0 + capitalPerPeriod);
        // With the example: 120 × (4800 − 40 × 119 / 2 + 10000) = 1490400 repaid and 290400
        // interest, shown as 149.04 and 29.04.
        commercialTotalInterest = commercialTotalRepay - loanAmount;
        repaymentTotal = moneyFormat.format(commercialTotalRepay / 10000.0);// 还款总额（万元）
        interestTotal = moneyFormat.format(commercialTotalInterest / 10000.0);// 利息总额（万元）
        // The first payment and the reduction come from the formatted strings of periods 1 and 2,
        // so they carry the two-decimal rounding; commas are stripped before parsing back.
        // Example: 14800 − 14760 = 40.
        firstMonthPay = tempTotalPayments[1];// 首月还款总额
        String firstMonth = tempTotalPayments[1].replaceAll(",", "");
        String secondMonth = tempTotalPayments[2].replaceAll(",", "");
        double reduceMonth = Double.valueOf(firstMonth) - Double.valueOf(secondMonth);// 每月递减
        monthlyReduction = moneyFormat.format(reduceMonth);

        moneyFormat.format(cumulativePayment);
        moneyFormat.format(cumulativeInterest);
        moneyFormat.format(loanAmount - capitalWithBaseline); // 剩余本金 = 总贷款 - 已还本金总和
    }

    /**
     * Computes equal-principal figures for both loans from the commercial and fund fields. Each
     * loop fills per-month arrays indexed from 1, taking interest on the balance before that
     * month's principal. Only entries 1 and 2 of each monthly-total array are read afterwards, so
     * each term must be at least two months. The totals use the same closed form as the
     * single-loan method.
     */
    public void calculateBothSchedules(int commercialTotalTerm, int fundTotalTerm) {
        double[] commercialMonthlyInterest = new double[commercialTotalTerm + 1];
        double[] commercialMonthlyTotal = new double[commercialTotalTerm + 1];
        double[] commercialMonthlyPrincipal = new double[commercialTotalTerm + 1];

        double[] fundMonthlyInterest = new double[fundTotalTerm + 1];
        double[] fundMonthlyTotal = new double[fundTotalTerm + 1];
        double[] fundMonthlyPrincipal = new double[fundTotalTerm + 1];
        double paidPrincipal = 0;
        for (int i = 1; i <= commercialTotalTerm; i++) {
            // 每月本金
            double capitalPerMonth = commercialAmount / commercialTotalTerm;
            // 每月利息
            commercialMonthlyInterest[i] = (commercialAmount - paidPrincipal) * commercialMonthlyRate;
            // 每月合计（本金 + 利息）
            commercialMonthlyTotal[i] = capitalPerMonth + (commercialAmount - paidPrincipal) * commercialMonthlyRate;
            // The balance advances only after this month's interest and total have been computed,
            // so month i is charged interest on the opening balance.
            paidPrincipal += capitalPerMonth;
            // 每月本金
            commercialMonthlyPrincipal[i] = capitalPerMonth;
        }

        // Reset so the fund loop starts from its own full balance instead of the commercial
        // principal already summed.
        paidPrincipal = 0;
        for (int i = 1; i <= fundTotalTerm; i++) {
            // 每月本金 = 总贷款 / 期限
            double capitalPerMonth = fundLoanAmount / fundTotalTerm;
            // 每月利息 = 剩余本金 * 月利率
            fundMonthlyInterest[i] = (fundLoanAmount - paidPrincipal) * fundMonthlyRate;
            // 每月合计 = 本金 + 利息
            fundMonthlyTotal[i] = capitalPerMonth + (fundLoanAmount - paidPrincipal) * fundMonthlyRate;
            // 累计本金
            paidPrincipal += capitalPerMonth;
            // 每月本金
            fundMonthlyPrincipal[i] = capitalPerMonth;
        }

        // 计算商业贷款：本息总额 = 期限 * (首月利息 - 每月利息递减额 * (期限 - 1) / 2 + 每期本金)
        double commercialTotal = commercialTotalTerm * (commercialAmount * commercialMonthlyRate
                - commercialMonthlyRate * (commercialAmount / commercialTotalTerm) * (commercialTotalTerm - 1) / 2.0
                + commercialAmount / commercialTotalTerm);
        //总利息
        double commercialTotalInterest = commercialTotal - commercialAmount;
        //首月还款
        commercialFirstPay = moneyFormat.format(commercialMonthlyTotal[1]);
        //每月递减
        double commercialPrincipalIncreaseMonth = commercialMonthlyTotal[1] - commercialMonthlyTotal[2];
        // The reduction equals principal share × monthly rate, e.g. 10000 × 0.004 = 40 for the
        // example loan.
        commercialMonthlyReduction = moneyFormat.format(commercialPrincipalIncreaseMonth);

        // 计算公积金贷款
        double fundTotal = fundTotalTerm * (fundLoanAmount * fundMonthlyRate
                - fundMonthlyRate * (fundLoanAmount / fundTotalTerm) * (fundTotalTerm - 1) / 2.0
                + fundLoanAmount / fundTotalTerm);
        // Fund interest is its closed-form total minus its own principal, independent of the
        // commercial figures.
        double fundInterest = fundTotal - fundLoanAmount;

        //首月还款
        fundFirstPay = moneyFormat.format(fundMonthlyTotal[1]);
        //每月递减
        double fundPrincipalIncreaseMonth = fundMonthlyTotal[1] - fundMonthlyTotal[2];
        fundMonthlyReduction = moneyFormat.format(fundPrincipalIncreaseMonth);

        //商业贷款  总还款
        commercialRepaymentTotal = moneyFormat.format(commercialTotal / 10000.0);
        // Per-loan totals are scaled to ten-thousands of yuan for the result views.
        commercialInterestTotal = moneyFormat.format(commercialTotalInterest / 10000.0);

        //公积金贷款  总还款
        fundRepaymentTotal = moneyFormat.format(fundTotal / 10000.0);
        fundInterestTotal = moneyFormat.format(fundInterest / 10000.0);

        //总还款额
        combinedRepaymentTotal = moneyFormat.format((commercialTotal + fundTotal) / 10000.0);

        //组合贷款总利息
        double combinedTotalInterest = commercialTotalInterest + fundInterest;
        // interestTotal receives the combined interest unscaled, in yuan; the combined branch of
        // initView displays combinedInterestTotal instead.
        interestTotal = moneyFormat.format(combinedTotalInterest);
        combinedInterestTotal = moneyFormat.format(combinedTotalInterest / 10000.0);
    }

}
