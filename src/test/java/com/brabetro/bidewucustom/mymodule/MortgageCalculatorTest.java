/*
 * Tests that fill in the mortgage calculator's pages and the tax fragment, tap confirm and check
 * the result screens the calculator starts. Each confirm starts a result activity. The test takes
 * that intent from the calculator's shadow and opens it through MyTestHelper, which is how result
 * and pageText reach the figures. The interest-rate picker is driven the same way, and its result
 * is handed back with receiveResult. A fresh calculator is opened before each test, and every
 * screen the test opened is destroyed after it.
 */
package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabetro.bidewucustom.mymodule.activity.CalculationResultActivity;
import com.brabetro.bidewucustom.mymodule.activity.MortgageCalculatorActivity;
import com.brabetro.bidewucustom.mymodule.activity.MortgageCalculatorResultActivity;
import com.brabetro.bidewucustom.mymodule.activity.MortgageInterestRateActivity;
import com.brabetro.bidewucustom.mymodule.view.MortgageCalculatorSeekBar;

import com.brabetro.bidewucustom.testsupport.Views;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Mortgage (commercial, provident fund, combined) and tax calculators, offline. */
@RunWith(RobolectricTestRunner.class)
public class MortgageCalculatorTest {

    @After
    public void tearDown() {
        MyTestHelper.closeAll();
    }

    private MortgageCalculatorActivity activity;

    @Before
    public void setUp() {
        activity = MyTestHelper.open(MortgageCalculatorActivity.class);
    }

    /** The page of the loan kind (0 commercial, 1 provident fund, 2 combined). */
    private View page(int index) {
        ViewPager pager = activity.findViewById(R.id.my_view_page);
        // Selecting the page first makes the pager create it; the child index is then taken as the
        // page index.
        pager.setCurrentItem(index);
        return pager.getChildAt(index);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the result screen the calculator started; page 0 equal instalments, page 1 equal principal. */
    private MortgageCalculatorResultActivity result() {
        // Reads the intent the calculator's last confirm started and opens the result screen with
        // it, so the result screen receives the inputs through that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return MyTestHelper.open(MortgageCalculatorResultActivity.class, next);
    }

    private static String pageText(MortgageCalculatorResultActivity result, int page, int id) {
        ViewPager pager = result.findViewById(R.id.my_view_page);
        return ((TextView) pager.getChildAt(page).findViewById(id)).getText().toString();
    }

    @Test
    public void commercialLoanBothRepaymentKinds() {
        View commercial = page(0);
        ((EditText) commercial.findViewById(R.id.et_total_price)).setText("100");
        // Only the amount of 100 is typed; the term and rate keep the page's own values, from
        // which the expected figures follow.
        commercial.findViewById(R.id.tv_confirm).performClick();

        MortgageCalculatorResultActivity result = result();
        // Page 0 shows equal instalments; page 1 shows equal principal, whose first month is 8250
        // and falls by 17.01 each month after.
        assertEquals("6544.44", pageText(result, 0, R.id.tv_month_month_pay));
        assertEquals("157.07", pageText(result, 0, R.id.tv_repayment_total));
        assertEquals("8250", pageText(result, 1, R.id.tv_month_month_pay));
        assertEquals("每月递减17.01元", pageText(result, 1, R.id.tv_reduce_month_pay));
    }

    @Test
    public void unitPriceModeLendsThePriceLessTheDownPayment() {
        // the unit-price fields and the down payment show only once 按房屋单价 is chosen
        View commercial = page(0);
        assertFalse(commercial.findViewById(R.id.et_price).isShown() || commercial.findViewById(R.id.down_payment_seek_bar).isShown());
        // Choosing 按房屋单价 also hides the total-price field, so only the unit price and area feed
        // the loan.
        commercial.findViewById(R.id.calculate_rb_2).performClick();
        assertFalse(commercial.findViewById(R.id.et_total_price).isShown());
        ((EditText) commercial.findViewById(R.id.et_price)).setText("50000");
        ((EditText) commercial.findViewById(R.id.et_area)).setText("90");
        commercial.findViewById(R.id.tv_confirm).performClick();

        // 50000 x 90 less 3 成 is 315万
        MortgageCalculatorResultActivity result = result();
        assertEquals("315", pageText(result, 0, R.id.tv_total_price));
        assertEquals("20614.99", pageText(result, 0, R.id.tv_month_month_pay));
    }

    @Test
    public void providentFundRateFromPicker() {
        View fund = page(1);
        assertEquals("3.25%", ((TextView) fund.findViewById(R.id.tv_rate)).getText().toString());
        fund.findViewById(R.id.ll_rate).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MortgageInterestRateActivity.class.getName(), picker.getComponent().getClassName());
        MortgageInterestRateActivity rates = MyTestHelper.open(MortgageInterestRateActivity.class, picker);
        ((EditText) rates.findViewById(R.id.et_rate)).setText("3.25");
        ((EditText) rates.findViewById(R.id.et_multiple)).setText("1.1");
        rates.findViewById(R.id.tv_confirm).performClick();
        // Robolectric does not return results on its own; receiveResult passes the picker's result
        // intent to the calculator as its activity result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, shadowOf(rates).getResultIntent());

        // The base rate 3.25 times the multiple 1.1 is 3.575, which is shown rounded to 3.58%.
        assertEquals("3.58%", ((TextView) fund.findViewById(R.id.tv_rate)).getText().toString());
    }

