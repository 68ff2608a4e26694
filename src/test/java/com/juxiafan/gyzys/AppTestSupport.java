/*
 * Gives the app's Robolectric tests a shared base: before each test the database manager's cached
 * instance is cleared, after each test the Rx scheduler hooks are undone, and helpers drive the
 * main looper, hold io work and press dialog buttons.
 */
package com.juxiafan.gyzys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.vvb.editnewmovies142.dao.RecordVideoDao;
import com.vvb.editnewmovies142.dao.VbvDatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.function.BooleanSupplier;

/** Shared steps of the app's tests: a fresh database, holding and waiting for Rx work, answering dialogs. */
public abstract class AppTestSupport {

    @Before
    public void freshDatabase() {
        // Without this, a test would see rows that an earlier test inserted, because the next
        // getInstance would return the old database.
        ReflectionHelpers.setStaticField(VbvDatabaseManager.class, "instance", null);
    }

    @After
    public void resetRx() {
        // Undoes holdIoWork's handler; otherwise later tests would queue io work on a scheduler
        // that nothing triggers.
        RxJavaPlugins.reset();
    }

    /** Holds work on the io scheduler until the returned scheduler's triggerActions(). */
    protected static TestScheduler holdIoWork() {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        return io;
    }

    protected static RecordVideoDao dao() {
        return VbvDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getRecordVideoDao();
    }

    /** Runs the main looper until condition holds, while work on other threads finishes. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 1500 times with 20 ms sleeps, about 30 seconds, before the final assertion
        // fails.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 确定 (or 取消) on the dialog shown last. */
    protected static void answerDialog(boolean confirm) {
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the main-thread work that the click posted before the caller asserts.
        idle();
    }
}
