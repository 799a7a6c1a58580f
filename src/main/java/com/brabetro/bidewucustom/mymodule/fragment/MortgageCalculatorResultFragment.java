/*
 * Shows fixed-installment (equal monthly payment) mortgage results for one loan or for a combined
 * commercial-plus-fund loan. The factories store one or two MortgageBean objects and a combined
 * flag in the arguments, and onCreate reads them back. initView binds the views, converts the
 * first bean's percentage rate and years into a monthly rate and months, then calls either
 * calculateEqualPaymentSchedule or calculateBothSchedules. Both calculators use the annuity
 * formula payment = P·r·(1+r)^n / ((1+r)^n − 1) and write formatted strings that initView puts
 * into the header and into per-loan MortgageResultView rows. One shared DecimalFormat formats all
 * money, with totals scaled to ten-thousands of yuan.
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
 * 组合贷|商业贷款|公积金贷款 等额本息
 * 计算结果页面
 */
public class MortgageCalculatorResultFragment extends BaseFragment {
    /**
     * View references looked up in initView; titleView is declared further down, next to initView.
     */
    TextView monthPayView;
    TextView timeView;
    TextView totalPriceView;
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
    private int spareTermA;
    private int spareTermB;
    private int spareTermC;

    /**
     * Schedule strings indexed from 1 to the payoff period with slot 0 unused; as filled,
     * monthlyPayments holds each period's principal part and principalPerPeriod holds the fixed
     * installment.
     */
    private String[] periodLabels;
    private String[] monthlyPayments;
    private String[] interestPerPeriod;
    private String[] principalPerPeriod;

    /**
     * Single-loan results: the doubles are in yuan and the totals' strings in ten-thousands;
     * equalMonthlyPay is the constant installment in yuan.
     */
    private String repaymentTotal;
    private String interestTotal;
    private double totalRepayment;
    private double totalInterest;
    private String equalMonthlyPay;

    /**
     * Combined-mode inputs: the commercial values are copied from the single-loan fields and the
     * fund values are parsed from the second bean.
     */
    private double commercialAmount;
    private double commercialAnnualRate;
    private double commercialMonthlyRate;
    private int commercialTermMonths;
    private double fundAmount;
    private double fundAnnualRate;
    private double fundMonthlyRate;
    private int fundTermMonths;

    /**
     * Combined-mode strings written by calculateBothSchedules; no monthly reduction is kept, since
     * each installment is constant.
     */
    private String fundRepaymentTotal = "";
    String fundInterestTotal = "";
    String fundFirstPay = "";
    private String commercialRepaymentTotal = "";
    private String commercialInterestTotal = "";
    String commercialFirstPay = "";
    String combinedRepaymentTotal = "";
    String combinedInterestTotal = "";
    /**
     * Shared formatter with at most two fraction digits, no grouping separators and no trailing
     * zeros.
     */
    DecimalFormat moneyFormat = new DecimalFormat("###########.##");

