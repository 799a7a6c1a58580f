/*
 * Drives the coupon sign-up on a new-house detail screen against the server that
 * DetailTests.beijing starts, with a user logged in before each test and logged out after it. The
 * test waits for the 优惠券 button and opens the CouponDialog. It checks that the phone field holds
 * the logged-in number, then tries an empty name and after that a filled one. Last, it builds a
 * fresh detail activity to see the taken state come back from the server.
 */
package com.brabetro.bidewucustom.findmodule.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailActivity;
import com.brabetro.bidewucustom.findmodule.dialog.CouponDialog;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing up for a project's activity in the coupon dialog; a blank name is refused. */
@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {

    @Before
    public void setUp() {
        // Starts the server and fixes the city before any screen is built, since the route in open
        // asks for the "bj" city.
        DetailTests.beijing();
        // The number logged in here is the one the dialog's phone field is expected to show.
        TestLogin.login("13800138014");
    }

    @After
    public void tearDown() {
        // Ending the session keeps the next test from starting as this user.
        TestLogin.logout();
    }

    @Test
    public void signsUpWithNameAndPhoneAndTheCouponIsTaken() {
        NewHouseDetailActivity activity = open();
        TextView coupon = activity.findViewById(R.id.coupon);
        // The button is filled in once the project loads, so clicking any earlier could find it
        // hidden or still without its label.
        Await.until(() -> coupon.getVisibility() == View.VISIBLE && "优惠券".contentEquals(coupon.getText()));
        coupon.performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13800138014", ((TextView) dialog.findViewById(R.id.editPhone)).getText().toString());

        // With the name field still empty, tapping lingLayout must be refused with a toast and
        // leave the dialog open.
        dialog.findViewById(R.id.lingLayout).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.editName)).setText("张先生");
        dialog.findViewById(R.id.lingLayout).performClick();
        // Success shows in the detail screen's own button, which turns to 已领券, and in a toast.
        Await.until(() -> "已领券".contentEquals(coupon.getText()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // the server keeps the sign-up: the screen opens with the coupon taken
        NewHouseDetailActivity again = open();
        TextView taken = again.findViewById(R.id.coupon);
        // The second screen must both read 已领券 and have the button disabled, so the taken state is
        // not just a label.
        Await.until(() -> "已领券".contentEquals(taken.getText()) && !taken.isEnabled());
    }

    private static NewHouseDetailActivity open() {
        // Both screens use the same project id and city, so they show the same sign-up.
        Intent intent = DetailTests.route(r -> r.openNewHouseDetail(8002, "新房列表", "bj"));
        return Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
    }
}
