package cn.elsavia.meetingplus.rfq;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.hall.SingleHallDetailActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.HallServiceActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.SingleHallActivity;
import cn.elsavia.meetingplus.features.ticket.airgroup.AirGroupTicketInquiryActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import cn.elsavia.meetingplus.vo.normal.Airport;
import cn.pedant.SweetAlert.SweetAlertDialog;
import server.Server;

import static cn.elsavia.meetingplus.rfq.RfqTestSupport.click;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.nextForResult;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.returnResult;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests without their required fields are refused by the app before anything is sent (the J18
 * and J27 flows themselves are in src/test/pending while the list's refresh waits on the shared clock).
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRfqTest {

    @Before
    public void signIn() throws Exception {
        RfqTestSupport.signIn();
        NormalDataHelper.loadIfOutdated(new Object());
        TestSupport.waitFor(() -> CacheHelper.getVersion() == CacheHelper.VERSION);
    }

    private static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    private static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The stored request of demo01 with this name, or null. */
    private static JsonObject stored(String rfqName) {
        for (JsonObject rfq : Server.start().rfq.of(1, 101)) {
            if (rfqName.equals(rfq.get("rfqName").getAsString())) {
                return rfq;
            }
        }
        return null;
    }

    /** Waits for the list to show the request, checks every row is of that class and type, opens it. */
    private static Intent openListed(MyMeetingActivity list, String rfqName, int rfqClass, int rfqType) throws Exception {
        final ListView rows = (ListView) list.findViewById(R.id.lv_rfq_data);
        waitFor(() -> position(rows, rfqName) >= 0);
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof RfqEntity) {
                assertEquals(rfqClass, ((RfqEntity) adapter.getItem(i)).getRfqClass());
                assertEquals(rfqType, ((RfqEntity) adapter.getItem(i)).getRfqType());
            }
        }
        rows.performItemClick(null, position(rows, rfqName), 0);
        return shadowOf(list).getNextStartedActivity();
    }

    private static int position(ListView rows, String rfqName) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof RfqEntity && rfqName.equals(((RfqEntity) item).getRfqName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void requestsWithoutRequiredFieldsAreRefused() throws Exception {
        // a meeting without dates
        AddMeetingActivity editor = Robolectric.buildActivity(AddMeetingActivity.class, AddMeetingActivity.intent(null)).setup().get();
        type(editor, R.id.et_meeting_detail_header_meetingname, "没有日期的会议");
        click(editor.findViewById(R.id.btn_common_title_bar_right));
        assertEquals(editor.getString(R.string.meeting_msg_time_not_empty), ShadowToast.getTextOfLatestToast());

        // a group ticket request without its trip's passengers
        AirGroupTicketInquiryActivity inquiry = Robolectric.buildActivity(AirGroupTicketInquiryActivity.class, AirGroupTicketInquiryActivity.intent(1)).setup().get();
        type(inquiry, R.id.et_air_group_ticket_inquiry_rfq_name, "没有人数的团队机票");
        click(inquiry.findViewById(R.id.btn_common_title_bar_right));
        assertEquals(inquiry.getString(R.string.行程必填项不能为空, 1), ShadowToast.getTextOfLatestToast());

        RfqTestSupport.settle();
        assertNull(stored("没有日期的会议"));
        assertNull(stored("没有人数的团队机票"));
    }
}