    @Test
    public void combinedLoanAddsBothPartsAsEntered() {
        // 80万 over 25 years commercial at 4.9%, 40万 over 10 years provident fund at 3.25%
        View combined = page(2);
        ((EditText) combined.findViewById(R.id.et_business_price)).setText("80");
        ((MortgageCalculatorSeekBar) combined.findViewById(R.id.commercial_seek_bar_z)).setProgress(25);
        ((EditText) combined.findViewById(R.id.et_total_price)).setText("40");
        ((MortgageCalculatorSeekBar) combined.findViewById(R.id.commercial_seek_bar)).setProgress(10);
        // The seek bars set each part's term in years: 25 for the commercial amount of 80 and 10
        // for the provident fund's 40.
        combined.findViewById(R.id.tv_confirm).performClick();

        MortgageCalculatorResultActivity result = result();
        // The loan row adds both parts, 80 + 40 = 120; each part then gets its own row in
        // ll_zu_he_content, commercial first.
        assertEquals("120", pageText(result, 0, R.id.tv_month_month_pay));
        assertEquals("185.81", pageText(result, 0, R.id.tv_repayment_total));
        ViewGroup parts = ((ViewPager) result.findViewById(R.id.my_view_page)).getChildAt(0).findViewById(R.id.ll_zu_he_content);
        // Terms show years with their count of monthly payments: 25 × 12 = 300 and 10 × 12 = 120.
        assertEquals("25年(300期)", ((TextView) parts.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("138.91", ((TextView) parts.getChildAt(0).findViewById(R.id.tv_pay_price)).getText().toString());
        assertEquals("10年(120期)", ((TextView) parts.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("46.91", ((TextView) parts.getChildAt(1).findViewById(R.id.tv_pay_price)).getText().toString());
    }

    @Test
    public void emptyAmountIsRefused() {
        // With the amount left empty, confirm shows a toast and starts nothing, so no intent is
        // queued.
        page(0).findViewById(R.id.tv_confirm).performClick();

        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void taxOfFirstHomeWithLift() {
        activity.findViewById(R.id.tv_t).performClick();
        // tv_t switches to the tax calculator, which is expected as the second fragment in the
        // calculator's fragment manager.
        View tax = activity.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) tax.findViewById(R.id.et_area)).setText("100");
        ((EditText) tax.findViewById(R.id.et_price)).setText("20000");
        tax.findViewById(R.id.tv_confirm).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        CalculationResultActivity result = MyTestHelper.open(CalculationResultActivity.class, next);
        // 100 m² at 20000 a metre gives 2000000; the deed tax of 30000 is 1.5% of it and the
        // printing cost of 1000 is 0.05%.
        assertEquals("2000000.00元", text(result, R.id.tv_total_price));
        assertEquals("30000.00元", text(result, R.id.tv_deed_tax));
        assertEquals("1000.00元", text(result, R.id.tv_printing_cost));
        // the total adds the fixed 80元 share of common area and 5元 agency fee: they are listed too
        assertEquals("91085.00元", text(result, R.id.tv_all_price));
        // Views.texts collects every text in the window, so the extra lines are found wherever
        // they are laid out; the list itself serves as the failure message.
        List<String> shown = Views.texts(result.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("新房公摊面积费", "80.00元", "代办服务费", "5.00元")));
    }
}
