/*
 * Tests of the new-house service flow for a user who has an order and for one who does not, run
 * against the test server. The order list leads to the detail screen, whose rows carry links to
 * the counsellor profile and the rating screen, and tapLink reaches those links through their
 * ClickableSpan. A rating is checked by reading the order back from the server. Other tests cover
 * opening the detail from an H5 route and a rating sent without stars. They also cover the
 * purchase-process screen shown when there is no order, and an order list that reloads after an
 * event while keeping each step's connector lines.
 */
package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.data.bean.event.OtcMessageEvent;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.mymodule.activity.EvaluationActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyNewsHouseCounselorActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyNewsHouseServiceActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyNewsHouseServiceDetailActivity;
import com.brabetro.bidewucustom.mymodule.activity.PurchaseProcessActivity;
import com.brabetro.bidewucustom.mymodule.view.RatingBar;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The new-house service order, its detail, the counsellor, and rating the service. */
@RunWith(RobolectricTestRunner.class)
public class NewsHouseServiceTest {

    @After
    public void tearDown() {
        MyTestHelper.closeAll();
        TestLogin.logout();
    }

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the link at the end of the text of a detail row. */
    private static void tapLink(RecyclerView rows, String rowTitle) {
        // every row laid out: with their pictures loaded the rows no longer all fit the screen
        MyTestHelper.rowTexts(rows);
        // Checks every adapter position; a holder is null for a row that is not laid out, and rows
        // without a title view are skipped.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(R.id.title) != null
                    && rowTitle.equals(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString())) {
                TextView content = holder.itemView.findViewById(R.id.content);
                Spanned text = (Spanned) content.getText();
                // The first clickable span in the row's content is the link, and calling its
                // onClick does what a tap on it would do.
                text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
                return;
            }
        }
        throw new AssertionError("no row " + rowTitle);
    }

    @Test
    public void orderDetailCounsellorAndRating() throws Exception {
        UserInfoBean user = TestLogin.login("13800138000");
        MyNewsHouseServiceActivity orders = MyTestHelper.open(MyNewsHouseServiceActivity.class);
        // The order loads after the screen opens, so the city is awaited before the service id is
        // read.
        Await.until(() -> "北京".equals(text(orders, R.id.my_news_house_service_city_tv)));
        assertEquals("服务ID：DF20261201001", text(orders, R.id.my_news_house_service_id_tv));

        // The order card starts the detail screen, which the test opens with the intent that was
        // started.
        orders.findViewById(R.id.my_news_house_service_ll).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        MyNewsHouseServiceDetailActivity detail = MyTestHelper.open(MyNewsHouseServiceDetailActivity.class, next);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        Await.until(() -> MyTestHelper.rowTexts(rows).contains("咨询师:  赵晓雨  13910005001"));

        // The 顾问对接 row's link starts the counsellor profile, whose name and count load after the
        // profile opens.
        tapLink(rows, "顾问对接");
        Intent counsellor = shadowOf(detail).getNextStartedActivity();
        MyNewsHouseCounselorActivity profile = MyTestHelper.open(MyNewsHouseCounselorActivity.class, counsellor);
        Await.until(() -> "赵晓雨".equals(text(profile, R.id.user_name_tv)));
        assertEquals("326次", text(profile, R.id.user_tv_1));

        // The detail screen is still open, so its rows are searched again for the rating link.
        tapLink(rows, "服务评价");
        EvaluationActivity rating = MyTestHelper.open(EvaluationActivity.class, shadowOf(detail).getNextStartedActivity());
        ((RatingBar) rating.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        ((EditText) rating.findViewById(R.id.edit)).setText("顾问很专业");
        // Child 3 of the rating bar is the fourth star; submitting is expected to finish the
        // screen and store level 4.
        rating.findViewById(R.id.submit).performClick();
        Await.until(rating::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Reads the order back from the server with the same token to check the stored level.
        String assess = MyTestHelper.call("searchapiv2/rest/service/getprocessinfo?sid=9001", null, user.token)
                .getAsJsonObject("crmCustomerDo").getAsJsonObject("assess").get("assessLevel").getAsString();
        assertEquals("4", assess);
    }

    @Test
    public void h5RouteOpensTheOrderDetail() throws Exception {
        TestLogin.login("13800138000");
        // The route is opened from the application, so the started intent is taken from the
        // application's shadow rather than from a screen's.
        RouterManager.getInstance().openRoute(RuntimeEnvironment.application, "dfrouter://com.bidewu/newhouseservice?sid=9001", "H5");
        Intent next = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        MyNewsHouseServiceDetailActivity detail = MyTestHelper.open(MyNewsHouseServiceDetailActivity.class, next);
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        Await.until(() -> MyTestHelper.rowTexts(rows).contains("咨询师:  赵晓雨  13910005001"));
        // the route names no city: no "所在城市:  null" line
        assertEquals(View.GONE, detail.findViewById(R.id.location).getVisibility());
    }

    @Test
    public void ratingNeedsStars() {
        Intent intent = new Intent(RuntimeEnvironment.application, EvaluationActivity.class).putExtra("sid", 9001);
        // Only the sid extra and a text are given and no star is chosen, so submit must refuse
        // with a toast and keep the screen open.
        EvaluationActivity rating = MyTestHelper.open(EvaluationActivity.class, intent);
        ((EditText) rating.findViewById(R.id.edit)).setText("顾问很专业");
        rating.findViewById(R.id.submit).performClick();

        assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
        assertFalse(rating.isFinishing());
    }

    @Test
    public void userWithoutOrderGetsPurchaseProcess() throws Exception {
        TestLogin.login("13912340033");
        MyNewsHouseServiceActivity orders = MyTestHelper.open(MyNewsHouseServiceActivity.class);
        // This user has no order, so the list screen finishes itself and starts the
        // purchase-process screen instead.
        Await.until(orders::isFinishing);
        Intent next = shadowOf(orders).getNextStartedActivity();
        PurchaseProcessActivity process = MyTestHelper.open(PurchaseProcessActivity.class, next);
        RecyclerView steps = process.findViewById(R.id.recyclerView);
        Await.until(() -> MyTestHelper.rowTexts(steps).contains("预约看房"));
        assertTrue(MyTestHelper.rowTexts(steps).contains("免费专车带看"));
    }

    /** The connector lines of every step, in order. */
    private static String stepLines(RecyclerView steps) {
        // Lays out every row first so each position has a holder.
        MyTestHelper.rowTexts(steps);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < steps.getAdapter().getItemCount(); i++) {
            View row = steps.findViewHolderForAdapterPosition(i).itemView;
            for (int id : new int[]{R.id.l_1, R.id.l_2, R.id.l_3, R.id.l_5, R.id.l_6}) {
                // Appends each connector's visibility as its integer value, 0 for visible, 4 for
                // invisible and 8 for gone, with rows separated by |; equal strings mean each row
                // has the same lines.
                out.append(row.findViewById(id).getVisibility()).append(' ');
            }
            out.append('|');
        }
        return out.toString();
    }

    @Test
    public void reloadedOrderKeepsItsStepLines() throws Exception {
        TestLogin.login("13800138000");
        MyNewsHouseServiceActivity orders = MyTestHelper.open(MyNewsHouseServiceActivity.class);
        RecyclerView steps = orders.findViewById(R.id.rv);
        Await.until(() -> MyTestHelper.rowTexts(steps).contains("服务评价"));
        String first = stepLines(steps);
        boolean[] reloaded = {false};
        // onChanged marks the moment the adapter reports that it has reloaded its data.
        steps.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // rating the service posts this, and the order list reloads its steps
        EventBus.getDefault().post(new OtcMessageEvent("5001"));
        // After the change notice, the lines must match those recorded before the reload.
        Await.until(() -> reloaded[0]);
        assertEquals(first, stepLines(steps));
    }
}
