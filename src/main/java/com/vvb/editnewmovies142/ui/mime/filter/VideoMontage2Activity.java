/*
 * Has no choices; it shows the two time fields after the base onCreate has set the layout, then
 * checks their seconds and passes them to FFmpeg as -ss and -to.
 */
package com.vvb.editnewmovies142.ui.mime.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.juxiafan.gyzys.R;
import com.viterbi.common.utils.ToastUtils;

/** Cuts out the part of the video between the start and end seconds the user types. */
public class VideoMontage2Activity extends BaseVideoToolActivity {

    private EditText etStart;
    private EditText etEnd;

    public static void startActivity(Context context, String path, String action) {
        startActivity(context, VideoMontage2Activity.class, path, action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etStart = findViewById(R.id.et_start);
        etEnd = findViewById(R.id.et_end);
        etStart.setVisibility(View.VISIBLE);
        etEnd.setVisibility(View.VISIBLE);
    }

    @Override
    protected String[] choices() {
        return null;
    }

    @Override
    protected String extension() {
        return "mp4";
    }

    @Override
    protected String[] arguments(String output) {
        double start;
        double end;
        try {
            start = Double.parseDouble(etStart.getText().toString());
            end = Double.parseDouble(etEnd.getText().toString());
        } catch (NumberFormatException e) {
            // Unparsable or empty text sets both to -1, which the check below rejects.
            start = end = -1;
        }
        // Rejects a negative start and an end not after the start, e.g. 10 and 10.
        if (start < 0 || end <= start) {
            ToastUtils.showShort("请输入正确的开始和结束时间");
            return null;
        }
        // E.g. 5 and 12.5 give -ss 5.0 -to 12.5; with no codec options ffmpeg re-encodes with its
        // mp4 defaults.
        return new String[]{"-y", "-i", path, "-ss", String.valueOf(start), "-to", String.valueOf(end), output};
    }
}
