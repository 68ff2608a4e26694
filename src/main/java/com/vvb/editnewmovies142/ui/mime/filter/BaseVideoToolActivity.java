/*
 * Subclasses supply choices, extension and FFmpeg arguments; onCreate sets up the shared screen,
 * and start() builds the output path, asks arguments(output) for the command and runs it on an io
 * thread, showing the outcome on the main thread. path and spChoice are set in onCreate before any
 * click, so subclasses can read them in arguments.
 */
package com.vvb.editnewmovies142.ui.mime.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import com.juxiafan.gyzys.R;
import com.viterbi.common.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

/**
 * A video tool screen: the video's name, the tool's choices and a start button. On start the
 * tool's FFmpeg arguments run off the main thread, writing "action_time.extension" under the app's
 * external files dir; the result's path shows, a failure gives a toast.
 */
public abstract class BaseVideoToolActivity extends Activity {

    protected String path;
    protected Spinner spChoice;

    /**
     * Puts the input path and the action into the extras that onCreate and start read back.
     */
    protected static void startActivity(Context context, Class<? extends BaseVideoToolActivity> tool, String path, String action) {
        context.startActivity(new Intent(context, tool).putExtra("path", path).putExtra("action", action));
    }

    /** The labels the user picks from, or null for a tool without choices. */
    protected abstract String[] choices();

    /** The output's extension for the current choices. */
    protected abstract String extension();

    /** The FFmpeg arguments that write output, or null (after a toast) when the input is wrong. */
    protected abstract String[] arguments(String output);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tool);
        path = getIntent().getStringExtra("path");
        ((TextView) findViewById(R.id.tv_name)).setText(new File(path).getName());
        spChoice = findViewById(R.id.sp_choice);
        // Only a tool with choices fills the spinner and makes it visible; spChoice is set either
        // way.
        if (choices() != null) {
            spChoice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, choices()));
            spChoice.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_start).setOnClickListener(v -> start());
    }

    private void start() {
        // The name joins the action and the current milliseconds, e.g. action cut at 123 gives
        // cut_123.mp4, so each run gets its own file.
        String output = new File(getExternalFilesDir(null),
                getIntent().getStringExtra("action") + "_" + System.currentTimeMillis() + "." + extension()).getPath();
        String[] arguments = arguments(output);
        if (arguments == null) {
            // arguments has already shown the reason in a toast, so nothing else changes on
            // screen.
            return;
        }
        TextView tvResult = findViewById(R.id.tv_result);
        tvResult.setText("处理中...");
        // executeWithArguments blocks until FFmpeg ends, hence the io thread; success is judged by
        // the return code alone.
        Observable.fromCallable(() -> ReturnCode.isSuccess(FFmpegKit.executeWithArguments(arguments).getReturnCode()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    // A failure clears the progress text and the toast explains it.
                    tvResult.setText(success ? "已保存到: " + output : "");
                    if (!success) {
                        ToastUtils.showShort("处理失败");
                    }
                });
    }
}
