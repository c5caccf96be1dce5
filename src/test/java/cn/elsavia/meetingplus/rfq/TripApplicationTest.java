package cn.elsavia.meetingplus.rfq;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import server.Server;

import static org.junit.Assert.assertEquals;

/**
 * J34 a trip application submitted from the home tile's screen; an application without its purpose
 * or its trip dates is refused by the app before it is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TripApplicationTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Before
    public void signIn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
        TestSupport.signIn();
    }

    /** The trip application as the home tile opens it (TabNewHomeContent). */
    private static AddTMCActivity open() {
        Intent intent = AddTMCActivity.intent(RfqEntity.generateRfqEntity(1, 2));
        return Robolectric.buildActivity(AddTMCActivity.class, intent).setup().get();
    }

    private static void type(AddTMCActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void tripApplicationSubmitted() throws Exception {
        final int before = Server.start().rfq.of(1, 101).size();
        AddTMCActivity activity = open();
        type(activity, R.id.et_meeting_detail_header_customer_name, "示例客户");
        type(activity, R.id.et_meeting_detail_header_purpose, "上海客户拜访");
        type(activity, R.id.et_meeting_detail_header_share_dept, "销售部");
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_start, "2027-03-01");
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_end, "2027-03-03");
        TestSupport.click(activity.findViewById(R.id.btn_common_title_bar_right));
        TestSupport.waitFor(() -> Server.start().rfq.of(1, 101).size() == before + 1);

        List<JsonObject> stored = Server.start().rfq.of(1, 101);
        JsonObject trip = stored.get(stored.size() - 1);
        assertEquals(2, trip.get("rfqClass").getAsInt());
        assertEquals("上海客户拜访", trip.get("rfqName").getAsString());
        assertEquals("示例客户", trip.get("customerName").getAsString());
        assertEquals("销售部", trip.get("col1").getAsString());
        assertEquals("2027-03-01", trip.get("privateStartTime").getAsString());
        assertEquals("2027-03-03", trip.get("privateEndTime").getAsString());
    }

    @Test
    public void applicationWithoutPurposeOrDatesIsRefused() throws Exception {
        int before = Server.start().rfq.of(1, 101).size();
        AddTMCActivity activity = open();
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_start, "2027-03-01");
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_end, "2027-03-03");
        TestSupport.click(activity.findViewById(R.id.btn_common_title_bar_right));
        assertEquals(activity.getString(R.string.tmc_msg_purpose_not_empty), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_meeting_detail_header_purpose, "上海客户拜访");
        type(activity, R.id.et_meeting_detail_header_item_tmc_time_end, "2027-02-27");
        TestSupport.click(activity.findViewById(R.id.btn_common_title_bar_right));
        assertEquals(activity.getString(R.string.meeting_msg_start_time_not_more_than_end_time), ShadowToast.getTextOfLatestToast());

        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals(before, Server.start().rfq.of(1, 101).size());
    }
}
