/*
 * Reads an address from et_url and, on btn_play, opens DkPlayerActivity with it as both path and
 * title, storing a play record; blank input gives a toast instead.
 */
package com.sollano.newmovies142.ui.video;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.juxiafan.gyzys.R;
import com.viterbi.common.utils.ToastUtils;
import com.vvb.editnewmovies142.ui.mime.dkplayer.DkPlayerActivity;

/** Plays the video at the address the user types. */
public class WebVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video);
        EditText etUrl = findViewById(R.id.et_url);
        findViewById(R.id.btn_play).setOnClickListener(v -> {
            // Trimming first means input of only spaces counts as empty.
            String url = etUrl.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort("请输入视频地址");
            } else {
                DkPlayerActivity.start(this, url, url, true);
            }
        });
    }
}
