/*
 * A test that logs in, signs the user up for a new-house activity through a direct server call,
 * then opens the coupons screen and waits for that activity's row. It then checks that the title
 * bar's right button opens the coupon explanation. The teardown destroys the opened screens and
 * logs out, so the login does not carry into other tests.
 */
package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.mymodule.activity.MyCouponsActivity;
import com.brabetro.bidewucustom.mymodule.activity.MyCouponsExplainActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activities the user signed up for, and the coupon explanation. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {

    @After
    public void tearDown() {
        MyTestHelper.closeAll();
        TestLogin.logout();
    }

    @Test
    public void listsSignedUpActivities() throws Exception {
        TestServer.start();
        UserInfoBean user = TestLogin.login("13912340034");
        // The sign-up uses the same phone the user logged in with and is sent with that user's
        // token.
        MyTestHelper.call("searchapiv2/rest/newhouse/saveUserActivityMsg",
                "{\"buildingId\":\"8002\",\"activityId\":\"8002\",\"userCallName\":\"王先生\",\"userPhone\":\"13912340034\"}", user.token);
        MyCouponsActivity activity = MyTestHelper.open(MyCouponsActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv);
        // The list loads after the screen opens, so the building's row is awaited before the other
        // texts are checked.
        Await.until(() -> MyTestHelper.rowTexts(list).contains("朝阳公园壹号"));
        assertTrue(MyTestHelper.rowTexts(list).contains("·到访送购房券"));
        assertTrue(MyTestHelper.rowTexts(list).contains("万"));

        activity.findViewById(R.id.my_coupons_bar).findViewById(R.id.my_right_ll).performClick();
        assertEquals(MyCouponsExplainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
