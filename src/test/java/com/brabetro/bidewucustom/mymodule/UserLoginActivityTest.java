/*
 * Runs the login screen under Robolectric against the local test server. Each test starts the
 * server, logs out and opens the screen fresh, then taps views and checks toasts, visibility and
 * the stored login state; tearDown closes the screens and logs out again. Requesting a code goes
 * through the verification WebView, whose JavaScript bridge requestCode calls by reflection, and
 * the issued code is then read back from the server's SMS inbox. Tests that need the server wait
 * with Await.until. Tests that only validate input assert right after the click, so they need the
 * check to finish before the click returns.
 */
package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.mymodule.activity.UserLoginActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Login by verification code after the H5 safe-verify step. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    /**
     * Runs after every test, even a failing one, so the next test starts logged out with no screen
     * left open.
     */
    @After
    public void tearDown() {
        MyTestHelper.closeAll();
        TestLogin.logout();
    }

    /**
     * Opened anew in setUp for every test; requestCode and the tests read its views.
     */
    private UserLoginActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        // Logs out before the screen opens, so a login left by another test class (UserReportTest
        // logs in through TestLogin) can't change how the screen starts.
        TestLogin.logout();
        activity = MyTestHelper.open(UserLoginActivity.class);
    }

    /** Types the phone, taps "get code" and lets the verification page call jsObj.verifyPass. */
    private void requestCode(String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // With a valid phone this tap is expected to show the verification page; the success toast
        // is awaited only after verifyPass has been called below.
        activity.findViewById(R.id.tv_get_code).performClick();
        WebView page = activity.findViewById(R.id.verify_webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("safe-verify.html"));
        // The object the activity registered under the name jsObj; if it is missing this is null
        // and the getClass call below throws NullPointerException.
        Object bridge = shadowOf(page).getJavascriptInterface("jsObj");
        Method verifyPass = bridge.getClass().getMethod("verifyPass", String.class);
        // getMethod finds only public methods, but invoking one still fails with
        // IllegalAccessException when the bridge class itself is not public, for example an
        // anonymous class, so access is forced.
        verifyPass.setAccessible(true);
        // The same JSON shape the verification page passes on success: a ticket and a random
        // string, with fixed values here.
        verifyPass.invoke(bridge, "{\"ticket\":\"t-1\",\"randstr\":\"r-1\"}");
        // The success toast, "got the code", appears only after the server call returns, hence the
        // wait.
        Await.until(() -> "获取验证码成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Once the code is sent, the verification page must be hidden again.
        assertEquals(View.GONE, page.getVisibility());
    }

    @Test
    public void issuedCodeLogsIn() throws Exception {
        requestCode("13912340029");
        // Reads the code the server recorded for this phone from its SMS inbox endpoint, so the
        // test needs no real SMS.
        String code = MyTestHelper.call("standin/sms?phone=13912340029", null, null).get("code").getAsString();
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.tv_user_login).performClick();

        // A successful login is expected to close the screen; only then are the stored flag, the
        // stored phone and the RongIM connection checked.
        Await.until(() -> activity.isFinishing());
        assertTrue(SPUtils.getDefaultInstance().getBoolean("is_login"));
        assertEquals("13912340029", UserInfoManager.getInstance().getUserPhone());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        requestCode("13912340030");
        ((EditText) activity.findViewById(R.id.et_code)).setText("x1");
        activity.findViewById(R.id.tv_user_login).performClick();

        // Waits for the wrong-code toast; afterwards the screen must still be open and no user
        // stored.
        Await.until(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void malformedPhoneGetsNoCode() {
        ((EditText) activity.findViewById(R.id.et_phone)).setText("12345678901");
        // The number is 11 digits long but must be refused before any verification page shows,
        // with the toast already present when the click returns.
        activity.findViewById(R.id.tv_get_code).performClick();

        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.verify_webview).getVisibility());
    }

    @Test
    public void agreementMustBeTicked() {
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13912340035");
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        // performClick toggles the checkbox, so for the refusal below the agreement must start
        // ticked and this click unticks it.
        activity.findViewById(R.id.my_login_checkbox).performClick();
        activity.findViewById(R.id.tv_user_login).performClick();

        assertEquals("请勾选用户使用协议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatLoginNeedsWeChat() {
        // Robolectric's package manager has no WeChat installed, so the screen must refuse with
        // the install-WeChat toast.
        activity.findViewById(R.id.wechart_login).performClick();

        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
