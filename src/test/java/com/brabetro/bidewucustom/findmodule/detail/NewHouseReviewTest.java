/*
 * Robolectric tests that walk a new-house project's review flow from its detail screen. They open
 * the review tabs, write a review with a photo on the add screen, find it on the detail and in "my
 * reviews", and delete it through the row's swipe menu. Other tests check that a destroyed review
 * screen leaves the login listener count as it was, that sending a small photo succeeds and keeps
 * the file, and that deleting a first-page review skips none of the next page. setUp logs in a
 * fixed user before each test and tearDown logs out; send and deleteButton are shared helpers.
 */
package com.brabetro.bidewucustom.findmodule.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailReviewActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailReviewAddActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailReviewMyActivity;
import com.brabetro.bidewucustom.findmodule.fragment.NewHouseDetailReviewUserFragment;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestLogin;
import com.brabetro.bidewucustom.testsupport.Views;
import com.brabetro.standin.StandInServer;
import com.lzy.imagepicker.bean.ImageItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** The three review tabs of a project; a review with a picture, refused while empty, shown and deleted in "my reviews". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewHouseReviewTest {

    /**
     * The text that send types into every review; the tests look for it on the detail screen and
     * in the lists.
     */
    static final String MINE = "样板间采光好，小区绿化不错。";

    @Before
    public void setUp() {
        DetailTests.beijing();
        TestLogin.login("13800138001");
    }

    @After
    public void tearDown() {
        // Logs out after each test so one test's login does not carry into the next.
        TestLogin.logout();
    }

    @Test
    public void readsTheTabsWritesAReviewWithAPictureAndDeletesIt() throws Exception {
        Intent intent = DetailTests.route(r -> r.openNewHouseDetail(8001, "新房列表", "bj"));
        NewHouseDetailActivity detail = Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
        // The detail has loaded once one of its known user reviews appears.
        Await.until(() -> DetailTests.texts(detail.getWindow().getDecorView()).contains("看过样板间，装修标准不错，就是价格略高。"));
        // Under Robolectric the click only records the started Intent on the shadow; the test
        // builds the next activity from it.
        detail.findViewById(R.id.go_review).performClick();
        // the project's detail, with its user and deal reviews, goes with the Intent as the system copies it
        NewHouseDetailReviewActivity reviews = Robolectric.buildActivity(NewHouseDetailReviewActivity.class,
                DetailTests.copied(shadowOf(detail).getNextStartedActivity())).setup().get();
        View pages = reviews.findViewById(R.id.view_pager);
        Await.until(() -> DetailTests.texts(pages).containsAll(Arrays.asList(
                "户型方正，得房率高，周边配套成熟。", "看过样板间，装修标准不错，就是价格略高。", "已认购，交通方便，开发商口碑好。", "2026-10-05")));

        // the user tab's add button
        for (Fragment tab : reviews.getSupportFragmentManager().getFragments()) {
            if (tab instanceof NewHouseDetailReviewUserFragment) {
                tab.getView().findViewById(R.id.add_user_review_iv).performClick();
            }
        }
        Intent add = shadowOf(reviews).getNextStartedActivity();
        NewHouseDetailReviewAddActivity write = Robolectric.buildActivity(NewHouseDetailReviewAddActivity.class, add).setup().get();
        // Confirming with empty content shows a toast and leaves the screen open.
        write.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        // an emoji typed into the review does not go in
        EditText content = write.findViewById(R.id.et_content);
        content.setText("好");
        // The appended pair is filtered out by the field, so the text stays "好".
        content.getText().append("\ud83d\ude00");
        assertEquals("好", content.getText().toString());

        // a camera photo (about 3 MB, so Luban compresses it) from the picker, then the text
        File picture = File.createTempFile("review", ".jpg");
        // 2000 × 1500 = 3,000,000 pixels, each an opaque random colour, so the JPEG compresses
        // poorly and comes out large.
        int[] pixels = new int[2000 * 1500];
        // A fixed seed gives the same picture, and so the same file size, on every run.
        Random noise = new Random(13);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing 0xff000000 sets the alpha byte, making every pixel fully opaque.
            pixels[i] = 0xff000000 | noise.nextInt(0x1000000);
        }
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, 2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Prints the photo's size so a run shows whether it really was large.
        System.out.println("PHOTO " + picture.length());
        send(write, picture);
        // the compressed copy is removed once sent, the photo itself stays
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Luban/image").list().length);
        assertTrue(picture.exists());

        // the detail's 用户点评 shows the newest user review
        NewHouseDetailActivity again = Robolectric.buildActivity(NewHouseDetailActivity.class, intent).setup().get();
        Await.until(() -> DetailTests.texts(again.getWindow().getDecorView()).contains(MINE));

        Intent mine = DetailTests.route(r -> r.openNewHouseDetailReview());
        NewHouseDetailReviewMyActivity my = Robolectric.buildActivity(NewHouseDetailReviewMyActivity.class, mine).setup().get();
        View list = my.findViewById(R.id.recyclerview);
        Await.until(() -> DetailTests.texts(list).contains(MINE));
        // The review's date is today's date in ISO form, for example 2026-10-05.
        assertTrue(DetailTests.texts(list).containsAll(Arrays.asList("望京金茂府", java.time.LocalDate.now().toString())));
        // the posted photo is only shown: no delete badge on it
        assertEquals(View.GONE, list.findViewById(R.id.iv_del).getVisibility());

        // the row's swipe menu deletes it on the server and from the list
        View delete = deleteButton(list);
        View row = delete;
        // Climbs from the delete button up through its parents to the swipe row that holds it.
        while (!(row instanceof SwipeMenuLayout)) {
            row = (View) row.getParent();
        }
        ((SwipeMenuLayout) row).smoothOpenRightMenu(0);
        // With a duration of 0, computeScroll applies the scroll at once, so the menu reports open
        // before the click.
        row.computeScroll();
        assertTrue(((SwipeMenuLayout) row).isRightMenuOpen());
        delete.performClick();
        Await.until(() -> !DetailTests.texts(list).contains(MINE));
        assertEquals("删除评论成功", ShadowToast.getTextOfLatestToast());
        // that was the user's only review: the list says so
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void aClosedReviewScreenIsLetGo() throws Exception {
        NewHouseDetailActivity detail = Robolectric.buildActivity(NewHouseDetailActivity.class,
                DetailTests.route(r -> r.openNewHouseDetail(8001, "新房列表", "bj"))).setup().get();
        Await.until(() -> DetailTests.texts(detail.getWindow().getDecorView()).contains("看过样板间，装修标准不错，就是价格略高。"));
        // The count is taken before the review screen opens; after destroy it must match, so the
        // screen removes every listener it adds.
        int kept = DetailTests.loginListeners();
        detail.findViewById(R.id.go_review).performClick();
        Robolectric.buildActivity(NewHouseDetailReviewActivity.class, DetailTests.copied(shadowOf(detail).getNextStartedActivity()))
                .setup().pause().stop().destroy();
        assertEquals(kept, DetailTests.loginListeners());
    }

    @Test
    public void sendingASmallPhotoKeepsItOnTheDevice() throws Exception {
        // a user and a project of their own, so the other test's review lists stay as they are
        TestLogin.login("13912340013");
        NewHouseDetailReviewAddActivity write = Robolectric.buildActivity(NewHouseDetailReviewAddActivity.class,
                new Intent().putExtra("newsCode", 8012)).setup().get();
        // a photo under 100 KB, which Luban sends as it is
        File picture = File.createTempFile("small", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A single-colour 400 × 300 bitmap compresses to a small JPEG.
        bitmap.eraseColor(0xff3a7bd5);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        send(write, picture);
        assertEquals("添加评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(picture.exists());
    }

    /** Deleting one of eleven reviews on the first page of 我的点评 and dragging to the end still lists the other ten. */
    @Test
    public void deletingOneOfMyReviewsOnTheFirstPageSkipsNoneOfTheNext() throws Exception {
        // The token authorises the direct HTTP posts that create eleven reviews before the screen
        // opens; each response is closed.
        String token = TestLogin.login("13912340311").token;
        for (int i = 1; i <= 11; i++) {
            okhttp3.Request post = new okhttp3.Request.Builder().url(StandInServer.baseUrl() + "searchapiv2/rest/newhouse/addUserComment")
                    .header("token", token).post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"),
                            "{\"newcode\":8012,\"comment\":\"第" + i + "条点评\"}")).build();
            new okhttp3.OkHttpClient().newCall(post).execute().close();
        }
        NewHouseDetailReviewMyActivity my = Robolectric.buildActivity(NewHouseDetailReviewMyActivity.class,
                DetailTests.route(r -> r.openNewHouseDetailReview())).setup().get();
        RecyclerView list = my.findViewById(R.id.recyclerview);
        // Waits for rows on screen and at least ten items in the adapter.
        Await.until(() -> Views.rowTexts(list).size() > 0 && list.getAdapter().getItemCount() >= 10);
        // The first shown review is the one deleted; for example, if it is "第11条点评", others holds
        // 第1 through 第10.
        String deleted = Views.rowTexts(list).stream().filter(t -> t.endsWith("条点评")).findFirst().get();
        List<String> others = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            if (!deleted.equals("第" + i + "条点评")) {
                others.add("第" + i + "条点评");
            }
        }
        // The row view at adapter position 0 is itself the SwipeMenuLayout.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ((SwipeMenuLayout) row).smoothOpenRightMenu(0);
        row.computeScroll();
        // deleteButton searches only within this row.
        deleteButton(row).performClick();
        Await.until(() -> !DetailTests.texts(list).contains(deleted));
        // Three simulated drags, each reporting a dragging state and a 1-pixel scroll, then
        // running the main looper for a second so any page load can finish.
        for (int drag = 0; drag < 3; drag++) {
            Views.rowTexts(list);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
            list.onScrolled(0, 1);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        // All ten remaining reviews must appear, so the next page's first item was not skipped.
        Await.until(() -> Views.rowTexts(list).containsAll(others));
    }

    /** Picks the photo as the picker hands it back, writes MINE and sends, until the screen closes. */
    private static void send(NewHouseDetailReviewAddActivity write, File picture) {
        ImageItem item = new ImageItem();
        // The picker result carries the photo only by its file path.
        item.path = picture.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers the list through onActivityResult with the request code, result code and extra
        // key that the screen reads from the picker.
        write.onActivityResult(10001, 1004, new Intent().putExtra("extra_result_items", items));
        ((EditText) write.findViewById(R.id.et_content)).setText(MINE);
        write.findViewById(R.id.tv_confirm).performClick();
        // The screen finishes only after a successful send, so this wait is also the check that
        // sending worked.
        Await.until(write::isFinishing);
    }

    private static View deleteButton(View v) {
        // contentEquals compares the label's CharSequence by content, so a styled label still
        // matches; the label's parent is returned, and that is the view the callers click.
        if (v instanceof TextView && "删除".contentEquals(((TextView) v).getText())) {
            return (View) v.getParent();
        }
        // A depth-first search through the children; the first match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = deleteButton(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no "删除" label exists below v.
        return null;
    }
}
