/*
 * Drives the news list inside a Robolectric MainActivity against the test server, with city 2
 * selected. It clicks rows and reads each intent the host tried to start from the activity shadow,
 * to check which detail screen and extras each row type gets. It also checks that a video row asks
 * for storage permission until that permission is granted. A second test binds one hand-built
 * video item straight through LookFragmentAdapter to check how its duration is formatted. The row
 * and shows helpers find a laid-out row by searching its views depth-first for a TextView with
 * exactly the given text.
 */
package com.brabetro.bidewucustom.lookmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.lookmodule.activity.LookHorizontalScreenVideoActivity;
import com.brabetro.bidewucustom.lookmodule.activity.LookNewsGraphicActivity;
import com.brabetro.bidewucustom.lookmodule.activity.LookVerticalScreenVideoActivity;
import com.brabetro.bidewucustom.lookmodule.adapter.LookFragmentAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.NewsListForAppResponse;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.bidewucustom.testsupport.Views;
import com.brabetro.standin.StandInServer;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A channel's rows open the screen of their type (上海's, which has a portrait video); videos wait for the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class LookFragmentRoutingTest {

    @Test
    public void rowsOpenTheScreenOfTheirTypeAndVideosWaitForStorage() {
        // The server is started before the city is set and the host is built, so the list requests
        // made during setup reach it.
        TestServer.start();
        CityManager.getInstance().setCurrentCity(2);
        // The wait makes sure getCityId already reports 2 before the host is built, so the list it
        // loads is that city's.
        Await.until(() -> CityManager.getInstance().getCityId() == 2);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // This title appearing is taken as the sign that the channel's rows have loaded; the later
        // clicks depend on it.
        Await.until(() -> Views.texts(list).contains("一分钟看房：陆家嘴滨江壹号"));

        // getNextStartedActivity removes the intent from the shadow's queue, so each later call
        // sees only what the next click started.
        row(list, "首次买房需要准备哪些材料").performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(LookNewsGraphicActivity.class.getName(), article.getComponent().getClassName());
        // The default of 0 makes a missing newsId extra fail the check instead of passing
        // silently.
        assertEquals(3005, article.getIntExtra("newsId", 0));

        // Without WRITE_EXTERNAL_STORAGE, the first click on a video row starts only the
        // permission request, not a player.
        row(list, "装修避坑指南").performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());
        // Permission is granted on the application shadow, so the second click on the same row
        // goes through to the player.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(list, "装修避坑指南").performClick();
        Intent landscape = shadowOf(host).getNextStartedActivity();
        assertEquals(LookHorizontalScreenVideoActivity.class.getName(), landscape.getComponent().getClassName());
        // The path extra is the server base URL plus the media path of item 3015, under the key
        // videp_path.
        assertEquals(StandInServer.baseUrl() + "media/video_3015.mp4", landscape.getStringExtra("videp_path"));

        // Permission is already granted here, so the portrait row opens its player on the first
        // click.
        row(list, "一分钟看房：陆家嘴滨江壹号").performClick();
        assertEquals(LookVerticalScreenVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** A video whose duration has no fraction ("125" seconds) shows 02:05, not 00:00. */
    @Test
    public void videoOfWholeSecondsShowsItsDuration() {
        // Only the fields the adapter reads for this row are set; playPath holds JSON whose
        // duration is a string of whole seconds, 125 = 2 min 5 s, which gives 02:05.
        NewsListForAppResponse video = new NewsListForAppResponse();
        video.setType(2);
        video.setListType(1);
        video.setIsTop(0);
        video.setTitle("整秒视频");
        video.setListImg(new ArrayList<>());
        video.setPlayPath("{\"duration\":\"125\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The holder is created with the view type the adapter reports for position 0, so the
        // bound layout is the one that holds look_video_duration; the FrameLayout only serves as
        // the parent.
        LookFragmentAdapter adapter = new LookFragmentAdapter(host, Collections.singletonList(video), 1080, false, true);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("02:05", ((TextView) holder.itemView.findViewById(R.id.look_video_duration)).getText().toString());
    }

    /** The list's row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // The returned texts are discarded; the call is made for its effect on the list, as in the
        // article test's text helper, so that getChildCount sees laid-out rows.
        Views.texts(list);
        // Only attached children are searched, so a row that is not laid out is not found and the
        // AssertionError below is thrown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Matching is exact equality on a TextView's text, searched depth-first through ViewGroups;
     * any other leaf view yields false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
