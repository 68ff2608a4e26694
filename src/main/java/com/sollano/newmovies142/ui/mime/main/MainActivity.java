/*
 * Hosts one tab fragment at a time in fl_main: checking a tab button replaces the shown fragment
 * with a fresh one, rb_videos giving the videos tab and any other button the tools tab.
 */
package com.sollano.newmovies142.ui.mime.main;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.juxiafan.gyzys.R;
import com.sollano.newmovies142.ui.mime.main.fra.ThreeMainFragment;
import com.sollano.newmovies142.ui.mime.main.fra.TwoMainFragment;

/**
 * The start: the local videos tab and the tools tab, switched by the tab buttons. Each switch puts
 * a new instance of the tab's fragment in place.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = findViewById(R.id.rg_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_main, checkedId == R.id.rb_videos ? TwoMainFragment.newInstance() : ThreeMainFragment.newInstance())
                .commit());
        // The listener is set before this check, so checking rb_videos here runs the first
        // replace; with saved state the fragment manager restores the fragment instead.
        if (savedInstanceState == null) {
            tabs.check(R.id.rb_videos);
        }
    }
}
