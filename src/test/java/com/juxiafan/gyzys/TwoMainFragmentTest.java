/*
 * Tests the videos tab, TwoMainFragment. A ContentProvider registered for the media authority
 * feeds the tab one video. The tests cover asking for storage permission, showing the list in a
 * child MediaListFragment, launching the player from a tap, and dropping a read when the tab is
 * left.
 */
package com.juxiafan.gyzys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sollano.newmovies142.ui.mime.main.MainActivity;
import com.sollano.newmovies142.ui.video.MediaListFragment;
import com.vvb.editnewmovies142.ui.mime.dkplayer.DkPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import io.reactivex.rxjava3.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class TwoMainFragmentTest extends AppTestSupport {

    /** The device's MediaStore, holding one video. */
    public static class VideoProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Builds the cursor from the caller's projection, so the four values fill the
            // requested columns in order; a projection of another length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Returns the same single row whatever the uri, selection or sort order, so the list
            // shows exactly one item.
            cursor.addRow(new Object[]{"/sdcard/Movies/trip.mp4", "trip.mp4", 61_000L, 2048L});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void registerMediaStore() {
        // "media" is MediaStore's authority, so queries on MediaStore URIs reach VideoProvider.
        Robolectric.setupContentProvider(VideoProvider.class, "media");
    }

    private static RecyclerView shownList(FragmentActivity activity) throws InterruptedException {
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        // The list fragment goes into fl_container through the tab's child manager, which can
        // happen after a delay.
        waitUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.fl_container) instanceof MediaListFragment);
        RecyclerView rv = tab.getChildFragmentManager().findFragmentById(R.id.fl_container).requireView().findViewById(R.id.rv);
        // Then waits for the asynchronous query to fill the single row.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        return rv;
    }

    @Test
    public void requestThenGrantShowsVideosAndTapPlays() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tvRequest = activity.findViewById(R.id.tv_request);
        // Without permission, the request prompt is visible.
        assertEquals(View.VISIBLE, tvRequest.getVisibility());

        tvRequest.performClick();
        answerDialog(true);
        // Two confirmations come before the system request, as in the tools tab.
        answerDialog(true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fakes the system's answer by calling the result callback directly with both permissions
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        RecyclerView rv = shownList(activity);
        assertEquals(View.GONE, tvRequest.getVisibility());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent played;
        do {
            played = shadowOf(activity).getNextStartedActivity();
        } while (!played.getComponent().getClassName().equals(DkPlayerActivity.class.getName()));
        assertEquals("/sdcard/Movies/trip.mp4", played.getStringExtra("path"));
        assertEquals("trip.mp4", played.getStringExtra("title"));
        // Playback from the media list asks for a record; the default of false makes a missing
        // extra fail.
        assertTrue(played.getBooleanExtra("saveRecord", false));
    }

    @Test
    public void withPermissionTheListShowsAtOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shownList(activity);
        // When permission is granted before launch, the prompt is hidden without any dialog.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_request).getVisibility());
    }

    @Test
    public void leavingTheTabDropsAPendingVideoRead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestScheduler io = holdIoWork();
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // rv is taken while the videos tab shows; after the switch to tools, this reference still
        // points at the old list.
        RecyclerView rv = activity.findViewById(R.id.rv);
        activity.findViewById(R.id.rb_tools).performClick();
        idle();
        io.triggerActions();
        idle();
        // The held read is released only after the tab is left, and its result must not reach the
        // old adapter.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
