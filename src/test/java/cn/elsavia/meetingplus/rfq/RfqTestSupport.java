package cn.elsavia.meetingplus.rfq;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static cn.elsavia.meetingplus.car.CarStaffTestSupport.delivered;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.settle;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        // Storage is reported mounted before the work directory is set, since the app keeps that
        // directory on this storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
        TestSupport.signIn();
    }

    /** Clicks once the app's fast-click guard (500 ms) lets a click through, then settles. */
    public static void click(View view) throws InterruptedException {
        // 510 ms clears the app's 500 ms fast-click guard by 10 ms, so a click right after an
        // earlier one is not swallowed.
        Thread.sleep(510);
        view.performClick();
        settle();
    }

    /** Starts what the activity started for a result, which must be of the given type. */
    public static <T extends Activity> T nextForResult(Activity from, Class<T> type) {
        // If nothing was started for a result, this fails with an exception rather than an
        // assertion message.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it, copied as the system hands it on. */
    public static void returnResult(Activity to, Activity finished) {
        assertEquals(true, finished.isFinishing());
        // Only a finished screen has a result to give, so that is asserted first; the result
        // intent is handed on as a copy, the way the system delivers it.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), delivered(shadowOf(finished).getResultIntent()));
    }

    /**
     * Settles the list of My requests, which must show the request and only rows of that class and
     * type (0: any type, as the list sends it); opens it and gives the intent of the editor it started.
     */
    public static Intent openListed(MyMeetingActivity list, String rfqName, int rfqClass, int rfqType) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.lv_rfq_data);
        loaded(list);
        // The request must be listed before the row checks, or the click below would go to
        // position -1.
        assertTrue(position(rows, rfqName) >= 0);
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof RfqEntity) {
                assertEquals(rfqClass, ((RfqEntity) adapter.getItem(i)).getRfqClass());
                // A type of 0 skips the type check, matching a list that sends no type.
                if (rfqType != 0) {
                    assertEquals(rfqType, ((RfqEntity) adapter.getItem(i)).getRfqType());
                }
            }
        }
        // The clicked view is null; only the position reaches the list's click handler.
        rows.performItemClick(null, position(rows, rfqName), 0);
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Settles a list until its page has come and the pull-to-refresh header has closed:
     * an answer arriving later would animate the header under a standing clock (a plain idle()).
     */
    public static void loaded(Activity list) throws Exception {
        final PtrFrameLayout refresh = (PtrFrameLayout) list.findViewById(R.id.refresh_view);
        settle();
        // Waiting for the header to close, not for a fixed time, lets the clock run until the page
        // has arrived.
        waitFor(() -> !refresh.isRefreshing());
    }

    /** The row of the request with this name, or -1. */
    public static int position(ListView rows, String rfqName) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            // Rows that are not requests are skipped; with duplicate names the first row wins.
            if (item instanceof RfqEntity && rfqName.equals(((RfqEntity) item).getRfqName())) {
                return i;
            }
        }
        return -1;
    }
}
