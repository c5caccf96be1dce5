package cn.elsavia.meetingplus.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;

/**
 * What the car request and labour requisition tests share: a signed-in user with the reference
 * data (cities, options) and the device's storage; waiting on the main looper with its clock
 * moving; an intent as the next screen gets it.
 */
import static org.robolectric.Shadows.shadowOf;

public final class CarStaffTestSupport {

    private CarStaffTestSupport() {
    }

    public static void signInWithReferenceData() throws Exception {
        // the device's storage is there (the rows' pictures are looked up on it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Set only after storage is marked mounted.
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
        TestSupport.signIn();
        // fetched afresh: other tests may have left options of their own in the cache
        CacheHelper.clearVersion();
        NormalDataHelper.loadIfOutdated(new Object());
        // The load is done once the stored version equals the current one.
        TestSupport.waitFor(() -> CacheHelper.getVersion() == CacheHelper.VERSION);
    }

    /**
     * Runs the main looper's tasks one at a time, the clock moving on 10 ms after each, until
     * nothing is due within the next two seconds: the lists start with a delayed pull-to-refresh
     * whose header animates by posting itself again, which idle() at a standing clock never ends.
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // At most 3000 tasks, 10 ms apart: 30 s of app clock, so a task that reposts itself
        // forever cannot hang the test.
        for (int i = 0; i < 3000; i++) {
            long next = main.getNextScheduledTaskTime().toMillis();
            // 0 means nothing is queued; tasks due more than 2 s ahead are left unrun.
            if (next == 0 || next > SystemClock.uptimeMillis() + 2000) {
                return;
            }
            main.runOneTask();
            // Moving the clock makes delayed tasks due: one posted 16 ms ahead runs after two
            // steps.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    /** Settles the main looper until the condition holds (the stand-in answers on other threads). */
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

    /** Clicks once the app's fast-click guard (500 ms of the app's clock) lets it through, then settles. */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        // Both clocks move 510 ms, past the 500 ms guard whichever one it reads.
        ShadowSystemClock.advanceBy(Duration.ofMillis(510));
        view.performClick();
        settle();
    }

    /** Starts the activity the given one started last, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + intent);
        }
        T next = Robolectric.buildActivity(type, delivered(intent)).setup().get();
        settle();
        return next;
    }

    /** The intent as another screen gets it: through a Parcel, so its extras are copies. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start; otherwise createFromParcel would read from where writing
            // ended.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // In finally, so the Parcel goes back to the pool even when reading fails.
            parcel.recycle();
        }
    }
}