    /**
     * Single-loan factory; without a stored flag, onCreate reads isZuHe as false.
     */
    public static MortgageCalculatorResultFragment newInstance(MortgageBean bean) {
        MortgageCalculatorResultFragment fragment = new MortgageCalculatorResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MortgageBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Combined-mode factory; the flag is true only when the second bean is non-null.
     */
    public static MortgageCalculatorResultFragment newInstance(MortgageBean mortgageBean, MortgageBean
            secondMortgageBean) {
        MortgageCalculatorResultFragment fragment = new MortgageCalculatorResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MortgageBean", mortgageBean);
        bundle.putParcelable("MortgageBean2", secondMortgageBean);
        bundle.putBoolean("isZuHe", secondMortgageBean != null);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires arguments set by a factory, since getArguments() is used without a null check;
        // fundBean is null for a single loan.
        super.onCreate(savedInstanceState);
        commercialBean = getArguments().getParcelable("MortgageBean");
        fundBean = getArguments().getParcelable("MortgageBean2");
        isZuHe = getArguments().getBoolean("isZuHe", false);
    }

    @Override
    public int getLayout() {
        return R.layout.my_activity_mortgage_calculator_result_fragment;
    }

    /**
     * Bound together with the other views in initView; its text changes only in combined mode, so
     * a single loan keeps the layout's own title.
     */
    TextView titleView;

    @Override
    public void initView(View view) {
        monthPayView = view.findViewById(R.id.tv_month_month_pay);
        interestTotalView = view.findViewById(R.id.tv_interest_total);
        repaymentTotalView = view.findViewById(R.id.tv_repayment_total);
        totalPriceView = view.findViewById(R.id.tv_total_price);
        timeView = view.findViewById(R.id.tv_time);
        titleView = view.findViewById(R.id.tv_title_1);
        zuHeContentLayout = view.findViewById(R.id.ll_zu_he_content);


        // Term label in years and periods, e.g. 20 years shows as 240期.
        timeView.setText(commercialBean.getTime() + "年  (" + (commercialBean.getTime() * 12) + "期)");
        loanAmount = Double.valueOf(commercialBean.getMortgage());
        // Loan amount shown in ten-thousands of yuan.
        totalPriceView.setText(moneyFormat.format(MyBiduwuUtlis.div(loanAmount, 10000)));

        // 计算贷款数据
        annualRate = Double.valueOf(commercialBean.getRate());// 年利率
        // The percentage rate from the bean becomes a fraction: 4.9 gives 0.049 per year, about
        // 0.0040833 per month.
        annualRate = annualRate / 100.0;
        monthlyRate = annualRate / 12; // 月利率
        termMonths = commercialBean.getTime();// 期限

        termMonths = termMonths * 12;// 期数转化成月

        prepayMonths = commercialBean.getAheadTime();// 提前还款年数，0 为不提前还款
        // Prepayment months feed only the single-loan calculator; combined mode ignores them.
        prepayMonths = prepayMonths * 12;// 提前 年 转化成 提前还款月(几个月后提前还款)
        // Fills the commercial and fund inputs that calculateBothSchedules reads.
        if (isZuHe) {
            // 计算商业贷款数据
            commercialAmount = loanAmount;// 贷款总额
            commercialMonthlyRate = monthlyRate;// 月利率
            commercialAnnualRate = annualRate;// 年利率
            commercialTermMonths = termMonths;// 期限

            //计算公积金贷款数据
            fundAmount = Double.valueOf(fundBean.getMortgage());// 贷款总额
            fundAnnualRate = Double.valueOf(fundBean.getRate());// 年利率
            fundAnnualRate = fundAnnualRate / 100.0;
            fundMonthlyRate = fundAnnualRate / 12;// 月利率
            int fundTime = fundBean.getTime();// 期限
            fundTermMonths = fundTime * 12;// 期数转化成月
        }
        // Calculation and display come after the input block, so the fund fields are already set
        // when calculateBothSchedules runs.
        if (isZuHe) {
            // 同时计算两个贷款
            calculateBothSchedules(termMonths, fundTermMonths);

            titleView.setText("贷款总额(万元)");
            // This local shadows the commercialAmount field and re-parses the same first-bean
            // amount for display.
            double commercialAmount = Double.valueOf(commercialBean.getMortgage());
            double fundValue = Double.valueOf(fundBean.getMortgage());
            // The header shows both loans' summed amount in ten-thousands instead of a monthly
            // payment.
            monthPayView.setText(moneyFormat.format(MyBiduwuUtlis.div(commercialAmount + fundValue, 10000)));
            interestTotalView.setText(combinedInterestTotal);
            repaymentTotalView.setText(combinedRepaymentTotal);
            view.findViewById(R.id.ll_pay_info).setVisibility(View.GONE);
            //商业贷款结果布局
            MortgageResultView mortgageResultView = new MortgageResultView(getContext());
            // Each per-loan row gets its amount in ten-thousands, term in years, totals and fixed
            // installment, with no reduction argument, unlike the equal-principal screen.
            mortgageResultView.setData("商业贷款", 1, moneyFormat.format(MyBiduwuUtlis.div(commercialAmount, 10000)),
                    commercialBean.getTime(), commercialInterestTotal, commercialRepaymentTotal,
                    commercialFirstPay);
            zuHeContentLayout.addView(mortgageResultView);
            //公积金计算结果布局
            MortgageResultView mortgageResultViewGongJiJin = new MortgageResultView(getContext());
            mortgageResultViewGongJiJin.setData("公积金贷款", 1, moneyFormat.format(MyBiduwuUtlis.div(fundValue, 10000)), fundBean.getTime(),
                    fundInterestTotal, fundRepaymentTotal, fundFirstPay);
            zuHeContentLayout.addView(mortgageResultViewGongJiJin);

        } else {
            // A single loan uses the full term when prepayMonths is 0. The pay-info block is made
            // visible here but hidden in combined mode.
            calculateEqualPaymentSchedule(termMonths, prepayMonths);
            monthPayView.setText(equalMonthlyPay);
            interestTotalView.setText(interestTotal);
            repaymentTotalView.setText(repaymentTotal);
            view.findViewById(R.id.ll_pay_info).setVisibility(View.VISIBLE);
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
     * Builds a fixed-installment schedule from loanAmount and monthlyRate, which initView must set
     * first. For period i the principal part is P·r·(1+r)^(i−1) / ((1+r)^n − 1) and the interest
     * part is the installment minus that, so principal rises and interest falls while their sum
     * stays constant. A zero monthly rate makes numerator and denominator both zero and yields
     * NaN. A non-zero mortgageAheadTime must not exceed mortgageTime, because the temp arrays hold
     * mortgageTime + 1 entries.
     */
    public void calculateEqualPaymentSchedule(int mortgageTime, int mortgageAheadTime) {
        if (mortgageAheadTime == 0) {// 没设置提前还款，默认 贷款期限等于提前还款时间 (不提前还款)
            mortgageAheadTime = mortgageTime;
        }
        periodLabels = new String[mortgageAheadTime + 1];
        monthlyPayments = new String[mortgageAheadTime + 1];
        interestPerPeriod = new String[mortgageAheadTime + 1];
        principalPerPeriod = new String[mortgageAheadTime + 1];

        String[] tempMonthlyPayments = new String[mortgageTime + 1];// 设计一个固定数组(避免如果 提前还款时间 小于 还款期限)
        String[] tempInterestPerPeriod = new String[mortgageTime + 1];
        String[] tempPrincipalPerPeriod = new String[mortgageTime + 1];
        double sumTotal = 0;// 已还本金之和
        double cumulativeInterest = 0;// 利息之和
        double principalTotal = 0;// 月供之和

        // 提前还贷
        for (int i = 1; i <= mortgageAheadTime; i++) {
            // 每月本金 = 总贷款 * 月利率 * (1 + 月利率) ^ (i-1) / ((1 + 月利率) ^ 总期 - 1)
            tempMonthlyPayments[i] = moneyFormat.format(loanAmount * monthlyRate * Math.pow(monthlyRate + 1, i - 1)
                    / (Math.pow(monthlyRate + 1, mortgageTime) - 1));
            // 每月利息 = 总贷款 * 月利率 * ((1 + 月利率) ^ 总期 - (1 + 月利率) ^ (i-1)) / ((1 + 月利率) ^ 总期 - 1)
            tempInterestPerPeriod[i] = moneyFormat.format(loanAmount * monthlyRate
                    * (Math.pow(monthlyRate + 1, mortgageTime) - Math.pow(monthlyRate + 1, i - 1))
                    / (Math.pow(monthlyRate + 1, mortgageTime) - 1));
            // 月供 = 总贷款 * 月利率 * (1 + 月利率) ^ 总期 / ((1 + 月利率) ^ 总期 - 1)
            tempPrincipalPerPeriod[i] = moneyFormat.format(loanAmount * monthlyRate * Math.pow(monthlyRate + 1,
                    mortgageTime) / (Math.pow(monthlyRate + 1, mortgageTime) - 1));

            // Example for the values above: 100000 at 0.005 per month over 12 months gives
            // (1.005)^12 ≈ 1.0616778, so period 1 has principal ≈ 500 / 0.0616778 ≈ 8106.64,
            // interest 500 and installment ≈ 8606.64.
            periodLabels[i] = "" + i + "期";
            monthlyPayments[i] = tempMonthlyPayments[i];
            interestPerPeriod[i] = tempInterestPerPeriod[i];
            principalPerPeriod[i] = tempPrincipalPerPeriod[i];
            // 同时计算 每期
            sumTotal += loanAmount * monthlyRate * Math.pow(monthlyRate + 1, i - 1)
                    / (Math.pow(monthlyRate + 1, mortgageTime) - 1);
            // These running sums repeat the unformatted values up to the payoff period: principal
            // repaid, interest paid and installments paid.
            cumulativeInterest += loanAmount * monthlyRate
                    * (Math.pow(monthlyRate + 1, mortgageTime) - Math.pow(monthlyRate + 1, i - 1))
                    / (Math.pow(monthlyRate + 1, mortgageTime) - 1);
            principalTotal += loanAmount * monthlyRate * Math.pow(monthlyRate + 1, mortgageTime)
                    / (Math.pow(monthlyRate + 1, mortgageTime) - 1);
        }

        /**
         * 月还款额 = 总贷款 * 月利 (1 + 月利) ^ 总期 / ((1 + 月利) ^ 总期 - 1)
         */
        double payMonth = loanAmount * monthlyRate * Math.pow(monthlyRate + 1, mortgageTime)
                / (Math.pow(monthlyRate + 1, mortgageTime) - 1);
        // The totals assume every one of the n installments is paid; with the example, 12 ×
        // 8606.64 ≈ 103279.7 repaid and 3279.7 interest.
        totalRepayment = mortgageTime * payMonth;//还款总额
        totalInterest = totalRepayment - loanAmount;// 还款总利息

        // Totals are shown in ten-thousands, e.g. 10.33 and 0.33 for the example, while the
        // installment stays in yuan.
        repaymentTotal = moneyFormat.format(totalRepayment / 10000.0);
        interestTotal = moneyFormat.format(totalInterest / 10000.0);
        //固定月供
        equalMonthlyPay = moneyFormat.format(payMonth);
        moneyFormat.format(cumulativeInterest);// 还贷总利息
        moneyFormat.format(loanAmount - sumTotal);// 剩余本金（外债余额）
        moneyFormat.format(principalTotal);
    }

    /**
     * 计算商业贷款和公积金贷款的总还款、总利息和月供
     *
     * @param commercialTotalTerm 商业贷款的期限（月）
     * @param fundTotalTerm       公积金贷款的期限（月）
     */
    public void calculateBothSchedules(int commercialTotalTerm, int fundTotalTerm) {
        // 每期本金、利息、月供
        double[] fundMonthlyInterest = new double[fundTotalTerm + 1];
        // Each array is indexed from 1 to its own loan's term, so the two loans may have different
        // lengths.
        double[] fundMonthlyTotal = new double[fundTotalTerm + 1];
        double[] fundMonthlyPrincipal = new double[fundTotalTerm + 1];
        double[] commercialMonthlyInterest = new double[commercialTotalTerm + 1];
        double[] commercialMonthlyTotal = new double[commercialTotalTerm + 1];
        double[] commercialMonthlyPrincipal = new double[commercialTotalTerm + 1];

        // 逐月计算商贷部分
        for (int i = 1; i <= commercialTotalTerm; i++) {
            // 每月本金 = 总贷款 * 月利率 * (1 + 月利率) ^ (i-1) / ((1 + 月利率) ^ 总期 - 1)
            commercialMonthlyPrincipal[i] = commercialAmount * commercialMonthlyRate * Math.pow(1 +
                    commercialMonthlyRate, i - 1)
                    / (Math.pow((1 + commercialMonthlyRate), commercialTotalTerm) - 1);
            // 每月利息 = 总贷款 * 月利率 * ((1 + 月利率) ^ 总期 - (1 + 月利率) ^ (i-1)) / ((1 + 月利率) ^ 总期 - 1)
            commercialMonthlyInterest[i] = commercialAmount * commercialMonthlyRate
                    * (Math.pow((1 + commercialMonthlyRate), commercialTotalTerm) - Math.pow(1 +
                    commercialMonthlyRate, i - 1))
                    / (Math.pow((1 + commercialMonthlyRate), commercialTotalTerm) - 1);
            // 月供 = 总贷款 * 月利率 * (1 + 月利率) ^ 总期 / ((1 + 月利率) ^ 总期 - 1)
            commercialMonthlyTotal[i] = commercialAmount * commercialMonthlyRate
                    * Math.pow((1 + commercialMonthlyRate), commercialTotalTerm)
                    / (Math.pow((1 + commercialMonthlyRate), commercialTotalTerm) - 1);
        }
        // 逐月计算公积金贷款部分
        for (int i = 1; i <= fundTotalTerm; i++) {
            // 每月本金 = 总贷款 * 月利率 * (1 + 月利率) ^ (i-1) / ((1 + 月利率) ^ 总期 - 1)
            fundMonthlyPrincipal[i] = fundAmount * fundMonthlyRate * Math.pow(1 + fundMonthlyRate, i - 1)
                    / (Math.pow((1 + fundMonthlyRate), fundTotalTerm) - 1);
            // 每月利息 = 总贷款 * 月利率 * ((1 + 月利率) ^ 总期 - (1 + 月利率) ^ (i-1)) / ((1 + 月利率) ^ 总期 - 1)
            fundMonthlyInterest[i] = fundAmount * fundMonthlyRate * (Math.pow((1 + fundMonthlyRate), fundTotalTerm)
                    - Math.pow(1 + fundMonthlyRate, i - 1))
                    / (Math.pow((1 + fundMonthlyRate), fundTotalTerm) - 1);
            // 月供 = 总贷款 * 月利率 * (1 + 月利率) ^ 总期 / ((1 + 月利率) ^ 总期 - 1)
            fundMonthlyTotal[i] = fundAmount * fundMonthlyRate * Math.pow((1 + fundMonthlyRate), fundTotalTerm)
                    / (Math.pow((1 + fundMonthlyRate), fundTotalTerm) - 1);
        }

        // 计算商业贷款
        double commercialPayMonth = commercialAmount * commercialMonthlyRate * Math.pow(commercialMonthlyRate + 1, commercialTotalTerm)
                / (Math.pow(commercialMonthlyRate + 1, commercialTotalTerm) - 1);// 月供
        // Each loan's total is its term times its own installment and its interest is that total
        // minus its principal; the combined figures simply add the two.
        double commercialTotal = commercialTotalTerm * commercialPayMonth;//总还款额
        double commercialTotalInterest = commercialTotal - commercialAmount;//总利息

        //商业贷款  总还款
        commercialRepaymentTotal = moneyFormat.format(commercialTotal / 10000.0);
        commercialInterestTotal = moneyFormat.format(commercialTotalInterest / 10000.0);
        //月供
        commercialFirstPay = moneyFormat.format(commercialPayMonth);

        // 计算公积金贷款
        double fundPayMonth = fundAmount * fundMonthlyRate * Math.pow(fundMonthlyRate + 1, fundTotalTerm)
                / (Math.pow(fundMonthlyRate + 1, fundTotalTerm) - 1);// 月供
        // Fund totals are computed the same way but with the fund's own rate and term.
        double fundTotal = fundTotalTerm * fundPayMonth;
        double fundInterest = fundTotal - fundAmount;

        //公积金贷款  总还款
        fundRepaymentTotal = moneyFormat.format(fundTotal / 10000.0);
        fundInterestTotal = moneyFormat.format(fundInterest / 10000.0);
        //月供
        fundFirstPay = moneyFormat.format(fundPayMonth);

        //组合贷款总利息
        double combinedTotalInterest = commercialTotalInterest + fundInterest;
        // The combined interest is scaled to ten-thousands for the header.
        combinedInterestTotal = moneyFormat.format(combinedTotalInterest / 10000.0);

        //总还款额
        combinedRepaymentTotal = moneyFormat.format((commercialTotal + fundTotal) / 10000.0);
        // interestTotal gets the combined interest unscaled, in yuan; combined-mode display reads
        // combinedInterestTotal instead.
        interestTotal = moneyFormat.format(combinedTotalInterest);
    }


}
