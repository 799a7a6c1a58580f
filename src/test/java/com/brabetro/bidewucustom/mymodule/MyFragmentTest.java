/*
 * Tests of the profile tab inside MainActivity and of the settings screen, each run against the
 * test server started before it. A test logs in through TestLogin, may change server data directly
 * through MyTestHelper.call, then opens the screens and polls with Await for data that arrives
 * after opening. A logout made in settings must show in the tab that is still open. The teardown
 * destroys the opened screens and logs out again.
 */
package com.brabetro.bidewucustom.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;
import com.brabetro.bidewucustom.mymodule.activity.AboutInfoActivity;
import com.brabetro.bidewucustom.mymodule.activity.UserSettingActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.TestServer;

import com.lzy.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The profile tab shows the user and counters; settings log out and open "about". */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @After
    public void tearDown() {
        MyTestHelper.closeAll();
        TestLogin.logout();
    }

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserAndCountersThenLogsOut() throws Exception {
        UserInfoBean user = TestLogin.login("13912340031");
        // Adds one second-hand favorite for this user before the tab opens, so the collection
        // counter is expected to read 1.
        MyTestHelper.call("searchapiv2/rest/favorite/esf/addEsfFavorite", "{\"houseId\":\"S10002\"}", user.token);
        Activity tab = MyTestHelper.open(MainActivity.class);

        Await.until(() -> "1".equals(text(tab, R.id.my_collection_num_tv)));
        assertEquals(user.userName, text(tab, R.id.my_user_name));
        assertEquals(View.GONE, tab.findViewById(R.id.my_user_to_login).getVisibility());

        UserSettingActivity settings = MyTestHelper.open(UserSettingActivity.class);
        settings.findViewById(R.id.my_set_logout_tv).performClick();
        // Logging out asks for confirmation first; the dialog's positive button confirms, and the
        // settings screen finishes afterwards.
        MyTestHelper.confirmLatestDialog();
        Await.until(settings::isFinishing);

        assertFalse(UserInfoManager.getInstance().isLogin());
        // The tab opened earlier updates without being reopened: the login prompt comes back and
        // the counter falls to 0.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.my_user_to_login).getVisibility());
        assertEquals("0", text(tab, R.id.my_collection_num_tv));
    }

    @Test
    public void visitorSeesZeroCounters() {
        TestLogin.logout();
        Activity tab = MyTestHelper.open(MainActivity.class);

        Await.until(() -> "0".equals(text(tab, R.id.my_collection_num_tv)) && "0".equals(text(tab, R.id.my_focus_num_tv)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.my_user_to_login).getVisibility());
    }

    @Test
    public void avatarFromPickerIsUploaded() throws Exception {
        UserInfoBean user = TestLogin.login("13912340036");
        Activity tab = MyTestHelper.open(MainActivity.class);
        // The picker's result is delivered straight to the profile fragment, taken as the first
        // fragment of MainActivity, with the picked file in the extra_result_items list.
        Fragment profile = ((FragmentActivity) tab).getSupportFragmentManager().getFragments().get(0);
        File picked = File.createTempFile("avatar", ".png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImageItem item = new ImageItem();
        item.path = picked.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        profile.onActivityResult(10001, 1004, new Intent().putExtra("extra_result_items", items));

        Await.until(() -> "修改头像成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNotEquals(user.avatar, UserInfoManager.getInstance().getUserAvatar());
        // Once the upload succeeds, the picked file is expected to have been deleted.
        assertFalse(picked.exists());
    }

    @Test
    public void invitationShowsOwnCodeAndTakesInviter() throws Exception {
        UserInfoBean user = TestLogin.login("13912340038");
        Activity tab = MyTestHelper.open(MainActivity.class);
        // Tapping the 我的邀请码 row opens a dialog whose code field is filled in after the tap with
        // the user's own id.
        MyTestHelper.tapRow(tab.findViewById(R.id.my_lv), "我的邀请码", R.id.my_user_item_info_ll);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Await.until(() -> user.userId.equals(((TextView) dialog.findViewById(R.id.my_invitation_code_tv)).getText().toString()));

        dialog.findViewById(R.id.my_people).performClick();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText("100001");
        // The inviter code typed after tapping my_people is submitted with copy_code, and success
        // is reported by a toast.
        dialog.findViewById(R.id.copy_code).performClick();
        Await.until(() -> "邀请码提交成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aboutOpensFromSettings() {
        TestLogin.logout();
        UserSettingActivity settings = MyTestHelper.open(UserSettingActivity.class);
        RecyclerView items = settings.findViewById(R.id.my_set_lv);
        // Lays the list out so its row holders exist; the item at position 1 is expected to open
        // the about screen.
        MyTestHelper.rowTexts(items);
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.my_user_set_item).performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutInfoActivity.class.getName(), next.getComponent().getClassName());
        AboutInfoActivity about = MyTestHelper.open(AboutInfoActivity.class, next);
        // The version label must be filled in as soon as the screen opens.
        assertFalse(text(about, R.id.my_about_version_code_tv).isEmpty());
    }
}
