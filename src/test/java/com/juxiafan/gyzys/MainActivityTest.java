/*
 * Checks MainActivity's bottom tabs: it opens with TwoMainFragment in fl_main, rb_tools swaps in
 * ThreeMainFragment, and rb_videos swaps it back.
 */
package com.juxiafan.gyzys;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.sollano.newmovies142.ui.mime.main.MainActivity;
import com.sollano.newmovies142.ui.mime.main.fra.ThreeMainFragment;
import com.sollano.newmovies142.ui.mime.main.fra.TwoMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    @Test
    public void startsOnFirstTabAndSwitchesTabs() {
        // setup() drives the activity through create, start and resume, so the first tab is
        // already attached before the first check.
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof TwoMainFragment);

        activity.findViewById(R.id.rb_tools).performClick();
        // The fragment swap can be posted to the main looper, so the test idles before it reads
        // fl_main.
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof ThreeMainFragment);

        activity.findViewById(R.id.rb_videos).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof TwoMainFragment);
    }
}
