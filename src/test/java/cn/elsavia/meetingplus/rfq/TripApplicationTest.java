/*
 * Drives the trip-application screen end to end against the in-process server. Each test first
 * counts the records stored under the same keys (1, 101), acts on the screen, then compares the
 * count again. A submitted application is then read back in two ways: from the server's store, and
 * by reopening it from the My trips list. Two tests check refusals that happen before anything is
 * sent: a sign-in whose user gets a null intent, and validation toasts for a missing purpose or an
 * end date before the start date.
 */
package cn.elsavia.meetingplus.rfq;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.vo.LoginResultInfo;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * J34 a trip application submitted from the home tile's screen and reopened from the list; an
 * application without its purpose or its trip dates is refused by the app before it is sent; only
 * salesmen may apply.
 */
@RunWith(RobolectricTestRunner.class)
public class TripApplicationTest {

    @BeforeClass
    public static void startServer() {
        // The server is reached through Server.start() here and again in every test.
        Server.start();
    }

    @Before
    public void signIn() throws Exception {
        // The setup runs in a fixed order: the shadowed storage is marked mounted, then the app's
        // root work directory is set, then the user signs in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
        TestSupport.signIn();
    }

    /** The trip application as the home tile opens it (TabNewHomeContent). */
    private static AddTMCActivity open() {
        // The screen is built from a freshly generated entity, not from a stored one, so it starts
        // as a new application.
        Intent intent = AddTMCActivity.intent(RfqEntity.generateRfqEntity(1, 2));
        return Robolectric.buildActivity(AddTMCActivity.class, intent).setup().get();
    }

    private static void type(AddTMCActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void tripApplicationSubmitted() throws Exception {
        // The count is taken first so that records left by other tests don't change what is
        // expected; only growth by one counts as this submission.
        final int before = Server.start().rfq.of(1, 101).size();
        AddTMCActivity activity = open();
        type(activity, R.id.et_meeting_detail_header_customer_name, "示例客户");
        type(activity, R.id.et_meeting_detail_header_purpose, "上海客户拜访");
        type(activity, R.id.et_meeting_detail_header_share_dept, "销售部");
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_start, "2027-03-01");
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_end, "2027-03-03");
        // The title bar's right button submits; the request is asynchronous, so the test polls the
        // store rather than asserting right away.
        TestSupport.click(activity.findViewById(R.id.btn_common_title_bar_right));
        TestSupport.waitFor(() -> Server.start().rfq.of(1, 101).size() == before + 1);

        List<JsonObject> stored = Server.start().rfq.of(1, 101);
        // The newest record is taken as the last in the list, which relies on the store keeping
        // insertion order.
        JsonObject trip = stored.get(stored.size() - 1);
        assertEquals(2, trip.get("rfqClass").getAsInt());
        assertEquals("上海客户拜访", trip.get("rfqName").getAsString());
        assertEquals("示例客户", trip.get("customerName").getAsString());
        // The share-department field is stored under the generic key col1, not under a named one.
        assertEquals("销售部", trip.get("col1").getAsString());
        assertEquals("2027-03-01", trip.get("privateStartTime").getAsString());
        assertEquals("2027-03-03", trip.get("privateEndTime").getAsString());

        // reopened from My trips (the Me tab's row lists class 2), the detail coming from the server
        MyMeetingActivity trips = Robolectric.buildActivity(MyMeetingActivity.class, MyMeetingActivity.intent(2)).setup().get();
        // Finding the listed row and building the intent it opens is left to RfqTestSupport; the
        // reopened screen loads the detail from the server.
        Intent reopen = RfqTestSupport.openListed(trips, "上海客户拜访", 2, 0);
        AddTMCActivity reopened = Robolectric.buildActivity(AddTMCActivity.class, reopen).setup().get();
        final TextView purpose = (TextView) reopened.findViewById(R.id.et_meeting_detail_header_purpose);
        // The detail arrives asynchronously, so the purpose field is polled before the start date
        // is read.
        TestSupport.waitFor(() -> "上海客户拜访".equals(purpose.getText().toString()));
        assertEquals("2027-03-01", ((TextView) reopened.findViewById(R.id.et_meeting_detail_header_item_tmc_time_start)).getText().toString());
    }

    @Test
    public void onlySalesmenMayApply() throws Exception {
        // demo02 is not a salesman: the home tile gets no screen and shows a message instead
        okhttp3.Response response = OkHttpUtils.post().url(ConsNet.API("login")).addParams("clientName", "演示账号")
                .addParams("loginName", "demo02").addParams("passwd", "demo123").build().execute();
        // The login response is parsed straight into ResultEntity of LoginResultInfo, without
        // going through the app's login screen.
        ResultEntity<LoginResultInfo> result = new Gson().fromJson(response.body().string(),
                new TypeToken<ResultEntity<LoginResultInfo>>() {
                }.getType());
        // Saving this user info replaces the signed-in user from the @Before step, so the intent
        // below is built for the non-salesman.
        UserHelper.saveUserInfo(result.getData(), "demo02", "demo123", false);
        // A null intent is how the screen's factory refuses this user.
        assertNull(AddTMCActivity.intent(RfqEntity.generateRfqEntity(1, 2)));
    }

    @Test
    public void applicationWithoutPurposeOrDatesIsRefused() throws Exception {
        int before = Server.start().rfq.of(1, 101).size();
        AddTMCActivity activity = open();
        // Only the dates are filled, so the purpose check must be the one that fires.
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_start, "2027-03-01");
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_end, "2027-03-03");
        TestSupport.click(activity.findViewById(R.id.btn_common_title_bar_right));
        // The refusal shows up only as the latest toast; nothing is posted.
        assertEquals(activity.getString(R.string.tmc_msg_purpose_not_empty), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_meeting_detail_header_purpose, "上海客户拜访");
        // Once a purpose is present, the end date is moved before the start date, so the
        // date-order check fires next.
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_end, "2027-02-27");
        TestSupport.click(activity.findViewById(R.id.btn_common_title_bar_right));
        assertEquals(activity.getString(R.string.meeting_msg_start_time_not_more_than_end_time), ShadowToast.getTextOfLatestToast());

        // The sleep and an immediately true waitFor give any request that was sent anyway time to
        // reach the server before the count is compared.
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals(before, Server.start().rfq.of(1, 101).size());
    }
}
