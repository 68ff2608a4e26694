/*
 * Offers three qualities and maps the picked position to the matching CRF entry for libx264, with
 * AAC audio at 64k, into an mp4.
 */
package com.vvb.editnewmovies142.ui.mime.filter;

import android.content.Context;

/** Re-encodes the video into a smaller mp4 at the quality the user picks. */
public class CompressVideoActivity extends BaseVideoToolActivity {

    private static final String[] QUALITIES = {"高质量", "中等质量", "低质量"};
    /** x264's constant rate factor of each quality: higher is smaller. */
    private static final String[] CRF = {"26", "30", "35"};

    public static void startActivity(Context context, String path, String action) {
        startActivity(context, CompressVideoActivity.class, path, action);
    }

    @Override
    protected String[] choices() {
        return QUALITIES;
    }

    @Override
    protected String extension() {
        return "mp4";
    }

    @Override
    protected String[] arguments(String output) {
        // Position 0, 1 or 2 indexes CRF, so QUALITIES and CRF must keep the same length and
        // order; -y overwrites an existing output.
        return new String[]{"-y", "-i", path, "-c:v", "libx264", "-crf", CRF[spChoice.getSelectedItemPosition()],
                "-preset", "fast", "-c:a", "aac", "-b:a", "64k", output};
    }
}
