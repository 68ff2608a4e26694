/*
 * Plugs audio extraction into BaseVideoToolActivity by supplying no choices, the mp3 extension and
 * the ffmpeg arguments.
 */
package com.vvb.editnewmovies142.ui.mime.filter;

import android.content.Context;

/** Extracts the video's audio track into an mp3. */
public class VideoToAudioActivity extends BaseVideoToolActivity {

    public static void startActivity(Context context, String path, String action) {
        startActivity(context, VideoToAudioActivity.class, path, action);
    }

    @Override
    protected String[] choices() {
        return null;
    }

    @Override
    protected String extension() {
        return "mp3";
    }

    @Override
    protected String[] arguments(String output) {
        // -vn drops the video stream, libmp3lame encodes the audio, and -y overwrites any file
        // already at output.
        return new String[]{"-y", "-i", path, "-vn", "-acodec", "libmp3lame", output};
    }
}
