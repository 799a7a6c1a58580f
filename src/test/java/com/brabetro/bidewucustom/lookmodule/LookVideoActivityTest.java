/*
 * Opens the landscape and portrait video screens with the extras their launchers put, then waits
 * until each shows its title and its AliyunVodPlayerView reports the Started state. After that it
 * checks the topic and body texts each screen fills in from the detail. The landscape screen gets
 * its play address in the intent. The portrait screen gets only an id and has to take the address
 * from the detail response.
 */
package com.brabetro.bidewucustom.lookmodule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.brabetro.bidewucustom.commonbusiness.aliyun.widget.AliyunVodPlayerView;
import com.brabetro.bidewucustom.lookmodule.activity.LookHorizontalScreenVideoActivity;
import com.brabetro.bidewucustom.lookmodule.activity.LookVerticalScreenVideoActivity;
import com.brabetro.bidewucustom.testsupport.Await;
import com.brabetro.bidewucustom.testsupport.TestServer;
import com.brabetro.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A landscape and a portrait video open their detail and play in the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LookVideoActivityTest {

    @Test
    public void videosShowTheirDetailAndPlay() {
        // Started before either activity is built, since both request their detail during setup.
        TestServer.start();
        // the extras UIManager.startHorizontalScreenVideo / startVerticalScreenVideo put
        Intent landscape = new Intent().putExtra("ids", 3015)
                .putExtra("videp_path", StandInServer.baseUrl() + "media/video_3015.mp4").putExtra("covertUrl", "");
        // setup runs create through resume, which is when the detail request and playback start.
        LookHorizontalScreenVideoActivity h = Robolectric.buildActivity(LookHorizontalScreenVideoActivity.class, landscape).setup().get();
        AliyunVodPlayerView hPlayer = h.findViewById(R.id.video_view);
        // Title and player state are awaited together, since the detail and playback progress
        // separately.
        Await.until(() -> "装修避坑指南".equals(((TextView) h.findViewById(R.id.big_title_str)).getText().toString())
                && hPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started);
        // These are read only after the wait, when the detail has filled the screen.
        assertEquals("购房百科", ((TextView) h.findViewById(R.id.name)).getText().toString());
        assertEquals("装修避坑指南。记者从相关部门了解到，本月市场整体平稳，购房者入市意愿有所回升。",
                ((TextView) h.findViewById(R.id.textare_str)).getText().toString());

        // opened from a list without a play address, the portrait player takes it from the detail
        Intent portrait = new Intent().putExtra("ids", 3014);
        // With no videp_path extra, the player can only reach Started once the detail has supplied
        // a play address.
        LookVerticalScreenVideoActivity v = Robolectric.buildActivity(LookVerticalScreenVideoActivity.class, portrait).setup().get();
        AliyunVodPlayerView vPlayer = v.findViewById(R.id.look_ver_video_view);
        Await.until(() -> "探访朝阳公园壹号".equals(((TextView) v.findViewById(R.id.title)).getText().toString())
                && vPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started);
        // The topic name comes from the same detail response as the title awaited above.
        assertEquals("装修日记", ((TextView) v.findViewById(R.id.topicname)).getText().toString());
    }
}
