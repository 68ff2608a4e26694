/*
 * Tests the playback entry points. play() starts MainActivity as a host, lets
 * DkPlayerActivity.start build the intent, and then launches the player from that intent, so the
 * tests check what the player shows and what it stores. WebVideoActivity is checked for refusing
 * an empty address and for forwarding a typed one.
 */
package com.juxiafan.gyzys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.sollano.newmovies142.ui.mime.main.MainActivity;
import com.sollano.newmovies142.ui.video.WebVideoActivity;
import com.vvb.editnewmovies142.ui.mime.dkplayer.DkPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestSupport {

    private static Activity play(String path, String title, boolean saveRecord) {
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        DkPlayerActivity.start(host, path, title, saveRecord);
        // getNextStartedActivity gives the intent that start() fired from the host; building from
        // it hands the player its extras.
        return Robolectric.buildActivity(DkPlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void playsThePathAndStoresOneRecordPerPath() {
        Activity player = play("/sdcard/Movies/trip.mp4", "", true);
        assertEquals("/sdcard/Movies/trip.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        // An empty title makes the player show the file name taken from the path.
        assertEquals("trip.mp4", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        play("/sdcard/Movies/trip.mp4", "", true);
        // Playing the same path twice still leaves one record, so records are not duplicated per
        // path.
        assertEquals(1, dao().getAll().size());
        assertEquals("trip.mp4", dao().getAll().get(0).getName());

        play("/sdcard/Movies/other.mp4", "", false);
        // With saveRecord false, other.mp4 adds no record.
        assertEquals(1, dao().getAll().size());
    }

    @Test
    public void webVideoNeedsAnAddress() {
        Activity web = Robolectric.buildActivity(WebVideoActivity.class).setup().get();
        web.findViewById(R.id.btn_play).performClick();
        assertEquals("请输入视频地址", ShadowToast.getTextOfLatestToast());
        // No started intent shows that the empty field stopped the launch.
        assertNull(shadowOf(web).getNextStartedActivity());

        ((EditText) web.findViewById(R.id.et_url)).setText("https://example.com/v.mp4");
        web.findViewById(R.id.btn_play).performClick();
        Intent played = shadowOf(web).getNextStartedActivity();
        assertEquals(DkPlayerActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("https://example.com/v.mp4", played.getStringExtra("path"));
    }
}
