/*
 * Drives the tools tab, ThreeMainFragment, through MainActivity: the history list read from the
 * database, playing, deleting and clearing records, the web and local player entries, and the four
 * tool entries that go through PictureSelector. The helpers open the tab and read the RecyclerView
 * rv, and waitUntil covers database work done off the main thread.
 */
package com.juxiafan.gyzys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.sollano.newmovies142.ui.mime.main.MainActivity;
import com.sollano.newmovies142.ui.video.MediaListActivity;
import com.sollano.newmovies142.ui.video.WebVideoActivity;
import com.vvb.editnewmovies142.entitys.VbvRecordVideoEntity;
import com.vvb.editnewmovies142.ui.mime.dkplayer.DkPlayerActivity;
import com.vvb.editnewmovies142.ui.mime.filter.CompressVideoActivity;
import com.vvb.editnewmovies142.ui.mime.filter.VideoMontage2Activity;
import com.vvb.editnewmovies142.ui.mime.filter.VideoToAudioActivity;
import com.vvb.editnewmovies142.ui.mime.format.FormatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ThreeMainFragmentTest extends AppTestSupport {

    private FragmentActivity openToolsTab() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_tools).performClick();
        idle();
        return activity;
    }

    private static int recordCount(FragmentActivity activity) {
        // Counts adapter items rather than laid-out views, so the count changes as soon as the
        // adapter does.
        return ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    private static View item(FragmentActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null until rv has laid out that position, so call
        // this only once the list shows.
        return ((RecyclerView) activity.findViewById(R.id.rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordsShowPlayDeleteAndClear() throws Exception {
        dao().insert(new VbvRecordVideoEntity("/sdcard/a.mp4", "a.mp4", 1));
        dao().insert(new VbvRecordVideoEntity("/sdcard/b.mp4", "b.mp4", 2));
        FragmentActivity activity = openToolsTab();
        // Records load off the main thread, so the test polls instead of asserting at once.
        waitUntil(() -> recordCount(activity) == 2);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_data_empty).getVisibility());

        item(activity, 0).performClick();
        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(DkPlayerActivity.class.getName(), played.getComponent().getClassName());
        // Position 0 is b.mp4, the later insert with 2 as its last argument, so the list does not
        // keep insertion order.
        assertEquals("/sdcard/b.mp4", played.getStringExtra("path"));
        // Replaying from history passes saveRecord false; the default of true makes a missing
        // extra fail here.
        assertEquals(false, played.getBooleanExtra("saveRecord", true));

        item(activity, 0).findViewById(R.id.iv_delete).performClick();
        // Cancelling the confirm dialog must leave both rows in the database.
        answerDialog(false);
        assertEquals(2, dao().getAll().size());
        item(activity, 0).findViewById(R.id.iv_delete).performClick();
        answerDialog(true);
        waitUntil(() -> recordCount(activity) == 1);
        // Deleting position 0 removed b.mp4 and left a.mp4.
        assertEquals("/sdcard/a.mp4", dao().getAll().get(0).getPath());

        activity.findViewById(R.id.tv_clear).performClick();
        answerDialog(true);
        waitUntil(() -> recordCount(activity) == 0);
        // With no records the empty-state text becomes visible; it was INVISIBLE while rows
        // existed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_data_empty).getVisibility());
    }

    @Test
    public void leavingTheTabDropsAPendingRecordRead() {
        dao().insert(new VbvRecordVideoEntity("/sdcard/a.mp4", "a.mp4", 1));
        // Held io work lets the test switch tabs before the read completes.
        TestScheduler io = holdIoWork();
        FragmentActivity activity = openToolsTab();
        // rv is captured while the tools tab shows, because a lookup after the switch may find
        // another list.
        RecyclerView rv = activity.findViewById(R.id.rv);
        activity.findViewById(R.id.rb_videos).performClick();
        idle();
        // The read finishes only after the tab is left, and the adapter must stay empty, so its
        // result is dropped rather than delivered.
        io.triggerActions();
        idle();
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void webVideoEntryOpensWebVideoScreen() {
        FragmentActivity activity = openToolsTab();
        activity.findViewById(R.id.iv_02).performClick();
        assertEquals(WebVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void localPlayerRefusedGivesToastGrantedOpensList() {
        FragmentActivity activity = openToolsTab();
        activity.findViewById(R.id.iv_03).performClick();
        // Cancelling the dialog alone gives the storage-permission toast.
        answerDialog(false);
        assertEquals("请授予存储权限", ShadowToast.getTextOfLatestToast());
        // Reset so that the later toast check sees a new toast and not this one.
        ShadowToast.reset();
        activity.findViewById(R.id.iv_03).performClick();
        answerDialog(true);
        // Accepting takes two dialogs before the system permission request.
        answerDialog(true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Cleared so that an activity started earlier cannot satisfy the null check below.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("请授予存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_03).performClick();
        // With both permissions already granted, the click opens MediaListActivity at once, with
        // no dialog.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("本地播放器", opened.getStringExtra("title"));
    }

    @Test
    public void eachToolPicksAVideoAndOpensItsScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity activity = openToolsTab();
        int[] entries = {R.id.tv_fun_01, R.id.tv_fun_02, R.id.tv_fun_03, R.id.tv_fun_04};
        Class<?>[] screens = {FormatActivity.class, VideoToAudioActivity.class, CompressVideoActivity.class, VideoMontage2Activity.class};
        for (int i = 0; i < entries.length; i++) {
            // DoubleUtils ignores clicks that come too soon after lastClickTime; pushing it far
            // back lets every click in the loop count.
            ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -10_000L);
            activity.findViewById(entries[i]).performClick();
            idle();
            // Simulates the pick by calling the result listener that the selector config holds,
            // with one mp4.
            SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(
                    new ArrayList<>(Collections.singletonList(LocalMedia.generateLocalMedia("/sdcard/v.mp4", "video/mp4"))));
            // Resets the selector config so that the next entry registers its own listener.
            SelectorProviders.getInstance().reset();
            Intent intent;
            // Skips earlier started activities until the one for this entry's tool.
            do {
                intent = shadowOf(activity).getNextStartedActivity();
            } while (!intent.getComponent().getClassName().equals(screens[i].getName()));
            assertEquals("/sdcard/v.mp4", intent.getStringExtra("path"));
        }
    }
}
