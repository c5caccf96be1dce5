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
 * J18 a group air-ticket request, listed by class and type in My requests and reopened there (J35);
 * requests without their required fields are refused by the app before anything is sent.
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
    public void groupTicketRequestSubmittedAndListed() throws Exception {
        // the Me tab's group tickets, then "add"
        MyMeetingActivity groupTickets = Robolectric.buildActivity(MyMeetingActivity.class, MyMeetingActivity.intent(1, 7)).setup().get();
        click(groupTickets.findViewById(R.id.tv_add_meeting));
        AirGroupTicketInquiryActivity inquiry = TestSupport.next(groupTickets, AirGroupTicketInquiryActivity.class);
        type(inquiry, R.id.et_air_group_ticket_inquiry_rfq_name, "年会团队机票");

        // the trip: Beijing to Shanghai for 30 passengers (the airport picker answers with the airports)
        RecyclerView trips = (RecyclerView) inquiry.findViewById(R.id.recyclerView);
        View trip = trips.findViewHolderForAdapterPosition(0).itemView;
        trip.findViewById(R.id.tv_start_place).performClick();
        Airport from = answerAirport(inquiry, "PEK");
        trip.findViewById(R.id.tv_arrive_place).performClick();
        Airport to = answerAirport(inquiry, "PVG");
        RfqTestSupport.settle();
        trip = trips.findViewHolderForAdapterPosition(0).itemView;
        type(trip, R.id.tv_start_time, "2027-10-08");
        type(trip, R.id.et_air_group_ticket_inquiry_list_passenger_num, "30");
        click(inquiry.findViewById(R.id.btn_common_title_bar_right));

        waitFor(() -> stored("年会团队机票") != null);
        JsonObject trip0 = stored("年会团队机票").getAsJsonObject("intercityCarInfos").getAsJsonArray("intercityCar").get(0).getAsJsonObject();
        assertEquals(from.getCityName(), trip0.get("origin").getAsString());
        assertEquals(to.getCityName(), trip0.get("destination").getAsString());
        assertEquals("30", trip0.get("passengerNum").getAsString());

        // back to the group-ticket list (J35), which shows it among type-7 requests only; reopened
        waitFor(inquiry::isFinishing);
        MyMeetingActivity listed = TestSupport.next(inquiry, MyMeetingActivity.class);
        Intent reopen = openListed(listed, "年会团队机票", 1, 7);
        AirGroupTicketInquiryActivity reopened = Robolectric.buildActivity(AirGroupTicketInquiryActivity.class, reopen).setup().get();
        waitFor(() -> text(reopened.getWindow().getDecorView(), R.id.et_air_group_ticket_inquiry_rfq_name).equals("年会团队机票"));
    }

    /** Answers the airport picker the trip row opened with the airport of this code. */
    private static Airport answerAirport(AirGroupTicketInquiryActivity inquiry, String code) {
        Intent pick = shadowOf(inquiry).getNextStartedActivityForResult().intent;
        Airport airport = null;
        for (Airport a : CacheHelper.getAirportList()) {
            if (code.equals(a.getCode())) {
                airport = a;
            }
        }
        shadowOf(inquiry).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_airport", airport));
        return airport;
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
