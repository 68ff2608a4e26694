/*
 * Shows the title passed to start(Context, String) above a MediaListFragment placed in
 * fl_container.
 */
package com.sollano.newmovies142.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.juxiafan.gyzys.R;

/** The title over a MediaListFragment. */
public class MediaListActivity extends FragmentActivity {

    /**
     * The title travels as the "title" extra that onCreate reads back; a null title leaves the
     * text empty.
     */
    public static void start(Context context, String title) {
        context.startActivity(new Intent(context, MediaListActivity.class).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // After recreation the fragment manager brings the fragment back itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, MediaListFragment.newInstance()).commit();
        }
    }
}
