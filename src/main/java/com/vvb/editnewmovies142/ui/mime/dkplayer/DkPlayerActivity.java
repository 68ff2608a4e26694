/*
 * Reads path, title and saveRecord from the extras set by start, shows the title, optionally
 * stores the play, then plays path in a VideoView with system media controls.
 */
package com.vvb.editnewmovies142.ui.mime.dkplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.juxiafan.gyzys.R;
import com.vvb.editnewmovies142.dao.VbvDatabaseManager;
import com.vvb.editnewmovies142.entitys.VbvRecordVideoEntity;

import java.io.File;

/**
 * Plays a video file or an http(s) address with its title (the file's name when the title is
 * empty). With saveRecord the play is stored as the newest play record of its path.
 */
public class DkPlayerActivity extends Activity {

    public static void start(Context context, String path, String title, boolean saveRecord) {
        context.startActivity(new Intent(context, DkPlayerActivity.class)
                .putExtra("path", path)
                .putExtra("title", title)
                .putExtra("saveRecord", saveRecord));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dk_player);
        String path = getIntent().getStringExtra("path");
        String title = getIntent().getStringExtra("title");
        // An empty or missing title falls back to the last path segment, e.g. /videos/a.mp4 gives
        // a.mp4.
        if (TextUtils.isEmpty(title)) {
            title = new File(path).getName();
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        if (getIntent().getBooleanExtra("saveRecord", false)) {
            // Runs on the main thread, which the database allows; the path is the key, so a repeat
            // play or a recreation of this screen only updates the name and time.
            VbvDatabaseManager.getInstance(getApplicationContext()).getRecordVideoDao()
                    .insert(new VbvRecordVideoEntity(path, title, System.currentTimeMillis()));
        }
        VideoView videoView = findViewById(R.id.video_view);
        // MediaController gives the user play, pause and a seek bar over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        videoView.start();
    }
}
