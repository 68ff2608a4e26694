/*
 * Plugs container conversion into BaseVideoToolActivity and offers FORMATS as the user's choices.
 */
package com.vvb.editnewmovies142.ui.mime.format;

import android.content.Context;

import com.vvb.editnewmovies142.ui.mime.filter.BaseVideoToolActivity;

/** Converts the video into the container the user picks. */
public class FormatActivity extends BaseVideoToolActivity {

    private static final String[] FORMATS = {"mp4", "avi", "mkv", "mov"};

    public static void startActivity(Context context, String path, String action) {
        startActivity(context, FormatActivity.class, path, action);
    }

    @Override
    protected String[] choices() {
        return FORMATS;
    }

    @Override
    protected String extension() {
        // The selected spinner position indexes FORMATS, so position 2 gives mkv.
        return FORMATS[spChoice.getSelectedItemPosition()];
    }

    @Override
    protected String[] arguments(String output) {
        // There are no codec flags, so ffmpeg picks the container and its default codecs from the
        // output's extension, and -y overwrites.
        return new String[]{"-y", "-i", path, output};
    }
}
