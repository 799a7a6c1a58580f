/*
 * Runs the report flow under Robolectric as a logged-in user. setUp starts the server and logs a
 * phone in through TestLogin, and tearDown closes the screens and logs out. openForm builds the
 * extras the report form reads. Each test then ticks a report type in the form's first row,
 * submits, and checks the toast or the next activity started. reportIsSentAndListed goes on to the
 * list and detail screens, so it needs the server to keep the report it has just received.
 */
package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brabetro.bidewucustom.mymodule.activity.UserReportAddActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserReportAddSuccessActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserReportInfoActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserReportListActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reporting a listing, then the report list and a report's detail. */
@RunWith(RobolectricTestRunner.class)
public class UserReportTest {

    @After
    public void tearDown() {
        // Closing the screens before logging out leaves none open with a stale user for the next
        // test.
        MyTestHelper.closeAll();
        TestLogin.logout();
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Reporting needs a logged-in user; after this the user and the login flag are stored as
        // the login screen stores them.
        TestLogin.login("13800138000");
    }

    /** The report form as the second-hand detail screen opens it. */
    private UserReportAddActivity openForm(String houseId) {
        // The keys must match what UserReportAddActivity reads; every test passes houseType 1, and
        // only the id differs between tests.
        Intent intent = new Intent(RuntimeEnvironment.application, UserReportAddActivity.class)
                .putExtra("houseType", 1).putExtra("houseId", houseId).putExtra("houseName", "望京西园三区");
        return MyTestHelper.open(UserReportAddActivity.class, intent);
    }

    @Test
    public void reportIsSentAndListed() throws Exception {
        UserReportAddActivity form = openForm("S10005");
        RecyclerView rows = form.findViewById(R.id.user_report_rv);
        // Called only for its side effect: the rows must be laid out before position 0 is looked
        // up, or findViewHolderForAdapterPosition returns null.
        MyTestHelper.rowTexts(rows);
        // Picks a report type in the first row; the repeat test uses a different option.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_report_add_no_house_2).performClick();
        form.findViewById(R.id.user_report_submit_tv).performClick();

        // A successful submit is expected to close the form and start the success screen.
        Await.until(form::isFinishing);
        assertEquals(UserReportAddSuccessActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        UserReportListActivity list = MyTestHelper.open(UserReportListActivity.class);
        RecyclerView reports = list.findViewById(R.id.recycler_view);
        // Waits until the new report shows as under review; the list must also show a valid report
        // and its reward text.
        Await.until(() -> MyTestHelper.rowTexts(reports).contains("审核中"));
        assertTrue(MyTestHelper.rowTexts(reports).contains("有效举报"));

        assertTrue(MyTestHelper.rowTexts(reports).contains("已奖励1000元"));
        // Clicks every row. Robolectric queues each started activity, and getNextStartedActivity
        // takes the earliest, which is the one the first row started.
        for (int i = 0; i < reports.getAdapter().getItemCount(); i++) {
            reports.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(UserReportInfoActivity.class.getName(), info.getComponent().getClassName());
        // Opens the detail with the exact intent the list built, so its extras decide what the
        // screen loads.
        UserReportInfoActivity detail = MyTestHelper.open(UserReportInfoActivity.class, info);
        // Checks only that a house name is shown, not which report it belongs to.
        assertFalse(((TextView) detail.findViewById(R.id.my_user_report_house_name_tv)).getText().toString().isEmpty());
    }

    @Test
    public void repeatedReportUnderReviewIsRefused() {
        // Submits the same listing twice; the second attempt is the one expected to be refused.
        for (int i = 0; i < 2; i++) {
            UserReportAddActivity form = openForm("S10007");
            RecyclerView rows = form.findViewById(R.id.user_report_rv);
            MyTestHelper.rowTexts(rows);
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_report_add_no_house_1).performClick();
            form.findViewById(R.id.user_report_submit_tv).performClick();
            // Either the form closing or any toast ends the wait; the assertion after the loop
            // then requires the latest toast to be the duplicate-report refusal.
            Await.until(() -> form.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        }
        assertEquals("您已举报过该房源，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportWithoutTypeIsRefused() {
        UserReportAddActivity form = openForm("S10006");
        form.findViewById(R.id.user_report_submit_tv).performClick();

        // No type was ticked, so the refusal must happen before any request: the toast is asserted
        // right after the click, without waiting.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
