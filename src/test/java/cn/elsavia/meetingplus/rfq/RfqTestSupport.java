package cn.elsavia.meetingplus.rfq;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.app.App;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the request and catalogue screens: their lists start loading from a pull-to-refresh that
 * the app posts with a delay and animates, so waiting lets the main looper's clock run on.
 */
public final class RfqTestSupport {

    private RfqTestSupport() {
    }

    /** Signs demo01 in, with the storage the app keeps its work directory on. */
    public static void signIn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
        TestSupport.signIn();
    }

    /**
     * Runs the main looper's tasks one at a time, the clock moving on 10 ms after each, until
     * nothing is due within the next two seconds. The pull-to-refresh header animates by posting
     * itself again at once, which a plain idle() at a standing clock would never get through.
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 3000; i++) {
            long next = main.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > SystemClock.uptimeMillis() + 2000) {
                return;
            }
            main.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    /** Settles the main looper until the condition holds, or fails after thirty seconds (the machine may be busy). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            settle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Clicks once the app's fast-click guard (500 ms) lets a click through, then settles. */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        settle();
    }

    /** Starts what the activity started for a result, which must be of the given type. */
    public static <T extends Activity> T nextForResult(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it for that result. */
    public static void returnResult(Activity to, Activity finished) {
        assertEquals(true, finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
